/*
 * Declares the hook Hilt uses to inject dependencies into EditFirstNameBottomSheet.
 */
package us.pelvarex.android.drone.ui.account;

public interface EditFirstNameBottomSheet_GeneratedInjector {
  void injectEditFirstNameBottomSheet(EditFirstNameBottomSheet editFirstNameBottomSheet);
}

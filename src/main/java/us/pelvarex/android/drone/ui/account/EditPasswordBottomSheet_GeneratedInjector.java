/*
 * Declares the hook Hilt uses to inject dependencies into EditPasswordBottomSheet.
 */
package us.pelvarex.android.drone.ui.account;

public interface EditPasswordBottomSheet_GeneratedInjector {
  void injectEditPasswordBottomSheet(EditPasswordBottomSheet editPasswordBottomSheet);
}

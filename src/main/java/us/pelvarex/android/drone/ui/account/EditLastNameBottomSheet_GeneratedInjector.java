/*
 * Declares the hook Hilt uses to inject dependencies into EditLastNameBottomSheet.
 */
package us.pelvarex.android.drone.ui.account;

public interface EditLastNameBottomSheet_GeneratedInjector {
  void injectEditLastNameBottomSheet(EditLastNameBottomSheet editLastNameBottomSheet);
}

/*
 * Declares the hook Hilt uses to inject dependencies into EditEmailBottomSheet.
 */
package us.pelvarex.android.drone.ui.account;

public interface EditEmailBottomSheet_GeneratedInjector {
  void injectEditEmailBottomSheet(EditEmailBottomSheet editEmailBottomSheet);
}

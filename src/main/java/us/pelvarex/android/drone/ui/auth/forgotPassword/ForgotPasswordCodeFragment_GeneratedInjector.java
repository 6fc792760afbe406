/*
 * Declares the hook Hilt uses to inject dependencies into ForgotPasswordCodeFragment.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword;

public interface ForgotPasswordCodeFragment_GeneratedInjector {
  void injectForgotPasswordCodeFragment(ForgotPasswordCodeFragment forgotPasswordCodeFragment);
}

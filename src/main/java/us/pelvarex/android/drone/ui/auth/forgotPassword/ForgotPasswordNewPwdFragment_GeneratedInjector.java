/*
 * Declares the single hook Hilt uses to inject dependencies into ForgotPasswordNewPwdFragment.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword;

public interface ForgotPasswordNewPwdFragment_GeneratedInjector {
  void injectForgotPasswordNewPwdFragment(
      ForgotPasswordNewPwdFragment forgotPasswordNewPwdFragment);
}

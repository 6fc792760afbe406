/*
 * Declares the hook Hilt uses to inject dependencies into LoginFragment.
 */
package us.pelvarex.android.drone.ui.auth.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}

/*
 * Declares the hook Hilt uses to inject dependencies into SignUpFragment.
 */
package us.pelvarex.android.drone.ui.auth.signup;

public interface SignUpFragment_GeneratedInjector {
  void injectSignUpFragment(SignUpFragment signUpFragment);
}

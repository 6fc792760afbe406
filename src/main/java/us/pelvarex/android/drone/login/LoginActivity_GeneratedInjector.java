/*
 * Declares one method that injects dependencies into a LoginActivity.
 */
package us.pelvarex.android.drone.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}

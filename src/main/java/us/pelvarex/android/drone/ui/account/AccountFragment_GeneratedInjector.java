/*
 * Declares the hook Hilt uses to inject dependencies into AccountFragment.
 */
package us.pelvarex.android.drone.ui.account;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}

/*
 * Declares the hook Hilt uses to inject dependencies into ContactUsFragment.
 */
package us.pelvarex.android.drone.ui.contactus;

public interface ContactUsFragment_GeneratedInjector {
  void injectContactUsFragment(ContactUsFragment contactUsFragment);
}

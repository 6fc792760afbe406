/*
 * Declares the one call through which a SubscriptionFragment receives its injected fields.
 */
package us.pelvarex.android.drone.ui.subscription;

public interface SubscriptionFragment_GeneratedInjector {
  void injectSubscriptionFragment(SubscriptionFragment subscriptionFragment);
}

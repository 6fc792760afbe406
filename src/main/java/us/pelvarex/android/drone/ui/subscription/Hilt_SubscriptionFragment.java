/*
 * Fills SubscriptionFragment's injected fields from the component handed to injectInto; everything
 * else comes from HiltFragment.
 */
package us.pelvarex.android.drone.ui.subscription;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of SubscriptionFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_SubscriptionFragment extends HiltFragment {
  /**
   * Package-private, so only a class in this package, such as SubscriptionFragment, can extend it.
   */
  Hilt_SubscriptionFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((SubscriptionFragment_GeneratedInjector) component).injectSubscriptionFragment(UnsafeCasts.<SubscriptionFragment>unsafeCast(this));
  }
}

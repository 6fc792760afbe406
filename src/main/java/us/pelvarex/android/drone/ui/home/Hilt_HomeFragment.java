package us.pelvarex.android.drone.ui.home;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of HomeFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_HomeFragment extends HiltFragment {
  Hilt_HomeFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((HomeFragment_GeneratedInjector) component).injectHomeFragment(UnsafeCasts.<HomeFragment>unsafeCast(this));
  }
}

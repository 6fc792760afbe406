/*
 * Supplies the one fragment-specific step HiltFragment needs: filling SplashFragment's injected
 * fields from the component it is given.
 */
package us.pelvarex.android.drone.ui.splash;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of SplashFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_SplashFragment extends HiltFragment {
  Hilt_SplashFragment() {
    super();
  }

  /**
   * The component must implement SplashFragment_GeneratedInjector, or the cast throws.
   */
  @Override
  protected void injectInto(Object component) {
    ((SplashFragment_GeneratedInjector) component).injectSplashFragment(UnsafeCasts.<SplashFragment>unsafeCast(this));
  }
}

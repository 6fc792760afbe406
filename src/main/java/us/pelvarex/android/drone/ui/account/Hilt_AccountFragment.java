/*
 * Lets HiltFragment inject AccountFragment by casting the component to its injector; the
 * package-private constructor keeps AccountFragment in this package.
 */
package us.pelvarex.android.drone.ui.account;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of AccountFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_AccountFragment extends HiltFragment {
  Hilt_AccountFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((AccountFragment_GeneratedInjector) component).injectAccountFragment(UnsafeCasts.<AccountFragment>unsafeCast(this));
  }
}

/*
 * Lets HiltFragment inject DashboardFragment on first attach; the package-private constructor
 * means DashboardFragment must be declared in this same package.
 */
package us.pelvarex.android.drone.ui.dashboard;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of DashboardFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_DashboardFragment extends HiltFragment {
  Hilt_DashboardFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((DashboardFragment_GeneratedInjector) component).injectDashboardFragment(UnsafeCasts.<DashboardFragment>unsafeCast(this));
  }
}

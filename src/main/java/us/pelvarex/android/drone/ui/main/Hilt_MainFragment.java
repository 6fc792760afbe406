package us.pelvarex.android.drone.ui.main;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of MainFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_MainFragment extends HiltFragment {
  Hilt_MainFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((MainFragment_GeneratedInjector) component).injectMainFragment(UnsafeCasts.<MainFragment>unsafeCast(this));
  }
}

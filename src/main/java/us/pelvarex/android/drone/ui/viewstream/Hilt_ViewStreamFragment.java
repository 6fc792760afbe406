/*
 * Passes this fragment, as a ViewStreamFragment, to the component given to injectInto, which fills
 * its injected fields.
 */
package us.pelvarex.android.drone.ui.viewstream;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of ViewStreamFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_ViewStreamFragment extends HiltFragment {
  Hilt_ViewStreamFragment() {
    super();
  }

  /**
   * Throws ClassCastException if the component does not implement
   * ViewStreamFragment_GeneratedInjector.
   */
  @Override
  protected void injectInto(Object component) {
    ((ViewStreamFragment_GeneratedInjector) component).injectViewStreamFragment(UnsafeCasts.<ViewStreamFragment>unsafeCast(this));
  }
}

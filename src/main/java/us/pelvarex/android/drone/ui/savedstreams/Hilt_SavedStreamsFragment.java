/*
 * Lets HiltFragment inject SavedStreamsFragment, casting the component it passes on first attach
 * to its injector and this fragment to its concrete type.
 */
package us.pelvarex.android.drone.ui.savedstreams;

import dagger.hilt.internal.UnsafeCasts;

import us.pelvarex.android.drone.di.HiltFragment;

/**
 * Base of SavedStreamsFragment, joining it to Hilt through HiltFragment.
 */
public abstract class Hilt_SavedStreamsFragment extends HiltFragment {
  Hilt_SavedStreamsFragment() {
    super();
  }

  @Override
  protected void injectInto(Object component) {
    ((SavedStreamsFragment_GeneratedInjector) component).injectSavedStreamsFragment(UnsafeCasts.<SavedStreamsFragment>unsafeCast(this));
  }
}

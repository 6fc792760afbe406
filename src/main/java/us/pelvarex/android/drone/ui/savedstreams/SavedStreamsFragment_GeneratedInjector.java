/*
 * Declares the one call through which a SavedStreamsFragment receives its injected fields.
 */
package us.pelvarex.android.drone.ui.savedstreams;

public interface SavedStreamsFragment_GeneratedInjector {
  void injectSavedStreamsFragment(SavedStreamsFragment savedStreamsFragment);
}

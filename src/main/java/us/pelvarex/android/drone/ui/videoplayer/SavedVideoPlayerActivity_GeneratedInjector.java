/*
 * Declares the one call through which a SavedVideoPlayerActivity receives its injected fields.
 */
package us.pelvarex.android.drone.ui.videoplayer;

public interface SavedVideoPlayerActivity_GeneratedInjector {
  void injectSavedVideoPlayerActivity(SavedVideoPlayerActivity savedVideoPlayerActivity);
}

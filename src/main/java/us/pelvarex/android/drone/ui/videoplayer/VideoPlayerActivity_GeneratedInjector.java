/*
 * Declares the one call through which a VideoPlayerActivity receives its injected fields.
 */
package us.pelvarex.android.drone.ui.videoplayer;

public interface VideoPlayerActivity_GeneratedInjector {
  void injectVideoPlayerActivity(VideoPlayerActivity videoPlayerActivity);
}

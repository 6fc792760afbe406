/*
 * Supplies VideoPlayerViewModel instances to Dagger; the view model takes no dependencies, so a
 * single shared factory is enough.
 */
package us.pelvarex.android.drone.ui.videoplayer;

import dagger.internal.Factory;

public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  @Override
  public VideoPlayerViewModel get() {
    // Each get() creates a new view model; only the factory is shared.
    return newInstance();
  }

  public static VideoPlayerViewModel_Factory create() {
    // The JVM initialises InstanceHolder once, on first access, and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static VideoPlayerViewModel newInstance() {
    return new VideoPlayerViewModel();
  }

  private static final class InstanceHolder {
    private static final VideoPlayerViewModel_Factory INSTANCE = new VideoPlayerViewModel_Factory();
  }
}

/*
 * Supplies SavedStreamsViewModel instances to Dagger; the view model takes no dependencies, so a
 * single shared factory is enough.
 */
package us.pelvarex.android.drone.ui.savedstreams;

import dagger.internal.Factory;

public final class SavedStreamsViewModel_Factory implements Factory<SavedStreamsViewModel> {
  @Override
  public SavedStreamsViewModel get() {
    // Each get() still creates a new view model; only the factory itself is shared.
    return newInstance();
  }

  public static SavedStreamsViewModel_Factory create() {
    // The JVM initialises InstanceHolder once, on first access, and does so thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static SavedStreamsViewModel newInstance() {
    return new SavedStreamsViewModel();
  }

  private static final class InstanceHolder {
    private static final SavedStreamsViewModel_Factory INSTANCE = new SavedStreamsViewModel_Factory();
  }
}

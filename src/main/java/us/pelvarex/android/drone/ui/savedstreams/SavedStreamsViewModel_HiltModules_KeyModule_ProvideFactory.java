package us.pelvarex.android.drone.ui.savedstreams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedStreamsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SavedStreamsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide() fails here with an exception instead of entering the set.
    return Preconditions.checkNotNullFromProvides(SavedStreamsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates the stateless factory once, lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final SavedStreamsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SavedStreamsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

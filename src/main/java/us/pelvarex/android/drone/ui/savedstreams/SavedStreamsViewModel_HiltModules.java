/*
 * Registers SavedStreamsViewModel with Hilt's view-model lookup: BindsModule maps the class-name
 * key to the view model, and KeyModule contributes the same name to the key set.
 */
package us.pelvarex.android.drone.ui.savedstreams;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SavedStreamsViewModel_HiltModules {
  private SavedStreamsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds the concrete view model as a ViewModel entry in the map, so lookups by this key
     * resolve to SavedStreamsViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("us.pelvarex.android.drone.ui.savedstreams.SavedStreamsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SavedStreamsViewModel vM);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "us.pelvarex.android.drone.ui.savedstreams.SavedStreamsViewModel";
    }
  }
}

package us.pelvarex.android.drone.ui.viewstream;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewStreamViewModel_HiltModules {
  private ViewStreamViewModel_HiltModules() {
  }

  /**
   * Listed in ViewModelC's modules.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Enters the view model into Hilt's view model map under its class name, the name
     * HiltViewModelFactory looks it up by. This key must match the string KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("us.pelvarex.android.drone.ui.viewstream.ViewStreamViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewStreamViewModel vm);
  }

  /**
   * Listed in ActivityRetainedC's modules.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to Hilt's key set; the factory makes through Hilt only the view models
     * named there and hands any other to the default factory.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Same text as the map key above, so renaming the class means changing both.
      return "us.pelvarex.android.drone.ui.viewstream.ViewStreamViewModel";
    }
  }
}

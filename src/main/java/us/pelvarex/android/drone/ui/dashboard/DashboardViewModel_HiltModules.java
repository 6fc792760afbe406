/*
 * Registers DashboardViewModel with Hilt's view model lookup: BindsModule places it in a ViewModel
 * map keyed by its fully qualified class name, and KeyModule adds that same name to the key set.
 */
package us.pelvarex.android.drone.ui.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardViewModel_HiltModules {
  private DashboardViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key here matches the one KeyModule returns, so the map entry and the key set both
     * name the same class.
     */
    @Binds
    @IntoMap
    @StringKey("us.pelvarex.android.drone.ui.dashboard.DashboardViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DashboardViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "us.pelvarex.android.drone.ui.dashboard.DashboardViewModel";
    }
  }
}

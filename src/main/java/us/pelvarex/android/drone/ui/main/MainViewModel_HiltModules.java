/*
 * Registers MainViewModel with Hilt's view-model lookup in two halves: BindsModule puts it into a
 * map under its fully qualified class name, and KeyModule adds that same name to a key set.
 */
package us.pelvarex.android.drone.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The map key must equal the string that KeyModule.provide() returns, or the map entry and the
     * key-set entry no longer pair up.
     */
    @Binds
    @IntoMap
    @StringKey("us.pelvarex.android.drone.ui.main.MainViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vM);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "us.pelvarex.android.drone.ui.main.MainViewModel";
    }
  }
}

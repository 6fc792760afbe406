/*
 * Registers SubscriptionViewModel with Hilt's view-model lookup: BindsModule maps its fully
 * qualified class name to the view model, and KeyModule contributes that same name to the key set.
 */
package us.pelvarex.android.drone.ui.subscription;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SubscriptionViewModel_HiltModules {
  private SubscriptionViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds the concrete view model as a ViewModel entry in the map, so lookups by this key
     * resolve to SubscriptionViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("us.pelvarex.android.drone.ui.subscription.SubscriptionViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SubscriptionViewModel vM);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "us.pelvarex.android.drone.ui.subscription.SubscriptionViewModel";
    }
  }
}

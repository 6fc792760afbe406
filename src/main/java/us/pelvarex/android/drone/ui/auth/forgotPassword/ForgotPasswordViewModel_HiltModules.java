/*
 * Registers ForgotPasswordViewModel with Hilt's view model lookup: BindsModule binds it into a
 * ViewModel map under its fully qualified class name, and KeyModule contributes that same name to
 * the Hilt view model key set.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ForgotPasswordViewModel_HiltModules {
  private ForgotPasswordViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string equals the value KeyModule provides; changing one without the other leaves
     * the map entry and key set out of step.
     */
    @Binds
    @IntoMap
    @StringKey("us.pelvarex.android.drone.ui.auth.forgotPassword.ForgotPasswordViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ForgotPasswordViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "us.pelvarex.android.drone.ui.auth.forgotPassword.ForgotPasswordViewModel";
    }
  }
}

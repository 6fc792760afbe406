/*
 * Defines the app's dependency-injection component tree, with SingletonC as the root Dagger
 * component and nested subcomponents below it: SingletonC → ActivityRetainedC → ActivityC →
 * FragmentC → ViewWithFragmentC, plus ViewC under ActivityC, ViewModelC under ActivityRetainedC
 * and ServiceC under SingletonC. A parent gains a child only by installing a small builder module
 * that declares the child as a subcomponent and binds the child's nested Builder to Hilt's generic
 * builder type. Hilt's component managers reach those builders through the entry-point interfaces
 * each parent implements. The injector interfaces a component extends decide which Android classes
 * it can inject.
 */
package us.pelvarex.android.drone;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import us.pelvarex.android.drone.di.ActivityModule;
import us.pelvarex.android.drone.di.AppModule;
import us.pelvarex.android.drone.di.ViewModelModule;
import us.pelvarex.android.drone.login.LoginActivity_GeneratedInjector;
import us.pelvarex.android.drone.ui.account.AccountFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.account.AccountViewModel_HiltModules;
import us.pelvarex.android.drone.ui.account.EditEmailBottomSheet_GeneratedInjector;
import us.pelvarex.android.drone.ui.account.EditFirstNameBottomSheet_GeneratedInjector;
import us.pelvarex.android.drone.ui.account.EditLastNameBottomSheet_GeneratedInjector;
import us.pelvarex.android.drone.ui.account.EditPasswordBottomSheet_GeneratedInjector;
import us.pelvarex.android.drone.ui.auth.forgotPassword.ForgotPasswordCodeFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.auth.forgotPassword.ForgotPasswordEmailFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.auth.forgotPassword.ForgotPasswordNewPwdFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.auth.forgotPassword.ForgotPasswordViewModel_HiltModules;
import us.pelvarex.android.drone.ui.auth.login.LoginFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.auth.login.LoginViewModel_HiltModules;
import us.pelvarex.android.drone.ui.auth.signup.SignUpFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.auth.signup.SignUpViewModel_HiltModules;
import us.pelvarex.android.drone.ui.contactus.ContactUsFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.contactus.ContactUsViewModel_HiltModules;
import us.pelvarex.android.drone.ui.dashboard.DashboardFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.dashboard.DashboardViewModel_HiltModules;
import us.pelvarex.android.drone.ui.home.HomeFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.main.MainFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.main.MainViewModel_HiltModules;
import us.pelvarex.android.drone.ui.savedstreams.SavedStreamsFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.savedstreams.SavedStreamsViewModel_HiltModules;
import us.pelvarex.android.drone.ui.splash.SplashFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.splash.SplashViewModel_HiltModules;
import us.pelvarex.android.drone.ui.subscription.SubscriptionFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.subscription.SubscriptionViewModel_HiltModules;
import us.pelvarex.android.drone.ui.videoplayer.SavedVideoPlayerActivity_GeneratedInjector;
import us.pelvarex.android.drone.ui.videoplayer.VideoPlayerActivity_GeneratedInjector;
import us.pelvarex.android.drone.ui.videoplayer.VideoPlayerViewModel_HiltModules;
import us.pelvarex.android.drone.ui.viewstream.ViewStreamFragment_GeneratedInjector;
import us.pelvarex.android.drone.ui.viewstream.ViewStreamViewModel_HiltModules;

public final class App_HiltComponents {
  /**
   * Private constructor: the class only groups nested types and is never instantiated.
   */
  private App_HiltComponents() {
  }

  /**
   * Leaf of the tree, created from FragmentC through ViewWithFragmentCBuilderModule. It installs
   * no modules and carries no scope annotation, so it sees only bindings inherited from its
   * ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Built by ActivityC through FragmentCBuilderModule. It installs ViewWithFragmentCBuilderModule
   * so that the ViewWithFragmentComponentBuilder entry point it implements has a binding. Each of
   * the 18 *_GeneratedInjector interfaces it extends adds the inject method for one listed class.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, AccountFragment_GeneratedInjector, EditEmailBottomSheet_GeneratedInjector, EditFirstNameBottomSheet_GeneratedInjector, EditLastNameBottomSheet_GeneratedInjector, EditPasswordBottomSheet_GeneratedInjector, ForgotPasswordCodeFragment_GeneratedInjector, ForgotPasswordEmailFragment_GeneratedInjector, ForgotPasswordNewPwdFragment_GeneratedInjector, LoginFragment_GeneratedInjector, SignUpFragment_GeneratedInjector, ContactUsFragment_GeneratedInjector, DashboardFragment_GeneratedInjector, HomeFragment_GeneratedInjector, MainFragment_GeneratedInjector, SavedStreamsFragment_GeneratedInjector, SplashFragment_GeneratedInjector, SubscriptionFragment_GeneratedInjector, ViewStreamFragment_GeneratedInjector {
    // Dagger implements this nested builder; FragmentCBuilderModule binds it to
    // FragmentComponentBuilder, so callers only see the generic type.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Sibling of FragmentC, created from ActivityC through ViewCBuilderModule; it declares no
   * modules or injectors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Created from ActivityRetainedC through ViewModelCBuilderModule. It holds the BindsModule of
   * each of 12 view models, plus the app's ViewModelModule and Hilt's view-model module. The
   * KeyModule for each of the same 12 view models sits on ActivityRetainedC instead, so adding or
   * removing a view model touches both lists. HiltViewModelFactory reaches these bindings through
   * the ViewModelFactoriesEntryPoint implemented here.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class, ContactUsViewModel_HiltModules.BindsModule.class, DashboardViewModel_HiltModules.BindsModule.class, ForgotPasswordViewModel_HiltModules.BindsModule.class, HiltWrapper_HiltViewModelFactory_ViewModelModule.class, LoginViewModel_HiltModules.BindsModule.class, MainViewModel_HiltModules.BindsModule.class, SavedStreamsViewModel_HiltModules.BindsModule.class, SignUpViewModel_HiltModules.BindsModule.class, SplashViewModel_HiltModules.BindsModule.class, SubscriptionViewModel_HiltModules.BindsModule.class, VideoPlayerViewModel_HiltModules.BindsModule.class, ViewModelModule.class, ViewStreamViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Created from ActivityRetainedC via ActivityCBuilderModule. It installs the builder modules for
   * FragmentC and ViewC, matching the FragmentComponentBuilder and ViewComponentBuilder entry
   * points it implements, along with the app's ActivityModule. Its activity creator entry point
   * can still reach ViewModelComponentBuilder because a subcomponent sees its parent
   * ActivityRetainedC's bindings. It injects the four activities whose injectors it extends.
   */
  @Subcomponent(
      modules = {
          ActivityModule.class, FragmentCBuilderModule.class, ViewCBuilderModule.class, HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector, LoginActivity_GeneratedInjector, SavedVideoPlayerActivity_GeneratedInjector, VideoPlayerActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class, ActivityCBuilderModule.class, ViewModelCBuilderModule.class, ContactUsViewModel_HiltModules.KeyModule.class, DashboardViewModel_HiltModules.KeyModule.class, ForgotPasswordViewModel_HiltModules.KeyModule.class, HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, LoginViewModel_HiltModules.KeyModule.class, MainViewModel_HiltModules.KeyModule.class, SavedStreamsViewModel_HiltModules.KeyModule.class, SignUpViewModel_HiltModules.KeyModule.class, SplashViewModel_HiltModules.KeyModule.class, SubscriptionViewModel_HiltModules.KeyModule.class, VideoPlayerViewModel_HiltModules.KeyModule.class, ViewStreamViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Direct child of SingletonC via ServiceCBuilderModule; with no modules or injectors of its own,
   * it sees only root bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class, ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class, ApplicationContextModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, App_GeneratedInjector {
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * A binding rather than a provider, so Dagger hands out its own generated Builder
     * implementation directly.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC, making FragmentC its child.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC, making ViewC a sibling of FragmentC.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, so ViewModelC is a child of the retained component, not of
   * ActivityC.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed on the root SingletonC.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed on SingletonC, so ServiceC skips the retained and activity levels.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

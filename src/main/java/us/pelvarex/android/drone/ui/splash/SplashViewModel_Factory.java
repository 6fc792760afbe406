/*
 * Builds a SplashViewModel for Dagger by taking an IsLoggedInUseCase from the stored provider on
 * each get() call and passing it to the constructor.
 */
package us.pelvarex.android.drone.ui.splash;

import dagger.internal.Factory;

import javax.inject.Provider;

import us.pelvarex.android.drone.usecase.IsLoggedInUseCase;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<IsLoggedInUseCase> isLoggedInUseCaseProvider;

  public SplashViewModel_Factory(Provider<IsLoggedInUseCase> isLoggedInUseCaseProvider) {
    this.isLoggedInUseCaseProvider = isLoggedInUseCaseProvider;
  }

  @Override
  public SplashViewModel get() {
    // The provider is read at call time, not when the factory is built, so each view model gets
    // whatever instance the provider yields then.
    return newInstance(isLoggedInUseCaseProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<IsLoggedInUseCase> isLoggedInUseCaseProvider) {
    return new SplashViewModel_Factory(isLoggedInUseCaseProvider);
  }

  /**
   * Lets callers supply the use case directly and skip the provider.
   */
  public static SplashViewModel newInstance(IsLoggedInUseCase isLoggedInUseCase) {
    return new SplashViewModel(isLoggedInUseCase);
  }
}

/*
 * Builds a MainViewModel for Dagger by taking a LogoutUseCase from the stored provider on each
 * get() call and handing it to the constructor.
 */
package us.pelvarex.android.drone.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import us.pelvarex.android.drone.usecase.LogoutUseCase;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  public MainViewModel_Factory(Provider<LogoutUseCase> logoutUseCaseProvider) {
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  @Override
  public MainViewModel get() {
    // The provider is asked at call time rather than at construction, so each get() follows
    // whatever scoping the provider applies.
    return newInstance(logoutUseCaseProvider.get());
  }

  public static MainViewModel_Factory create(Provider<LogoutUseCase> logoutUseCaseProvider) {
    return new MainViewModel_Factory(logoutUseCaseProvider);
  }

  /**
   * Lets callers pass a LogoutUseCase directly and skip the provider.
   */
  public static MainViewModel newInstance(LogoutUseCase logoutUseCase) {
    return new MainViewModel(logoutUseCase);
  }
}

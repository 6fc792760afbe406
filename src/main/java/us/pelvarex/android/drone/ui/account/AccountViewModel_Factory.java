/*
 * Supplies AccountViewModel instances to Dagger from a LogoutUseCase provider; get() pulls a use
 * case from the provider and passes it to newInstance, which calls the constructor.
 */
package us.pelvarex.android.drone.ui.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import us.pelvarex.android.drone.usecase.LogoutUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  public AccountViewModel_Factory(Provider<LogoutUseCase> logoutUseCaseProvider) {
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  // The provider is queried on each call, so each call builds a new view model; whether the use
  // case is shared depends on the provider's scoping.
  @Override
  public AccountViewModel get() {
    return newInstance(logoutUseCaseProvider.get());
  }

  public static AccountViewModel_Factory create(Provider<LogoutUseCase> logoutUseCaseProvider) {
    return new AccountViewModel_Factory(logoutUseCaseProvider);
  }

  public static AccountViewModel newInstance(LogoutUseCase logoutUseCase) {
    return new AccountViewModel(logoutUseCase);
  }
}

/*
 * Supplies SignUpViewModel instances to Dagger from a SignUpUseCase provider; get() pulls a use
 * case from the provider and passes it to newInstance, which calls the constructor.
 */
package us.pelvarex.android.drone.ui.auth.signup;

import dagger.internal.Factory;

import javax.inject.Provider;

import us.pelvarex.android.drone.usecase.SignUpUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<SignUpUseCase> signUpUseCaseProvider;

  public SignUpViewModel_Factory(Provider<SignUpUseCase> signUpUseCaseProvider) {
    this.signUpUseCaseProvider = signUpUseCaseProvider;
  }

  // The provider is queried on each call, so each call builds a new view model; whether the use
  // case is shared depends on the provider's scoping.
  @Override
  public SignUpViewModel get() {
    return newInstance(signUpUseCaseProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<SignUpUseCase> signUpUseCaseProvider) {
    return new SignUpViewModel_Factory(signUpUseCaseProvider);
  }

  public static SignUpViewModel newInstance(SignUpUseCase signUpUseCase) {
    return new SignUpViewModel(signUpUseCase);
  }
}

/*
 * Supplies ContactUsViewModel instances to Dagger from a SendEmailUseCase provider; get() pulls a
 * use case from the provider and passes it to newInstance, which calls the constructor directly.
 */
package us.pelvarex.android.drone.ui.contactus;

import dagger.internal.Factory;

import javax.inject.Provider;

import us.pelvarex.android.drone.usecase.SendEmailUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactUsViewModel_Factory implements Factory<ContactUsViewModel> {
  private final Provider<SendEmailUseCase> sendEmailUseCaseProvider;

  public ContactUsViewModel_Factory(Provider<SendEmailUseCase> sendEmailUseCaseProvider) {
    this.sendEmailUseCaseProvider = sendEmailUseCaseProvider;
  }

  // The provider is queried on each call, so each call builds a separate view model; whether the
  // use case instance is shared depends on the provider's scoping.
  @Override
  public ContactUsViewModel get() {
    return newInstance(sendEmailUseCaseProvider.get());
  }

  public static ContactUsViewModel_Factory create(
      Provider<SendEmailUseCase> sendEmailUseCaseProvider) {
    return new ContactUsViewModel_Factory(sendEmailUseCaseProvider);
  }

  public static ContactUsViewModel newInstance(SendEmailUseCase sendEmailUseCase) {
    return new ContactUsViewModel(sendEmailUseCase);
  }
}

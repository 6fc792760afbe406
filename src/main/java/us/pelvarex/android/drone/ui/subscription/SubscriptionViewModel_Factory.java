/*
 * Builds a SubscriptionViewModel for Dagger: the factory keeps a provider of
 * GetSubscriptionTypeUseCase, and each get() call pulls one use case from it and hands it to the
 * constructor.
 */
package us.pelvarex.android.drone.ui.subscription;

import dagger.internal.Factory;

import javax.inject.Provider;

import us.pelvarex.android.drone.usecase.GetSubscriptionTypeUseCase;

public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<GetSubscriptionTypeUseCase> getSubscriptionTypeUseCaseProvider;

  public SubscriptionViewModel_Factory(
      Provider<GetSubscriptionTypeUseCase> getSubscriptionTypeUseCaseProvider) {
    this.getSubscriptionTypeUseCaseProvider = getSubscriptionTypeUseCaseProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // The provider is asked only here, at request time, so building the factory does not yet
    // create the use case.
    return newInstance(getSubscriptionTypeUseCaseProvider.get());
  }

  public static SubscriptionViewModel_Factory create(
      Provider<GetSubscriptionTypeUseCase> getSubscriptionTypeUseCaseProvider) {
    // Unlike the no-argument factories, each call allocates a new factory, because each one holds
    // its own provider.
    return new SubscriptionViewModel_Factory(getSubscriptionTypeUseCaseProvider);
  }

  /**
   * Lets callers pass the use case directly, with no provider involved.
   */
  public static SubscriptionViewModel newInstance(
      GetSubscriptionTypeUseCase getSubscriptionTypeUseCase) {
    return new SubscriptionViewModel(getSubscriptionTypeUseCase);
  }
}

/*
 * Supplies DashboardViewModel instances to Dagger from a StartStreamUseCase provider; get() pulls
 * a use case from the provider and passes it to newInstance, which calls the constructor directly.
 */
package us.pelvarex.android.drone.ui.dashboard;

import dagger.internal.Factory;

import javax.inject.Provider;

import us.pelvarex.android.drone.usecase.StartStreamUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<StartStreamUseCase> startStreamUseCaseProvider;

  public DashboardViewModel_Factory(Provider<StartStreamUseCase> startStreamUseCaseProvider) {
    this.startStreamUseCaseProvider = startStreamUseCaseProvider;
  }

  // The provider is queried on each call, so each call builds a separate view model; whether the
  // stream use case instance is shared depends on the provider's scoping.
  @Override
  public DashboardViewModel get() {
    return newInstance(startStreamUseCaseProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<StartStreamUseCase> startStreamUseCaseProvider) {
    return new DashboardViewModel_Factory(startStreamUseCaseProvider);
  }

  public static DashboardViewModel newInstance(StartStreamUseCase startStreamUseCase) {
    return new DashboardViewModel(startStreamUseCase);
  }
}

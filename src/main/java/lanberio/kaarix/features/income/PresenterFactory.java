/*
 * Dagger factory that builds an IncomePresenter from a UserPreferences provider and a MyApiService
 * provider. Each get() reads both providers and builds a new presenter, so this class caches
 * nothing.
 */
package lanberio.kaarix.features.income;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<IncomePresenter> {
  private final Provider<UserPreferences> interactorProvider;

  private final Provider<MyApiService> apiServiceProvider;

  public PresenterFactory(
      Provider<UserPreferences> interactorProvider,
      Provider<MyApiService> apiServiceProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public IncomePresenter get() {
    return new IncomePresenter(
        interactorProvider.get(), apiServiceProvider.get());
  }

  public static Factory<IncomePresenter> create(
      Provider<UserPreferences> interactorProvider,
      Provider<MyApiService> apiServiceProvider) {
    return new PresenterFactory(interactorProvider, apiServiceProvider);
  }
}

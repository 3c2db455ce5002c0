/*
 * Builds a new SearchPresenter on every get, taking a fresh value from each of the three providers
 * in constructor order: API service, search history store, user preferences. create and the
 * constructor only store the providers. Nothing is built until get or newPresenter is called.
 */
package lanberio.kaarix.features.main.search;

import dagger.internal.Factory;
import lanberio.kaarix.interactors.cache.SearchHistoryDatabase;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<MyApiService> apiServiceProvider;

  private final Provider<SearchHistoryDatabase> filterStoreProvider;

  private final Provider<UserPreferences> cityRepositoryProvider;

  public SearchPresenter_Factory(
      Provider<MyApiService> apiServiceProvider,
      Provider<SearchHistoryDatabase> filterStoreProvider,
      Provider<UserPreferences> cityRepositoryProvider) {
    // These asserts check only when the JVM runs with assertions enabled. Otherwise a null
    // provider fails later, inside newPresenter.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert filterStoreProvider != null;
    this.filterStoreProvider = filterStoreProvider;
    assert cityRepositoryProvider != null;
    this.cityRepositoryProvider = cityRepositoryProvider;
  }

  @Override
  public SearchPresenter get() {
    return newPresenter();
  }

  public SearchPresenter newPresenter() {
    return new SearchPresenter(
        apiServiceProvider.get(),
        filterStoreProvider.get(),
        cityRepositoryProvider.get());
  }

  public static Factory<SearchPresenter> create(
      Provider<MyApiService> apiServiceProvider,
      Provider<SearchHistoryDatabase> filterStoreProvider,
      Provider<UserPreferences> cityRepositoryProvider) {
    return new SearchPresenter_Factory(
        apiServiceProvider,
        filterStoreProvider,
        cityRepositoryProvider);
  }
}

/*
 * Builds an AdsPresenter from three providers, passing UserPreferences, CacheDbManager and
 * MyApiService in constructor order. get delegates to newPresenter, which constructs a new
 * presenter on every call from whatever each provider returns at that moment, so nothing is cached
 * here. create is the static entry point that wraps the constructor. The asserts run only when
 * Java assertions are enabled.
 */
package lanberio.kaarix.features.main.ads;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

public final class AdsPresenterFactory implements Factory<AdsPresenter> {
  private final javax.inject.Provider<UserPreferences> adsRepositoryProvider;
  private final javax.inject.Provider<CacheDbManager> adsInteractorProvider;
  private final javax.inject.Provider<MyApiService> apiServiceProvider;

  public AdsPresenterFactory(
      javax.inject.Provider<UserPreferences> adsRepositoryProvider,
      javax.inject.Provider<CacheDbManager> adsInteractorProvider,
      javax.inject.Provider<MyApiService> apiServiceProvider) {
    assert adsRepositoryProvider != null;
    this.adsRepositoryProvider = adsRepositoryProvider;
    assert adsInteractorProvider != null;
    this.adsInteractorProvider = adsInteractorProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AdsPresenter get() {
    return newPresenter();
  }

  public AdsPresenter newPresenter() {
    return new AdsPresenter(
        adsRepositoryProvider.get(), adsInteractorProvider.get(), apiServiceProvider.get());
  }

  public static Factory<AdsPresenter> create(
      javax.inject.Provider<UserPreferences> adsRepositoryProvider,
      javax.inject.Provider<CacheDbManager> adsInteractorProvider,
      javax.inject.Provider<MyApiService> apiServiceProvider) {
    return new AdsPresenterFactory(
        adsRepositoryProvider, adsInteractorProvider, apiServiceProvider);
  }
}

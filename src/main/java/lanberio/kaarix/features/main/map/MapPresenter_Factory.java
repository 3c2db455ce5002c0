/*
 * Builds MapPresenter instances for Dagger, taking the three constructor arguments from providers.
 * Each get creates a new MapPresenter and asks every provider again, so whether those dependencies
 * are shared depends on the providers themselves.
 */
package lanberio.kaarix.features.main.map;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
  private final Provider<UserPreferences> prefsInteractorProvider;

  private final Provider<MyApiService> apiServiceProvider;

  private final Provider<CacheDbManager> jobGroupInteractorProvider;
  private static final boolean $assertionsOff;

  static {
    // With this flag true, the asserts below never check for null, so a null provider only fails
    // when get is called.
    $assertionsOff = true;
  }

  public MapPresenter_Factory(Provider<UserPreferences> prefsInteractorProvider, Provider<MyApiService> apiServiceProvider, Provider<CacheDbManager> jobGroupInteractorProvider) {
    assert $assertionsOff || prefsInteractorProvider != null;
    this.prefsInteractorProvider = prefsInteractorProvider;
    assert $assertionsOff || apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert $assertionsOff || jobGroupInteractorProvider != null;
    this.jobGroupInteractorProvider = jobGroupInteractorProvider;
  }

  @Override
  public MapPresenter get() {  
    // The argument order must match the MapPresenter constructor: preferences, API service, then
    // cache manager.
    return new MapPresenter(prefsInteractorProvider.get(), apiServiceProvider.get(), jobGroupInteractorProvider.get());
  }

  public static Factory<MapPresenter> create(Provider<UserPreferences> prefsInteractorProvider, Provider<MyApiService> apiServiceProvider, Provider<CacheDbManager> jobGroupInteractorProvider) {  
    return new MapPresenter_Factory(prefsInteractorProvider, apiServiceProvider, jobGroupInteractorProvider);
  }
}

/*
 * Builds a new CategoryPresenterImpl on every get(), taking the preferences, cache manager and API
 * service from their providers in the constructor's order. Nothing is cached here, so any sharing
 * of instances depends on the providers or on the scope around this factory.
 */
package lanberio.kaarix.features.main.category;

import dagger.internal.Factory;
import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import javax.inject.Provider;

public final class CategoryPresenterImplFactory implements Factory<CategoryPresenterImpl> {
  private final Provider<UserPreferences> cityRepositoryProvider;
  private final Provider<CacheDbManager> jobGroupRepositoryProvider;
  private final Provider<MyApiService> apiServiceProvider;

  /**
   * These null checks run only when assertions are enabled; otherwise a null provider fails at the
   * first get().
   */
  public CategoryPresenterImplFactory(Provider<UserPreferences> cityRepositoryProvider, Provider<CacheDbManager> jobGroupRepositoryProvider, Provider<MyApiService> apiServiceProvider) {  assert cityRepositoryProvider != null;
    this.cityRepositoryProvider = cityRepositoryProvider;
    assert jobGroupRepositoryProvider != null;
    this.jobGroupRepositoryProvider = jobGroupRepositoryProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CategoryPresenterImpl get() {  return new CategoryPresenterImpl(cityRepositoryProvider.get(), jobGroupRepositoryProvider.get(), apiServiceProvider.get());
  }

  /**
   * Static entry point that returns the same factory the constructor builds.
   */
  public static Factory<CategoryPresenterImpl> create(Provider<UserPreferences> cityRepositoryProvider, Provider<CacheDbManager> jobGroupRepositoryProvider, Provider<MyApiService> apiServiceProvider) {
    return new CategoryPresenterImplFactory(cityRepositoryProvider, jobGroupRepositoryProvider, apiServiceProvider);

  }
}

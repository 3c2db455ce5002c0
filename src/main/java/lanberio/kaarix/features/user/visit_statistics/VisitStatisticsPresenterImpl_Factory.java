/*
 * Builds a new VisitStatisticsPresenterImpl on every get call, taking the API service and user
 * preferences from their providers at that moment. It caches nothing, so whether an instance is
 * shared depends on whatever wraps this factory.
 */
package lanberio.kaarix.features.user.visit_statistics;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class VisitStatisticsPresenterImpl_Factory
    implements Factory<VisitStatisticsPresenterImpl> {
  private final Provider<MyApiService> apiServiceProvider;

  private final Provider<UserPreferences> userSessionProvider;

  public VisitStatisticsPresenterImpl_Factory(
      Provider<MyApiService> apiServiceProvider, Provider<UserPreferences> userSessionProvider) {
    // Null providers are caught here only when assertions are enabled.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public VisitStatisticsPresenterImpl get() {
    return new VisitStatisticsPresenterImpl(
        apiServiceProvider.get(), userSessionProvider.get());
  }

  public static Factory<VisitStatisticsPresenterImpl> create(
      Provider<MyApiService> apiServiceProvider, Provider<UserPreferences> userSessionProvider) {
    return new VisitStatisticsPresenterImpl_Factory(apiServiceProvider, userSessionProvider);
  }
}

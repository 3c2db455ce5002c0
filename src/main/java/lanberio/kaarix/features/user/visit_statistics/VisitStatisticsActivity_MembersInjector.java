/*
 * Injects the dependencies of a VisitStatisticsActivity from four providers. The API service,
 * analytics logger and user preferences are handed to BaseActivityMembersInjector's static
 * helpers, and the presenter is fetched and assigned straight to the activity's presenter field.
 * The constructor and the create method only capture the providers, and no value is resolved until
 * injectMembers runs.
 */
package lanberio.kaarix.features.user.visit_statistics;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class VisitStatisticsActivity_MembersInjector
    implements MembersInjector<VisitStatisticsActivity> {
  private final Provider<MyApiService> apiServiceProvider;

  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserPreferences> userSessionProvider;

  private final Provider<VisitStatisticsContract.VisitStatisticsPresenter> presenterProvider;

  public VisitStatisticsActivity_MembersInjector(
      Provider<MyApiService> apiServiceProvider,
      Provider<AnalyticsLogger> analyticsServiceProvider,
      Provider<UserPreferences> userSessionProvider,
      Provider<VisitStatisticsContract.VisitStatisticsPresenter> presenterProvider) {
    // These asserts fire only when the JVM runs with assertions enabled; otherwise a null provider
    // is stored and only fails once injectMembers uses it.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VisitStatisticsActivity> create(
      Provider<MyApiService> apiServiceProvider,
      Provider<AnalyticsLogger> analyticsServiceProvider,
      Provider<UserPreferences> userSessionProvider,
      Provider<VisitStatisticsContract.VisitStatisticsPresenter> presenterProvider) {
    return new VisitStatisticsActivity_MembersInjector(
        apiServiceProvider, analyticsServiceProvider, userSessionProvider, presenterProvider);
  }

  @Override
  public void injectMembers(VisitStatisticsActivity instance) {
    // Fails fast on a null target before any provider is asked for a value, so no dependency is
    // built for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    BaseActivityMembersInjector.injectTracker(instance, analyticsServiceProvider);
    BaseActivityMembersInjector.injectSession(instance, userSessionProvider);
    // presenterProvider.get() runs on every injection, so whether activities share one presenter
    // depends on how that provider scopes it.
    instance.presenter = presenterProvider.get();
  }
}

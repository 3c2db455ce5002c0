/*
 * Fills an AreaSelectionActivity's injected fields from four providers. The base activity's api
 * service, tracker and session go through BaseActivityMembersInjector, then this class's presenter
 * and analytics are set. create builds the injector, and injectMembers does the work for each
 * instance.
 */
package lanberio.kaarix.features.register.joblocation;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class AreaSelectionActivity_MembersInjector
    implements MembersInjector<AreaSelectionActivity> {
  private final Provider<MyApiService> apiServiceProvider;

  private final Provider<AnalyticsLogger> analyticsProvider;

  private final Provider<UserPreferences> cityInteractorProvider;

  private final Provider<AreaSelectionContract.Presenter> presenterProvider;

  public AreaSelectionActivity_MembersInjector(
      Provider<MyApiService> apiServiceProvider,
      Provider<AnalyticsLogger> analyticsProvider,
      Provider<UserPreferences> cityInteractorProvider,
      Provider<AreaSelectionContract.Presenter> presenterProvider) {
    // These asserts only check anything when assertions are enabled.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert cityInteractorProvider != null;
    this.cityInteractorProvider = cityInteractorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AreaSelectionActivity> create(
      Provider<MyApiService> apiServiceProvider,
      Provider<AnalyticsLogger> analyticsProvider,
      Provider<UserPreferences> cityInteractorProvider,
      Provider<AreaSelectionContract.Presenter> presenterProvider) {
    return new AreaSelectionActivity_MembersInjector(
        apiServiceProvider, analyticsProvider, cityInteractorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AreaSelectionActivity instance) {
    // A null instance fails at once instead of silently injecting nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectApiService(
        instance,
        apiServiceProvider);
    BaseActivityMembersInjector.injectTracker(
        instance,
        analyticsProvider);
    BaseActivityMembersInjector.injectSession(
        instance,
        cityInteractorProvider);
    // analyticsProvider feeds both the base tracker and the analytics field through separate get()
    // calls; whether they share one object depends on the provider's scope.
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}

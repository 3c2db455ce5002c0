/*
 * Dagger member injector for the leave screen. It keeps four providers, given once through create
 * or the constructor, and on each injectMembers call fills the base activity's API service,
 * tracker and session first, then the screen's presenter.
 */
package lanberio.kaarix.features.user.Leave;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class RequestLeaveActivity_MembersInjector implements MembersInjector<RequestLeaveActivity> {
  private final Provider<MyApiService> apiServiceProvider;

  private final Provider<AnalyticsLogger> servicesProvider;

  private final Provider<UserPreferences> interactorProvider;

  private final Provider<RequestLeaveContract.Presenter> presenterProvider;

  public RequestLeaveActivity_MembersInjector(Provider<MyApiService> apiServiceProvider,
      Provider<AnalyticsLogger> servicesProvider, Provider<UserPreferences> interactorProvider,
      Provider<RequestLeaveContract.Presenter> presenterProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is noticed only
    // when it is used.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert servicesProvider != null;
    this.servicesProvider = servicesProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RequestLeaveActivity> create(
      Provider<MyApiService> apiServiceProvider, Provider<AnalyticsLogger> servicesProvider,
      Provider<UserPreferences> interactorProvider,
      Provider<RequestLeaveContract.Presenter> presenterProvider) {
    return new RequestLeaveActivity_MembersInjector(
        apiServiceProvider, servicesProvider, interactorProvider, presenterProvider);
  }

  /**
   * Each call asks the presenter provider again, so whether the instance is shared depends on the
   * provider's scope.
   */
  @Override
  public void injectMembers(RequestLeaveActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    BaseActivityMembersInjector.injectTracker(instance, servicesProvider);
    BaseActivityMembersInjector.injectSession(instance, interactorProvider);
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Fills a ManagementUserJobActivity's injected fields from four providers. injectMembers first
 * lets BaseActivityMembersInjector set the base-activity fields (api service, tracker, session),
 * then sets the activity's own eventTracker and presenter.
 */
package lanberio.kaarix.features.user.manage_register_job;

import dagger.MembersInjector;

import lanberio.kaarix.features.user.UserJobPresenterImpl;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class ManagementUserJobActivityMembersInjector
    implements MembersInjector<ManagementUserJobActivity> {
  private final Provider<MyApiService> apiServiceProvider;
  private final Provider<AnalyticsLogger> serviceProvider;
  private final Provider<UserPreferences> interactorProvider;
  private final Provider<UserJobPresenterImpl> userProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null provider is stored as
   * is and fails on its first get().
   */
  public ManagementUserJobActivityMembersInjector(Provider<MyApiService> apiServiceProvider,
      Provider<AnalyticsLogger> RE_serviceProvider, Provider<UserPreferences> PR_INTERACTORProvider,
      Provider<UserJobPresenterImpl> P_userProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert RE_serviceProvider != null;
    this.serviceProvider = RE_serviceProvider;
    assert PR_INTERACTORProvider != null;
    this.interactorProvider = PR_INTERACTORProvider;
    assert P_userProvider != null;
    this.userProvider = P_userProvider;
  }

  /**
   * Static factory that takes the same four providers as the constructor.
   */
  public static MembersInjector<ManagementUserJobActivity> create(
      Provider<MyApiService> apiServiceProvider,
      Provider<AnalyticsLogger> RE_serviceProvider, Provider<UserPreferences> PR_INTERACTORProvider,
      Provider<UserJobPresenterImpl> P_userProvider) {
    return new ManagementUserJobActivityMembersInjector(apiServiceProvider, RE_serviceProvider,
        PR_INTERACTORProvider, P_userProvider);
  }

  @Override
  public void injectMembers(ManagementUserJobActivity instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, then the subclass fields below.
    BaseActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    BaseActivityMembersInjector.injectTracker(instance, serviceProvider);
    BaseActivityMembersInjector.injectSession(instance, interactorProvider);
    // Reads the analytics provider a second time; whether this yields the tracker's instance
    // depends on how that provider is scoped.
    instance.eventTracker = serviceProvider.get();
    instance.presenter = userProvider.get();
  }
}

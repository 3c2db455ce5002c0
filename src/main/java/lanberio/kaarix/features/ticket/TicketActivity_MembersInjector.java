/*
 * Fills the injectable fields of a TicketActivity from four providers. Three shared dependencies
 * are set through the BaseActivityMembersInjector helpers, and the presenter is assigned directly.
 */
package lanberio.kaarix.features.ticket;

import dagger.MembersInjector;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;
import javax.inject.Provider;

public final class TicketActivity_MembersInjector implements MembersInjector<TicketActivity> {
  private final Provider<MyApiService> apiService;
  private final Provider<AnalyticsLogger> sessionManager;
  private final Provider<UserPreferences> repository;
  private final Provider<TicketContract.Presenter> presenter;
  /**
   * The asserts run only when Java assertions are enabled; otherwise a null provider is stored
   * without any check here.
   */
  public TicketActivity_MembersInjector(Provider<MyApiService> apiService, Provider<AnalyticsLogger> sessionManager, Provider<UserPreferences> repository, Provider<TicketContract.Presenter> presenter) {
    assert apiService != null;
    this.apiService = apiService;
    assert sessionManager != null;
    this.sessionManager = sessionManager;
    assert repository != null;
    this.repository = repository;
    assert presenter != null;
    this.presenter = presenter;
  }
  public static MembersInjector<TicketActivity> create(Provider<MyApiService> apiService, Provider<AnalyticsLogger> sessionManager, Provider<UserPreferences> repository, Provider<TicketContract.Presenter> presenter) {
    return new TicketActivity_MembersInjector(apiService, sessionManager, repository, presenter);
  }
  @Override
  public void injectMembers(TicketActivity instance) {
    // A null activity is rejected before any field is written, so injection is never left half
    // done.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectApiService(instance, apiService);
    BaseActivityMembersInjector.injectTracker(instance, sessionManager);
    BaseActivityMembersInjector.injectSession(instance, repository);
    // get() runs on every injection, so whether each activity receives a new presenter depends on
    // the scope of the provider.
    instance.presenter = presenter.get();
  }
}

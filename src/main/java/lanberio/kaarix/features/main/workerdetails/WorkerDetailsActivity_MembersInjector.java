/*
 * Fills the injected fields of a WorkerDetailsActivity from four providers. create and the
 * constructor take the providers in the same order. injectMembers first runs the base activity's
 * injections for the API service, tracker and session, then sets the presenter and analytics
 * fields. The AnalyticsLogger provider is read twice, once for the base tracker and once for the
 * analytics field.
 */
package lanberio.kaarix.features.main.workerdetails;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

public final class WorkerDetailsActivity_MembersInjector
        implements dagger.MembersInjector<WorkerDetailsActivity> {
  private final javax.inject.Provider<MyApiService> apiServiceProvider;

  private final javax.inject.Provider<UserPreferences> interactorProvider;

  private final javax.inject.Provider<WorkerDetailsContract.WorkerDetailsPresenter> presenterProvider;

  private final javax.inject.Provider<AnalyticsLogger> serviceProvider;

  public WorkerDetailsActivity_MembersInjector(
          javax.inject.Provider<MyApiService> apiServiceProvider,
          javax.inject.Provider<AnalyticsLogger> serviceProvider,
          javax.inject.Provider<UserPreferences> interactorProvider,
          javax.inject.Provider<WorkerDetailsContract.WorkerDetailsPresenter> presenterProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider fails
    // later, at injection time.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<WorkerDetailsActivity> create(
      javax.inject.Provider<MyApiService> apiServiceProvider,
      javax.inject.Provider<AnalyticsLogger> serviceProvider,
      javax.inject.Provider<UserPreferences> interactorProvider,
      javax.inject.Provider<WorkerDetailsContract.WorkerDetailsPresenter> presenterProvider) {
    return new WorkerDetailsActivity_MembersInjector(
            apiServiceProvider, serviceProvider, interactorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(WorkerDetailsActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled before this activity's own fields.
    BaseActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    BaseActivityMembersInjector.injectTracker(instance, serviceProvider);
    BaseActivityMembersInjector.injectSession(instance, interactorProvider);
    instance.presenter = presenterProvider.get();
    instance.analytics = serviceProvider.get();
  }
}

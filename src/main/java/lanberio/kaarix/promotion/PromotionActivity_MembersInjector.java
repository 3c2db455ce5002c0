/*
 * Fills the injectable fields of a PromotionActivity from four providers. The three base-activity
 * members go through BaseActivityMembersInjector, and then the presenter is assigned directly.
 * Providers are stored at construction and queried only when injectMembers runs, so each injection
 * gets whatever they return at that moment.
 */
package lanberio.kaarix.promotion;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class PromotionActivity_MembersInjector implements MembersInjector<PromotionActivity> {
  private final Provider<MyApiService> myApiServiceProvider;

  private final Provider<AnalyticsLogger> serviceProvider;

  private final Provider<UserPreferences> interactorProvider;

  private final Provider<PromotionContract.Presenter> presenterProvider;

  public PromotionActivity_MembersInjector(
      Provider<MyApiService> myApiServiceProvider,
      Provider<AnalyticsLogger> serviceProvider,
      Provider<UserPreferences> interactorProvider,
      Provider<PromotionContract.Presenter> presenterProvider) {
    // These checks run only when JVM assertions are enabled; otherwise null providers are accepted
    // here.
    assert myApiServiceProvider != null;
    this.myApiServiceProvider = myApiServiceProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equal to the constructor, with arguments in the order API service, analytics
   * logger, user preferences, presenter.
   */
  public static MembersInjector<PromotionActivity> create(
      Provider<MyApiService> myApiServiceProvider,
      Provider<AnalyticsLogger> serviceProvider,
      Provider<UserPreferences> interactorProvider,
      Provider<PromotionContract.Presenter> presenterProvider) {
    return new PromotionActivity_MembersInjector(
        myApiServiceProvider, serviceProvider, interactorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PromotionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity members are injected first, then this class's own presenter field.
    BaseActivityMembersInjector.injectApiService(instance, myApiServiceProvider);
    BaseActivityMembersInjector.injectTracker(instance, serviceProvider);
    BaseActivityMembersInjector.injectSession(instance, interactorProvider);
    // presenter is package-private on PromotionActivity, which is what lets this same-package
    // class assign it directly.
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Fills the dependency fields of a MainActivity from five providers. A caller builds it through
 * create or the constructor with non-null providers, then calls injectMembers once per activity.
 * The base-activity fields are set first through BaseActivityMembersInjector, and then presenter,
 * picasso and analytics are read straight from their providers.
 */
package lanberio.kaarix.features.main;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MyApiService> apiServiceProvider;

  /**
   * This provider is passed to injectTracker for the base field and is also read directly for the
   * activity's analytics field, so one injection uses it twice.
   */
  private final Provider<AnalyticsLogger> servicesProvider;

  private final Provider<UserPreferences> interactorProvider;

  private final Provider<MainContract.Presenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  public MainActivity_MembersInjector(Provider<MyApiService> apiServiceProvider, Provider<AnalyticsLogger> servicesProvider, Provider<UserPreferences> interactorProvider, Provider<MainContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert servicesProvider != null;
    this.servicesProvider = servicesProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MyApiService> apiServiceProvider, Provider<AnalyticsLogger> servicesProvider, Provider<UserPreferences> interactorProvider, Provider<MainContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider) {
    return new MainActivity_MembersInjector(apiServiceProvider, servicesProvider, interactorProvider, presenterProvider, picassoProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target fails fast with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    BaseActivityMembersInjector.injectTracker(instance, servicesProvider);
    BaseActivityMembersInjector.injectSession(instance, interactorProvider);
    // Each get call asks its provider for a value at injection time; whether a fresh or shared
    // instance comes back depends on how that provider is scoped.
    instance.presenter = presenterProvider.get();
    instance.picasso = picassoProvider.get();
    instance.analytics = servicesProvider.get();
  }
}

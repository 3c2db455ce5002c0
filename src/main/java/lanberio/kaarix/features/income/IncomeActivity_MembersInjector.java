/*
 * Fills IncomeActivity's injected fields from Dagger providers. Three providers feed
 * BaseActivity's fields through BaseActivityMembersInjector. The other two set presenter and
 * picasso directly, which is why those fields are package-private. Each injectMembers call asks
 * every provider for a value, so whether the activity gets a shared or a new instance depends on
 * how each provider is scoped. create is a static shorthand for the constructor.
 */
package lanberio.kaarix.features.income;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class IncomeActivity_MembersInjector implements MembersInjector<IncomeActivity> {
  private final Provider<MyApiService> apiServiceProvider;

  private final Provider<AnalyticsLogger> sessionServiceProvider;

  private final Provider<UserPreferences> interactorProvider;

  private final Provider<IncomePresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  public IncomeActivity_MembersInjector(Provider<MyApiService> apiServiceProvider,
      Provider<AnalyticsLogger> sessionServiceProvider,
      Provider<UserPreferences> interactorProvider,
      Provider<IncomePresenter> presenterProvider,
      Provider<Picasso> picassoProvider) {
    // assert runs only when assertions are enabled. Otherwise a null provider shows up later, when
    // injectMembers calls get on it.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert sessionServiceProvider != null;
    this.sessionServiceProvider = sessionServiceProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<IncomeActivity> create(
      Provider<MyApiService> apiServiceProvider,
      Provider<AnalyticsLogger> sessionServiceProvider,
      Provider<UserPreferences> interactorProvider,
      Provider<IncomePresenter> presenterProvider,
      Provider<Picasso> picassoProvider) {
    return new IncomeActivity_MembersInjector(
        apiServiceProvider, sessionServiceProvider, interactorProvider, presenterProvider, picassoProvider);
  }

  @Override
  public void injectMembers(IncomeActivity instance) {
    // A null activity fails here with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseActivity fields are filled first, then this class's own presenter and picasso
    // fields.
    BaseActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    BaseActivityMembersInjector.injectTracker(instance, sessionServiceProvider);
    BaseActivityMembersInjector.injectSession(instance, interactorProvider);
    instance.presenter = presenterProvider.get();
    instance.picasso = picassoProvider.get();
  }
}

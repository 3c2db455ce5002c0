/*
 * Fills the dependency fields of a LoginActivity from four providers. The constructor, or the
 * static create method, stores the providers. injectMembers then hands the API service, tracker
 * and session fields to BaseActivityMembersInjector, and sets the presenter and analytics fields
 * declared on LoginActivity itself. The AnalyticsLogger provider is read twice per injection, once
 * for the base tracker and once for analytics, so whether both fields share one instance depends
 * on that provider's scope.
 */
package lanberio.kaarix.features.login;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<MyApiService> apiServiceProvider;
    /**
     * Despite its name, this holds the AnalyticsLogger provider, which feeds both the base tracker
     * and the activity's analytics field.
     */
    private final Provider<AnalyticsLogger> appRouterProvider;
    private final Provider<UserPreferences> userSessionProvider;
    private final Provider<LoginContract.LoginPresenter> presenterProvider;

    public LoginActivityMembersInjector(Provider<MyApiService> apiServiceProvider,
                                        Provider<AnalyticsLogger> appRouterProvider, Provider<UserPreferences> userSessionProvider, Provider<LoginContract.LoginPresenter> presenterProvider) {
        // These checks only fire when Java assertions are enabled; with them off, a null provider
        // is stored and only fails when injectMembers calls get on it.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert appRouterProvider != null;
        this.appRouterProvider = appRouterProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LoginActivity> create(
            Provider<MyApiService> apiServiceProvider,
            Provider<AnalyticsLogger> appRouterProvider,
            Provider<UserPreferences> userSessionProvider,
            Provider<LoginContract.LoginPresenter> presenterProvider) {
        return new LoginActivityMembersInjector(
                apiServiceProvider, appRouterProvider, userSessionProvider, presenterProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // Rejects null before any provider is read, so the failure names its cause instead of
        // surfacing inside a base-class helper.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectApiService(instance, apiServiceProvider);
        BaseActivityMembersInjector.injectTracker(instance, appRouterProvider);
        BaseActivityMembersInjector.injectSession(instance, userSessionProvider);
        // Each get may return a fresh or a shared instance, depending on the binding's scope; the
        // presenter binding comes from LoginModule.
        instance.presenter = presenterProvider.get();
        instance.analytics = appRouterProvider.get();
    }
}

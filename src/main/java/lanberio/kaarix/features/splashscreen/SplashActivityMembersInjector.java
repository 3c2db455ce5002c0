/*
 * Fills the injected fields of SplashActivity: three inherited fields through
 * BaseActivityMembersInjector, and the presenter field directly. Each provider is stored once at
 * construction and read again on every injectMembers call, so the providers decide whether the
 * objects handed out are shared or new.
 */
package lanberio.kaarix.features.splashscreen;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<MyApiService> apiServiceProvider;

    /**
     * Supplies the AnalyticsLogger that is passed to the base class's injectTracker.
     */
    private final Provider<AnalyticsLogger> appServiceProvider;

    private final Provider<UserPreferences> userSessionProvider;

    private final Provider<SplashContract.Presenter> presenterProvider;

    public SplashActivityMembersInjector(
            Provider<MyApiService> apiServiceProvider,
            Provider<AnalyticsLogger> appServiceProvider,
            Provider<UserPreferences> userSessionProvider,
            Provider<SplashContract.Presenter> presenterProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider is
        // stored as is.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert appServiceProvider != null;
        this.appServiceProvider = appServiceProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SplashActivity> create(
            Provider<MyApiService> apiServiceProvider,
            Provider<AnalyticsLogger> appServiceProvider,
            Provider<UserPreferences> userSessionProvider,
            Provider<SplashContract.Presenter> presenterProvider) {
        return new SplashActivityMembersInjector(
                apiServiceProvider, appServiceProvider, userSessionProvider, presenterProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        // A null activity is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectApiService(instance, apiServiceProvider);
        BaseActivityMembersInjector.injectTracker(instance, appServiceProvider);
        BaseActivityMembersInjector.injectSession(instance, userSessionProvider);
        // The presenter is set last, after the three base-class fields.
        instance.presenter = presenterProvider.get();
    }
}

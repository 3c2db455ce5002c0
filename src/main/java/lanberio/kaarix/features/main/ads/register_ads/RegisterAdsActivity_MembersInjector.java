/*
 * Dagger MembersInjector for RegisterAdsActivity that holds four Providers and, on injectMembers,
 * fills the activity's dependencies from them. The three base-activity fields go through
 * BaseActivityMembersInjector's static helpers, and the presenter is then set directly. Each
 * injection calls get() on every provider, so whether an activity shares instances with others
 * depends on how each Provider is bound.
 */
package lanberio.kaarix.features.main.ads.register_ads;

import dagger.MembersInjector;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsContract.RegisterAdsPresenter;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;
import javax.inject.Provider;

public final class RegisterAdsActivity_MembersInjector implements MembersInjector<RegisterAdsActivity> {
    private final Provider<MyApiService> apiServiceProvider;
    private final Provider<AnalyticsLogger> sessionProvider;
    private final Provider<UserPreferences> interactorProvider;
    private final Provider<RegisterAdsPresenter> presenterProvider;


    public RegisterAdsActivity_MembersInjector(Provider<MyApiService> apiServiceProvider, Provider<AnalyticsLogger> sessionProvider, Provider<UserPreferences> interactorProvider, Provider<RegisterAdsPresenter> presenterProvider) {
        // Java asserts run only when assertions are enabled; otherwise a null provider is stored
        // silently and fails with a NullPointerException when injectMembers calls get() on it.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RegisterAdsActivity> create(Provider<MyApiService> apiServiceProvider, Provider<AnalyticsLogger> sessionProvider, Provider<UserPreferences> interactorProvider, Provider<RegisterAdsPresenter> presenterProvider) {
        return new RegisterAdsActivity_MembersInjector(apiServiceProvider, sessionProvider, interactorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(RegisterAdsActivity instance) {
        if (instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        // Provider names don't match the helpers: sessionProvider (AnalyticsLogger) feeds
        // injectTracker and interactorProvider (UserPreferences) feeds injectSession, so keep this
        // pairing when reordering arguments.
        BaseActivityMembersInjector.injectApiService(instance, this.apiServiceProvider);
        BaseActivityMembersInjector.injectTracker(instance, this.sessionProvider);
        BaseActivityMembersInjector.injectSession(instance, this.interactorProvider);
        // Base fields are filled before the presenter, and a null instance is rejected above
        // before any provider is touched.
        instance.presenter = this.presenterProvider.get();
    }

}

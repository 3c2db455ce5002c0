/*
 * Injects an AdDetailsActivity with the dependencies handed to it as providers. The API service,
 * analytics logger and user preferences go in through the shared BaseActivityMembersInjector
 * helpers, and the presenter and event tracker are then set directly on the activity's fields. The
 * four providers are stored once at construction, and each injectMembers call pulls fresh values
 * from them.
 */
package lanberio.kaarix.features.main.ads.detail;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class AdDetailsActivity_MembersInjector implements MembersInjector<AdDetailsActivity> {
    private final Provider<MyApiService> apiServiceProvider;

    private final Provider<AnalyticsLogger> analyticsServiceProvider;

    private final Provider<UserPreferences> sessionProvider;

    private final Provider<AdDetailsContract.AdDetailsPresenter> presenterProvider;

    /**
     * The asserts only run when the JVM has assertions enabled, so otherwise a null provider is
     * stored as is and fails later, in injectMembers.
     */
    public AdDetailsActivity_MembersInjector(
            Provider<MyApiService> apiServiceProvider,
            Provider<AnalyticsLogger> analyticsServiceProvider,
            Provider<UserPreferences> sessionProvider,
            Provider<AdDetailsContract.AdDetailsPresenter> presenterProvider) {
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert analyticsServiceProvider != null;
        this.analyticsServiceProvider = analyticsServiceProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static entry point that returns the same injector the constructor builds, typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<AdDetailsActivity> create(
            Provider<MyApiService> apiServiceProvider,
            Provider<AnalyticsLogger> analyticsServiceProvider,
            Provider<UserPreferences> sessionProvider,
            Provider<AdDetailsContract.AdDetailsPresenter> presenterProvider) {
        return new  AdDetailsActivity_MembersInjector(
                apiServiceProvider, analyticsServiceProvider, sessionProvider, presenterProvider);
    }

    @Override
    public void injectMembers(AdDetailsActivity instance) {
        // Rejects a null activity before any provider is touched, so no provider is asked for a
        // value in that case.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class fields are filled before the subclass fields, so the activity's own
        // fields are set last.
        BaseActivityMembersInjector.injectApiService(instance, apiServiceProvider);
        BaseActivityMembersInjector.injectTracker(instance, analyticsServiceProvider);
        BaseActivityMembersInjector.injectSession(instance, sessionProvider);
        // Each injection calls get() again, so whether two activities share one presenter depends
        // on how presenterProvider is scoped.
        instance.presenter = presenterProvider.get();
        // The analytics provider is asked a second time here, apart from injectTracker above, so
        // eventTracker and the base tracker are the same object only if that provider returns a
        // shared instance.
        instance.eventTracker = analyticsServiceProvider.get();
    }
}

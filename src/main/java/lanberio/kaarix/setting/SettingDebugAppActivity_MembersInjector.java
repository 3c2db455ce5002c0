package lanberio.kaarix.setting;

import dagger.MembersInjector;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SettingDebugAppActivity: the three BaseActivity members, then the
 * screen's own preferences.
 */
public final class SettingDebugAppActivity_MembersInjector implements MembersInjector<SettingDebugAppActivity> {
    private final Provider<MyApiService> apiServiceProvider;
    private final Provider<AnalyticsLogger> trackerProvider;
    private final Provider<UserPreferences> sessionProvider;

    public SettingDebugAppActivity_MembersInjector(Provider<MyApiService> apiServiceProvider, Provider<AnalyticsLogger> trackerProvider, Provider<UserPreferences> sessionProvider) {
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<SettingDebugAppActivity> create(Provider<MyApiService> apiServiceProvider, Provider<AnalyticsLogger> trackerProvider, Provider<UserPreferences> sessionProvider) {
        return new SettingDebugAppActivity_MembersInjector(apiServiceProvider, trackerProvider, sessionProvider);
    }

    @Override
    public void injectMembers(SettingDebugAppActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectApiService(instance, apiServiceProvider);
        BaseActivityMembersInjector.injectTracker(instance, trackerProvider);
        BaseActivityMembersInjector.injectSession(instance, sessionProvider);
        instance.userPreferences = sessionProvider.get();
    }
}

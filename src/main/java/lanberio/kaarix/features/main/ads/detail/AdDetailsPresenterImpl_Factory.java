/*
 * Creates AdDetailsPresenterImpl instances from providers of the API service, user preferences and
 * cache manager. Each get() call builds a new presenter from fresh provider values, so the factory
 * itself keeps no single presenter.
 */
package lanberio.kaarix.features.main.ads.detail;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class AdDetailsPresenterImpl_Factory implements Factory<AdDetailsPresenterImpl> {
    private final Provider<MyApiService> apiServiceProvider;

    private final Provider<UserPreferences> userPrefsProvider;

    private final Provider<CacheDbManager> seenTrackerProvider;

    public AdDetailsPresenterImpl_Factory(
            Provider<MyApiService> apiServiceProvider,
            Provider<UserPreferences> userPrefsProvider,
            Provider<CacheDbManager> seenTrackerProvider) {
        // These asserts only fire when the JVM has assertions enabled.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert userPrefsProvider != null;
        this.userPrefsProvider = userPrefsProvider;
        assert seenTrackerProvider != null;
        this.seenTrackerProvider = seenTrackerProvider;
    }

    @Override
    public AdDetailsPresenterImpl get() {
        // The argument order matches the presenter constructor: API service, then preferences,
        // then cache manager.
        return new  AdDetailsPresenterImpl(
                apiServiceProvider.get(), userPrefsProvider.get(), seenTrackerProvider.get());
    }

    /**
     * Static factory that builds the same instance as the constructor, typed as the Factory
     * interface.
     */
    public static Factory<AdDetailsPresenterImpl> create(
            Provider<MyApiService> apiServiceProvider,
            Provider<UserPreferences> userPrefsProvider,
            Provider<CacheDbManager> seenTrackerProvider) {
        return new  AdDetailsPresenterImpl_Factory(
                apiServiceProvider, userPrefsProvider, seenTrackerProvider);
    }
}

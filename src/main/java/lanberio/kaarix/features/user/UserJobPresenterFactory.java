/*
 * Builds UserJobPresenterImpl instances from three providers: user preferences, the API service
 * and the cache manager. get delegates to createPresenter, which asks each provider for a value
 * and passes them to the presenter constructor in that order. create is a static shortcut for the
 * constructor.
 */
package lanberio.kaarix.features.user;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating UserJobPresenter instances.
 */
public final class UserJobPresenterFactory implements Factory<UserJobPresenterImpl> {
    private final Provider<UserPreferences> userPrefsProvider;
    private final Provider<MyApiService> apiServiceProvider;
    private final Provider<CacheDbManager> jobGroupRepoProvider;

    /**
     * Each assert guards one provider and runs only when the JVM has assertions enabled.
     */
    public UserJobPresenterFactory(Provider<UserPreferences> userPrefsProvider, Provider<MyApiService> apiServiceProvider, Provider<CacheDbManager> jobGroupRepoProvider) {
        assert userPrefsProvider != null;
        this.userPrefsProvider = userPrefsProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert jobGroupRepoProvider != null;
        this.jobGroupRepoProvider = jobGroupRepoProvider;
    }

    @Override
    public UserJobPresenterImpl get() {
        return createPresenter();
    }

    public UserJobPresenterImpl createPresenter() {
        // Nothing is cached here, so every get call yields a new presenter with its own
        // subscription set and view reference.
        return new UserJobPresenterImpl(userPrefsProvider.get(), apiServiceProvider.get(), jobGroupRepoProvider.get());
    }

    public static Factory<UserJobPresenterImpl> create(Provider<UserPreferences> userPrefsProvider,
                                                       Provider<MyApiService> apiServiceProvider, Provider<CacheDbManager> jobGroupRepoProvider) {
        return new UserJobPresenterFactory(userPrefsProvider, apiServiceProvider, jobGroupRepoProvider);
    }

}

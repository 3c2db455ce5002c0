/*
 * Dagger factory that builds a new SplashPresenterImpl on every request, reading UserPreferences
 * and MyApiService from their providers each time.
 */
package lanberio.kaarix.features.splashscreen;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class SplashPresenterImpl_Factory implements Factory {
    private final Provider<UserPreferences> userSessionProvider;
    private final Provider<MyApiService> apiServiceProvider;

    /**
     * Both get and newInstance construct a fresh presenter; nothing is cached between calls.
     */
    @Override
    public Object get() {
        return newInstance();
    }

    public SplashPresenterImpl_Factory(
            Provider<UserPreferences> userSessionProvider, Provider<MyApiService> apiServiceProvider) {

        // These asserts run only when JVM assertions are enabled.
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public SplashPresenterImpl newInstance() {
        return new SplashPresenterImpl(
                userSessionProvider.get(), apiServiceProvider.get());
    }

    /**
     * Static entry point that wraps the two providers in a new factory.
     */
    public static Factory<SplashPresenterImpl> create(
            Provider<UserPreferences> userSessionProvider,
            Provider<MyApiService> apiServiceProvider) {
        return new SplashPresenterImpl_Factory(userSessionProvider, apiServiceProvider);
    }
}

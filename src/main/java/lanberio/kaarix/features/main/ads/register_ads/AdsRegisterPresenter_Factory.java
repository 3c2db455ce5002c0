/*
 * Creates an AdsRegisterPresenter from the API service and the user preferences, each taken from
 * its own provider when get is called.
 */
package lanberio.kaarix.features.main.ads.register_ads;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class AdsRegisterPresenter_Factory implements Factory<AdsRegisterPresenter> {
    private final Provider<MyApiService> apiServiceProvider;
    private final Provider<UserPreferences> userStorageProvider;

    public AdsRegisterPresenter_Factory(
            Provider<MyApiService> apiServiceProvider,
            Provider<UserPreferences> userStorageProvider) {
        // These asserts run only with JVM assertions enabled; without them a null provider is kept
        // and fails only later, in get.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert userStorageProvider != null;
        this.userStorageProvider = userStorageProvider;
    }

    @Override
    public AdsRegisterPresenter get() {
        // Every call builds a new presenter and nothing is cached here, so sharing one instance is
        // left to whoever wraps this factory.
        return new AdsRegisterPresenter(
                apiServiceProvider.get(), userStorageProvider.get());
    }

    public static Factory<AdsRegisterPresenter> create(
            Provider<MyApiService> apiServiceProvider,
            Provider<UserPreferences> userStorageProvider) {
        return new AdsRegisterPresenter_Factory(apiServiceProvider, userStorageProvider);
    }
}

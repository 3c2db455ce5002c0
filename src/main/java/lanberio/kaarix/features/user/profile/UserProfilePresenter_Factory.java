/*
 * Dagger factory that builds UserProfilePresenterImpl through its injected constructor. It draws a
 * UserPreferences and a MyApiService from its two providers; create only wraps the constructor.
 */
package lanberio.kaarix.features.user.profile;

import dagger.internal.Factory;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class UserProfilePresenter_Factory implements Factory<UserProfilePresenterImpl> {
    private final Provider<UserPreferences> userStoreProvider;

    private final Provider<MyApiService> apiServiceProvider;

    public UserProfilePresenter_Factory(
            Provider<UserPreferences> userStoreProvider, Provider<MyApiService> apiServiceProvider) {
        assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public UserProfilePresenterImpl get() {
        // Every get constructs a new presenter with dependencies fetched at that moment, so
        // repeated calls give distinct presenters unless the caller caches them.
        return new UserProfilePresenterImpl(
                userStoreProvider.get(),
                apiServiceProvider.get()
        );
    }

    public static Factory<UserProfilePresenterImpl> create(
            Provider<UserPreferences> userStoreProvider, Provider<MyApiService> apiServiceProvider) {
        return new UserProfilePresenter_Factory(userStoreProvider, apiServiceProvider);
    }
}

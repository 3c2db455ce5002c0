/*
 * Creates a new LeavePresenterImpl on each get, taking the session preferences and the API service
 * from their providers at that moment. No instance is cached here, so two get calls return two
 * presenters with separate subscriptions. LeaveModule_ProvidePresenterFactory takes a provider
 * like this one as its presenter source.
 */
package lanberio.kaarix.features.user.Leave;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class LeavePresenterImpl_Factory implements Factory<LeavePresenterImpl> {
    private final Provider<UserPreferences> userSessionProvider;
    private final Provider<MyApiService> apiServiceProvider;

    public LeavePresenterImpl_Factory(
            Provider<UserPreferences> userSessionProvider, Provider<MyApiService> apiServiceProvider) {
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LeavePresenterImpl get() {
        // Argument order matters: the constructor takes the preferences first, then the API
        // service.
        return new LeavePresenterImpl(userSessionProvider.get(), apiServiceProvider.get());
    }

    public static Factory<LeavePresenterImpl> create(
            Provider<UserPreferences> userSessionProvider, Provider<MyApiService> apiServiceProvider) {
        return new LeavePresenterImpl_Factory(userSessionProvider, apiServiceProvider);
    }
}

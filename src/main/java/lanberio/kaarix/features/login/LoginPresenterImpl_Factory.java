/*
 * Factory that builds a new LoginPresenterImpl on each get call, from whatever the UserPreferences
 * and MyApiService providers return at that moment. Whether those dependencies are shared between
 * presenters depends on the providers' scopes, not on this class.
 */
package lanberio.kaarix.features.login;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class LoginPresenterImpl_Factory implements Factory<LoginPresenterImpl> {
    private final Provider<UserPreferences> userSessionProvider;
    private final Provider<MyApiService> apiServiceProvider;

    public LoginPresenterImpl_Factory(
            Provider<UserPreferences> userSessionProvider, Provider<MyApiService> apiServiceProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // fails at the first get.
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LoginPresenterImpl get() {
        return new LoginPresenterImpl(userSessionProvider.get(), apiServiceProvider.get());
    }

    public static Factory<LoginPresenterImpl> create(
            Provider<UserPreferences> userSessionProvider, Provider<MyApiService> apiServiceProvider) {
        return new LoginPresenterImpl_Factory(userSessionProvider, apiServiceProvider);
    }
}

/*
 * Builds a UserPreferences around the SharedPreferences taken from the injected provider, creating
 * a new instance on every get or createUserPreferences call; create wraps construction of the
 * factory itself.
 */
package lanberio.kaarix.interactors.cache;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreferencesFactory implements Factory {
    private final Provider<SharedPreferences> preferencesProvider;

    public UserPreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider fails later,
        // inside createUserPreferences.
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        return createUserPreferences();
    }

    public UserPreferences createUserPreferences() {
        return new UserPreferences(preferencesProvider.get());
    }

    public static Factory<UserPreferences> create(Provider<SharedPreferences> preferencesProvider) {
        return new UserPreferencesFactory(preferencesProvider);
    }

}

/*
 * Supplies the UserSettings shared preferences: get takes the KaarixApplication from its provider
 * and calls AppModule.provideSharedPreferences. This factory caches nothing, so every get call
 * repeats the lookup, and a null result throws from Preconditions.checkNotNull instead of being
 * returned.
 */
package lanberio.kaarix.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lanberio.kaarix.KaarixApplication;

import javax.inject.Provider;

public final class SharedPreferencesProviderFactory implements Factory {
  private final Provider<KaarixApplication> applicationProvider;

  public SharedPreferencesProviderFactory(Provider<KaarixApplication> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        AppModule.provideSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      Provider<KaarixApplication> applicationProvider) {
    return new SharedPreferencesProviderFactory(applicationProvider);
  }
}

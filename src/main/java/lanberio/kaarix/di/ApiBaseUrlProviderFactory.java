/*
 * Supplies the API base URL: get takes UserPreferences from its provider and returns
 * ConfigModule.provideApiBaseUrl, which reads getLinkApi. Nothing is cached here, so each call
 * reads the preferences again, and a null link throws from Preconditions.checkNotNull instead of
 * being returned.
 */
package lanberio.kaarix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lanberio.kaarix.interactors.cache.UserPreferences;

import javax.inject.Provider;

public final class ApiBaseUrlProviderFactory implements Factory {
  private final Provider<UserPreferences> userPreferencesProvider;

  public ApiBaseUrlProviderFactory(
      Provider<UserPreferences> userPreferencesProvider) {
    assert userPreferencesProvider != null;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        ConfigModule.provideApiBaseUrl(userPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new ApiBaseUrlProviderFactory(userPreferencesProvider);
  }
}

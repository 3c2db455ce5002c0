/*
 * Builds a new ResumePresenter on every get() call, taking its preferences and API dependencies
 * from the two providers without caching anything.
 */
package lanberio.kaarix.features.user.resume;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class ResumePresenter_Factory implements Factory<ResumePresenter> {
  private final Provider<UserPreferences> userPreferencesProvider;
  private final Provider<MyApiService> apiServiceProvider;
  public ResumePresenter_Factory(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MyApiService> apiServiceProvider) {  
    assert userPreferencesProvider != null;
    this.userPreferencesProvider = userPreferencesProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }
  @Override
  public ResumePresenter get() {  
    // Each get() call pulls fresh values from both providers, so the presenter's dependencies
    // follow the scoping of those providers.
    return new ResumePresenter(
        userPreferencesProvider.get(), 
        apiServiceProvider.get()
  );
  }
  /**
   * The static create method is the entry point for obtaining the factory, and it simply wraps the
   * constructor.
   */
  public static Factory<ResumePresenter> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MyApiService> apiServiceProvider) {  
      return new ResumePresenter_Factory(userPreferencesProvider, apiServiceProvider);
  }
}

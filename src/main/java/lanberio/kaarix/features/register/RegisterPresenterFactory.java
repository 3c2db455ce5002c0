/*
 * Builds a new RegisterPresenter on each get call, taking the user preferences, cache manager and
 * API service from their providers at that moment. No instance is kept, so two get calls give two
 * presenters. create is a static shortcut to the constructor. The static block fixes
 * $assertionsOff to true, so the constructor's null checks are never performed and a null provider
 * is stored as given, failing only when get dereferences it.
 */
package lanberio.kaarix.features.register;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class RegisterPresenterFactory implements Factory {
  private static final boolean $assertionsOff;

  private final Provider<UserPreferences> userInteractorProvider;

  private final Provider<CacheDbManager> jobInteractorProvider;

  private final Provider<MyApiService> apiServiceProvider;

  static {
    $assertionsOff = true;
  }

  public RegisterPresenterFactory(
      Provider<UserPreferences> userInteractorProvider,
      Provider<CacheDbManager> jobInteractorProvider,
      Provider<MyApiService> apiServiceProvider) {
    if (!$assertionsOff && userInteractorProvider == null) {
      throw new AssertionError();
    }
    this.userInteractorProvider = userInteractorProvider;
    if (!$assertionsOff && jobInteractorProvider == null) {
      throw new AssertionError();
    }
    this.jobInteractorProvider = jobInteractorProvider;
    if (!$assertionsOff && apiServiceProvider == null) {
      throw new AssertionError();
    }
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RegisterPresenter get() {
    // Arguments follow the presenter constructor's order: preferences, cache manager, API service.
    return new RegisterPresenter(
        userInteractorProvider.get(), jobInteractorProvider.get(), apiServiceProvider.get());
  }

  public static Factory<RegisterPresenter> create(
      Provider<UserPreferences> userInteractorProvider,
      Provider<CacheDbManager> jobInteractorProvider,
      Provider<MyApiService> apiServiceProvider) {
    return new RegisterPresenterFactory(
        userInteractorProvider, jobInteractorProvider, apiServiceProvider);
  }
}

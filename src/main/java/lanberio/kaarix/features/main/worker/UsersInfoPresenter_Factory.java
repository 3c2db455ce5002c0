/*
 * Dagger factory that builds a new UsersInfoPresenter each time get() is called. It pulls each of
 * the four dependencies from its own Provider and passes them in the constructor's order: user
 * preferences, contact cache, API service, slide store.
 */
package lanberio.kaarix.features.main.worker;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.SlideShowDatabase;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class UsersInfoPresenter_Factory implements Factory<UsersInfoPresenter> {
  private final Provider<UserPreferences> userInfoStoreProvider;

  private final Provider<CacheDbManager> contactStoreProvider;

  private final Provider<MyApiService> apiServiceProvider;

  private final Provider<SlideShowDatabase> slideShowStoreProvider;

  public UsersInfoPresenter_Factory(
      Provider<UserPreferences> userInfoStoreProvider,
      Provider<CacheDbManager> contactStoreProvider,
      Provider<MyApiService> apiServiceProvider,
      Provider<SlideShowDatabase> slideShowStoreProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider is stored and fails later, in get().
    assert userInfoStoreProvider != null;
    this.userInfoStoreProvider = userInfoStoreProvider;
    assert contactStoreProvider != null;
    this.contactStoreProvider = contactStoreProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert slideShowStoreProvider != null;
    this.slideShowStoreProvider = slideShowStoreProvider;
  }

  /**
   * Nothing is cached here; every call constructs a distinct presenter and asks each provider
   * again.
   */
  @Override
  public UsersInfoPresenter get() {
    return new UsersInfoPresenter(
        userInfoStoreProvider.get(),
        contactStoreProvider.get(),
        apiServiceProvider.get(),
        slideShowStoreProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the arguments in the same order.
   */
  public static Factory<UsersInfoPresenter> create(
      Provider<UserPreferences> userInfoStoreProvider,
      Provider<CacheDbManager> contactStoreProvider,
      Provider<MyApiService> apiServiceProvider,
      Provider<SlideShowDatabase> slideShowStoreProvider) {
    return new UsersInfoPresenter_Factory(
        userInfoStoreProvider, contactStoreProvider, apiServiceProvider, slideShowStoreProvider);
  }
}

/*
 * Dagger factory that builds PromotionPresenterImpl from providers of the API service and the user
 * preferences. Each get() calls newInstance, which asks both providers again and builds a new
 * presenter, so a single instance exists only if the component scopes it.
 */
package lanberio.kaarix.promotion;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class PromotionPresenterImpl_Factory implements Factory<PromotionPresenterImpl> {

  @Override
  public PromotionPresenterImpl get() {
    return newInstance();
  }

  private final Provider<MyApiService> apiServiceProvider;

  private final Provider<UserPreferences> walletInteractorProvider;

  public PromotionPresenterImpl_Factory(
      Provider<MyApiService> apiServiceProvider,
      Provider<UserPreferences> walletInteractorProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert walletInteractorProvider != null;
    this.walletInteractorProvider = walletInteractorProvider;
  }

  public PromotionPresenterImpl newInstance() {
    // Argument order matches the constructor: API service first, preferences second.
    return new PromotionPresenterImpl(apiServiceProvider.get(), walletInteractorProvider.get());
  }

  public static Factory<PromotionPresenterImpl> create(
      Provider<MyApiService> apiServiceProvider,
       Provider<UserPreferences> walletInteractorProvider) {
    return new PromotionPresenterImpl_Factory(apiServiceProvider, walletInteractorProvider);
  }
}

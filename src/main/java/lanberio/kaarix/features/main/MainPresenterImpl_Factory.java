/*
 * Builds a new MainPresenterImpl on each get call, pulling UserPreferences and MyApiService from
 * their providers at that moment. create and the constructor take the same two non-null providers.
 */
package lanberio.kaarix.features.main;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class MainPresenterImpl_Factory implements Factory<MainPresenterImpl> {
  private final Provider<UserPreferences> interactorProvider;

  private final Provider<MyApiService> apiServiceProvider;

  public MainPresenterImpl_Factory(Provider<UserPreferences> interactorProvider, Provider<MyApiService> apiServiceProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MainPresenterImpl get() {
    // Nothing is cached here, so two get calls return two presenters, each with its own
    // subscriptions.
    return new MainPresenterImpl(interactorProvider.get(), apiServiceProvider.get());
  }

  public static Factory<MainPresenterImpl> create(Provider<UserPreferences> interactorProvider, Provider<MyApiService> apiServiceProvider) {
    return new MainPresenterImpl_Factory(interactorProvider, apiServiceProvider);
  }
}

/*
 * Copies a CacheDbManager from its provider into a UsersInfoAdapter's interactor field, calling
 * get() each time injectMembers runs; create is a static shortcut for the constructor.
 */
package lanberio.kaarix.features.main.worker;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.CacheDbManager;

import javax.inject.Provider;

public final class UsersInfoAdapterInjector implements MembersInjector<UsersInfoAdapter> {
  private final Provider<CacheDbManager> interactorProvider;

  
  public UsersInfoAdapterInjector(Provider<CacheDbManager> interactorProvider) {  
    // Checked only when Java assertions are enabled.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<UsersInfoAdapter> create(Provider<CacheDbManager> interactorProvider) {  
      return new UsersInfoAdapterInjector(interactorProvider);
  }

  @Override
  public void injectMembers(UsersInfoAdapter instance) {  
    // A null adapter fails before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.interactor = interactorProvider.get();
  }
}

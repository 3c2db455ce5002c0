/*
 * Sets a UsersInfoParentFragment's presenter from its provider on each injectMembers call, using
 * the same presenter type as UsersInfoFragment; create is a static shortcut for the constructor.
 */
package lanberio.kaarix.features.main.worker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsersInfoParentFragmentInjector implements MembersInjector<UsersInfoParentFragment> {
  private final Provider<UsersInfoContract.UsersInfoPresenter> presenterProvider;

  
  public UsersInfoParentFragmentInjector(Provider<UsersInfoContract.UsersInfoPresenter> presenterProvider) {  
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UsersInfoParentFragment> create(Provider<UsersInfoContract.UsersInfoPresenter> presenterProvider) {  
      return new UsersInfoParentFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UsersInfoParentFragment instance) {  
    if (instance == null) {
      // A null fragment fails before the provider is used.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}

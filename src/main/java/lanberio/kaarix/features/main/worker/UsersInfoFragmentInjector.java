/*
 * Sets a UsersInfoFragment's presenter from its provider on each injectMembers call; create is a
 * static shortcut for the constructor.
 */
package lanberio.kaarix.features.main.worker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsersInfoFragmentInjector implements MembersInjector<UsersInfoFragment> {
  private final Provider<UsersInfoContract.UsersInfoPresenter> presenterProvider;

  
  public UsersInfoFragmentInjector(Provider<UsersInfoContract.UsersInfoPresenter> presenterProvider) {  
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UsersInfoFragment> create(Provider<UsersInfoContract.UsersInfoPresenter> presenterProvider) {  
      return new UsersInfoFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UsersInfoFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() per call, so whether fragments share one presenter depends on how the provider
    // is scoped.
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Sets the presenter field of a UserJobEditFragment from a Provider. create() is a static shortcut
 * for the constructor, and injectMembers must run before the fragment first uses presenter.
 */
package lanberio.kaarix.features.user.manage_register_job;

import dagger.MembersInjector;

import lanberio.kaarix.features.user.UserContracts;

import javax.inject.Provider;

public final class UserJobEditFragment_MembersInjector implements MembersInjector<UserJobEditFragment> {
  private static final boolean assertionsDisabled = true;
  private final Provider<UserContracts.UserJobPresenter> presenterProvider;

  public UserJobEditFragment_MembersInjector(Provider<UserContracts.UserJobPresenter> presenterProvider) {
    // assertionsDisabled is always true, so this check never throws; a null provider is stored and
    // only fails later, when injectMembers calls get().
    if (!assertionsDisabled && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserJobEditFragment> create(Provider<UserContracts.UserJobPresenter> presenterProvider) {
    return new UserJobEditFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserJobEditFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two fragments share one presenter depends on
    // how the provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Sets NotificationListFragment's presenter field from a Provider. create() is a static shortcut
 * for the constructor, and injectMembers must run before the fragment first uses presenter.
 */
package lanberio.kaarix.features.user.notifiecation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListFragment_MembersInjector implements MembersInjector<NotificationListFragment> {
  private static final boolean assertionsDisabled = true;
  private final Provider<NotificationContract.NotificationListPresenter> presenterProvider;

  public NotificationListFragment_MembersInjector(Provider<NotificationContract.NotificationListPresenter> presenterProvider) {
    // assertionsDisabled is always true, so this check never throws; a null provider is stored and
    // only fails later, when injectMembers calls get().
    if (!assertionsDisabled && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationListFragment> create(Provider<NotificationContract.NotificationListPresenter> presenterProvider) {
    return new NotificationListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the presenter instance depends on how the provider is
    // scoped.
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Supplies a NotificationListPresenter by passing a NotificationPresenter from presenterProvider
 * to the module's providePresenter. Each get() call fetches a presenter anew and rejects a null
 * result.
 */
package lanberio.kaarix.features.user.notifiecation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvidePresenterFactory implements Factory<NotificationContract.NotificationListPresenter> {
  private static final boolean assertionsDisabled = true;
  private final NotificationModule module;
  private final Provider<NotificationPresenter> presenterProvider;

  public NotificationModule_ProvidePresenterFactory(NotificationModule module, Provider<NotificationPresenter> presenterProvider) {
    // assertionsDisabled is true, so neither constructor check ever runs; null arguments would be
    // stored as they are.
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NotificationContract.NotificationListPresenter get() {
    // Throws NullPointerException with this message if providePresenter returns null. The module
    // returns its argument unchanged, so this happens only when presenterProvider yields null.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationContract.NotificationListPresenter> create(NotificationModule module, Provider<NotificationPresenter> presenterProvider) {
    return new NotificationModule_ProvidePresenterFactory(module, presenterProvider);
  }
}

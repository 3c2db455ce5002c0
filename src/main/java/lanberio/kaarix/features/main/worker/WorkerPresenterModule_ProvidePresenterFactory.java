/*
 * Dagger factory for the contract binding: each get() takes a UsersInfoPresenter from its
 * provider, hands it to WorkerPresenterModule.providePresenter, and rejects a null result.
 */
package lanberio.kaarix.features.main.worker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkerPresenterModule_ProvidePresenterFactory
    implements Factory<UsersInfoContract.UsersInfoPresenter> {
  private final WorkerPresenterModule module;

  private final Provider<UsersInfoPresenter> presenterProvider;

  public WorkerPresenterModule_ProvidePresenterFactory(
      WorkerPresenterModule module, Provider<UsersInfoPresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public UsersInfoContract.UsersInfoPresenter get() {
    // checkNotNull throws NullPointerException with this message when providePresenter returns
    // null.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, with the module first.
   */
  public static Factory<UsersInfoContract.UsersInfoPresenter> create(
      WorkerPresenterModule module, Provider<UsersInfoPresenter> presenterProvider) {
    return new WorkerPresenterModule_ProvidePresenterFactory(module, presenterProvider);
  }
}

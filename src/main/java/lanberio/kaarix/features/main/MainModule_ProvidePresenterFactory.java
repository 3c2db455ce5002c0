/*
 * Supplies MainContract.Presenter by taking a MainPresenterImpl from its provider and passing it
 * through MainModule.providePresenter on each get call.
 */
package lanberio.kaarix.features.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidePresenterFactory implements Factory<MainContract.Presenter> {
  private final MainModule module;

  private final Provider<MainPresenterImpl> presenterProvider;

  public MainModule_ProvidePresenterFactory(MainModule module, Provider<MainPresenterImpl> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainContract.Presenter get() {
    // A null from providePresenter is rejected with a NullPointerException carrying this message,
    // because that method is not marked Nullable.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainContract.Presenter> create(MainModule module, Provider<MainPresenterImpl> presenterProvider) {
    return new MainModule_ProvidePresenterFactory(module, presenterProvider);
  }
}

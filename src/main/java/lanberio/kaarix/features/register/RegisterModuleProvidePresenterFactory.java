/*
 * Supplies the register presenter interface by taking a RegisterPresenter from its provider and
 * passing it through the module's provides method. The static flag is fixed to true, so the
 * constructor's null checks never run, and null arguments are stored as given.
 */
package lanberio.kaarix.features.register;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterModuleProvidePresenterFactory implements Factory {
  private static final boolean $assertionsOff;

  private final RegisterModule module;

  private final Provider<RegisterPresenter> presenterProvider;

  static {
    $assertionsOff = true;
  }

  public RegisterModuleProvidePresenterFactory(
      RegisterModule module, Provider<RegisterPresenter> presenterProvider) {
    if (!$assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!$assertionsOff && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  @Override
  public RegisterContract.Presenter get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // hands back null, so callers of get never receive null.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterContract.Presenter> create(
      RegisterModule module, Provider<RegisterPresenter> presenterProvider) {
    return new RegisterModuleProvidePresenterFactory(module, presenterProvider);
  }
}

/*
 * Dagger factory that gets the presenter contract by passing the provided PromotionPresenterImpl
 * through PromotionModule.providePresenter. The constructor stores the module and provider; each
 * get() call asks the provider again and runs the module method, so this class caches no instance
 * itself.
 */
package lanberio.kaarix.promotion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PromotionModule_ProvidePresenterFactory implements Factory<PromotionContract.Presenter> {

  @Override
  public PromotionContract.Presenter get() {
    return providePresenter();
  }

  private final PromotionModule module;

  private final Provider<PromotionPresenterImpl> presenterProvider;

  public PromotionModule_ProvidePresenterFactory(
      PromotionModule module, Provider<PromotionPresenterImpl> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public PromotionContract.Presenter providePresenter() {
    // A null from the module method fails here with the given message, so no caller of get() ever
    // receives null.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PromotionContract.Presenter> create(
      PromotionModule module, Provider<PromotionPresenterImpl> presenterProvider) {
    return new PromotionModule_ProvidePresenterFactory(module, presenterProvider);
  }
}

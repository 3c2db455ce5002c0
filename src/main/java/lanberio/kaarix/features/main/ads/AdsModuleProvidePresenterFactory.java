/*
 * Supplies AdsContract.Presenter on every get call by obtaining an AdsPresenter from its provider
 * and passing it through AdsModule.providePresenter. The result is null-checked, so a module that
 * returns null raises a NullPointerException with the given message instead of handing null to the
 * injected field.
 */
package lanberio.kaarix.features.main.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsModuleProvidePresenterFactory implements Factory<AdsContract.Presenter> {
  private final AdsModule module;
  private final javax.inject.Provider<AdsPresenter> adsPresenterProvider;

  public AdsModuleProvidePresenterFactory(
      AdsModule module, javax.inject.Provider<AdsPresenter> adsPresenterProvider) {
    assert module != null;
    this.module = module;
    assert adsPresenterProvider != null;
    this.adsPresenterProvider = adsPresenterProvider;
  }

  @Override
  public AdsContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(adsPresenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdsContract.Presenter> create(
      AdsModule module, javax.inject.Provider<AdsPresenter> adsPresenterProvider) {
    return new AdsModuleProvidePresenterFactory(module, adsPresenterProvider);
  }
}

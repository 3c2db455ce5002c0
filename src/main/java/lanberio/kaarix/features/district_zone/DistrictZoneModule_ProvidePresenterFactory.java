/*
 * Supplies the contract Presenter by taking a DistrictZonePresenter from its provider and passing
 * it through the module's providePresenter.
 */
package lanberio.kaarix.features.district_zone;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DistrictZoneModule_ProvidePresenterFactory
    implements Factory<DistrictZoneContract.Presenter> {
  private final DistrictZoneModule module;

  private final Provider<DistrictZonePresenter> presenterProvider;

  public DistrictZoneModule_ProvidePresenterFactory(
      DistrictZoneModule module, Provider<DistrictZonePresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public DistrictZoneContract.Presenter get() {
    // A null from providePresenter is rejected with this message rather than injected. Each get()
    // asks the inner provider again, so it may hand out a different presenter each time.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DistrictZoneContract.Presenter> create(
      DistrictZoneModule module, Provider<DistrictZonePresenter> presenterProvider) {
    return new DistrictZoneModule_ProvidePresenterFactory(module, presenterProvider);
  }
}

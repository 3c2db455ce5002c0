/*
 * Supplies CitiesContract.Presenter by fetching a CitiesPresenter from its provider and passing it
 * through CitiesModule.providePresenter on every get. If the module method returns null, get
 * throws, because that method is not marked @Nullable.
 */
package lanberio.kaarix.features.cities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CitiesModule_ProvidePresenterFactory
    implements Factory<CitiesContract.Presenter> {
  private final CitiesModule module;
  private final Provider<CitiesPresenter> presenterProvider;

  public CitiesModule_ProvidePresenterFactory(
      CitiesModule module, Provider<CitiesPresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CitiesContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CitiesContract.Presenter> create(
      CitiesModule module, Provider<CitiesPresenter> presenterProvider) {
    return new CitiesModule_ProvidePresenterFactory(module, presenterProvider);
  }
}

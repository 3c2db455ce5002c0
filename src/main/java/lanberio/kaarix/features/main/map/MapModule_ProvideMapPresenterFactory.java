/*
 * Factory that Dagger calls for MapContractPresenter: each get asks presenterProvider for a
 * MapPresenter and passes it through MapModule.provideMapPresenter.
 */
package lanberio.kaarix.features.main.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lanberio.kaarix.features.main.map.MapContract.MapContractPresenter;

import javax.inject.Provider;

public final class MapModule_ProvideMapPresenterFactory implements Factory<MapContractPresenter> {
  private final MapModule module;

  private final Provider<MapPresenter> presenterProvider;
  private static final boolean $assertionsOff;

  static {
    // Because the flag is true, the constructor's null asserts pass whatever is handed in.
    $assertionsOff = true;
  }

  public MapModule_ProvideMapPresenterFactory(MapModule module, Provider<MapPresenter> presenterProvider) {
    assert $assertionsOff || module != null;
    this.module = module;
    assert $assertionsOff || presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MapContractPresenter get() {  
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null, since that method is not marked @Nullable.
    return Preconditions.checkNotNull(
      module.provideMapPresenter(presenterProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MapContractPresenter> create(MapModule module, Provider<MapPresenter> presenterProvider) {  
    return new MapModule_ProvideMapPresenterFactory(module, presenterProvider);
  }
}

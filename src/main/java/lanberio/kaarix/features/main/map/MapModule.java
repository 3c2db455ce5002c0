/*
 * Dagger module that supplies the injected MapPresenter, unchanged, wherever MapContractPresenter
 * is requested.
 */
package lanberio.kaarix.features.main.map;

import dagger.Module;
import dagger.Provides;

import lanberio.kaarix.features.main.map.MapContract.MapContractPresenter;

@Module
public class MapModule {
    @Provides
    public MapContractPresenter provideMapPresenter(MapPresenter mapPresenter) {
        return mapPresenter;
    }
}

/*
 * Binds the contract's Presenter to DistrictZonePresenter, so injecting the interface yields the
 * presenter built through its injected constructor.
 */
package lanberio.kaarix.features.district_zone;

import dagger.Module;
import dagger.Provides;

@Module
public class DistrictZoneModule {

    @Provides
    public DistrictZoneContract.Presenter providePresenter(DistrictZonePresenter presenter) {
        return presenter;
    }
}

/*
 * Binds the presenter interface to AdDetailsPresenterImpl for the AdDetailsSubcomponent.
 */
package lanberio.kaarix.features.main.ads.detail;

import dagger.Module;
import dagger.Provides;

@Module
public class AdDetailsModule {

    @Provides
    public AdDetailsContract.AdDetailsPresenter providePresenter(AdDetailsPresenterImpl presenter) {
        return presenter;
    }
}

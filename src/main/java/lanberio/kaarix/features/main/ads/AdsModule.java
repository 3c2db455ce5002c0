/*
 * Binds AdsContract.Presenter to AdsPresenter, so injecting the interface yields whatever the
 * graph builds for AdsPresenter.
 */
package lanberio.kaarix.features.main.ads;

import dagger.Module;
import dagger.Provides;

@Module
public class AdsModule {
    @Provides
    public AdsContract.Presenter providePresenter(AdsPresenter adsPresenter) {
        return adsPresenter;
    }


}

/*
 * Hands back the injected AdsRegisterPresenter unchanged wherever the presenter contract is
 * requested.
 */
package lanberio.kaarix.features.main.ads.register_ads;

import dagger.Module;
import dagger.Provides;

@Module
public class AdsRegisterModule {
    @Provides
    public RegisterAdsContract.RegisterAdsPresenter providePresenter(AdsRegisterPresenter presenter) {
        return presenter;
    }
}

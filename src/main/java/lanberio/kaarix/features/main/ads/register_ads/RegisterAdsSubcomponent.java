/*
 * Dagger subcomponent using AdsRegisterModule that injects dependencies into a
 * RegisterAdsActivity.
 */
package lanberio.kaarix.features.main.ads.register_ads;

import dagger.Subcomponent;

@Subcomponent(modules = AdsRegisterModule.class)
public interface RegisterAdsSubcomponent {

    void inject(RegisterAdsActivity registerActivity);

}

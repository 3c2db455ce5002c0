/*
 * Declares a Dagger subcomponent built with AdsModule that can inject AdsFragment,
 * AdsParentFragment and UserAdsFragment.
 */
package lanberio.kaarix.features.main.ads;

import dagger.Subcomponent;

import lanberio.kaarix.features.main.ads.manage_ads.UserAdsFragment;

@Subcomponent(modules = AdsModule.class)
public interface AdsSubcomponent {

  void inject(AdsFragment fragment);
  void inject(AdsParentFragment fragment);
  void inject(UserAdsFragment fragment);
}

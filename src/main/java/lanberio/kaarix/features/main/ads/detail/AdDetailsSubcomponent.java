/*
 * Declares the injection scope that installs AdDetailsModule and fills an AdDetailsActivity
 * through inject.
 */
package lanberio.kaarix.features.main.ads.detail;

import dagger.Subcomponent;

@Subcomponent(
        modules = AdDetailsModule.class
)
public interface AdDetailsSubcomponent {
    void inject(AdDetailsActivity target);
}

/*
 * Injection entry point for DistrictZoneFragment, built from DistrictZoneModule's presenter
 * binding.
 */
package lanberio.kaarix.features.district_zone;

import dagger.Subcomponent;

@Subcomponent(modules = {DistrictZoneModule.class})
public interface DistrictZoneSubcomponent {
    void inject(DistrictZoneFragment fragment);
}

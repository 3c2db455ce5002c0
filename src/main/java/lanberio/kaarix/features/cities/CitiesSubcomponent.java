/*
 * A Dagger subcomponent using CitiesModule that sets the presenter on CitiesDialog and
 * CitiesFragment.
 */
package lanberio.kaarix.features.cities;

import dagger.Subcomponent;

@Subcomponent(modules = {CitiesModule.class})
public interface CitiesSubcomponent {

    void inject(CitiesDialog citiesDialog);

    void inject(CitiesFragment citiesFragment);

}

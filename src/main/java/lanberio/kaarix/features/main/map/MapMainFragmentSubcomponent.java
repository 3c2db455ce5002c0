/*
 * Dagger subcomponent that injects MapMainFragment with the bindings of MapModule.
 */
package lanberio.kaarix.features.main.map;

import dagger.Subcomponent;

@Subcomponent(
    modules = MapModule.class
)
public interface MapMainFragmentSubcomponent {
   void inject(MapMainFragment fragment);
}

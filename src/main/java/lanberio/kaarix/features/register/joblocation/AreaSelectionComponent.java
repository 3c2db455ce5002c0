/*
 * Dagger subcomponent using AreaSelectionModule to inject AreaSelectionActivity.
 */
package lanberio.kaarix.features.register.joblocation;

import dagger.Subcomponent;

@Subcomponent(modules = AreaSelectionModule.class)
public interface AreaSelectionComponent {
    void inject(AreaSelectionActivity activity);

}

/*
 * Dagger subcomponent that, with WorkerPresenterModule, injects both the parent fragment and the
 * list fragment.
 */
package lanberio.kaarix.features.main.worker;

import dagger.Subcomponent;

@Subcomponent(modules = {
        WorkerPresenterModule.class
})
public interface UsersInfoSubcomponent {

    void inject(UsersInfoParentFragment fragment);

    void inject(UsersInfoFragment fragment);

}

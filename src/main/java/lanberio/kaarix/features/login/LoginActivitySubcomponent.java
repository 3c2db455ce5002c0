/*
 * Dagger subcomponent that injects LoginActivity, taking its presenter binding from LoginModule.
 */
package lanberio.kaarix.features.login;

import dagger.Subcomponent;

@Subcomponent(modules = LoginModule.class)
public interface LoginActivitySubcomponent {
    void inject(LoginActivity activity);
}

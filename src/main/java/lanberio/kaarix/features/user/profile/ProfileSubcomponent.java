package lanberio.kaarix.features.user.profile;

import dagger.Subcomponent;

/**
 * Dagger subcomponent that injects UserProfileFragment with bindings from ProfileModule.
 */
@Subcomponent(modules = ProfileModule.class)
public interface ProfileSubcomponent {
    void inject(UserProfileFragment fragment);
}

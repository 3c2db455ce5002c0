package lanberio.kaarix.features.user.profile;

import dagger.Subcomponent;

/**
 * Dagger subcomponent that injects UserProfileFragment with bindings from UserProfileModule.
 */
@Subcomponent(modules = UserProfileModule.class)
public interface ProfileSubcomponent {
    void inject(UserProfileFragment fragment);
}

/*
 * Declares the injection targets for the rating activity and dialog, using UserRatingModule's
 * presenter binding.
 */
package lanberio.kaarix.features.rateing;

import dagger.Subcomponent;

@Subcomponent(modules = {UserRatingModule.class})
public interface UserRatingSubcomponent {
    void inject(UserRatingActivity userRatingActivity);

    void inject(UserRatingDialog userRatingDialog);
}

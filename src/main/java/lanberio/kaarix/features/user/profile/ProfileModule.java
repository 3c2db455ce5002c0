/*
 * Dagger module that binds the profile Presenter interface to the injected
 * UserProfilePresenterImpl and returns it unchanged.
 */
package lanberio.kaarix.features.user.profile;

import dagger.Module;
import dagger.Provides;
import lanberio.kaarix.features.user.profile.UserProfileContract.Presenter;

@Module
public class ProfileModule {

    @Provides
    public Presenter provideProfilePresenter(UserProfilePresenterImpl presenter) {
        return presenter;
    }
}

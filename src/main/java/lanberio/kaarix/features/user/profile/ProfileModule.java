package lanberio.kaarix.features.user.profile;

import dagger.Module;
import dagger.Provides;
import lanberio.kaarix.features.user.profile.UserProfileContract.CategoryPresenter;

@Module
public class ProfileModule {

    @Provides
    public CategoryPresenter provideProfilePresenter(UserProfilePresenterImpl presenter) {
        return presenter;
    }
}

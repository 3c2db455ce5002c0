/*
 * Binds RatingPresenter to UserRatingPresenterImpl, returning the injected implementation
 * unchanged.
 */
package lanberio.kaarix.features.rateing;

import dagger.Module;
import dagger.Provides;
import lanberio.kaarix.features.rateing.UserRatingContract.RatingPresenter;

@Module
public class UserRatingModule {
    @Provides
    public RatingPresenter providePresenter(UserRatingPresenterImpl presenter) {
        return presenter;
    }
}

/*
 * Binds CommentContract.Presenter to CommentRatingPresenter, so Dagger injects the concrete
 * presenter wherever the contract is requested.
 */
package lanberio.kaarix.features.rateing.comment;

import dagger.Module;
import dagger.Provides;

@Module
public class CommentPresenterModule {

    @Provides
    public CommentContract.Presenter providePresenter(CommentRatingPresenter presenter) {
        return presenter;
    }
}

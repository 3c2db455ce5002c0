/*
 * Dagger module that binds the promotion presenter contract to its injected implementation.
 */
package lanberio.kaarix.promotion;

import dagger.Module;
import dagger.Provides;

@Module
public class PromotionModule {
    @Provides
    public PromotionContract.Presenter providePresenter(PromotionPresenterImpl presenter) {
        return presenter;
    }
}

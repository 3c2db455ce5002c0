/*
 * Binds SplashContract.Presenter to SplashPresenterImpl; since neither carries a scope annotation,
 * each injection receives its own presenter.
 */
package lanberio.kaarix.features.splashscreen;

import dagger.Module;
import dagger.Provides;

@Module
public class SplashModule {
    @Provides
    public SplashContract.Presenter provideSplashPresenter(SplashPresenterImpl presenter) {
        return presenter;
    }
}

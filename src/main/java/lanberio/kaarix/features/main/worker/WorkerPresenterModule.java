/*
 * Dagger module that binds the presenter contract to the injected UsersInfoPresenter, returning
 * the same instance it receives.
 */
package lanberio.kaarix.features.main.worker;

import dagger.Module;
import dagger.Provides;

@Module
public class WorkerPresenterModule {

    @Provides
    public UsersInfoContract.UsersInfoPresenter providePresenter(final UsersInfoPresenter userInfoPresenter) {
        return userInfoPresenter;
    }
}

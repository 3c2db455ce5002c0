/*
 * Binds the presenter interface to RegisterPresenter, so injecting the interface yields that
 * RegisterPresenter instance.
 */
package lanberio.kaarix.features.register;

import dagger.Module;
import dagger.Provides;

@Module
public class RegisterModule {

    @Provides
    public RegisterContract.Presenter providePresenter(RegisterPresenter presenter) {
        return presenter;
    }
}

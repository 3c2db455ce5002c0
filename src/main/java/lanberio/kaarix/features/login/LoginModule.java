/*
 * Dagger module that exposes LoginPresenterImpl as the LoginContract.LoginPresenter binding for
 * the login subcomponent.
 */
package lanberio.kaarix.features.login;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {
        @Provides
        public LoginContract.LoginPresenter providePresenter(LoginPresenterImpl presenter) {
            return presenter;
        }
}

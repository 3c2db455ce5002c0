/*
 * Factory for the LoginPresenter binding. It asks a provider for a LoginPresenterImpl and passes
 * it through LoginModule.providePresenter. Each get asks the provider again, so this class caches
 * nothing; reuse depends on the provider's scope.
 */
package lanberio.kaarix.features.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvidePresenterFactory implements Factory<LoginContract.LoginPresenter> {
    private final LoginModule module;
    private final Provider<LoginPresenterImpl> presenterProvider;

    public LoginModule_ProvidePresenterFactory(
            LoginModule module, Provider<LoginPresenterImpl> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public LoginContract.LoginPresenter get() {
        // Throws NullPointerException with this message if providePresenter returns null, which a
        // @Provides method not marked @Nullable must not do.
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginContract.LoginPresenter> create(
            LoginModule module, Provider<LoginPresenterImpl> presenterProvider) {
        return new LoginModule_ProvidePresenterFactory(module, presenterProvider);
    }
}

/*
 * Supplies the UserJobPresenter interface by taking a UserJobPresenterImpl from its provider and
 * passing it through UserModule.provideJobPresenter, which returns it unchanged.
 */
package lanberio.kaarix.features.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory providing the UserJobPresenter through {@link UserModule}.
 */
public final class UserModuleProvidePresenterFactory implements Factory<UserContracts.UserJobPresenter> {
    private final UserModule module;
    private final Provider<UserJobPresenterImpl> presenterProvider;

    public UserModuleProvidePresenterFactory(UserModule module, Provider<UserJobPresenterImpl> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public UserContracts.UserJobPresenter get() {
        // checkNotNull throws with the given message if the module method returns null. The shown
        // module returns its argument, so a null could only come from the provider.
        return Preconditions.checkNotNull(module.provideJobPresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserContracts.UserJobPresenter> create(UserModule module, Provider<UserJobPresenterImpl> presenterProvider) {
        return new UserModuleProvidePresenterFactory(module, presenterProvider);
    }


}

/*
 * Dagger factory that yields the profile Presenter. It takes a UserProfilePresenterImpl from the
 * presenter provider and passes it through ProfileModule's provides method.
 */
package lanberio.kaarix.features.user.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import lanberio.kaarix.features.user.profile.UserProfileContract.Presenter;

import javax.inject.Provider;

public final class ProfileModule_ProvidePresenterFactory implements Factory<Presenter> {
    private final ProfileModule module;

    private final Provider<UserProfilePresenterImpl> presenterProvider;

    public ProfileModule_ProvidePresenterFactory(
            ProfileModule module, Provider<UserProfilePresenterImpl> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public Presenter get() {
        // Each call pulls a new value from presenterProvider, so whether instances are shared
        // depends on that provider. A null from the module throws here instead of reaching an
        // injection site.
        return Preconditions.checkNotNull(
                module.provideProfilePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Presenter> create(
            ProfileModule module, Provider<UserProfilePresenterImpl> presenterProvider) {
        return new ProfileModule_ProvidePresenterFactory(module, presenterProvider);
    }
}

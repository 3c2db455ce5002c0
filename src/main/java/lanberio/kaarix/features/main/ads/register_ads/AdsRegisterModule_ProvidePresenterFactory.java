/*
 * Builds the presenter contract on demand. It pulls an AdsRegisterPresenter from its provider,
 * passes it through the module's providePresenter method and rejects a null result.
 */
package lanberio.kaarix.features.main.ads.register_ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdsRegisterModule_ProvidePresenterFactory implements Factory<RegisterAdsContract.RegisterAdsPresenter> {
    private final AdsRegisterModule module;
    private final Provider<AdsRegisterPresenter> presenterProvider;

    public AdsRegisterModule_ProvidePresenterFactory(AdsRegisterModule module, Provider<AdsRegisterPresenter> presenterProvider) {
        // These asserts check the arguments only when the JVM runs with assertions enabled;
        // otherwise a null is stored as is.
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public RegisterAdsContract.RegisterAdsPresenter get() {
        // Each call asks the provider again, so whether the same presenter comes back depends on
        // that provider; a null from the module throws with the given message.
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RegisterAdsContract.RegisterAdsPresenter> create(AdsRegisterModule module, Provider<AdsRegisterPresenter> presenterProvider) {
        return new AdsRegisterModule_ProvidePresenterFactory(module, presenterProvider);
    }
}

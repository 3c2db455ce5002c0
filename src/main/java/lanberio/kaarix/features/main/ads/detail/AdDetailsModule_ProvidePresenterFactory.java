/*
 * Supplies an AdDetailsPresenter by taking an AdDetailsPresenterImpl from its provider and passing
 * it through AdDetailsModule.providePresenter. Module and provider are fixed at construction, and
 * every get() repeats the whole chain.
 */
package lanberio.kaarix.features.main.ads.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdDetailsModule_ProvidePresenterFactory implements Factory<AdDetailsContract.AdDetailsPresenter> {
    private final AdDetailsModule module;

    private final Provider<AdDetailsPresenterImpl> presenterProvider;

    public AdDetailsModule_ProvidePresenterFactory(
            AdDetailsModule module, Provider<AdDetailsPresenterImpl> presenterProvider) {
        // These asserts are active only when the JVM enables assertions.
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public AdDetailsContract.AdDetailsPresenter get() {
        // checkNotNull turns a null from providePresenter into a NullPointerException with this
        // message, so null never reaches an injection site.
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static factory that builds the same instance the constructor would, typed as the Factory
     * interface.
     */
    public static Factory<AdDetailsContract.AdDetailsPresenter> create(
            AdDetailsModule module, Provider<AdDetailsPresenterImpl> presenterProvider) {
        return new AdDetailsModule_ProvidePresenterFactory(module, presenterProvider);
    }
}

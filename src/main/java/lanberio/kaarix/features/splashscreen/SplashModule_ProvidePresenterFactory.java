/*
 * Dagger factory that yields the presenter by passing an instance from presenterProvider through
 * SplashModule's binding method, and rejects a null result.
 */
package lanberio.kaarix.features.splashscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidePresenterFactory implements Factory {
    private final SplashModule module;
    private final Provider<SplashPresenterImpl> presenterProvider;

    /**
     * The untyped get simply delegates to providePresenter.
     */
    @Override
    public Object get() {
        return providePresenter();
    }

    public SplashModule_ProvidePresenterFactory(
            SplashModule module, Provider<SplashPresenterImpl> presenterProvider) {

        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Each call takes a fresh value from presenterProvider. Preconditions.checkNotNull throws
     * NullPointerException with the given message if the module returns null.
     */
    public SplashContract.Presenter providePresenter() {
        return Preconditions.checkNotNull(
                module.provideSplashPresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SplashContract.Presenter> create(
            SplashModule module, Provider<SplashPresenterImpl> presenterProvider) {
        return new SplashModule_ProvidePresenterFactory(module, presenterProvider);
    }
}

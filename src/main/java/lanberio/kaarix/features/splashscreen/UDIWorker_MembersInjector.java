/*
 * Dagger member injector that sets UDIWorker's presenter field from a provider, once per
 * injectMembers call.
 */
package lanberio.kaarix.features.splashscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UDIWorker_MembersInjector implements MembersInjector<UDIWorker> {
    private final Provider<SplashContract.Presenter> presenterProvider;

    public UDIWorker_MembersInjector(
            Provider<SplashContract.Presenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<UDIWorker> create(
            Provider<SplashContract.Presenter> presenterProvider) {
        return new UDIWorker_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(UDIWorker instance) {
        // A null worker is rejected with NullPointerException before the provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}

/*
 * Dagger MembersInjector that fills UserAdsFragment's presenter field from a Provider; the
 * constructor and create only store the provider, and each injectMembers call asks it for a
 * presenter.
 */
package lanberio.kaarix.features.main.ads.manage_ads;

import dagger.MembersInjector;
import lanberio.kaarix.features.main.ads.AdsContract;
import javax.inject.Provider;

public final class UserAdsFragment_MembersInjector implements MembersInjector<UserAdsFragment> {
    private final Provider<AdsContract.Presenter> presenterProvider;

    public UserAdsFragment_MembersInjector(Provider<AdsContract.Presenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<UserAdsFragment> create(Provider<AdsContract.Presenter> presenterProvider) {
        return new UserAdsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(UserAdsFragment instance) {
        if (instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        // Direct assignment needs presenter to be visible within the package, so making that field
        // private breaks this line.
        instance.presenter = this.presenterProvider.get();
    }
}

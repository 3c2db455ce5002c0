/*
 * Sets AdsFragment's presenter field from a Provider of AdsContract.Presenter. Each injectMembers
 * call takes a fresh get() result, so which presenter instance a fragment receives depends on how
 * that provider is scoped.
 */
package lanberio.kaarix.features.main.ads;

import dagger.MembersInjector;

public final class AdsFragmentMembersInjector implements MembersInjector<AdsFragment> {
  private final javax.inject.Provider<AdsContract.Presenter> presenterProvider;

  public AdsFragmentMembersInjector(javax.inject.Provider<AdsContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdsFragment> create(
      javax.inject.Provider<AdsContract.Presenter> presenterProvider) {
    return new AdsFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdsFragment instance) {
    // A null fragment fails here with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}

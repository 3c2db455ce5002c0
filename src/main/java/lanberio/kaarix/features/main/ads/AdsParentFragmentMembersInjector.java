/*
 * Sets AdsParentFragment's presenter field from a Provider of AdsContract.Presenter, taking a new
 * get() result on each injectMembers call. This is why that field cannot be private.
 */
package lanberio.kaarix.features.main.ads;

import dagger.MembersInjector;

public final class AdsParentFragmentMembersInjector implements MembersInjector<AdsParentFragment> {
  private final javax.inject.Provider<AdsContract.Presenter> presenterProvider;

  public AdsParentFragmentMembersInjector(javax.inject.Provider<AdsContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdsParentFragment> create(
      javax.inject.Provider<AdsContract.Presenter> presenterProvider) {
    return new AdsParentFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdsParentFragment instance) {
    // A null target is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}

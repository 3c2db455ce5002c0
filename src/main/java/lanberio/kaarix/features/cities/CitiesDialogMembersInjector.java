/*
 * Sets the presenter field of a CitiesDialog from a Dagger provider, asking the provider for a
 * value on each injection. Passing a null dialog throws NullPointerException instead of failing
 * later on field access.
 */
package lanberio.kaarix.features.cities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitiesDialogMembersInjector implements MembersInjector<CitiesDialog> {
  private final Provider<CitiesContract.Presenter> presenterProvider;

  public CitiesDialogMembersInjector(Provider<CitiesContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CitiesDialog> create(
      Provider<CitiesContract.Presenter> presenterProvider) {
    return new CitiesDialogMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CitiesDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}

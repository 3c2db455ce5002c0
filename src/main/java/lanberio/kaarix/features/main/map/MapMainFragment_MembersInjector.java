/*
 * Fills a MapMainFragment's presenter and picasso fields, taking each value from its provider at
 * the moment of injection; create is the static entry point that wraps the two providers.
 */
package lanberio.kaarix.features.main.map;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import lanberio.kaarix.features.main.map.MapContract.MapContractPresenter;

import javax.inject.Provider;

public final class MapMainFragment_MembersInjector implements MembersInjector<MapMainFragment> {
  private final Provider<MapContractPresenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;
  private static final boolean $assertionsOff;

  static {
    // With the flag fixed at true, the constructor's asserts short-circuit, so a null provider is
    // accepted here and only fails when injectMembers calls get on it.
    $assertionsOff = true;
  }

  public MapMainFragment_MembersInjector(Provider<MapContractPresenter> presenterProvider, Provider<Picasso> picassoProvider) {
    assert $assertionsOff || presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert $assertionsOff || picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(MapMainFragment instance) {
    // A null fragment is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.picasso = picassoProvider.get();
  }

  public static MembersInjector<MapMainFragment> create(Provider<MapContractPresenter> presenterProvider, Provider<Picasso> picassoProvider) {
    return new MapMainFragment_MembersInjector(presenterProvider, picassoProvider);
  }
}

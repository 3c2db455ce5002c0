/*
 * Builds a new CitiesPresenter on every get, passing it a CacheDbManager from the provider; no
 * instance is kept between calls.
 */
package lanberio.kaarix.features.cities;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.CacheDbManager;

import javax.inject.Provider;

public final class CitiesPresenter_Factory implements Factory<CitiesPresenter> {
  private final Provider<CacheDbManager> interactorProvider;

  public CitiesPresenter_Factory(Provider<CacheDbManager> interactorProvider) {
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CitiesPresenter get() {
    return new CitiesPresenter(interactorProvider.get());
  }

  public static Factory<CitiesPresenter> create(
      Provider<CacheDbManager> interactorProvider) {
    return new CitiesPresenter_Factory(interactorProvider);
  }
}

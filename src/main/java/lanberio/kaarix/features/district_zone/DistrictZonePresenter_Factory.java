/*
 * Creates a new DistrictZonePresenter on each get(), passing it the MyApiService that the provider
 * supplies at that moment.
 */
package lanberio.kaarix.features.district_zone;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class DistrictZonePresenter_Factory
    implements Factory<DistrictZonePresenter> {
  private final Provider<MyApiService> apiServiceProvider;

  public DistrictZonePresenter_Factory(Provider<MyApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DistrictZonePresenter get() {
    return new DistrictZonePresenter(apiServiceProvider.get());
  }

  public static Factory<DistrictZonePresenter> create(
      Provider<MyApiService> apiServiceProvider) {
    return new DistrictZonePresenter_Factory(apiServiceProvider);
  }
}

/*
 * Fills the fragment's two injected fields, presenter and analytics, each from its own provider
 * fixed at construction. Each injectMembers call takes a value from each provider, so whether the
 * fragment gets a new presenter each time depends on that provider.
 */
package lanberio.kaarix.features.district_zone;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DistrictZoneFragment_MembersInjector
    implements MembersInjector<DistrictZoneFragment> {
  private final Provider<DistrictZoneContract.Presenter> presenterProvider;

  private final Provider<lanberio.kaarix.services.session.AnalyticsLogger> analyticsProvider;

  public DistrictZoneFragment_MembersInjector(
      Provider<DistrictZoneContract.Presenter> presenterProvider,
      Provider<lanberio.kaarix.services.session.AnalyticsLogger> analyticsProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DistrictZoneFragment> create(
      Provider<DistrictZoneContract.Presenter> presenterProvider,
      Provider<lanberio.kaarix.services.session.AnalyticsLogger> analyticsProvider) {
    return new DistrictZoneFragment_MembersInjector(presenterProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DistrictZoneFragment instance) {
    // A null fragment fails with NullPointerException before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}

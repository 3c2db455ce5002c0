/*
 * Fills the presenter and analytics fields of a SubCategoryRegisterFragment from two providers.
 * injectMembers writes both fields directly, so the fragment must declare them with at least
 * package access. The constructor's null checks are skipped because the flag is set to true once
 * in the static block.
 */
package lanberio.kaarix.features.register;

import dagger.MembersInjector;

import lanberio.kaarix.services.session.AnalyticsLogger;

import javax.inject.Provider;

public final class SubCategoryRegisterFragmentMembersInjector
    implements MembersInjector<SubCategoryRegisterFragment> {
  private static final boolean $assertionsOff;

  private final Provider<RegisterContract.Presenter> presenterProvider;

  private final Provider<AnalyticsLogger> servicesProvider;

  static {
    $assertionsOff = true;
  }

  public SubCategoryRegisterFragmentMembersInjector(
      Provider<RegisterContract.Presenter> presenterProvider, Provider<AnalyticsLogger> servicesProvider) {
    if (!$assertionsOff && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (!$assertionsOff && servicesProvider == null) {
      throw new AssertionError();
    }
    this.servicesProvider = servicesProvider;
  }

  public static MembersInjector<SubCategoryRegisterFragment> create(
      Provider<RegisterContract.Presenter> presenterProvider, Provider<AnalyticsLogger> servicesProvider) {
    return new SubCategoryRegisterFragmentMembersInjector(presenterProvider, servicesProvider);
  }

  @Override
  public void injectMembers(SubCategoryRegisterFragment instance) {
    // A null fragment is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are asked again on every call, so each injection gets whatever instances they
    // yield at that moment.
    instance.presenter = presenterProvider.get();
    instance.analyticsTracker = servicesProvider.get();
  }
}

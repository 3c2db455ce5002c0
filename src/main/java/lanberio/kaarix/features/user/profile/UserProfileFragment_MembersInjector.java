/*
 * Fills the presenter and tracker fields of a UserProfileFragment from two providers. The
 * constructor, or create, stores the providers, and each injectMembers call asks both for a value.
 * Whether repeated calls share instances therefore depends on each provider.
 */
package lanberio.kaarix.features.user.profile;

import dagger.MembersInjector;

import lanberio.kaarix.services.session.AnalyticsLogger;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector
        implements MembersInjector<UserProfileFragment> {
  /**
   * Fixed to true, so the provider null checks in the constructor never run.
   */
  private static final boolean assertionsDisabled = true;
  private final Provider<UserProfileContract.Presenter> presenterProvider;
  private final Provider<AnalyticsLogger> serviceProvider;

  public UserProfileFragment_MembersInjector(Provider<UserProfileContract.Presenter> presenterProvider, Provider<AnalyticsLogger> serviceProvider) {
      if (!assertionsDisabled && presenterProvider == null) {
          throw new AssertionError();
      }
      this.presenterProvider = presenterProvider;
      if (!assertionsDisabled && serviceProvider == null) {
          throw new AssertionError();
      }
      this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<UserProfileContract.Presenter> presenterProvider,
      Provider<AnalyticsLogger> serviceProvider) {
      return new UserProfileFragment_MembersInjector(presenterProvider, serviceProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
      // A null fragment is rejected before either provider is asked for a value.
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
      instance.presenter = presenterProvider.get();
      instance.tracker = serviceProvider.get();
  }
}

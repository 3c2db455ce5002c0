/*
 * Sets a CategoryRegisterFragment's presenter and analytics fields by asking two providers for a
 * value on each injectMembers call; create is a static shortcut to the constructor.
 */
package lanberio.kaarix.features.register;

import dagger.MembersInjector;

import lanberio.kaarix.services.session.AnalyticsLogger;

import javax.inject.Provider;

public final class CategoryRegisterFragment_MembersInjector implements MembersInjector<CategoryRegisterFragment> {
  private final Provider<RegisterContract.Presenter> presenterProvider;

  /**
   * Supplies the AnalyticsLogger that is written into the fragment's analytics field.
   */
  private final Provider<AnalyticsLogger> apiServiceProvider;

  public CategoryRegisterFragment_MembersInjector(
      Provider<RegisterContract.Presenter> presenterProvider,
      Provider<AnalyticsLogger> apiServiceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails with NullPointerException at the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static  MembersInjector<CategoryRegisterFragment> create(
      Provider<RegisterContract.Presenter> presenterProvider,
      Provider<AnalyticsLogger> apiServiceProvider) {
    return new CategoryRegisterFragment_MembersInjector(presenterProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(CategoryRegisterFragment instance) {
    // A null fragment is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.analytics = apiServiceProvider.get();
  }
}

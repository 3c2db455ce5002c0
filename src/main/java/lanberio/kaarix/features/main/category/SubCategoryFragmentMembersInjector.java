/*
 * Gives a SubCategoryFragment its presenter field from the held provider on each injectMembers
 * call. It uses the same presenter binding as the CategoryFragment injector.
 */
package lanberio.kaarix.features.main.category;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SubCategoryFragmentMembersInjector implements MembersInjector<SubCategoryFragment> {
  private final Provider<CategoryContract.Presenter> presenterProvider;

  public SubCategoryFragmentMembersInjector(Provider<CategoryContract.Presenter> presenterProvider) {
    // This assert runs only with assertions enabled; otherwise a null provider fails at the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubCategoryFragment> create(Provider<CategoryContract.Presenter> presenterProvider) {
    return new SubCategoryFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubCategoryFragment instance) {
    // A null fragment is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

}

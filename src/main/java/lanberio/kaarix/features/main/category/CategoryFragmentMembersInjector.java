/*
 * Gives a CategoryFragment its presenter through Dagger member injection, taking a value from the
 * held provider on each injectMembers call. The fragment's presenter field is written directly, so
 * it must be visible within this package.
 */
package lanberio.kaarix.features.main.category;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CategoryFragmentMembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<CategoryContract.Presenter> presenterProvider;

  public CategoryFragmentMembersInjector(Provider<CategoryContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategoryFragment> create(Provider<CategoryContract.Presenter> presenterProvider) {
    return new CategoryFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    // A null fragment fails at once with this message, before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

}

/*
 * Sets SearchFragment's presenter field from a provider when the fragment is injected.
 * injectMembers throws NullPointerException for a null fragment and asks the provider for a
 * presenter on every call.
 */
package lanberio.kaarix.features.main.search;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchFragment_MembersInjector
    implements MembersInjector<SearchFragment> {
  private final Provider<SearchContract.Presenter> presenterProvider;

  public SearchFragment_MembersInjector(Provider<SearchContract.Presenter> presenterProvider) {
    // Java asserts run only with assertions enabled, so otherwise a null provider passes here
    // unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<SearchContract.Presenter> presenterProvider) {
    return new SearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Supplies SearchContract.Presenter by getting a SearchPresenter from the provider and passing it
 * through SearchModule.provideSearchPresenter. A null result throws with the message shown, and
 * each get call goes through the provider again.
 */
package lanberio.kaarix.features.main.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchModule_ProvidePresenterFactory implements Factory<SearchContract.Presenter> {
  private final SearchModule module;

  private final Provider<SearchPresenter> presenterProvider;

  public SearchModule_ProvidePresenterFactory(
      SearchModule module, Provider<SearchPresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SearchContract.Presenter get() {
    return providePresenter();
  }

  /**
   * With the module shown, the value returned is the exact SearchPresenter the provider gave.
   */
  public SearchContract.Presenter providePresenter() {
    return Preconditions.checkNotNull(
        module.provideSearchPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchContract.Presenter> create(
      SearchModule module, Provider<SearchPresenter> presenterProvider) {
    return new SearchModule_ProvidePresenterFactory(module, presenterProvider);
  }
}

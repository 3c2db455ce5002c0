/*
 * Adapts CategoryModule.providePresenter to Dagger's Factory. Each get() first takes a
 * CategoryPresenterImpl from its provider, passes it through the module method and returns the
 * result.
 */
package lanberio.kaarix.features.main.category;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CategoryModuleProvidePresenterFactory implements Factory<CategoryContract.Presenter> {
  private final CategoryModule categoryModule;
  private final Provider<CategoryPresenterImpl> presenterImplProvider;

  /**
   * These asserts check for null arguments only when the JVM runs with assertions enabled;
   * otherwise a null gets through until get() is called.
   */
  public CategoryModuleProvidePresenterFactory(CategoryModule categoryModule, Provider<CategoryPresenterImpl> presenterImplProvider) {  assert categoryModule != null;
    this.categoryModule = categoryModule;
    assert presenterImplProvider != null;
    this.presenterImplProvider = presenterImplProvider;
  }

  /**
   * A null from the module method becomes a NullPointerException with this message, because the
   * binding is not marked nullable.
   */
  @Override
  public CategoryContract.Presenter get() {  return Preconditions.checkNotNull(categoryModule.providePresenter(presenterImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryContract.Presenter> create(CategoryModule categoryModule, Provider<CategoryPresenterImpl> presenterImplProvider) {
    return new CategoryModuleProvidePresenterFactory(categoryModule, presenterImplProvider);

  }
}

/*
 * Binds the presenter interface to CategoryPresenterImpl for Dagger, returning the injected
 * implementation unchanged.
 */
package lanberio.kaarix.features.main.category;

import dagger.Module;
import dagger.Provides;

@Module
public class CategoryModule {
  @Provides
  public CategoryContract.Presenter providePresenter(CategoryPresenterImpl presenterImpl) {
    return presenterImpl;
  }
}

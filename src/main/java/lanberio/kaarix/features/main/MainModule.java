/*
 * Binds MainPresenterImpl wherever MainContract.Presenter is injected.
 */
package lanberio.kaarix.features.main;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {
  @Provides
  public MainContract.Presenter providePresenter(MainPresenterImpl presenter) {
    return presenter;
  }

}

/*
 * Binds the contract's Presenter to the injectable SearchPresenter implementation.
 */
package lanberio.kaarix.features.main.search;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchModule {

    @Provides
    public SearchContract.Presenter provideSearchPresenter(SearchPresenter presenter){

        return presenter;
    }
}

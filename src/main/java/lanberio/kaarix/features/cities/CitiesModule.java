/*
 * Binds the presenter interface to CitiesPresenter, so a request for CitiesContract.Presenter is
 * met with a CitiesPresenter.
 */
package lanberio.kaarix.features.cities;

import dagger.Module;
import dagger.Provides;

@Module
public class CitiesModule {
    @Provides
    public CitiesContract.Presenter providePresenter(CitiesPresenter presenter) {
        return presenter;
    }
}

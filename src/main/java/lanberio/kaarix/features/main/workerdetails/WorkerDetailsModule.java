/*
 * Dagger module that binds the presenter contract to its injected implementation,
 * WorkerDetailsPresenterImpl.
 */
package lanberio.kaarix.features.main.workerdetails;

import dagger.Module;
import dagger.Provides;

@Module
public class WorkerDetailsModule {

    @Provides
    public WorkerDetailsContract.WorkerDetailsPresenter providePresenter(WorkerDetailsPresenterImpl presenter) {
        return presenter;
    }
}

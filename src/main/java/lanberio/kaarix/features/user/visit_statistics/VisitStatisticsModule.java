/*
 * Binds the presenter interface to VisitStatisticsPresenterImpl, so anything that injects the
 * interface receives that concrete instance as is.
 */
package lanberio.kaarix.features.user.visit_statistics;

import dagger.Module;
import dagger.Provides;

@Module
public class VisitStatisticsModule {

    @Provides
    public VisitStatisticsContract.VisitStatisticsPresenter provideVisitStatisticsPresenter(VisitStatisticsPresenterImpl visitStatisticsPresenter){
        return visitStatisticsPresenter;
    }

}

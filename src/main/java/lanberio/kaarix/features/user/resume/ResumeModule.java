/*
 * Binds the Presenter contract to ResumePresenter, which Dagger builds through its @Inject
 * constructor.
 */
package lanberio.kaarix.features.user.resume;

import dagger.Module;
import dagger.Provides;

@Module
public class ResumeModule {

    @Provides
    public ResumeContract.Presenter providePresenter(ResumePresenter resumePresenter) {
        return resumePresenter;
    }
}

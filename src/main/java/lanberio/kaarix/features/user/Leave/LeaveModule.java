/*
 * Binds the leave presenter contract to LeavePresenterImpl, which Dagger builds through its
 * injected constructor.
 */
package lanberio.kaarix.features.user.Leave;

import dagger.Module;
import dagger.Provides;

@Module
public class LeaveModule {

    @Provides
    public RequestLeaveContract.Presenter providePresenter(LeavePresenterImpl presenter) {
        return presenter;
    }

}

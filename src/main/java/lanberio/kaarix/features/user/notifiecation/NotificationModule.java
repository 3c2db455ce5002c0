/*
 * Binds the presenter interface to NotificationPresenter, so an injection site that asks for the
 * interface receives that class.
 */
package lanberio.kaarix.features.user.notifiecation;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationModule {

    @Provides
    public NotificationContract.NotificationListPresenter providePresenter(NotificationPresenter presenter) {
        return presenter;
    }
}

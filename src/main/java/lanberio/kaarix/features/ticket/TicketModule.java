/*
 * Binds the Presenter interface to TicketPresenter, so a request for TicketContract.Presenter
 * receives an injected TicketPresenter.
 */
package lanberio.kaarix.features.ticket;

import dagger.Module;
import dagger.Provides;

@Module
public class TicketModule {
    @Provides
    public TicketContract.Presenter providePresenter(TicketPresenter presenter) {
        return presenter;
    }
}

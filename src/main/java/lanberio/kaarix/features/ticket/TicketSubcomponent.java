/*
 * Dagger subcomponent built with TicketModule; its inject method fills the injected fields of a
 * TicketActivity.
 */
package lanberio.kaarix.features.ticket;

import dagger.Subcomponent;

@Subcomponent(modules = TicketModule.class)
public interface TicketSubcomponent {
    void inject(TicketActivity target);
}

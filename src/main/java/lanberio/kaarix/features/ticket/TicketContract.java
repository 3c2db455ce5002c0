/*
 * Declares both sides of the ticket screen. The presenter takes send and load requests; the view
 * receives loading state, errors, departments, tickets and the submitted ticket.
 */
package lanberio.kaarix.features.ticket;

import lanberio.kaarix.pojo.Department;
import lanberio.kaarix.pojo.TicketBody;
import lanberio.kaarix.utils.base.MvpView;

import java.util.ArrayList;

public class TicketContract {
    public interface View2 extends MvpView<Presenter> {


        void showSubmitted(Feedback item);

        /**
         * The presenter passes null when loading fails and a message when a send fails.
         */
        void showError(String error);

        void showDepartments(ArrayList<Department> message);

        void showTickets(ArrayList<Feedback> message);

        void showLoading();

        void hideLoading();
    }

    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View2> {

        void sendTicket(TicketBody item);

        void loadData();

    }
}

/*
 * MVP contract for the leave screen. The presenter loads the profile and sends leave requests, and
 * the view reacts through its show callbacks.
 */
package lanberio.kaarix.features.user.Leave;

import lanberio.kaarix.pojo.LeaveBody;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.utils.base.MvpView;

public class RequestLeaveContract {

    public interface View2 extends MvpView<Presenter>{

        void showProfile(UserProfile userProfile);

        void showIncompleteProfile();

        void showNoLeaveRecord();

        void showError(String message);

        void showLoading();

        void hideLoading();

        /**
         * Receives the request that was sent; its two flags tell a new setting apart from a
         * cancellation.
         */
        void showLeaveResult(LeaveBody request);

        void showRegisterScreen();
    }

    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View2> {

        void start();

        void registerLeave(LeaveBody requestBody);

    }
}

/*
 * Declares the two halves of the worker details screen's presenter-view pairing. The presenter
 * loads user info, status, call info, reports and gallery for a user id. It also handles
 * favorites, contact registration, profile-view tracking and abuse reports. The view exposes the
 * display calls the presenter can make with the results, and each interface is typed to the other
 * through Presenter and MvpView.
 */
package lanberio.kaarix.features.main.workerdetails;

import lanberio.kaarix.pojo.CallInfo;
import lanberio.kaarix.pojo.FavorietsBody;
import lanberio.kaarix.pojo.RegisterUserContactBody;
import lanberio.kaarix.pojo.ReportAbuses;
import lanberio.kaarix.pojo.ReportAbusesBody;
import lanberio.kaarix.pojo.UserProfileViewBody;
import lanberio.kaarix.pojo.UsersInfoDetails;
import lanberio.kaarix.utils.base.MvpView;
import lanberio.kaarix.utils.base.Presenter;

import java.util.ArrayList;

public class WorkerDetailsContract {
    /**
     * Besides its data operations, the presenter declares progress, error and empty-state methods
     * with the same names the view uses for display.
     */
    public interface WorkerDetailsPresenter extends Presenter<WorkerDetailsView> {
        void fetchUserInfo(String userId);
        void fetchStatus(String userId, boolean fetchCall);
        /**
         * Takes the channel as a primitive long, whereas showMessageId receives a boxed Long that
         * may be null.
         */
        void fetchCallInfo(String userId, long channelId, boolean avatarApproved, String avatarUrl, String phone, String name);
        void loadReports(String userId);
        void loadGallery(String userId);
        void refreshView();
        void addFavoriet(FavorietsBody body, String userId);
        void removeFavoriet(String userId);
        /**
         * Unlike addFavoriet, the update also carries the avatar-approved and reported flags along
         * with the body and user id.
         */
        void updateFavoriet(FavorietsBody body, boolean avatarApproved, boolean reported, String userId);
        void trackProfileView(UserProfileViewBody body);
        void registerContact(RegisterUserContactBody body, boolean isCall);
        void reportAbuse(ReportAbusesBody body);

        void setFavorite(String id, boolean isFavorite);

        void showError(String errorMessage);
        void showProgress();
        void hideProgress();
        void showEmpty();
    }

    public interface WorkerDetailsView extends MvpView<WorkerDetailsPresenter> {
        void showProgress();
        void hideProgress();

        void showAvatar(String avatarUrl);
        void showNameLabel(String nameLabel);
        void showFlagged(String id, boolean isFavorite);

        void showOptions();
        void hideOptions();

        void showUserInfo(UsersInfoDetails usersInfoDetails);
        void showCallInfo(CallInfo callInfo);
        void showReports(ArrayList<ReportAbuses> reports);

        void showLocation(String location);
        void showAddress(String address);
        void showDescription(String description);
        void showSkills(String skills);

        void setButtonState(boolean isFavorite);

        void showChat();
        void hideChat();

        void showRetry();
        void showSuccess();
        void showWarning();

        void showDialog();

        void showMessageId(Long channelId);

        void showTitled(String id, String text);
        void showText(String text);
    }
}

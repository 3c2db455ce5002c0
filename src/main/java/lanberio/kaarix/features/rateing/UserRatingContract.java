/*
 * Pairs the rating screen's view and presenter interfaces. The presenter loads a user's rating
 * form, submits ratings and contact details, and stores a rated flag. It reports back through the
 * view's loading, display, message, validation and error callbacks.
 */
package lanberio.kaarix.features.rateing;

import lanberio.kaarix.pojo.RegisterUserContactBody;
import lanberio.kaarix.pojo.RegisterUserRatingBody;
import lanberio.kaarix.utils.base.MvpView;
import lanberio.kaarix.utils.base.Presenter;

public class UserRatingContract {

    public interface RatingView extends MvpView<RatingPresenter> {
        void hideLoading();

        void displayUserRating(RegisterUserRatingBody userRatingBody);

        void showLoading();

        void showNetworkError();

        /**
         * The implementation passes true after a successful contact submission, and false after an
         * error that is not a GeneralApiException.
         */
        void setContactEnabled(boolean z);

        void showMessage(String str);

        void showErrorMessage(String str);

        void showValidationError(String str);
    }

    public interface RatingPresenter extends Presenter<RatingView> {
        void loadUserRatings(String str);

        void submitRating(RegisterUserRatingBody registerUserRatingBody);

        void submitContact(RegisterUserContactBody registerUserRatingBody);

        /**
         * The implementation stores this flag together with the current time for the given user
         * id.
         */
        void saveRatingStatus(boolean pendingRating, String currentUserID);
    }
}

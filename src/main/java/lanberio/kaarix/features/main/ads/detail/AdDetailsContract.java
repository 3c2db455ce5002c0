/*
 * Declares the presenter and view interfaces for the ad details screen as a pair: the presenter
 * takes an AdDetailsView and the view takes an AdDetailsPresenter through the generic Presenter
 * and MvpView bases. The presenter side starts requests and handles user actions, and the view
 * side only receives results, errors and screen changes. An implementation on either side has to
 * provide every method listed.
 */
package lanberio.kaarix.features.main.ads.detail;

import lanberio.kaarix.pojo.AdCallInfo;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.AdsFavoriteBody;
import lanberio.kaarix.pojo.ReportAbuses;
import lanberio.kaarix.pojo.ReportAbusesBody;
import lanberio.kaarix.utils.base.MvpView;
import lanberio.kaarix.utils.base.Presenter;

import java.util.ArrayList;

public class AdDetailsContract {

    /**
     * Extends Presenter bound to AdDetailsView, so attachView and destroy from that base use this
     * contract's view type.
     */
    public interface AdDetailsPresenter extends Presenter<AdDetailsView> {

        void loadAdDetails(String id);

        void registerSeen(String adId);

        void loadNote(String adId);

        void loadAdCallInfo(String adId);

        /**
         * The implementation names the boolean showResult. It chooses between showFavoriteResult
         * and showFavoriteRegistered, whatever the parameter is called here.
         */
        void registerFavorite(AdsFavoriteBody body, boolean isDelete);

        /**
         * adId is used only when the favorite is being removed, since removal is a request by id
         * and not by body.
         */
        void toggleFavorite(AdsFavoriteBody body, boolean isDelete, String adId);

        void loadReportReasons();

        void onCommentClicked();

        /**
         * adType is compared against AdType values and -1 in the implementation.
         */
        void handleAdType(int adType);

        void onReportClicked();

        void registerReport(ReportAbusesBody abuse);

    }

    /**
     * Extends MvpView bound to AdDetailsPresenter, so the view side is typed to this presenter.
     */
    public interface AdDetailsView extends MvpView<AdDetailsPresenter> {

        void showAd(Ads ad);

        void showTitle(String title);

        void showReportForm();

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showMessage(String message);

        void showNote(String message);

        void showFavoriteRegistered(String s);

        void showFavoriteResult(String description, String s);

        void showFavoriteRemoved();

        void showNotFound();

        /**
         * Receives the list taken from the report-reasons response.
         */
        void showReportReasons(ArrayList<ReportAbuses> message);

        void showRegisterDialog();

        void showCallInfo(AdCallInfo adCallInfo);

        /**
         * The string passed in the implementation is either "block" or "general".
         */
        void showCallError(String s);

        /**
         * The first argument is true when the session's count of deactivated job registrations is
         * above zero.
         */
        void showAdActions(boolean isMultipleDeactive, int adType);

        void showEmploymentForm();

        void showLoginRequired();

        void showReportRegistered();

    }


}

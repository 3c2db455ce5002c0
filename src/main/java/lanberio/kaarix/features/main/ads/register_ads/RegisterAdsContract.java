/*
 * View and presenter contracts for the ad registration screen. The presenter receives save,
 * upload, edit, remove, load and option-select requests, and reports back through the view's show
 * methods and loading toggles.
 */
package lanberio.kaarix.features.main.ads.register_ads;

import lanberio.kaarix.features.user.UserContracts;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.pojo.ResponseAds;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.utils.base.MvpView;
import lanberio.kaarix.utils.base.Presenter;

import java.util.List;

import okhttp3.MultipartBody;

public class RegisterAdsContract {

    /**
     * The view's MvpView type argument is UserContracts.UserJobPresenter, not RegisterAdsPresenter
     * below.
     */
    public interface RegisterAdsView extends MvpView<UserContracts.UserJobPresenter> {

        void showRegisterResult(ResponseAds.RegisterAds registerAds);

        void hideLoading();

        void showMessage(String message);

        void showCity(String message);

        void showFileName(String errorMessage);

        void showTags(List<UserProfile.DescriptionTag> userTags);

        /**
         * Swaps the total for the free-payment note.
         */
        void showFailure();

        void setLoading(boolean state);

        void showDetails(String fileName, String photoUriLocal, String tag);

        void showProducts(List<Product> products);

        void showItem(String message, int position);

        void showSuccess();

        void showSalary(String message);
    }

    public interface RegisterAdsPresenter extends Presenter<RegisterAdsView> {

        void saveAds(RegisterAdsActivity.Mode mode);

        /**
         * The file arrives as an OkHttp MultipartBody.Part with a name and the ad id it belongs
         * to.
         */
        void uploadFile(MultipartBody.Part file, String fileName, String adsId);

        void editAd(Ads ads);

        /**
         * Calls showFailure when the stored register status has no "A" flag.
         */
        void loadAds();

        void removeAd(Ads ads);

        /**
         * Takes a file name with a list position; showItem on the view also takes a message with a
         * position.
         */
        void selectOption(String fileName, int position);

    }

}

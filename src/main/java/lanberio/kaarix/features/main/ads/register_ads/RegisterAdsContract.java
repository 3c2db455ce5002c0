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

/**
 * Holder for the registration screen's view and presenter interfaces; it has no members of its
 * own.
 */
public class RegisterAdsContract {

    public interface RegisterAdsView extends MvpView<UserContracts.UserJobPresenter> {

        void onAdsRegistered(ResponseAds.RegisterAds registerAds);

        void showResult(String status, String title, String message);

        void showMessage(String message);

        void showInfo(String message);

        void showError(String errorMessage);

        void showDescriptionTags(List<UserProfile.DescriptionTag> userTags);

        /**
         * The total comes as display text, together with the quantity it was computed for.
         */
        void showTotalPrice(String totalPrice, int count);

        void setLoading(boolean state);

        void showUploadedImage(String urlImg);

        void showProducts(List<Product> products);

        void onUploadStarted();

        void onUploadFinished();

        void onAdsUpdated();
    }

    public interface RegisterAdsPresenter extends Presenter<RegisterAdsView> {

        void loadData();

        void uploadFile(MultipartBody.Part file, String fileName, String adsId);

        void registerAds(Ads ads);

        /**
         * The product is named by its string id; quantity is the count to price.
         */
        void calculatePrice(String prodId, int quantity);

        void editAds(Ads ads);

        void setMode(RegisterAdsActivity.Mode mode);

    }

}

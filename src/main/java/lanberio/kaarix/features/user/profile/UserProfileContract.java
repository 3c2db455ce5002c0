/*
 * Declares both sides of the user profile screen. View2 lists what the screen must offer to show
 * loading, errors, profile data, the avatar, links, and upload or update results. Presenter lists
 * what the screen calls to load or update the profile and to upload or remove avatar, profile and
 * gallery images. Both only declare methods, so behaviour comes from their implementations.
 */
package lanberio.kaarix.features.user.profile;

import lanberio.kaarix.features.user.UserContracts;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.utils.base.MvpView;

import okhttp3.MultipartBody;

public class UserProfileContract {
    /**
     * View2 is typed to UserContracts.UserJobPresenter, not to the Presenter declared below.
     */
    public interface View2 extends MvpView<UserContracts.UserJobPresenter> {
        void showLoading();

        void hideLoading();

        void showFieldError(int item);

        void showFieldErrorMessage(int item,String message);

        void showProfile(UserProfile reagent);

        void showSuccess();
        void showToast(String message);
        void showMessage(String message);

        void showNetworkError();

        void hideKeyboard();

        void showUserLink(String link);

        void showPreviewUrl(String link);

        void showAvatar(String avatar);

        void showAddressError(String message);

        void showUploadResult(boolean success, String url);

        void showGalleryItemError(int item, String message);

        void showUpdateResult(boolean success, String message, String type);
    }

    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<MvpView> {
        void updateProfile(UserProfile userProfile, String message);

        void setLoading(boolean loading);

        void loadProfile();

        void uploadAvatar(String imageUri);

        /**
         * Images arrive as ready OkHttp multipart parts, such as those UserGalleryAdapter builds
         * with AppUtils.createImagePart.
         */
        void uploadProfileImage(MultipartBody.Part image, String description);

        void uploadGalleryImage(MultipartBody.Part image, int itemId);

        void removeGalleryItem(int itemId);

        void removeImage(String imageUri);
    }

}

package lanberio.kaarix.features.register;

import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.RegisterUserJobBody;
import lanberio.kaarix.utils.mvp.MvpPresenter;
import lanberio.kaarix.utils.base.MvpView;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Groups the presenter and view contracts of the register screens. Each names the other as its
 * type parameter.
 */
public class RegisterContract {
    public interface Presenter extends MvpPresenter<View> {
        void loadByType(String type);

        void updateJobGroupStep(int JobGroupId, int operation, int step);

        void loadExperts(Integer skillId);
        void selectJobGroup(JobGroup jobGroup);
        void loadCities(Integer provinceId);
        void loadProvinces();

        void registerUserJob(RegisterUserJobBody body, String userToken);

        void uploadGallery(int subJobGroupId, int year, MultipartBody.Part file, int id);

        void loadJobGroups();
    }
    /**
     * Inside this class, View means this interface and hides android.view.View.
     */
    public interface View extends MvpView<RegisterContract.Presenter> {

        void showProgress();

        void hideProgress();

        void showFile(String FilePath);

        void onRegisterSuccess();

        void onRegisterFailed();

        void onSkillLoaded(int skillId);

        void onIdResult(int id);

        void onLicensesAdded(int subJobGroupId, String filePath, int mAddedlicenses2Count, int mAddedlicenses5Count);

        void onGalleryDeleted(int subJobGroupId, int galleryId);
        /**
         * Upload results name both the sub job group and the gallery item, so the view can match
         * the result to the right row.
         */
        void onGalleryUploaded(int subJobGroupId, int galleryId, String filePath);
        void onGalleryUploadFailed(int subJobGroupId, int galleryId, String filePath);

        void showEmpty();

        void onSubJobGroupCompleted(int completedSubJobGroupId);

        void showError();

        void showSubJobGroups(List<JobGroup> subJobGroups);
        void showGenJobGroups(List<JobGroup> genJobGroups);
        void showJobGroups(List<JobGroup> genJobGroups);
        void showExperties(JobGroup jobGroup, String[] experties);
        void showMessage(String message, String detail);
    }
}

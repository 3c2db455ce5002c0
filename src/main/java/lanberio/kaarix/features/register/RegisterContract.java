/*
 * Pairs the registration screen's Presenter and View interfaces, each typed to the other through
 * the shared base Presenter and MvpView generics. The presenter takes requests such as loading job
 * groups, steps, experts and skills, uploading an image part and registering a job. It reports
 * back through the View's show methods.
 */
package lanberio.kaarix.features.register;

import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.RegisterUserJobBody;
import lanberio.kaarix.utils.base.MvpView;

import java.util.List;

import okhttp3.MultipartBody;

public class RegisterContract {
    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View> {
        void searchSkills(String type);

        void loadSteps(int JobGroupId, int operation, int step);

        void loadExperts(Integer skillId);
        void selectJobGroup(JobGroup jobGroup);
        /**
         * Two overloads load job groups; this one is narrowed by a province id given as a nullable
         * Integer.
         */
        void loadJobGroups(Integer provinceId);
        void unsubscribe();

        void registerJob(RegisterUserJobBody body, String userToken);

        /**
         * The image travels as an OkHttp multipart part alongside its numeric identifiers.
         */
        void uploadImage(int subJobGroupId, int year, MultipartBody.Part file, int id);

        void loadJobGroups();
    }
    public interface View extends MvpView<RegisterContract.Presenter> {

        void showFixedStep();

        void showNetworkError();

        void showSkillsLoaded(String FilePath);

        void showRegisterSuccess();

        void showEmptyState();

        void showProgressFor(int skillId);

        void showImageError(int id);

        void showSkillDetails(int subJobGroupId, String filePath, int mAddedlicenses2Count, int mAddedlicenses5Count);

        void showStepState(int subJobGroupId, int galleryId);
        void showStepMessage(int subJobGroupId, int galleryId, String filePath);
        void showSkillLevel(int subJobGroupId, int galleryId, String filePath);

        void hideSkillPicker();

        void showExperience(int completedSubJobGroupId);

        void showRegisterError();

        void showSelectedGroups(List<JobGroup> subJobGroups);
        void showAllJobGroups(List<JobGroup> genJobGroups);
        void showGroupList(List<JobGroup> genJobGroups);
        void showJobGroupSkills(JobGroup jobGroup, String[] experties);
        void showPair(String message, String detail);
    }
}

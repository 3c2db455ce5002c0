package lanberio.kaarix.features.user;

import lanberio.kaarix.pojo.Contact;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.RegisterUserJobBody;
import lanberio.kaarix.utils.base.MvpView;
import lanberio.kaarix.utils.base.Presenter;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * User Management Feature Contracts
 * 
 * MVP contracts for user-related activities including contacts,
 * job setup, and status updates.
 */
public class UserContracts  {
    
    /**
     * View interface for loading states in contacts
     */
    public interface ContactsView extends MvpView<UserJobPresenter> {
        /** Displays loading indicator */
        void showContactsLoading();
        
        /** Hides loading indicator */
        void hideContactsLoading();
        
        /** Displays list of contacts */
        void showContacts(List<Contact> contacts);
        
        /** Indicates no contacts available */
        void showEmptyContacts();
        
        /** Shows error message for contacts */
        void showContactsError(String errorMessage);
        
        /** Hides progress indicator */
        void hideProgress();
        
        /** Indicates successful contacts load */
        void showContactsLoaded();
        
        /**
         * Shows informative message based on registration status
         * @param status Current registration status
         */
        void showContactsFor(String status);
    }
    
    /**
     * View interface for managing user job setup
     */
    public interface UserJobSetupView extends MvpView<UserJobPresenter> {
        /**
         * Updates button states based on user's job data
         * @param hasJobs Whether user has any jobs
         * @param hasApproved Whether any job is approved
         */
        void setButtonsEnabled(boolean hasJobs, boolean hasApproved);
    }
    
    /**
     * View interface for handling user job status updates and skill loading
     */
    public interface UserSkillsView extends MvpView<UserJobPresenter> {
        /**
         * Displays user's skills
         * @param skills List of user skills
         */
        void showSkills(List<JobUserSkills> skills);
        
        /** Shows loading indicator for skills */
        void showLoadingSkills();
        
        /** Hides loading indicator for skills */
        void hideLoadingSkills();
        
        /**
         * Shows limit reached message with current active count
         * @param activeCount Current number of active jobs
         */
        void showActiveLimit(int activeCount);
        
        /** Indicates empty skills list */
        void showEmptySkills();
        
        /** Shows error in status update */
        void showStatusError(String errorMessage);
        
        /**
         * Called when job status changes
         * @param isActive Whether job is now active
         * @param position Position of the skill in list
         */
        void onJobStatusChanged(boolean isActive, int position);
    }
    
    /**
     * View interface for editing user job information
     */
    public interface UserJobEditView extends MvpView<UserJobPresenter> {
        /**
         * Displays certificate at specific position
         * @param position Position in list
         * @param certificateUrl URL of certificate
         * @param jobId Associated job ID
         * @param certId Certificate ID
         */
        void showCertificate(int position, String certificateUrl, int jobId, int certId);
        
        /**
         * Displays available job groups
         * @param jobGroups List of job groups
         */
        void showJobGroups(List<JobGroup> jobGroups);
        
        /** Shows progress during save */
        void showProgress();
        
        /** Hides progress indicator */
        void hideProgress();
        
        /** Shows error during job save */
        void showEditError(String errorMessage);
        
        /**
         * Navigates after successful save
         * @param status Current status
         * @param registerStatus Registration status
         */
        void navigateAfterSave(String status, String registerStatus);
        
        /**
         * Job successfully deleted
         * @param jobId Job ID
         * @param position Position in list
         */
        void onJobDeactivated(int jobId, int position);
        
        /** Shows error during deactivation */
        void showDeactivateError(int jobId, int position, String errorMessage);
        
        /** Shows error during file upload */
        void showUploadError(int position, int jobId, String errorMessage);
        
        /** Indicates job group loading failure */
        void onJobGroupsFailed();
    }
    
    /**
     * Presenter interface for user job management operations
     */
    public interface UserJobPresenter extends Presenter<MvpView> {
        /**
         * Saves user job information
         * @param body Job registration data
         * @param registerStatus Current registration status
         */
        void editUserJob(RegisterUserJobBody body, String registerStatus);
        
        /**
         * Uploads certificate for a job
         * @param fileId Certificate type ID
         * @param jobId Parent job ID
         * @param body Multipart file data
         * @param position Certificate position
         */
        void uploadCertificate(int fileId, int jobId, MultipartBody.Part body, int position);
        
        /**
         * Deactivates a job
         * @param fileId File to delete
         * @param jobId Job ID
         * @param position Position in list
         */
        void deactivateJob(int fileId, int jobId, int position);
        
        /**
         * Loads available job groups
         * @param userId Parent job group ID (null for root groups)
         */
        void loadJobGroups(Integer userId);
        
        /**
         * Loads user contacts with pagination
         * @param userId User identifier
         * @param page Page number
         * @param pageSize Items per page
         */
        void loadContacts(String userId, int page, int pageSize);
        
        /** Loads user's job skills */
        void loadUserSkills();
        
        /**
         * Toggles job active status
         * @param body Status update data
         * @param position Skill position
         */
        void toggleJobActive(RegisterUserJobBody body, int position);
        
        /** Loads user profile data */
        void loadUserProfile();
    }
}

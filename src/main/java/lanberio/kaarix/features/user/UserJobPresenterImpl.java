package lanberio.kaarix.features.user;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.DataCallback;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.Contact;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.RegisterUserJobBody;
import lanberio.kaarix.pojo.ResponseGeneral;
import lanberio.kaarix.pojo.StatusJob;
import lanberio.kaarix.services.session.TopicRegistrar;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.MvpView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * User Job Presenter Implementation
 * <p>
 * Handles user job management operations including contacts loading,
 * job skill management, registration status updates, and job group operations.
 * </p>
 */
public class UserJobPresenterImpl implements UserContracts.UserJobPresenter {

    /**
     * Weak reference to the attached view
     */
    private WeakReference<MvpView> view;

    /**
     * Subscription group for managing RxJava subscriptions
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Source of job group data
     */
    private CacheDbManager jobGroupRepo;

    /**
     * User preferences for local storage
     */
    UserPreferences userPrefs;

    /**
     * API service for network operations
     */
    private MyApiService apiService;

    /**
     * Constructor for UserJobPresenterImpl with dependency injection
     *
     * @param prefs User preferences instance
     * @param apiService API service
     * @param jobGroupRepo Job group data source
     */
    @Inject
    public UserJobPresenterImpl(UserPreferences prefs, MyApiService apiService, CacheDbManager jobGroupRepo) {
        this.jobGroupRepo = jobGroupRepo;
        this.userPrefs = prefs;
        this.apiService = apiService;
    }

    @Override
    public void destroy() {
        subscriptions.clear();
    }

    @Override
    public void attachView(MvpView v) {
        // The view is held weakly, yet every callback below calls view.get() directly, so the view
        // must stay reachable until its requests finish.
        view = new WeakReference<MvpView>(v);
    }

    /**
     * Leaves the view reference and all running requests in place; the subscription group is only
     * touched in destroy and where requests are added.
     */
    @Override
    public void detachView() {
    }

    /**
     * Loads user contacts with pagination support
     * <p>
     * Fetches contacts from the API and displays them in the view.
     * Handles first-time loading with empty state and subsequent loading with pagination.
     * </p>
     *
     * @param phones Not used; the user id is read from preferences
     * @param page Page number (1-based)
     * @param limit Items per page
     */
    @Override
    public void loadContacts(String phones, int page, int limit) {
        String userId = userPrefs.getUserId();
        // When the stored user id is "0", nothing is requested and the view gets no callback at
        // all.
        if (!userId.equals("0")) {
            // Only the first page shows the loading indicator; later pages load without it.
            if (page == 1) ((UserContracts.ContactsView) view.get()).showContactsLoading();
            Subscription subscription = apiService.getUserContacts(userId, page, limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MyResponseBody<Contact>>() {
                @Override
                public void onNext(MyResponseBody<Contact> body) {
                    handleContacts(body);
                }

                // Every failure, API or network, reaches the view as an empty message.
                @Override
                public void onError(Throwable e) {
                    ((UserContracts.ContactsView) view.get()).hideProgress();
                    ((UserContracts.ContactsView) view.get()).showContactsError("");
                }

                public void handleContacts(MyResponseBody<Contact> body) {
                    // Only an empty first page counts as "no contacts". An empty later page goes
                    // to the else branch, e.g. page 3 with 0 items still calls showContactsLoaded
                    // and showContacts with an empty list.
                    if (body.Message.size() == 0 && page == 1)
                        ((UserContracts.ContactsView) view.get()).showEmptyContacts();
                    else {
                        if (page == 1) ((UserContracts.ContactsView) view.get()).hideContactsLoading();
                        ((UserContracts.ContactsView) view.get()).showContactsLoaded();
                        ((UserContracts.ContactsView) view.get()).showContacts(body.Message);
                    }
                    ((UserContracts.ContactsView) view.get()).hideProgress();
                }

                @Override
                public void onCompleted() {
                }
            });
            subscriptions.add(subscription);
        }
    }

    /**
     * Loads user's job skills from the API
     * <p>
     * Displays loading state, fetches skills, and handles empty state.
     * </p>
     */
    @Override
    public void loadUserSkills() {
        ((UserContracts.UserSkillsView) view.get()).showLoadingSkills();
        // The loading indicator is already shown, so with an id of "0" it stays up because no
        // request follows.
        String userId = userPrefs.getUserId();
        if (!userId.equals("0")) {
            Subscription subscription = apiService.getUserJob(userPrefs.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MyResponseBody<JobUserSkills>>() {
                @Override
                public void onNext(MyResponseBody<JobUserSkills> body) {
                    handleSkills(body);
                }

                @Override
                public void onError(Throwable e) {
                    ((UserContracts.UserSkillsView) view.get()).showStatusError("");
                }

                public void handleSkills(MyResponseBody<JobUserSkills> body) {
                    // hideLoadingSkills is called only when skills are shown, not on an empty list
                    // or in onError.
                    if (body.Message.size() == 0)
                        ((UserContracts.UserSkillsView) view.get()).showEmptySkills();
                    else {
                        ((UserContracts.UserSkillsView) view.get()).showSkills(body.Message);
                        ((UserContracts.UserSkillsView) view.get()).hideLoadingSkills();
                    }
                }

                @Override
                public void onCompleted() {
                }
            });
            subscriptions.add(subscription);
        }
    }

    /**
     * Deactivates a job by deleting certificate and portfolio
     * <p>
     * Updates UI state after successful deactivation and handles API errors.
     * </p>
     *
     * @param fileId File/certificate ID to delete
     * @param id Job ID
     * @param position SKill Position in list
     */
    @Override
    public void deactivateJob(int fileId, int id, int position) {
        Subscription subscription = apiService.deleteCertificateAndPortfolio(fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<ResponseGeneral>>() {
            @Override
            public void onNext(MyResponseBodyObj<ResponseGeneral> body) {
                handleDeleted(body);
            }

            @Override
            public void onError(Throwable e) {
                String error = "";
                if (e instanceof GeneralApiException) {
                    GeneralApiException gae = (GeneralApiException) e;
                    // Only 4xx messages are passed to the view, e.g. status 404 gives gae.message
                    // while 500 or a non-API error gives "".
                    if (gae.status >= 400 && gae.status < 500)
                        error = gae.message;
                }
                ((UserContracts.UserJobEditView) view.get()).showDeactivateError(id, position, error);
            }

            // The response body is not read; any successful reply counts as deactivated.
            public void handleDeleted(MyResponseBodyObj<ResponseGeneral> body) {
                ((UserContracts.UserJobEditView) view.get()).onJobDeactivated(id, position);
            }

            @Override
            public void onCompleted() {
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Uploads certificate/portfolio file
     * <p>
     * Handles multipart file upload with error handling.
     * </p>
     *
     * @param fileId Certificate type ID
     * @param jobId Parent job ID
     * @param body Multipart file data
     * @param position Certificate position in list
     */
    @Override
    public void uploadCertificate(int fileId, int jobId, MultipartBody.Part body, int position) {
        Subscription subscription = apiService.uploadCertificateAndPortfolio(fileId, jobId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<JobUserGallery.CertificatePortfolio>>() {
            @Override
            public void onNext(MyResponseBodyObj<JobUserGallery.CertificatePortfolio> body) {
                handleUpload(body);
            }

            @Override
            public void onError(Throwable e) {
                String error = "";
                if (e instanceof GeneralApiException) {
                    GeneralApiException gae = (GeneralApiException) e;
                    // Same 4xx-only rule as deactivation: other statuses and non-API errors
                    // produce an empty message.
                    if (gae.status >= 400 && gae.status < 500)
                        error = gae.message;
                }
                ((UserContracts.UserJobEditView) view.get()).showUploadError(position, fileId, error);
            }

            public void handleUpload(MyResponseBodyObj<JobUserGallery.CertificatePortfolio> body) {
                ((UserContracts.UserJobEditView) view.get()).showCertificate(position, body.message.fileUrl, fileId, body.message.id);
            }

            @Override
            public void onCompleted() {
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Loads job groups
     * <p>
     * Retrieves job groups for a specific parent group ID.
     * </p>
     *
     * @param parentId Parent group ID (null for root groups)
     */
    @Override
    public void loadJobGroups(Integer parentId) {
        // Captured as a strong local before the request, so the callback reaches this view even if
        // attachView later replaces the field.
        UserContracts.UserJobEditView userJobEditView = (UserContracts.UserJobEditView) view.get();
        // A null parent id is sent as 0. onSuccess is left empty because only onListSuccess and
        // onError reach the view.
        jobGroupRepo.getJobsByGroup(parentId == null ? 0 : parentId, new DataCallback<JobGroup>() {
            @Override
            public void onSuccess(JobGroup item) {
            }

            @Override
            public void onListSuccess(ArrayList<JobGroup> list) {
                userJobEditView.showJobGroups(list);
            }

            @Override
            public void onError(Exception e) {
                userJobEditView.onJobGroupsFailed();
            }
        });
    }

    /**
     * Edits and saves user job information
     * <p>
     * Registers user job with the backend and updates local preferences.
     * </p>
     *
     * @param body Job registration request body
     * @param registerStatus Current registration status
     */
    @Override
    public void editUserJob(RegisterUserJobBody body, String registerStatus) {
        // Captured once; every callback below talks to this view, not to whatever is attached
        // later.
        UserContracts.UserJobEditView userJobEditView = (UserContracts.UserJobEditView) view.get();
        userJobEditView.showProgress();
        // The progress shown above is hidden only in onCompleted, not in onError.
        Subscription subscription = apiService.registerUserJob(body).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyResponseBodyObj<StatusJob>>() {

            @Override
            public void onCompleted() {
                userJobEditView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(TAG, "editUserJob_onError: ", e);
                // API errors show the server message whatever their status; other errors show the
                // fixed text.
                if (e instanceof GeneralApiException) {
                    GeneralApiException gae = (GeneralApiException) e;
                    userJobEditView.showEditError(gae.message);
                } else
                    userJobEditView.showEditError("\u062e\u0637\u0627\u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637...\n\u0645\u062c\u0640\u062f\u062f \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u0640\u062f.");
            }

            @Override
            public void onNext(MyResponseBodyObj<StatusJob> body) {
                handleResult(body);
            }

            public void handleResult(MyResponseBodyObj<StatusJob> response) {
                // Preferences are written before navigating, so the next screen and
                // toggleJobActive's limit check see the new counts.
                userPrefs.setRegisterStatus(response.message.registerStatus);
                userPrefs.setNoOfActiveJobRegistered(response.message.activeJobRegistered);
                userPrefs.setNoOfDeactiveJobRegistered(response.message.deActiveJobRegister);
                userPrefs.setAllowableActiveSkill(response.message.allowableActiveSkill);

                TopicRegistrar.subscribeRegisterStatus(response.message.registerStatus);
                // body here is the request passed to editUserJob, because handleResult names its
                // own parameter response.
                TopicRegistrar.subscribeCities(body.jobUserActivityRang);
                TopicRegistrar.subscribeSkill(body.jobGroupSkillId);

                // The caller's registerStatus is forwarded only when the new status contains both
                // "3" and "4", e.g. "34" forwards it and "3" gives "goJustUserProfile". The count
                // is passed as text, so 2 becomes "2".
                if (response.message.registerStatus.contains("3") && response.message.registerStatus.contains("4"))
                    userJobEditView.navigateAfterSave(response.message.activeJobRegistered + "", registerStatus);
                else
                    userJobEditView.navigateAfterSave(response.message.activeJobRegistered + "", "goJustUserProfile");
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Toggles job active/inactive status
     * <p>
     * Checks active job limit and updates job status accordingly.
     * </p>
     *
     * @param body Status update request body
     * @param position Skill position in list
     */
    @Override
    public void toggleJobActive(RegisterUserJobBody body, int position) {
        UserContracts.UserSkillsView userSkillsView = (UserContracts.UserSkillsView) view.get();

        // Only activation is limited, by exact equality with the cached allowable count, e.g. 3
        // active with 3 allowed is refused here. isActive is unboxed, so it must not be null.
        if (body.isActive && userPrefs.getNoOfActiveJobRegistered() == userPrefs.getAllowableActiveSkill()) {
            userSkillsView.showActiveLimit(userPrefs.getNoOfActiveJobRegistered());
            return;
        }

        Subscription subscription = apiService.registerUserJob(body)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<StatusJob>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof GeneralApiException) {
                    GeneralApiException gae = (GeneralApiException) e;
                    // Status 402 is shown as the active limit, using the cached count because
                    // preferences are not updated on error.
                    if (gae.status == 402)
                        userSkillsView.showActiveLimit(userPrefs.getNoOfActiveJobRegistered());
                    else
                        userSkillsView.showStatusError(gae.message);
                } else
                    userSkillsView.showStatusError("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637...\u0645\u062c\u062f\u062f \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u062f!");
            }

            @Override
            public void onNext(MyResponseBodyObj<StatusJob> body) {
                handleStatus(body);
            }

            public void handleStatus(MyResponseBodyObj<StatusJob> response) {
                userPrefs.setRegisterStatus(response.message.registerStatus);
                userPrefs.setNoOfActiveJobRegistered(response.message.activeJobRegistered);
                userPrefs.setNoOfDeactiveJobRegistered(response.message.deActiveJobRegister);
                userPrefs.setAllowableActiveSkill(response.message.allowableActiveSkill);

                TopicRegistrar.subscribeRegisterStatus(response.message.registerStatus);
                // body is the request passed to toggleJobActive, not the response.
                TopicRegistrar.subscribeCities(body.jobUserActivityRang);
                TopicRegistrar.subscribeSkill(body.jobGroupSkillId);

                // Reports the state that was requested, not a value read from the response.
                userSkillsView.onJobStatusChanged(body.isActive.booleanValue(), position);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Loads and displays user profile status
     * <p>
     * Determines current view type and updates UI accordingly.
     * </p>
     */
    @Override
    public void loadUserProfile() {
        String registerStatus = userPrefs.getRegisterStatus();
        // Any attached view that is not a ContactsView must be a UserJobSetupView, or the cast
        // below fails.
        if (view.get() instanceof UserContracts.ContactsView)
            ((UserContracts.ContactsView) view.get()).showContactsFor(registerStatus);
        else {
            int activeJobs = userPrefs.getNoOfActiveJobRegistered();
            int inactiveJobs = userPrefs.getNoOfDeactiveJobRegistered();
            // For example, 2 active and 1 inactive give 3, so the job buttons are enabled.
            // Approval depends only on "A" appearing in the status string.
            int totalJobs = activeJobs + inactiveJobs;
            boolean hasApprovedJob = registerStatus.contains("A");
            ((UserContracts.UserJobSetupView) view.get()).setButtonsEnabled(totalJobs > 0, hasApprovedJob);
        }
    }
}

/*
 * Drives the registration screen. It reads job groups from the cache manager through callbacks and
 * sends register, delete and upload requests through the API service as RxJava subscriptions. Each
 * outcome is reported back to the view. The view is held weakly and set by attachView, and every
 * other method reads it through view.get(), so attachView has to come first. All network
 * subscriptions go into one composite that destroy clears. A successful registration also writes
 * counts and status into UserPreferences and subscribes messaging topics.
 */
package lanberio.kaarix.features.register;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.DataCallback;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.RegisterUserJobBody;
import lanberio.kaarix.pojo.ResponseGeneral;
import lanberio.kaarix.pojo.StatusJob;
import lanberio.kaarix.services.session.TopicRegistrar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Subscription;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RegisterPresenter implements RegisterContract.Presenter {

    //  *********************** vars
    private WeakReference<RegisterContract.View> view;
    /**
     * clear on this composite unsubscribes every held request but leaves it usable, so new
     * requests can still be added after destroy.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    // **************************** Interactors
    UserPreferences userInteractor;
    CacheDbManager jobInteractor;
    private MyApiService apiService;

    @Inject
    public RegisterPresenter(UserPreferences userInteractor, CacheDbManager jobInteractor, MyApiService apiService) {
        this.userInteractor = userInteractor;
        this.jobInteractor = jobInteractor;
        this.apiService = apiService;
    }

    @Override
    public void destroy() {
        subscriptions.clear();
    }

    @Override
    public void attachView(RegisterContract.View view) {
        // A weak reference keeps the presenter from holding the view alive on its own.
        this.view = new WeakReference<>(view);

    }

    /**
     * Leaves the view reference and pending requests untouched; only destroy stops requests.
     */
    @Override
    public void detachView() {

    }

    @Override
    public void searchSkills(String query) {
        // Results arrive only through onListSuccess; the single-item callback is ignored here.
        jobInteractor.searchJobs(query, new DataCallback<JobGroup>() {
            @Override
            public void onSuccess(JobGroup data) {

            }

            @Override
            public void onListSuccess(ArrayList<JobGroup> jobGroups) {
                view.get().showAllJobGroups(jobGroups);
            }

            @Override
            public void onError(Exception e) {
                // A message of exactly "Not found..." is treated as no results and shows nothing;
                // any other message shows the register error. getMessage must not be null, since
                // equals is called on it.
                if (!e.getMessage().equals("Not found..."))
                    view.get().showRegisterError();
            }
        });
    }

    @Override
    public void selectJobGroup(JobGroup jobGroup) {
        view.get().showJobGroupSkills(jobGroup, jobInteractor.buildGroupPaths(jobGroup, ""));
    }

    @Override
    public void loadExperts(Integer jobGroupId) {
        view.get().showFixedStep();
        // A null group id becomes 0, so loadExperts(null) queries group 0.
        jobInteractor.getJobsByGroup(jobGroupId == null ? 0 : jobGroupId, new DataCallback<JobGroup>() {
            @Override
            public void onSuccess(JobGroup data) {

            }

            @Override
            public void onListSuccess(ArrayList<JobGroup> skills) {
                // showEmptyState runs for every list result, and then an empty list hides the
                // picker while a non-empty one is shown as selected groups.
                view.get().showEmptyState();
                if (skills.size() == 0) {
                    view.get().hideSkillPicker();
                } else {
                    view.get().showSelectedGroups(skills);
                }
            }

            @Override
            public void onError(Exception e) {
                // Unlike searchSkills, "Not found..." here hides the picker rather than being
                // ignored.
                if (e.getMessage().equals("Not found...")) {
                    view.get().hideSkillPicker();
                } else {
                    view.get().showRegisterError();
                }
            }
        });
    }

    @Override
    public void registerJob(RegisterUserJobBody userJobBody, String from) {
        view.get().showNetworkError();

        // The request runs on the io scheduler and callbacks are delivered on the Android main
        // thread, so the view can be touched inside them.
        Subscription subscription = apiService.registerUserJob(userJobBody)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Under the RxJava contract onCompleted follows onNext on success, so
                        // showRegisterSuccess comes after showPair.
                        view.get().showRegisterSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A status of 402 shows the server message and then the stored active-job
                        // count; any other status shows only the message. For example, 402 calls
                        // showSkillsLoaded and then showExperience, while 500 calls only
                        // showSkillsLoaded.
                        if (e instanceof GeneralApiException) {
                            GeneralApiException exception = (GeneralApiException) e;
                            if (exception.status != 402)
                                view.get().showSkillsLoaded(exception.message);
                            else {
                                view.get().showSkillsLoaded(exception.message);
                                view.get().showExperience(userInteractor.getNoOfActiveJobRegistered());
                            }
                        } else {
                            // Any throwable that is not a GeneralApiException gets this fixed
                            // text.
                            view.get().showSkillsLoaded("\u062e\u0637\u0627\u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637...\n\u0645\u062c\u0640\u062f\u062f \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u0640\u062f.");
                        }

                    }

                    @Override
                    public void onNext(Object obj) {
                        // The raw Subscriber receives Object, so each item is cast to the
                        // registration response type.
                        handleResponse((MyResponseBodyObj<StatusJob>) obj);
                    }

                    public void handleResponse(MyResponseBodyObj<StatusJob> spacePayloadObj) {

                        // The preferences are updated before the view is told, so later reads such
                        // as unsubscribe see the new counts.
                        TopicRegistrar.subscribeRegisterStatus(spacePayloadObj.message.registerStatus);
                        userInteractor.setRegisterStatus(spacePayloadObj.message.registerStatus);
                        userInteractor.setNoOfActiveJobRegistered(spacePayloadObj.message.activeJobRegistered);
                        userInteractor.setNoOfDeactiveJobRegistered(spacePayloadObj.message.deActiveJobRegister);
                        userInteractor.setAllowableActiveSkill(spacePayloadObj.message.allowableActiveSkill);

                        // Topics come from the sent request body, not the response.
                        TopicRegistrar.subscribeCities(userJobBody.jobUserActivityRang);
                        TopicRegistrar.subscribeSkill(userJobBody.jobGroupSkillId);

                        // From "categoryFragment", the value of from is passed on unchanged.
                        // Otherwise a status containing "4" replaces it with "finish": from "x"
                        // with status "34" gives showPair(count, "finish"). from must not be null.
                        if (from.equals("categoryFragment")) {
                            view.get().showPair("" + spacePayloadObj.message.activeJobRegistered, from);
                        } else {
                            if (spacePayloadObj.message.registerStatus.contains("4")) {
                                view.get().showPair("" + spacePayloadObj.message.activeJobRegistered, "finish");
                            } else {
                                view.get().showPair("" + spacePayloadObj.message.activeJobRegistered, from);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadSteps(int id, int stepId, int position) {
        // Only id is sent; stepId and position are just echoed back to the view.
        Subscription subscription = apiService.deleteCertificateAndPortfolio(id)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure reports an empty message, whatever its cause.
                        view.get().showStepMessage(stepId, position, "");
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleResponse((MyResponseBodyObj<ResponseGeneral>) obj);
                    }

                    public void handleResponse(MyResponseBodyObj<ResponseGeneral> spacePayloadObj) {
                        // The response body is not read; success only reports the step and
                        // position.
                        view.get().showStepState(stepId, position);
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void uploadImage(int isAcPo, int id, MultipartBody.Part file, int stateLevel) {

        Subscription subscription = apiService.uploadCertificateAndPortfolio(isAcPo, id, file)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a GeneralApiException with a status from 400 to 499 passes its
                        // message on. For example, 404 forwards the server text, while 500 or a
                        // non-API error gives an empty string.
                        String error = "";
                        if (e instanceof GeneralApiException) {
                            GeneralApiException exception = (GeneralApiException) e;
                            if (exception.status >= 400 && exception.status < 500)
                                error = exception.message;
                        }
                        view.get().showSkillLevel(stateLevel, isAcPo, error);
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleResponse((MyResponseBodyObj<JobUserGallery.CertificatePortfolio>) obj);
                    }

                    public void handleResponse(MyResponseBodyObj<JobUserGallery.CertificatePortfolio> spacePayloadObj) {
                        // The server's file URL and id are returned together with the caller's
                        // stateLevel and isAcPo.
                        view.get().showSkillDetails(stateLevel, spacePayloadObj.message.fileUrl, isAcPo, spacePayloadObj.message.id);
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void loadJobGroups() {
        // Reports the stored active-job count without any request.
        view.get().showImageError(userInteractor.getNoOfActiveJobRegistered());
    }


    @Override
    public void loadJobGroups(Integer jobGroupId) {
        view.get().showFixedStep();
        // This is the same query as loadExperts, but an empty list and every error both show the
        // register error, and a non-empty list goes to showGroupList.
        jobInteractor.getJobsByGroup(jobGroupId == null ? 0 : jobGroupId, new DataCallback<JobGroup>() {
            @Override
            public void onSuccess(JobGroup data) {

            }

            @Override
            public void onListSuccess(ArrayList<JobGroup> skills) {
                view.get().showEmptyState();
                if (skills.size() == 0) {
                    view.get().showRegisterError();
                } else {
                    view.get().showGroupList(skills);
                }
            }

            @Override
            public void onError(Exception e) {
                view.get().showRegisterError();
            }
        });
    }

    @Override
    public void unsubscribe() {
        // Cancels nothing. It only shows progress when the stored active count equals the
        // allowable count.
        if (userInteractor.getNoOfActiveJobRegistered() == userInteractor.getAllowableActiveSkill()) {
            view.get().showProgressFor(userInteractor.getNoOfActiveJobRegistered());
        }
    }

}

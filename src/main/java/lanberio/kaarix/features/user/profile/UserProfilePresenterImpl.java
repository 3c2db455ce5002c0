/*
 * Presenter for the user profile screen. Each request method calls MyApiService on the io
 * scheduler and handles the result on the Android main thread. It copies returned fields into
 * UserPreferences, re-registers TopicRegistrar topics from the new register status, and reports
 * back through the attached view cast to View2. attachView must run before any method that touches
 * the view, and the view must implement View2. Every request's Subscription goes into one
 * CompositeSubscription that destroy clears. detachView does nothing, so callbacks still reach the
 * view until destroy. Several server replies pack two values into one string joined by "--".
 */
package lanberio.kaarix.features.user.profile;

import com.google.gson.Gson;
import lanberio.kaarix.features.user.profile.UserProfileContract.Presenter;
import lanberio.kaarix.features.user.profile.UserProfileContract.View2;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.ResponseGeneral;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.services.session.TopicRegistrar;
import lanberio.kaarix.utils.base.MvpView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UserProfilePresenterImpl implements Presenter {

    private final
    String tag = "USER_PROFILE_PRESENTER";
    private UserPreferences userStore;
    private MyApiService apiService;
    /**
     * Held weakly so the presenter does not keep the view alive; each use casts get() to View2.
     */
    private WeakReference<MvpView> viewRef;
    /**
     * Collects each request's Subscription so destroy can cancel all pending work at once. clear
     * leaves the composite usable for later requests.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * The loading argument is not read. The call only stores false for the beginner flag, which
     * bindBundle later checks when marking tags.
     */
    @Override
    public void setLoading(boolean loading) {
        userStore.setBeginner(false);
    }

    @Inject
    public UserProfilePresenterImpl(UserPreferences userStore, MyApiService apiService) {
        this.userStore = userStore;
        this.apiService = apiService;
    }

    /**
     * Copies a fetched profile into UserPreferences and registers its gender, creation date,
     * birthday and register status with TopicRegistrar. registerStatus must be non-null because
     * contains is called on it. Its digits act as flags: "134" sets the profile completed (has
     * "3") and authenticated (has "4"), while "12" sets both false.
     */
    private void bindProfile(MyResponseBodyObj<UserProfile> data) {
        TopicRegistrar.subscribeGender(data.message.gender);
        TopicRegistrar.subscribeCreatedOn(data.message.createdOn);
        TopicRegistrar.subscribeBirthday(data.message.birthDayPersian);

        userStore.setAvatar(data.message.avatar);
        userStore.setUserId(data.message.userId);
        userStore.setUserName(data.message.userName);
        userStore.setAliasName(data.message.aliasName);
        userStore.setEmail(data.message.email);

        userStore.setWalletStock(data.message.walletStock);

        // TopicRegistrar receives createdOn even when it is empty. The stored value is replaced
        // only by a non-empty one, so an earlier date survives a blank reply.
        if (data.message.createdOn != null && !data.message.createdOn.isEmpty()) {
            userStore.setCreateOn(data.message.createdOn);
        }

        userStore.setProfileCompleted(data.message.registerStatus.contains("3"));
        userStore.setAuthentication(data.message.registerStatus.contains("4"));

        // A non-empty alert list is stored as its Gson JSON text. A null or empty list stores an
        // empty string and overwrites any earlier alerts.
        if (data.message.descriptionAlert != null && data.message.descriptionAlert.size() > 0) {
            Gson g = new Gson();
            userStore.setDescriptionAlert(g.toJson(data.message.descriptionAlert));
        } else {
            userStore.setDescriptionAlert("");
        }

        // When the counts, the leave flag or the skill and location limits are null, the stored
        // values are left untouched rather than reset.
        if (data.message.certificateCount != null) {
            userStore.setCertificateCount(data.message.certificateCount);
        }

        if (data.message.portfolioCount != null) {
            userStore.setPortfolioCount(data.message.portfolioCount);
        }

        if (data.message.isLeave != null) {
            userStore.setLeave(data.message.isLeave);
        }
        userStore.setLeaveDayCount(data.message.leaveDayCount);
        userStore.setLeaveStartDatePersian(data.message.leaveStartDatePersian);
        // A missing isSpecial is treated as false instead of being unboxed from null.
        boolean isSpecial = data.message.isSpecial!=null ? data.message.isSpecial : false;
        userStore.setSpecial(isSpecial);
        userStore.setDiscount(data.message.discount);
        userStore.setRegisterStatus(data.message.registerStatus);
        TopicRegistrar.subscribeRegisterStatus(data.message.registerStatus);

        if (data.message.allowableActiveSkill != null) {
            userStore.setAllowableActiveSkill(data.message.allowableActiveSkill);
        }

        if (data.message.allowableActiveLocation != null) {
            userStore.setAllowableActiveLocation(data.message.allowableActiveLocation);
        }
    }

    @Override
    public void attachView(MvpView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Fetches the profile and the full description tag list with zip, which emits one
     * ProfileBundle only after both calls emit. An error in either call goes to onError, where
     * only errors other than GeneralApiException reach the view.
     */
    @Override
    public void loadProfile() {
        ((View2) viewRef.get()).showToast("userProfile");
        Subscription subscription =
                Observable.zip(
                        apiService.getUserProfile(),
                        apiService.getDescriptionTags(),
                        (userProfile, tags) -> {
                            ProfileBundle bundle = new ProfileBundle();
                            bundle.profile = userProfile;
                            bundle.descriptionTags = tags;
                            return bundle;
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {

                            @Override
                            public void onCompleted() {
                                ((View2) viewRef.get()).showMessage("userProfile");
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (!(e instanceof GeneralApiException)) {
                                    ((View2) viewRef.get()).showAvatar("userProfile");
                                }
                            }

                            @Override
                            public void onNext(Object obj) {
                                bindBundle((ProfileBundle) obj);
                            }

                            public void bindBundle(ProfileBundle data) {
                                // Tags are marked only when the profile lists at least one tag id.
                                // Each tag whose id matches a listed id gets status true. A tag
                                // whose title contains the fixed substring is also marked when the
                                // stored beginner flag is set. With an empty id list no tag is
                                // marked, not even that one.
                                if (data.profile.message.descriptionTags.size() > 0) {
                                    for (UserProfile.DescriptionTag item : data.descriptionTags.Message) {
                                        if (item.title.contains("کارآموز") && userStore.isBeginner()) {
                                            item.status = true;
                                        }
                                        for (int i = 0; i < data.profile.message.descriptionTags.size(); i++) {
                                            if (item.id == data.profile.message.descriptionTags.get(i)) {
                                                item.status = true;
                                            }
                                        }
                                    }
                                }
                                // The full list, with its statuses set, is attached to the profile
                                // before bindProfile stores it and before the view receives it.
                                data.profile.message.descriptionTagsFull = data.descriptionTags.Message;
                                //store user info
                                bindProfile(data.profile);

                                // This check runs after bindProfile, so it sees the avatar just
                                // stored. An empty value, or one containing "noAvatar", counts as
                                // no avatar.
                                if (userStore.getAvatar().equals("") || userStore.getAvatar().contains("noAvatar")) {
                                    ((View2) viewRef.get()).showLoading();
                                } else {
                                    ((View2) viewRef.get()).hideLoading();
                                }
                                ((View2) viewRef.get()).showProfile(data.profile.message);
                            }

                        });
        subscriptions.add(subscription);
    }

    /**
     * Sends the edited profile. ttl plays no part in the request and is only handed back to the
     * view with the result.
     */
    @Override
    public void updateProfile(UserProfile profile, String  ttl) {
        ((View2) viewRef.get()).showToast("registerVocation");
        Subscription subscription =
        apiService.updateUserInfo(profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof GeneralApiException) {
                            GeneralApiException error = (GeneralApiException) e;
                            // Statuses 402 through 410 show the server's own message. Every other
                            // API status, and any other error, shows the same fixed retry text.
                            if (error.status > 401 && error.status <= 410) {
                                ((View2) viewRef.get()).showPreviewUrl(error.message);
                            } else {
                                ((View2) viewRef.get()).showPreviewUrl("خطا در ارسال اطلاعات ...\nمجدد تلاش کنید.");
                            }
                        } else {
                            ((View2) viewRef.get()).showPreviewUrl("خطا در ارسال اطلاعات ...\nمجدد تلاش کنید.");
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        onUpdated((MyResponseBodyObj<String>) obj);
                    }

                    public void onUpdated(MyResponseBodyObj<String> data) {
                        // The reply has the form "text--status". vals[0] goes to the view and
                        // vals[1] becomes the new register status, so "done--12" stores "12". A
                        // reply without "--" makes vals[1] throw.
                        String[] vals = data.message.split("--");

                        userStore.setRegisterStatus(vals[1]);
                        TopicRegistrar.subscribeRegisterStatus(vals[1]);
                        // The birthday and gender topics come from the submitted profile, not from
                        // the reply.
                        TopicRegistrar.subscribeBirthday(profile.birthDayPersian);
                        TopicRegistrar.subscribeGender(profile.gender);

                        // Completion is read back from the store just written, so it reflects
                        // vals[1]; a status containing "2" counts as finished.
                        boolean finished = userStore.getRegisterStatus().contains("2");

                        ((View2) viewRef.get()).showUpdateResult(finished, vals[0],ttl);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * With no stored token the view gets showSuccess. With a real avatar, only the "allowDelete"
     * action calls deleteAvatar, and any other action does nothing. With no avatar the view gets
     * showNetworkError.
     */
    @Override
    public void uploadAvatar(String action) {
        if (userStore.getToken().equals("")) {
            ((View2) viewRef.get()).showSuccess();
        } else if (!userStore.getAvatar().equals("") && !userStore.getAvatar().contains("noAvatar")) {
            if (action.equals("allowDelete")) {
                deleteAvatar();
            }
        } else {
            ((View2) viewRef.get()).showNetworkError();
        }
    }

    /**
     * Uploads the chosen image part. path is the local file and is stored only after the server
     * accepts the upload.
     */
    @Override
    public void uploadProfileImage(MultipartBody.Part f, String path) {
        ((View2) viewRef.get()).showToast("userProfileAvatar");
        Subscription subscription =
                apiService.setAvatar(f)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {

                            @Override
                            public void onCompleted() {
                                ((View2) viewRef.get()).showMessage("userProfileAvatar");
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof GeneralApiException) {
                                    GeneralApiException error = (GeneralApiException) e;
                                    // Statuses 403 and 406 pass the server message to
                                    // showUserLink. Other API statuses and all other errors show
                                    // the errorSetAvatar key.
                                    if (error.status == 403 || error.status == 406) {
                                        ((View2) viewRef.get()).showUserLink(error.message);
                                    } else {
                                        ((View2) viewRef.get()).showAvatar("errorSetAvatar");
                                    }
                                } else {
                                    ((View2) viewRef.get()).showAvatar("errorSetAvatar");
                                }
                            }

                            @Override
                            public void onNext(Object obj) {
                                onAvatarUploaded((MyResponseBodyObj<String>) obj);
                            }

                            public void onAvatarUploaded(MyResponseBodyObj<String> data) {
                                // The reply has the form "avatarUrl--status" and is split as in
                                // updateProfile, so it also needs the "--" separator.
                                String[] vals = data.message.split("--");
                                //store avatar file
                                userStore.setAvatarFile(path);
                                //store avatar url
                                userStore.setAvatar(vals[0]);
                                userStore.setRegisterStatus(vals[1]);
                                //set avatar on view
                                ((View2) viewRef.get()).showAddressError(vals[0]);
                                ((View2) viewRef.get()).hideLoading();
                            }

                        });
        subscriptions.add(subscription);
    }

    /**
     * Uploads a document part under the given id. The id is echoed to the view so it can update
     * the matching gallery item.
     */
    @Override
    public void uploadGalleryImage(MultipartBody.Part f, final int id) {
        Subscription subscription =
                apiService.uploadUserApproved(id, f)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // GeneralApiException failures are not shown here; only other
                                // errors produce the per-item retry message.
                                if (!(e instanceof GeneralApiException)) {
                                    ((View2) viewRef.get())
                                            .showGalleryItemError(
                                                    id,
                                                    "خطا در برقراری ارتباط با شبکه...\nمجدد تلاش نمایید."
                                            );
                                }
                            }

                            @Override
                            public void onNext(Object obj) {
                                onGalleryUploaded((MyResponseBodyObj<ResponseGeneral>) obj);
                            }

                            // Stores the register status returned with the upload and passes the
                            // document URL back for item id.
                            public void onGalleryUploaded(MyResponseBodyObj<ResponseGeneral> data) {
                                //store to user store
                                userStore.setRegisterStatus(data.message.registerStatus);
                                TopicRegistrar.subscribeRegisterStatus(data.message.registerStatus);
                                //feedback to view
                                ((View2) viewRef.get()).showFieldErrorMessage(id, data.message.documentUrl);
                            }

                        });
        subscriptions.add(subscription);
    }

    /**
     * Deletes the document stored under id. On success the new register status is stored and the
     * view clears the field for that id.
     */
    @Override
    public void removeGalleryItem(final int id) {
        Subscription subscription =
                apiService.deleteUserApproved(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // As with uploads, GeneralApiException failures are dropped and
                                // only other errors reach the view.
                                if (!(e instanceof GeneralApiException)) {
                                    ((View2) viewRef.get())
                                            .showAvatar("deleteAuthenticationDocument");
                                }
                            }

                            @Override
                            public void onNext(Object obj) {
                                onGalleryRemoved((MyResponseBodyObj<ResponseGeneral>) obj);
                            }

                            public void onGalleryRemoved(MyResponseBodyObj<ResponseGeneral> data) {
                                //store to user store
                                userStore.setRegisterStatus(data.message.registerStatus);
                                TopicRegistrar.subscribeRegisterStatus(data.message.registerStatus);
                                //feedback to view
                                ((View2) viewRef.get()).showFieldError(id);
                            }

                        });
        subscriptions.add(subscription);
    }

    /**
     * Within this class, uploadAvatar calls this only when a real avatar is stored and the action
     * is "allowDelete".
     */
    public void deleteAvatar() {
        ((View2) viewRef.get()).showToast("userProfileAvatar");
        Subscription subscription =
                apiService.deleteAvatar()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {

                            @Override
                            public void onCompleted() {
                                ((View2) viewRef.get()).showMessage("userProfileAvatar");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only status 403 is reported, through showUserLink. Other API
                                // statuses produce no view call, and errors of other types show
                                // the errorDeleteAvatar key.
                                if (e instanceof GeneralApiException) {
                                    GeneralApiException error = (GeneralApiException) e;
                                    if (error.status == 403) {
                                        ((View2) viewRef.get()).showUserLink(error.message);
                                    }
                                } else if (!(e instanceof GeneralApiException)) {
                                    ((View2) viewRef.get()).showAvatar("errorDeleteAvatar");
                                }
                            }

                            @Override
                            public void onNext(Object obj) {
                                onAvatarDeleted((MyResponseBodyObj<String>) obj);
                            }

                            public void onAvatarDeleted(MyResponseBodyObj<String> result) {
                                String[] vals = result.message.split("--");

                                // Clearing both the avatar URL and the local file makes
                                // removeImage and uploadAvatar treat the user as having no avatar
                                // afterwards.
                                userStore.setAvatarFile("");
                                userStore.setAvatar("");
                                userStore.setRegisterStatus(vals[1]);
                                TopicRegistrar.subscribeRegisterStatus(vals[1]);

                                ((View2) viewRef.get()).hideKeyboard();
                            }

                        });
        subscriptions.add(subscription);
    }

    /**
     * Reports true when a real avatar URL is stored or a local file path is set. && binds tighter
     * than ||, so an empty URL with file "/a.jpg" still gives true.
     */
    @Override
    public void removeImage(String ttl) {
        if (!userStore.getAvatar().contains("noAvatar") &&
                !userStore.getAvatar().equals("") ||
                !userStore.getAvatarFile().equals("")) {
            ((View2) viewRef.get()).showUploadResult(true, ttl);
        } else {
            ((View2) viewRef.get()).showUploadResult(false, ttl);
        }
    }

    @Override
    public void detachView() {

    }

    /**
     * Unsubscribes every pending request, so no callback touches the store or the view afterwards.
     */
    @Override
    public void destroy() {
        subscriptions.clear();
    }

    /**
     * Pairs the two zipped responses so onNext receives both as one object. As an inner class,
     * each instance is tied to the presenter.
     */
    class ProfileBundle {
        MyResponseBodyObj<UserProfile> profile;
        MyResponseBody<UserProfile.DescriptionTag> descriptionTags;
    }


}

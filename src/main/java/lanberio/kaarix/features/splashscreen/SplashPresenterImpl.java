/*
 * Carries out the splash screen's network work with RxJava: update data, the profile together with
 * the occasion list, and periodic device registration. Each request runs on the io scheduler and
 * delivers its result on the main thread. Responses are written into UserPreferences and passed to
 * the view through a weak reference set by attachView, and every subscription goes into one
 * CompositeSubscription that destroy clears. checkDeviceRegistration never touches the view, so
 * UDIWorker can call it without attachView, while loadUpdateData, loadUserProfile and
 * checkProfileComplete need attachView first.
 */
package lanberio.kaarix.features.splashscreen;

import android.content.Context;

import com.google.gson.Gson;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.DeviceInfo;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.OccasionShow;
import lanberio.kaarix.pojo.UpdateDataBody;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.services.session.TopicRegistrar;
import lanberio.kaarix.utils.DeviceUtility;
import lanberio.kaarix.utils.Logger;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class SplashPresenterImpl implements SplashContract.Presenter {
    /**
     * Holds every live request. clear in destroy unsubscribes them but leaves the composite open
     * for new ones.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * A weak reference, so the presenter does not keep a stopped activity alive; get() returns
     * null once the activity has been collected.
     */
    private WeakReference<SplashContract.View2> viewRef;

    private UserPreferences userSession;

    private MyApiService apiService;


    @Inject
    public SplashPresenterImpl(UserPreferences userSession, MyApiService apiService) {
        this.userSession = userSession;
        this.apiService = apiService;
    }

    @Override
    public void attachView(SplashContract.View2 view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {

    }

    /**
     * A stored time of 0 or below always registers. Example: with a last time of 1,000,000 and a
     * current time of 11,800,000, the check gives 1,000,000 >= 1,000,000, so it registers; one
     * millisecond earlier it would skip. On success the device info is posted with
     * registerUserDevice, and lastSessionTime is then set from info.sessionTime, which must be a
     * decimal number string. Failures are only logged and leave the time unchanged, so the next
     * call tries again.
     */
    @Override
    public void checkDeviceRegistration(Context context) {
        // re-register the device at most once every three hours (10800000 ms)
        if (userSession.getLastSessionTime() <= 0 ||
                System.currentTimeMillis() - 10800000L >= userSession.getLastSessionTime())
            DeviceUtility.getDeviceInfo(context, new DeviceUtility.Callback<DeviceInfo>() {

                @Override
                public void onSuccess(DeviceInfo info) {
                    // Uses whatever token the preferences hold at this moment, as last stored by
                    // saveFirebaseToken.
                    info.tokenFirbase=userSession.getFirebaseToken();
                    Subscription subscription = apiService.registerUserDevice(info)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onNext(Object o) {
                                    MyResponseBodyObj<String> response = (MyResponseBodyObj) o;
                                    handleRegistered(response);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Logger.error("SplashPresenter", "onError: ", e);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                public void handleRegistered(MyResponseBodyObj<String> response) {
                                    Logger.info("SplashPresenter", "registerUserDevice: " + response.message);
                                    Logger.info("SplashPresenter", "DeviceInfo -> onSuccess: " + info.toString());
                                    userSession.setLastSessionTime(Long.parseLong(info.sessionTime));
                                }
                            });
                    subscriptions.add(subscription);
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.error("SplashPresenter", "DeviceInfo -> onError: ", throwable);
                }
            });
    }


    /**
     * zip waits for both the profile and the occasion list and emits one holder; an error from
     * either request ends both and reaches onError once. HTTP 401 in a GeneralApiException sends
     * the view to refresh (the login screen). Any other failure calls showError("userProfile"),
     * which the activity's retry maps back to this method.
     */
    @Override
    public void loadUserProfile() {
        Subscription subscription = Observable.zip(apiService.getUserProfileNoRetry(),apiService.getOccasion(),
                (s, s2) -> {
                    ProfileAndOccasion profileAndOccasion = new ProfileAndOccasion();
                    profileAndOccasion.profile = s;
                    profileAndOccasion.occasion = s2;
                    return profileAndOccasion;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        ProfileAndOccasion profileAndOccasion = (ProfileAndOccasion) o;
                        handleProfileAndOccasion(profileAndOccasion);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof GeneralApiException) {
                            if (((GeneralApiException)throwable).status == 401)
                                viewRef.get().refresh();
                            else viewRef.get().showError("userProfile");
                        } else viewRef.get().showError("userProfile");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // The preferences are written by bindProfile before showProfile opens
                    // MainActivity and finishes this screen.
                    public void handleProfileAndOccasion(ProfileAndOccasion profileAndOccasion) {
                        // Stores the title of the last occasion. An empty list, or a null title on
                        // the last entry, stores an empty string instead.
                        if (profileAndOccasion.occasion.Message.size()>0 && profileAndOccasion.occasion.Message.get(profileAndOccasion.occasion.Message.size()-1).toolBarTitle!=null){
                            userSession.setOccasionShow(profileAndOccasion.occasion.Message.get(profileAndOccasion.occasion.Message.size()-1).toolBarTitle);
                        }else {
                            userSession.setOccasionShow("");
                        }
                        bindProfile(profileAndOccasion.profile);
                        viewRef.get().showProfile(profileAndOccasion.profile.message);
                    }
                });
        subscriptions.add(subscription);
    }
    @Override
    public void setForbiddenFlag(boolean val) {
        userSession.setForbiddance(val);
    }

    @Override
    public void setForbiddenAdsFlag(boolean val) {
        userSession.setForbiddenAds(val);
    }
    /**
     * Copies profile fields into UserPreferences and subscribes messaging topics from the gender,
     * creation date, birthday and registration status. registerStatus must be non-null because it
     * is searched for the characters 3 (profile complete) and 4 (authenticated); for example,
     * "1234" sets both and "12" sets neither. Optional fields (certificate and portfolio counts,
     * call-only-approved, leave, allowable skill and location) are written only when non-null, so
     * older stored values otherwise stay. createdOn is kept only when non-empty, and a null
     * isSpecial stores false.
     */
    private void bindProfile(MyResponseBodyObj<UserProfile> response) {
        TopicRegistrar.subscribeGender(response.message.gender);
        TopicRegistrar.subscribeCreatedOn(response.message.createdOn);
        TopicRegistrar.subscribeBirthday(response.message.birthDayPersian);
        userSession.setAvatar(response.message.avatar);
        userSession.setUserId(response.message.userId);
        userSession.setUserName(response.message.userName);
        userSession.setAliasName(response.message.aliasName);
        userSession.setEmail(response.message.email);
        userSession.setWalletStock(response.message.walletStock);
        if (response.message.createdOn != null && !response.message.createdOn.isEmpty())
            userSession.setCreateOn(response.message.createdOn);
        userSession.setProfileCompleted(response.message.registerStatus.contains("3"));
        userSession.setAuthentication(response.message.registerStatus.contains("4"));

        if (response.message.descriptionAlert != null && response.message.descriptionAlert.size() > 0) {
            // Alerts are stored as a Gson JSON string; a null or empty list stores an empty string
            // instead.
            userSession.setDescriptionAlert(new Gson().toJson(response.message.descriptionAlert));
        } else {
            userSession.setDescriptionAlert("");
        }
        if (response.message.certificateCount != null)
            userSession.setCertificateCount(response.message.certificateCount);
        if (response.message.portfolioCount != null)
            userSession.setPortfolioCount(response.message.portfolioCount);
        if (response.message.isCallOnlyApprovedUser != null)
            userSession.setCallOnlyApprovedUser(response.message.isCallOnlyApprovedUser.booleanValue());
        if (response.message.isLeave != null)
            userSession.setLeave(response.message.isLeave.booleanValue());
        userSession.setLeaveDayCount(response.message.leaveDayCount);
        userSession.setLeaveStartDatePersian(response.message.leaveStartDatePersian);
        userSession.setSpecial(response.message.isSpecial != null ? response.message.isSpecial.booleanValue() : false);
        userSession.setDiscount(response.message.discount);
        userSession.setRegisterStatus(response.message.registerStatus);
        TopicRegistrar.subscribeRegisterStatus(response.message.registerStatus);
        if (response.message.allowableActiveSkill != null)
            userSession.setAllowableActiveSkill(response.message.allowableActiveSkill);
        if (response.message.allowableActiveLocation != null)
            userSession.setAllowableActiveLocation(response.message.allowableActiveLocation);
    }

    /**
     * Empty tokens are ignored, so an earlier stored token is kept; a null token would throw at
     * isEmpty.
     */
    @Override
    public void saveFirebaseToken(String token) {
        if (!token.isEmpty())
            userSession.setFirebaseToken(token);
    }

    /**
     * Reports loggedOut as true only when the stored session token equals the empty string;
     * attachView must have run first.
     */
    @Override
    public void checkProfileComplete() {
        viewRef.get().onSessionChecked(userSession.getToken().equals(""));
    }

    /**
     * Any failure reports showError("getUpdateData"), which the activity's retry button maps back
     * to this method. On success, the whole Message list goes to showUpdates.
     */
    @Override
    public void loadUpdateData() {
        Subscription subscription = apiService.getUpdateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        MyResponseBody<UpdateDataBody> response = (MyResponseBody<UpdateDataBody>) o;
                        handleUpdateData(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewRef.get().showError("getUpdateData");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleUpdateData(MyResponseBody<UpdateDataBody> response) {
                        viewRef.get().showUpdates(response.Message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Called from the activity's onStop.
     */
    @Override
    public void destroy() {
        subscriptions.clear();
    }

    /**
     * Pairs the two zipped responses so that one onNext receives both.
     */
    private class ProfileAndOccasion {
        MyResponseBodyObj<UserProfile> profile;
        MyResponseBody<OccasionShow> occasion;
    }
}

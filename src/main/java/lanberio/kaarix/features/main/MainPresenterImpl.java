/*
 * Runs the main screen's logic by reading and writing stored user settings through
 * UserPreferences. It calls MyApiService for updates, logout, device registration and skill
 * checks, and reports results to the attached View2. attachView has to come before the other
 * calls, since results are delivered through viewRef.get(). Remote calls run on the io scheduler
 * and are observed on the Android main thread. Each subscription goes into one
 * CompositeSubscription that destroy clears.
 */
package lanberio.kaarix.features.main;

import android.content.Context;
import android.util.Log;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.DeviceInfo;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.UpdateDataBody;
import lanberio.kaarix.utils.DeviceUtility;
import lanberio.kaarix.utils.Logger;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainPresenterImpl implements MainContract.Presenter {
    private final String TAG3 = "MainPresenter";
    private UserPreferences interactor;
    /**
     * Held weakly so the presenter alone does not keep the view reachable; set by attachView.
     */
    private WeakReference<MainContract.View2> viewRef;
    private MyApiService apiService;
    /**
     * One container for every pending remote call, so destroy can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public MainPresenterImpl(UserPreferences interactor, MyApiService apiService) {
        this.interactor = interactor;
        this.apiService = apiService;
    }

    @Override
    public void fetchUpdates() {
        {
            // The request runs on the io scheduler and its results are observed on the main
            // thread, so the view callbacks below run on the main thread.
            Subscription subscription = apiService.getUpdateData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MyResponseBody<UpdateDataBody>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.info("mainPresenter", "" + e.getMessage());
                            // A GeneralApiException with status 401 sends the view the message
                            // "finish"; any other status, and any other error type, sends the
                            // fixed connection-error text instead.
                            if (e instanceof GeneralApiException) {
                                if (((GeneralApiException) e).status == 401) {
                                    viewRef.get().handleMessage("finish");
                                } else {
                                    viewRef.get().handleMessage("خطا در برقراری ارتباط...");
                                }
                            } else {
                                viewRef.get().handleMessage("خطا در برقراری ارتباط...");
                            }

                        }

                        @Override
                        public void onNext(MyResponseBody<UpdateDataBody> body) {
                            // The view gets the Message list from the response body.
                            viewRef.get().checkUpdates(body.Message);
                        }
                    });
            subscriptions.add(subscription);

        }

    }

    @Override
    public void showUserProfile() {
        viewRef.get().showUserProfile(interactor.getUserProfile());
    }

    @Override
    public void logout() {
        // A logout request starts only when the stored token is non-empty; with an empty token
        // nothing happens and the view gets no callback.
        if (!interactor.getToken().equals("")) {
            Subscription subscription = apiService.onLogout()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A GeneralApiException with a status other than 401 ends here with no
                            // message to the view; errors of any other type send the fixed
                            // connection-error text.
                            if (e instanceof GeneralApiException) {
                                if (((GeneralApiException) e).status == 401) {
                                    viewRef.get().handleMessage("finish");
                                }
                            } else {
                                viewRef.get().handleMessage("خطا در برقراری ارتباط...");
                            }

                        }

                        @Override
                        public void onNext(ResponseBody body) {
                            Log.e("logout", "" + body.toString());
                            // Each string field goes back to empty, each count to zero and each
                            // flag to false.
                            interactor.setToken("");
                            interactor.setTokenExpireDate("");
                            interactor.setAvatar("");
                            interactor.setAvatarFile("");
                            interactor.setUserId("");
                            Log.e("logout", "userId" + interactor.getUserId());
                            interactor.setRefreshToken("");
                            interactor.setUserName("");
                            interactor.setAliasName("");
                            interactor.setWalletStock(0);
                            interactor.setAuthentication(false);
                            interactor.setPortfolioCount(0);
                            interactor.setCertificateCount(0);
                            interactor.setLeaveDayCount(0);
                            interactor.setLeaveStartDatePersian("");
                            interactor.setCallOnlyApprovedUser(false);
                            interactor.setLeave(false);
                            interactor.setSpecial(false);
                            interactor.setDiscount(0);
                            interactor.setRegisterStatus("");
                            interactor.setWalletStock(0);
                            interactor.setCityId(0);

                            interactor.setCreateOn("");

                            // The two allowances are reset to 3 rather than zero, and the session
                            // time is reset to 0 so the next registerDevice call registers again.
                            interactor.setAllowableActiveLocation(3);
                            interactor.setAllowableActiveSkill(3);
                            interactor.setDescriptionAlert("");
                            interactor.setLastSessionTime(0L);

                            // The view hears of the logout only after every stored field has been
                            // reset.
                            viewRef.get().onLogout();
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    @Override
    public void showUserName() {
        // The stored user name is handed to the view's shareApp.
        viewRef.get().shareApp(interactor.getUserName());
    }

    @Override
    public void checkProfileComplete() {
        // The changes dialog appears once: the viewed flag is set right after showing it, so later
        // calls do nothing.
        if (!interactor.isChangesViewed()) {
            viewRef.get().showChangesDialog();
            interactor.markChangesViewed();
        }
    }

    @Override
    public void showTitleApp() {
        // An empty stored announcement skips the view call.
        if (!interactor.getAnnouncement().isEmpty()) {
            viewRef.get().showAnnouncement(interactor.getAnnouncement());
        }
    }

    @Override
    public void registerDevice(Context context) {
        // Register again only when no session is stored or the last one is at least three hours old
        if (interactor.getLastSessionTime() <= 0 || System.currentTimeMillis() - 10800000L >= interactor.getLastSessionTime()) {
            // 10800000 ms is 3 × 60 × 60 × 1000; with a stored time of 1,000,000,000, a call at
            // 1,010,800,000 or later registers again, while one at 1,010,799,999 does not.
            DeviceUtility.getDeviceInfo(context, new DeviceUtility.Callback<DeviceInfo>() {
                @Override
                public void onSuccess(final DeviceInfo deviceInfo) {
                    // The stored Firebase token is copied onto the device info before it is sent.
                    deviceInfo.tokenFirbase = interactor.getFirebaseToken();
                    Subscription subscription = apiService.registerUserDevice(deviceInfo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Failures are only logged; the stored session time stays as
                                    // it was, so the next registerDevice call tries again.
                                    Logger.error(TAG3, "onError: ", e);
                                }

                                @Override
                                public void onNext(MyResponseBodyObj<String> obj) {
                                    Logger.info(TAG3, "registerUserDevice: " + obj.message);
                                    Logger.info(TAG3, "DeviceInfo -> onSuccess: " + deviceInfo.toString());
                                    // The stored session time is taken from
                                    // deviceInfo.sessionTime, the value that was sent, not from
                                    // the reply; a value that is not a whole number makes
                                    // parseLong throw.
                                    interactor.setLastSessionTime(Long.parseLong(deviceInfo.sessionTime));
                                }
                            });
                    subscriptions.add(subscription);
                }

                @Override
                public void onError(Throwable e) {
                    // When device info cannot be gathered, nothing is sent and nothing is stored.
                    Logger.error(TAG3, "DeviceInfo -> onError: ", e);
                }
            });
        }
    }

    @Override
    public void setCity(City city) {
        // The city is stored before the view is told, and the view is passed false for
        // isCityVerified here and in restoreCity.
        interactor.setMyCity(city);
        viewRef.get().onCitySet(city, false);
    }

    @Override
    public void showMenu() {
        // The preferences decide which tutorial step comes next; the presenter only passes it on.
        int step = interactor.nextAnimatedNavigationHeaderItem();
        viewRef.get().onTutorialStep(step);

    }

    @Override
    public void saveValue(String title) {
        // The stored value is what showTitleApp later reads back and shows.
        interactor.setAnnouncement(title);
    }

    @Override
    public void addSkill(int type, final String exId, final String position, final int max) {
        Subscription subscription = apiService.checkResponseRequestBy(type, exId, position, max)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof GeneralApiException) {
                            GeneralApiException ex = (GeneralApiException) e;
                            // Only 4xx statuses show the server's own message; any other
                            // GeneralApiException status shows nothing, and errors of any other
                            // type show a fixed text.
                            if (ex.status >= 400 && ex.status < 500) {
                                viewRef.get().handleMessage(ex.message);
                            }
                        } else {
                            viewRef.get().handleMessage("خطا در برقـراری ارتباط...");
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> stringMyResponseBodyObj) {
                        // On success the server's message is shown as a toast.
                        viewRef.get().showToast(stringMyResponseBodyObj.message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void clearToken() {
        // Clears the stored announcement, so a later showTitleApp call shows nothing.
        interactor.setAnnouncement("");
    }

    @Override
    public void showSavedCity() {
        // An empty stored occasion value skips loading.
        if (!interactor.getOccasionShow().isEmpty()) {
            viewRef.get().loadOccasionUrl(interactor.getOccasionShow());
        }
    }

    @Override
    public void restoreCity() {
        // Reads the stored city back and reports it with isCityVerified false, just as setCity
        // does.
        City city = interactor.getMyCity();
        viewRef.get().onCitySet(city, false);
    }

    @Override
    public void destroy() {
        // clear unsubscribes pending calls but leaves the container usable, so calls made after
        // destroy are still added and tracked.
        subscriptions.clear();
    }

    @Override
    public void attachView(MainContract.View2 view) {
        // Replaces any earlier view reference.
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {

    }
}

/*
 * Drives the two-step SMS login for the login screen. requestSmsCode checks a mobile number and
 * asks the API to send a code. verifySmsCode sends the code back, stores the returned profile and
 * counters in UserPreferences, and tells the view which screen to open. Network calls run on the
 * IO scheduler and deliver their results on the Android main thread, and every subscription goes
 * into one CompositeSubscription that destroy clears. The view is held weakly and must be attached
 * with attachView before any other method is called, since each call dereferences viewRef
 * directly.
 */
package lanberio.kaarix.features.login;

import android.text.TextUtils;

import com.google.gson.Gson;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.LoginBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.services.session.TopicRegistrar;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.InputValidator;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    UserPreferences userSession;
    /**
     * Holds every in-flight request. clear unsubscribes them but leaves the composite usable, so
     * the presenter can still issue new requests after destroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Weak, so the presenter does not keep the activity alive; get returns null once the view has
     * been collected, and the callers here dereference it directly.
     */
    private WeakReference<LoginContract.LoginView> viewRef;
    private MyApiService apiService;

    @Inject
    public LoginPresenterImpl(UserPreferences userSession, MyApiService apiService) {
        this.userSession = userSession;
        this.apiService = apiService;
    }

    @Override
    public void destroy() {
        // Unsubscribing here stops pending responses from reaching the view once it is being
        // destroyed.
        subscriptions.clear();
    }

    @Override
    public void attachView(LoginContract.LoginView loginView) {
        viewRef = new WeakReference<>(loginView);
    }

    /**
     * Leaves viewRef in place, so later results still go to the last attached view while it is
     * reachable.
     */
    @Override
    public void detachView() {

    }

    @Override
    public void requestSmsCode(String mobile, final boolean isRegister) {
        // An empty or malformed number is rejected locally with a toast, and no request is made.
        if (TextUtils.isEmpty(mobile) || !InputValidator.isPhoneNumber(mobile)) {
            viewRef.get().showToast("شماره موبایل صحیح نمی باشد");
            return;
        }
        // In login mode the stored user data is cleared before the request, so it is gone even if
        // the request then fails; register mode keeps it and shows no loading state.
        if (!isRegister) {
            userSession.clearUserData();
            viewRef.get().clearErrors();
            viewRef.get().showLoading();
        }

        // subscribeOn moves the network call to the IO scheduler, and observeOn brings the
        // callbacks back to the main thread, where touching the view is allowed.
        final Subscription subscription = apiService.sendSmsToken(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<LoginBody.SmsBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an API error with a status from 402 to 410 shows the server's
                        // message; 401, any other status and any non-API error show an empty
                        // message. For example, status 404 shows ge.message, while 401 or 500
                        // shows empty text.
                        if (e instanceof GeneralApiException) {
                            GeneralApiException ge = (GeneralApiException) e;

                            if (ge.status > 401 && ge.status <= 410)
                                viewRef.get().showErrorMessage(ge.message);
                            else
                                viewRef.get().showErrorMessage("");
                        } else {
                            viewRef.get().showErrorMessage("");
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<LoginBody.SmsBody> smsBodyMyResponseBodyObj) {
                        handleSmsResponse(smsBodyMyResponseBodyObj);
                    }

                    // Register mode ignores the response. In login mode, an alias containing 404
                    // is taken as an unknown user; otherwise the alias is shown and the code field
                    // is revealed. A null alias falls to the else branch and reaches showAliasName
                    // as null.
                    public void handleSmsResponse(MyResponseBodyObj<LoginBody.SmsBody> smsBodyMyResponseBodyObj) {
                        if (!isRegister) {
                            viewRef.get().hideLoading();
                            if (smsBodyMyResponseBodyObj.message.aliasName != null && smsBodyMyResponseBodyObj.message.aliasName.contains("404"))
                                viewRef.get().showUserNotFound();
                            else {
                                viewRef.get().showAliasName(smsBodyMyResponseBodyObj.message.aliasName);
                                viewRef.get().showCodeField();
                            }
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void verifySmsCode(final boolean isRegister, String mobile, String code, String bornDate, String id, String txtNumberPart1, String txtNumberPart2) {
        // Both mobile and code pass through AppUtils.toEnglishDigits before they are sent. Unlike
        // requestSmsCode, the mobile is not checked here; only the code is checked, and only for
        // emptiness.
        String mobileEn = AppUtils.toEnglishDigits(mobile);
        if (TextUtils.isEmpty(code)) {
            viewRef.get().showToast("کد تایید خود را وارد نمایید.");
            return;
        }
        String codeEn = AppUtils.toEnglishDigits(code);
        // onCompleted hides this indicator after a successful stream; the error path only shows a
        // message.
        viewRef.get().showLoading();
        final Subscription subscription = apiService.verifySmsToken(mobileEn, codeEn, bornDate, id, txtNumberPart1, txtNumberPart2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<LoginBody.SmsVerifyBody>>() {
                    @Override
                    public void onCompleted() {
                        viewRef.get().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof GeneralApiException) {
                            GeneralApiException ge = (GeneralApiException) e;

                            // Same status window as requestSmsCode: 402 to 410 shows the server
                            // message, and anything else shows a fixed message.
                            if (ge.status > 401 && ge.status <= 410)
                                viewRef.get().showErrorMessage(ge.message);
                            else
                                viewRef.get().showErrorMessage("خطا در برقراری ارتباط...");
                        } else
                            viewRef.get().showErrorMessage("خطا در برقراری ارتباط...");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<LoginBody.SmsVerifyBody> bodyMyResponseBodyObj) {
                        handleVerifyResponse(bodyMyResponseBodyObj);
                    }

                    public void handleVerifyResponse(MyResponseBodyObj<LoginBody.SmsVerifyBody> bodyMyResponseBodyObj) {
                        // && binds tighter than ||, so this accepts either isSuccess with status
                        // 200, or status 202 whatever isSuccess holds. Any other response is
                        // dropped without a message or a navigation call.
                        if (bodyMyResponseBodyObj.isSuccess && bodyMyResponseBodyObj.status == 200 || bodyMyResponseBodyObj.status == 202) {
                            // Session values are written before navigation, so the next screen
                            // reads the new user's data; message.userProfile is dereferenced
                            // directly, so an accepted response must carry it.
                            userSession.setUserId(bodyMyResponseBodyObj.message.userProfile.userId);
                            userSession.setToken(bodyMyResponseBodyObj.message.userProfile.accessToken);
                            userSession.setCreateOn(bodyMyResponseBodyObj.message.userProfile.createdOn);
                            userSession.setNoOfActiveJobRegistered(bodyMyResponseBodyObj.message.activeJobRegistered);
                            userSession.setNoOfDeactiveJobRegistered(bodyMyResponseBodyObj.message.deActiveJobRegister);
                            userSession.setAllowableActiveSkill(bodyMyResponseBodyObj.message.allowableActiveSkill);
                            userSession.setAllowableActiveLocation(bodyMyResponseBodyObj.message.allowableActiveLocation);

                            userSession.setRefreshToken(bodyMyResponseBodyObj.message.userProfile.refreshToken);
                            userSession.setTokenExpireDate(bodyMyResponseBodyObj.message.userProfile.tokenExpireDate);
                            userSession.setEmail(bodyMyResponseBodyObj.message.userProfile.email);
                            // The user name is also handed to TopicRegistrar.subscribeMobile; the
                            // register status goes to subscribeRegisterStatus below, after it is
                            // stored.
                            TopicRegistrar.subscribeMobile(bodyMyResponseBodyObj.message.userProfile.userName);
                            userSession.setUserName(bodyMyResponseBodyObj.message.userProfile.userName);
                            userSession.setAliasName(bodyMyResponseBodyObj.message.userProfile.aliasName);
                            userSession.setAvatar(bodyMyResponseBodyObj.message.userProfile.avatar);
                            userSession.setLeaveStartDatePersian(bodyMyResponseBodyObj.message.userProfile.leaveStartDatePersian);

                            userSession.setRegisterStatus(bodyMyResponseBodyObj.message.userProfile.registerStatus);
                            TopicRegistrar.subscribeRegisterStatus(bodyMyResponseBodyObj.message.userProfile.registerStatus);

                            // A non-empty alert list is stored as a Gson JSON string. A null or
                            // empty list stores an empty string, so readers see empty text rather
                            // than "[]".
                            if (bodyMyResponseBodyObj.message.descriptionAlert != null && bodyMyResponseBodyObj.message.descriptionAlert.size() > 0) {
                                userSession.setDescriptionAlert(new Gson().toJson(bodyMyResponseBodyObj.message.descriptionAlert));
                            } else {
                                userSession.setDescriptionAlert("");
                            }
                            userSession.setAuthentication(bodyMyResponseBodyObj.message.isAuthentication);
                            userSession.setDiscount(bodyMyResponseBodyObj.message.userProfile.discount);
                            // Boxed fields that may be absent are written only when present; a
                            // missing one leaves whatever UserPreferences already holds instead of
                            // overwriting it.
                            if (bodyMyResponseBodyObj.message.userProfile.isSpecial != null)
                                userSession.setSpecial(bodyMyResponseBodyObj.message.userProfile.isSpecial);
                            if (bodyMyResponseBodyObj.message.portfolioCount != null)
                                userSession.setPortfolioCount(bodyMyResponseBodyObj.message.portfolioCount);
                            if (bodyMyResponseBodyObj.message.certificateCount != null)
                                userSession.setCertificateCount(bodyMyResponseBodyObj.message.certificateCount);
                            userSession.setWalletStock(bodyMyResponseBodyObj.message.walletStock);
                            if (bodyMyResponseBodyObj.message.userProfile.isCallOnlyApprovedUser != null)
                                userSession.setCallOnlyApprovedUser(bodyMyResponseBodyObj.message.userProfile.isCallOnlyApprovedUser);
                            if (bodyMyResponseBodyObj.message.userProfile.isLeave != null)
                                userSession.setLeave(bodyMyResponseBodyObj.message.userProfile.isLeave);
                            if (bodyMyResponseBodyObj.message.userProfile.leaveDayCount != null)
                                userSession.setLeaveDayCount(bodyMyResponseBodyObj.message.userProfile.leaveDayCount);

                            // Pick the next screen from the registration mode, active jobs and register status
                            if (isRegister) {
                                // Register mode always ends here. Otherwise, zero active jobs
                                // opens job registration. A status without "3" navigates with an
                                // empty alias, one with "3" but not "4" goes to profile approval,
                                // and one containing both opens home. Example: status "34" with
                                // two active jobs opens home, while "3" goes to approval.
                                viewRef.get().openAfterVerify();

                            } else if (bodyMyResponseBodyObj.message.activeJobRegistered == 0) {
                                viewRef.get().openJobRegistration();

                            } else if (!bodyMyResponseBodyObj.message.userProfile.registerStatus.contains("3"))
                                viewRef.get().navigateTo("");
                            else if (!bodyMyResponseBodyObj.message.userProfile.registerStatus.contains("4"))
                                viewRef.get().navigateTo("goJustuserProfileForApprove");
                            else
                                viewRef.get().openHomeScreen();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void checkUserLoggedIn() {
        // Chooses the main or the login screen from the stored session alone, with no network
        // call.
        if (userSession.isLoggedIn()) {
            viewRef.get().openMainScreen();
        } else {
            viewRef.get().openLoginScreen();
        }
    }

    @Override
    public void setRegisterMode(boolean isRegister) {
        // Register mode is saved as the beginner flag in UserPreferences; requestSmsCode and
        // verifySmsCode take isRegister as a parameter instead of reading this flag.
        userSession.setBeginner(isRegister);
    }
}

/*
 * Drives the leave request screen. attachView stores the view weakly, start fills it with the
 * leave fields held in UserPreferences, and registerLeave checks a LeaveBody against the stored
 * register status and leave flags before sending it to the API. The request runs on the io
 * scheduler and its result arrives on the Android main thread. A success copies the body's values
 * back into UserPreferences and tells the view what to show next. Every view call goes through
 * view.get(), so attachView must come before start and registerLeave, and destroy clears pending
 * requests.
 */
package lanberio.kaarix.features.user.Leave;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.LeaveBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.UserProfile;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class LeavePresenterImpl implements RequestLeaveContract.Presenter {

    /**
     * Weak, so the presenter does not keep the screen reachable; it is null until attachView runs.
     */
    private WeakReference<RequestLeaveContract.View2> view;
    private MyApiService apiService;
    UserPreferences userSession;
    /**
     * Holds in-flight API subscriptions so destroy can clear them; clear unsubscribes them and
     * leaves the composite usable for later requests.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public LeavePresenterImpl(UserPreferences userSession, MyApiService apiService) {
        this.userSession = userSession;
        this.apiService = apiService;
    }

    @Override
    public void registerLeave(final LeaveBody body) {

        // Turning on leave or approved-only calls needs a registered profile first.
        if (body.isCallOnlyApprovedUser || body.isLeave) {
            // The view is told the profile is incomplete unless the register status contains both
            // "2" and "3"; for example "123" passes, while "12" stops here.
            if (!userSession.getRegisterStatus().contains("2") || !userSession.getRegisterStatus().contains("3")) {
                view.get().showIncompleteProfile();
                return;
            }
        }


        // When the body turns both flags off and both are already off in the session, there is
        // nothing to cancel, so no request is sent.
        if (!body.isLeave && !userSession.isLeave() && !body.isCallOnlyApprovedUser && !userSession.getCallOnlyApprovedUser()) {
            view.get().showNoLeaveRecord();
            return;
        }

        view.get().showLoading();
        // The request is subscribed on the io scheduler and observed on the main thread, so every
        // callback below may touch the view.
        rx.Subscription subscription = apiService.registertLeave(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                        view.get().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden here as well, because onCompleted is not called after
                        // onError.
                        view.get().hideLoading();
                        if (e instanceof GeneralApiException) {
                            GeneralApiException apiException = (GeneralApiException) e;
                            // Only statuses 400 through 499 show the server's message; any other
                            // GeneralApiException status leaves the view with loading hidden and
                            // no message.
                            if (apiException.status >= 400 && apiException.status < 500) {
                                view.get().showError(apiException.message);
                            }
                        } else {
                            // Any exception that is not a GeneralApiException gets this fixed
                            // message.
                            view.get().showError("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0640\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637...");
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> stringMyResponseBodyObj) {
                        handleResponse(stringMyResponseBodyObj);
                    }

                    public void handleResponse(MyResponseBodyObj<String> response) {
                        // The response content is not read. Success alone counts as acceptance,
                        // and the submitted body's values are copied into the session, where start
                        // reads them.
                        userSession.setLeaveDayCount(body.leaveDayCount);
                        // A null start date keeps the one already stored.
                        if (body.leaveStartDatePersian != null)
                            userSession.setLeaveStartDatePersian(body.leaveStartDatePersian);
                        userSession.setLeave(body.isLeave);
                        userSession.setCallOnlyApprovedUser(body.isCallOnlyApprovedUser);
                        view.get().showLeaveResult(body);
                        // After a successful turn-on, a user whose stored email is null or empty
                        // is also sent to the register screen.
                        if ((body.isCallOnlyApprovedUser || body.isLeave)
                                && (userSession.getEmail() == null || userSession.getEmail().equals("")))
                            view.get().showRegisterScreen();


                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void start() {
        // Built from the session alone, with no network call, so it shows whatever the session
        // holds, including values a successful registerLeave wrote.
        UserProfile userProfile = new UserProfile();
        userProfile.aliasName = userSession.getAliasName();
        userProfile.isLeave = userSession.isLeave();
        userProfile.leaveStartDatePersian = userSession.getLeaveStartDatePersian();
        userProfile.leaveDayCount = userSession.getLeaveDayCount();
        userProfile.isCallOnlyApprovedUser = userSession.getCallOnlyApprovedUser();
        view.get().showProfile(userProfile);

    }

    @Override
    public void destroy() {
        // Unsubscribes pending requests so their callbacks no longer reach the view.
        subscriptions.clear();
    }

    @Override
    public void attachView(RequestLeaveContract.View2 view) {
        this.view = new WeakReference<>(view);

    }

    @Override
    public void detachView() {
    }

}

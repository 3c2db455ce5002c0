/*
 * Presenter for a worker's details screen. Each method either starts a request through the API
 * service or reads the session and the local cache, then pushes the result to the attached view.
 * Requests run on the IO scheduler and deliver on the Android main thread, and all their
 * subscriptions go into one composite so that destroy can cancel them together. The view is held
 * only through a weak reference set by attachView, so attachView must run before any method that
 * touches the view. The session's token, user id, contact id and register status decide which view
 * callbacks fire.
 */
package lanberio.kaarix.features.main.workerdetails;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.DataCallback;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.CallInfo;
import lanberio.kaarix.pojo.FavorietsBody;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.RegisterUserContactBody;
import lanberio.kaarix.pojo.ReportAbuses;
import lanberio.kaarix.pojo.ReportAbusesBody;
import lanberio.kaarix.pojo.UserProfileViewBody;
import lanberio.kaarix.pojo.UsersInfoDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WorkerDetailsPresenterImpl implements WorkerDetailsContract.WorkerDetailsPresenter {
    /**
     * Shared by every request. Clearing it unsubscribes pending calls, but the composite stays
     * usable for later ones.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Weak so the presenter does not keep the screen alive. It is null until attachView runs.
     */
    private WeakReference<WorkerDetailsContract.WorkerDetailsView> view;
    private MyApiService apiService;
    private UserPreferences session;
    /**
     * Local store that setFavorite, fetchCallInfo and loadGallery use for contact records keyed by
     * another user and the session user.
     */
    private CacheDbManager favoriteInteractor;

    /**
     * Built by Dagger, which hands this instance to the module's providePresenter.
     */
    @Inject
    public WorkerDetailsPresenterImpl(MyApiService apiService, UserPreferences session, CacheDbManager favoriteInteractor) {
        this.apiService = apiService;
        this.session = session;
        this.favoriteInteractor = favoriteInteractor;
    }

    @Override
    public void fetchUserInfo(final String userId) {
        // Options stay hidden while the profile loads. The only method here that shows them again
        // is hideProgress, and only when a token is present.
        view.get().hideOptions();
        Subscription subscription = apiService.getUsersInfoDetail(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<UsersInfoDetails>>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted only when the stream ends without an error, so
                        // chat is shown only after a successful fetch.
                        view.get().showChat();

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Maps API failures to view calls: status 404 hides chat, and 410 passes
                        // the requested userId to showText. Any other status, and any failure that
                        // is not a GeneralApiException, calls showNameLabel with an empty string.
                        if (throwable instanceof GeneralApiException) {
                            GeneralApiException exp = (GeneralApiException) throwable;
                            if (exp.status == 404)
                                view.get().hideChat();
                            else if (exp.status == 410)
                                view.get().showText(userId);
                            else
                                view.get().showNameLabel("");
                        } else
                            view.get().showNameLabel("");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<UsersInfoDetails> usersInfoDetails) {
                        view.get().showUserInfo(usersInfoDetails.message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Checks happen in order. With no token, a fixed message is shown, one text for adding and
     * another for removing. A true loginCheck then calls showSuccess with no request. Otherwise
     * isFaved picks the action: for example, a token present, loginCheck false and isFaved true
     * calls removeFavoriet(id).
     */
    @Override
    public void updateFavoriet(FavorietsBody favorieted, boolean isFaved, boolean loginCheck, String id) {
        // An empty token means the user is not logged in
        if (session.getToken().equals("") && !isFaved) {
            // Branch for a user with no token whose item is not yet faved.
            view.get().showAddress("\u062c\u0647\u062a \u062b\u0628\u0640\u062a \u0639\u0644\u0627\u0642\u0640\u0647 \u0645\u0646\u062f\u06cc \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u0640\u062f.");
        } else if (session.getToken().equals("") && isFaved) {
            view.get().showAddress("\u062c\u0647\u062a \u062d\u0640\u0630\u0641 \u0639\u0644\u0627\u0642\u0640\u0647 \u0645\u0646\u062f\u06cc \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u0640\u062f.");
        } else if (loginCheck) {
            view.get().showSuccess();
        } else {
            if (isFaved) {
                removeFavoriet(id);
            } else {
                addFavoriet(favorieted, "fave");
            }
        }
    }

    /**
     * With no token, shows a fixed text through showAddress. Otherwise calls showWarning.
     */
    @Override
    public void showEmpty() {
        if (session.getToken().equals(""))
            view.get().showAddress("\u062c\u0647\u062a \u062b\u0628\u0640\u062a \u06cc\u0627\u062f\u062f\u0627\u0634\u0640\u062a \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u0640\u062f.");
        else
            view.get().showWarning();
    }

    /**
     * type decides how success is shown. "note" sends the request body's description together with
     * the server message to showTitled, and "fave" sends only the message to showSkills. Any other
     * type shows nothing on success.
     */
    @Override
    public void addFavoriet(final FavorietsBody favorieted, final String type) {
        Subscription subscription = apiService.registerFavorites(favorieted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Every failure, whatever its kind, shows the same fixed text through
                        // showNameLabel.
                        view.get().showNameLabel("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 ...");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> responseBody) {
                        if (type.equals("note")) {
                            String content = favorieted.description;
                            view.get().showTitled(content, responseBody.message);
                        } else if (type.equals("fave"))
                            view.get().showSkills(responseBody.message);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Deletes by the given id. Success sends the server message to showLocation, and failure shows
     * the same fixed text as addFavoriet.
     */
    @Override
    public void removeFavoriet(String id) {
        Subscription subscription = apiService.deleteUserFavorite(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.get().showNameLabel("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 ...");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> responseBody) {
                        view.get().showLocation(responseBody.message);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Requests the report list and passes the response's Message field (capitalised in
     * MyResponseBody) to showReports. Failure shows a fixed text through showAvatar.
     */
    @Override
    public void showProgress() {
        Subscription subscription = apiService.getReports()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBody<ReportAbuses>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.get().showAvatar("\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a...!");
                    }

                    @Override
                    public void onNext(MyResponseBody<ReportAbuses> data) {
                        view.get().showReports(data.Message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void hideProgress() {
        // Options appear only for a session with a non-empty token.
        if (!session.getToken().equals(""))
            view.get().showOptions();
    }

    /**
     * Success calls showDialog. Only failures that are not GeneralApiException show the fixed
     * text, so API-level errors end with no view call.
     */
    @Override
    public void reportAbuse(ReportAbusesBody abuseModel) {
        Subscription subscription = apiService.registerReports(abuseModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!(throwable instanceof GeneralApiException)) {
                            view.get().showAvatar("\u062e\u0637\u0640\u0627 \u062f\u0631 \u0627\u0631\u0633\u0640\u0627\u0644 \u06af\u0640\u0632\u0627\u0631\u0634\n \u0645\u062c\u0640\u062f\u062f \u062a\u0640\u0644\u0627\u0634 \u0646\u0645\u0640\u0627\u06cc\u06cc\u062f!");
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> data) {
                        view.get().showDialog();

                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Asks the API for call info about userId and reports the outcome to the view.
     */
    @Override
    public void fetchStatus(String userId, boolean isCall) {
        Subscription subscription = apiService.getUserCallInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<CallInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A 403 API error sends "block", other API statuses send nothing, and
                        // non-API failures send "general".
                        if (throwable instanceof GeneralApiException) {
                            if (((GeneralApiException) throwable).status == 403)
                                view.get().showDescription("block");
                        } else {
                            view.get().showDescription("general");
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<CallInfo> callInfo) {
                        // When isCall is true and the session is not authenticated, "noPermission"
                        // is sent, but showCallInfo still runs afterwards, so the view receives
                        // both.
                        if (isCall && !session.isAuthentication()) {
                            view.get().showDescription("noPermission");
                        }
                        view.get().showCallInfo(callInfo.message);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Posts the contact record; success forwards the server message and isCall to showFlagged.
     */
    @Override
    public void registerContact(final RegisterUserContactBody model, final boolean isCall) {
        Subscription subscription = apiService.registerUserContactInfo(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The stored contact id is reset on failure as on success, so loadReports
                        // stops matching once registration ends either way.
                        session.setContactId("");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> data) {
                        session.setContactId("");
                        view.get().showFlagged(data.message, isCall);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void setFavorite(final String userId, boolean fave) {
        // The confirmation check goes through a callback. Only an unconfirmed result stores userId
        // as the session contact id, and the list and error callbacks do nothing.
        favoriteInteractor.isContactConfirmed(userId, new DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (!result)
                    session.setContactId(userId);
            }

            @Override
            public void onListSuccess(ArrayList<Boolean> results) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void loadReports(String id) {
        // The isEmpty check stops an empty id from matching an empty stored value. For example,
        // after setFavorite("42") finds the contact unconfirmed, loadReports("42") calls showRetry
        // until registerContact resets the stored id.
        if (!session.getContactId().isEmpty() && session.getContactId().equals(id))
            view.get().showRetry();
    }

    @Override
    public void fetchCallInfo(String userId, long date, boolean furious, String callType, String config, String reaction) {
        // No request is made. The contact is saved locally under userId and the session user id,
        // with all the call fields passed through.
        favoriteInteractor.saveContact(userId, session.getUserId(), callType, config, reaction, furious, date);
    }

    @Override
    public void loadGallery(String id) {
        // Reads the stored contact date for this id and the session user straight from the cache
        // and hands it to showMessageId.
        view.get().showMessageId(favoriteInteractor.getContactDate(id, session.getUserId()));
    }

    @Override
    public void trackProfileView(UserProfileViewBody viewObj) {
        // The URL is the session's stored link with "/setView" appended. The body sent is what
        // setMyId returns after receiving the session user id.
        Subscription subscription = apiService.registerViewOnRedis(session.getLinkRedis() + "/setView", viewObj.setMyId(session.getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    // The result and any error are ignored, so nothing reaches the view.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> s) {

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showError(String id) {
        // Passes true only when id equals the session user's own id.
        view.get().setButtonState(session.getUserId().equals(id));
    }


    @Override
    public void refreshView() {
        // contains is a substring test, so any status holding the character 3, such as "3" or
        // "13", calls hideProgress. Any other status calls showProgress.
        if (!session.getRegisterStatus().contains("3"))
            view.get().showProgress();
        else
            view.get().hideProgress();

    }

    @Override
    public void destroy() {
        // Stops pending callbacks from reaching the view after the screen goes away.
        subscriptions.clear();
    }


    @Override
    public void attachView(WorkerDetailsContract.WorkerDetailsView view) {
        // Replaces any earlier reference; the view is used by callbacks of requests started
        // afterwards and of requests still pending.
        this.view = new WeakReference<>(view);
    }

    /**
     * Leaves the weak reference in place; destroy is what cancels pending callbacks.
     */
    @Override
    public void detachView() {

    }


}

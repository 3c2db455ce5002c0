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
import rx.c_2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WorkerDetailsPresenterImpl implements WorkerDetailsContract.WorkerDetailsPresenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private WeakReference<WorkerDetailsContract.WorkerDetailsView> view;
    private MyApiService apiService;
    private UserPreferences session;
    private CacheDbManager favoriteInteractor;

    @Inject
    public WorkerDetailsPresenterImpl(MyApiService apiService, UserPreferences session, CacheDbManager favoriteInteractor) {
        this.apiService = apiService;
        this.session = session;
        this.favoriteInteractor = favoriteInteractor;
    }

    @Override
    public void fetchUserInfo(final String userId) {
        // attachView must run before this or any other method here, since view is read without a
        // null check.
        view.get().showLoading();
        // Every request in this class runs on the io scheduler and delivers its callbacks on the
        // Android main thread, so the view is touched only there.
        Subscription subscription = apiService.getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new c_2<MyResponseBodyObj<UsersInfoDetails>>() {
                    @Override
                    public void onCompleted() {
                        view.get().hideLoading();

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // 404 and 410 get their own screens, and only 410 passes the id on. Any
                        // other status, or a non-API error, shows a generic error with an empty
                        // message.
                        if (throwable instanceof GeneralApiException) {
                            GeneralApiException exp = (GeneralApiException) throwable;
                            if (exp.status == 404)
                                view.get().showUserNotFound();
                            else if (exp.status == 410)
                                view.get().showUserRemoved(userId);
                            else
                                view.get().showErrorMessage("");
                        } else
                            view.get().showErrorMessage("");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<UsersInfoDetails> usersInfoDetails) {
                        view.get().showUserInfo(usersInfoDetails.message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateFavoriet(FavorietsBody favorieted, boolean isFaved, boolean loginCheck, String id) {
        // An empty token means the user is not logged in
        if (session.getToken().equals("") && !isFaved) {
            view.get().showLoginRequired("\u062c\u0647\u062a \u062b\u0628\u0640\u062a \u0639\u0644\u0627\u0642\u0640\u0647 \u0645\u0646\u062f\u06cc \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u0640\u062f.");
        } else if (session.getToken().equals("") && isFaved) {
            view.get().showLoginRequired("\u062c\u0647\u062a \u062d\u0640\u0630\u0641 \u0639\u0644\u0627\u0642\u0640\u0647 \u0645\u0646\u062f\u06cc \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u0640\u062f.");
        } else if (loginCheck) {
            view.get().showFavoriteNotAllowed();
        } else {
            if (isFaved) {
                removeFavoriet(id);
            } else {
                // This passes "fave", so onNext reports onFavoriteAdded rather than onNoteAdded.
                addFavoriet(favorieted, "fave");
            }
        }
    }

    @Override
    public void showEmpty() {
        if (session.getToken().equals(""))
            view.get().showLoginRequired("\u062c\u0647\u062a \u062b\u0628\u0640\u062a \u06cc\u0627\u062f\u062f\u0627\u0634\u0640\u062a \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u0640\u062f.");
        else
            view.get().showNoteDialog();
    }

    /**
     * type picks the view callback. "note" also hands back the body's description, and any other
     * value gets the response with no view call.
     */
    @Override
    public void addFavoriet(final FavorietsBody favorieted, final String type) {
        Subscription subscription = apiService.addFavorite(favorieted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new c_2<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.get().showErrorMessage("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 ...");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> responseBody) {
                        if (type.equals("note")) {
                            String content = favorieted.description;
                            view.get().onNoteAdded(content, responseBody.message);
                        } else if (type.equals("fave"))
                            view.get().onFavoriteAdded(responseBody.message);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void removeFavoriet(String id) {
        Subscription subscription = apiService.removeFavorite(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new c_2<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.get().showErrorMessage("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 ...");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> responseBody) {
                        view.get().onFavoriteRemoved(responseBody.message);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Fetches the list of report reasons for the view to show.
     */
    @Override
    public void showProgress() {
        Subscription subscription = apiService.getReportAbuses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new c_2<MyResponseBody<ReportAbuses>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.get().showReportError("\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a...!");
                    }

                    @Override
                    public void onNext(MyResponseBody<ReportAbuses> data) {
                        view.get().showReportReasons(data.Message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void hideProgress() {
        if (!session.getToken().equals(""))
            view.get().onLoggedIn();
    }

    @Override
    public void reportAbuse(ReportAbusesBody abuseModel) {
        Subscription subscription = apiService.sendReportAbuse(abuseModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new c_2<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A GeneralApiException shows nothing here. Only other failures tell the
                        // user the report was not sent.
                        if (!(throwable instanceof GeneralApiException)) {
                            view.get().showReportError("\u062e\u0637\u0640\u0627 \u062f\u0631 \u0627\u0631\u0633\u0640\u0627\u0644 \u06af\u0640\u0632\u0627\u0631\u0634\n \u0645\u062c\u0640\u062f\u062f \u062a\u0640\u0644\u0627\u0634 \u0646\u0645\u0640\u0627\u06cc\u06cc\u062f!");
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> data) {
                        view.get().onReportSent();

                    }

                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchStatus(String userId, boolean isCall) {
        Subscription subscription = apiService.getCallInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new c_2<MyResponseBodyObj<CallInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A 403 shows "block", any other API status shows nothing, and a non-API
                        // failure shows "general".
                        if (throwable instanceof GeneralApiException) {
                            if (((GeneralApiException) throwable).status == 403)
                                view.get().showCallError("block");
                        } else {
                            view.get().showCallError("general");
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<CallInfo> callInfo) {
                        // The no-permission error does not stop the flow, so showCallInfo still
                        // runs after it.
                        if (isCall && !session.hasCallPermission()) {
                            view.get().showCallError("noPermission");
                        }
                        view.get().showCallInfo(callInfo.message);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void registerContact(final RegisterUserContactBody model, final boolean isCall) {
        Subscription subscription = apiService.registerUserContact(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new c_2<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The pending id is cleared on failure as well as on success, so
                        // loadReports stops showing this contact either way.
                        session.setPendingContactId("");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> data) {
                        session.setPendingContactId("");
                        view.get().onContactRegistered(data.message, isCall);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Marks userId as pending only when the local cache reports it is not yet saved. The list and
     * error callbacks do nothing.
     */
    @Override
    public void setFavorite(final String userId, boolean fave) {
        favoriteInteractor.checkContactSaved(userId, new DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (!result)
                    session.setPendingContactId(userId);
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
        // The isEmpty check keeps an empty id from matching the cleared pending value: with
        // pending "" and id "", nothing is shown.
        if (!session.getPendingContactId().isEmpty() && session.getPendingContactId().equals(id))
            view.get().showPendingContact();
    }

    /**
     * Writes only to the local cache, under the current session's user id, and sends no request.
     */
    @Override
    public void fetchCallInfo(String userId, long date, boolean furious, String callType, String config, String reaction) {
        favoriteInteractor.saveContact(userId, session.getUserId(), callType, config, reaction, furious, date);
    }

    @Override
    public void loadGallery(String id) {
        // getContacts is called on the caller's thread, and its result goes straight to the view.
        view.get().showContactHistory(favoriteInteractor.getContacts(id, session.getUserId()));
    }

    @Override
    public void trackProfileView(UserProfileViewBody viewObj) {
        // The URL is the session's server URL plus "/setView". The body is whatever setMyId
        // returns after stamping the current user id. Results and errors are ignored.
        Subscription subscription = apiService.registerViewOnRedis(session.getServerUrl() + "/setView", viewObj.setMyId(session.getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new c_2<MyResponseBodyObj<String>>() {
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
        // True only when the shown profile id equals the signed-in user's id.
        view.get().setOwnProfile(session.getUserId().equals(id));
    }


    @Override
    public void refreshView() {
        if (!session.getUserTypes().contains("3"))
            view.get().showDefaultState();
        else
            view.get().showAlternateState();

    }

    @Override
    public void destroy() {
        // Every request above is added to this set, and this call acts on all of them at once.
        subscriptions.a();
    }


    @Override
    public void attachView(WorkerDetailsContract.WorkerDetailsView view) {
        // Only a weak reference is held, so the presenter does not keep the view alive on its own.
        this.view = new WeakReference<>(view);
    }

    @Override
    public void detachView() {

    }


}

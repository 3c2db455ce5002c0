/*
 * Runs the ad details screen against the remote API: it loads the ad, records views, adds or
 * removes favorites, fetches report reasons and sends reports, gets call info, and decides which
 * actions to show. Each request runs on the IO scheduler, delivers to the main thread, and is
 * added to one CompositeSubscription that destroy clears. Results go to the view held in a
 * WeakReference. attachView must be called before any method that reaches the view, because the
 * callbacks read viewRef.get() without a null check. Session values from UserPreferences control
 * whether favorites, reports and ad actions go ahead.
 */
package lanberio.kaarix.features.main.ads.detail;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.DataCallback;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.AdCallInfo;
import lanberio.kaarix.pojo.AdType;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.AdsFavoriteBody;
import lanberio.kaarix.pojo.AdsReportBody;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.ReportAbuses;
import lanberio.kaarix.pojo.ReportAbusesBody;
import lanberio.kaarix.utils.Logger;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AdDetailsPresenterImpl implements AdDetailsContract.AdDetailsPresenter {

    /**
     * Set only by attachView, and read inside every callback when its result arrives, not when the
     * request starts.
     */
    private WeakReference<AdDetailsContract.AdDetailsView> viewRef;

    /**
     * Collects each request's Subscription so that destroy can cancel all of the pending ones
     * together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MyApiService apiService;
    private UserPreferences session;
    /**
     * Gives registerSeen a local last-seen check before it sends anything to the server.
     */
    private CacheDbManager seenRegistry;

    @Inject
    public AdDetailsPresenterImpl(MyApiService apiService, UserPreferences session, CacheDbManager seenRegistry) {
        this.apiService = apiService;
        this.session = session;
        this.seenRegistry = seenRegistry;
    }

    @Override
    public void loadAdDetails(String adId) {
        // Loading is shown before the request starts, and none of the callbacks below call
        // hideLoading.
        viewRef.get().showLoading();
        Subscription subscription = apiService.adsGetDetails(adId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<Ads>>() {
                    @Override
                    public void onCompleted() {
                        viewRef.get().showFavoriteRemoved();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A GeneralApiException with status 404 goes to showNotFound. Any other
                        // status, and any other kind of error, calls showTitle with an empty
                        // string.
                        if (e instanceof GeneralApiException) {
                            if (((GeneralApiException) e).status == 404)
                                viewRef.get().showNotFound();
                            else
                                viewRef.get().showTitle("");
                        } else
                            viewRef.get().showTitle("");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<Ads> adsMyResponseBodyObj) {
                        onAdLoaded(adsMyResponseBodyObj);
                    }

                    private void onAdLoaded(MyResponseBodyObj<Ads> adsMyResponseBodyObj) {
                        // The ad is in the response's message field and goes to showAd unchanged.
                        viewRef.get().showAd(adsMyResponseBodyObj.message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void registerSeen(String adId) {
        // The id and the number go to getAdLastSeen, and which callback fires is decided there.
        // Only onInsert leads to a server call.
        seenRegistry.getAdLastSeen(adId, 300000 * 1, new DataCallback<Long>() {
            @Override
            public void onError(Exception e) {
                Logger.error("AdDetailsPresenter", "onRegisterSeen: onError => ", e);
            }

            // A read result is only logged, so no seen request is sent in that case.
            @Override
            public void onSuccess(Long o) {
                Logger.info("AdDetailsPresenter", "onRegisterSeen: onRead => AdId =  " + adId + " SeenTime = " + o);
            }

            // The seen request is started from inside this callback, so it runs only after the
            // cache reports an insert.
            @Override
            public void onInsert(Long data) {
                Logger.info("AdDetailsPresenter", "onRegisterSeen: onChanged => AdId =  " + adId + " SeenTime = " + data);
                Subscription subscription = apiService.adsRegisterSeen(adId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.error("AdDetailsPresenter", "onRegisterSeen: ", e);
                            }

                            @Override
                            public void onNext(MyResponseBodyObj<String> stringMyResponseBodyObj) {
                                onSeenRegistered(stringMyResponseBodyObj);
                            }

                            private void onSeenRegistered(MyResponseBodyObj<String> stringMyResponseBodyObj) {
                                Logger.info("AdDetailsPresenter", "onRegisterSeen:  " + stringMyResponseBodyObj.message);
                            }
                        });
                // The subscription is added whenever onInsert fires. Since destroy uses clear, the
                // composite still accepts it even if that happens after destroy.
                subscriptions.add(subscription);
            }
        });
    }


    @Override
    public void toggleFavorite(AdsFavoriteBody body, boolean remove, String adId) {

        // With an empty token the method shows a message, with the wording picked by remove, and
        // returns before any request is made.
        if (session.getToken().equals("")) {
            viewRef.get().showMessage(MessageFormat.format("{0}{1}{2}",
                    "\u062c\u0647\u062a", (remove ? " \u062d\u0640\u0630\u0641 " : " \u062b\u0628\u062a "),
                    "\u0639\u0644\u0627\u0642\u0640\u0647 \u0645\u0646\u062f\u06cc \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u0640\u062f."));
            return;
        }

        // A non-empty favDescription goes to showReportForm. Otherwise remove goes through
        // loadNote, which sends the delete request, and an add registers with showResult false, so
        // the view gets showFavoriteRegistered.
        if (body.favDescription != null && !body.favDescription.isEmpty()) {
            viewRef.get().showReportForm();
        } else if (remove)
            loadNote(adId);
        else
            registerFavorite(body, false);

    }

    @Override
    public void onReportClicked() {
        // Same empty-token guard as toggleFavorite, with a fixed message.
        if (session.getToken().equals("")) {
            viewRef.get().showMessage("\u062c\u0647\u062a \u062b\u0628\u0640\u062a \u06cc\u0627\u062f\u062f\u0627\u0634\u0640\u062a \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u0640\u062f.");
            return;
        }

        viewRef.get().showLoginRequired();
    }

    @Override
    public void registerFavorite(AdsFavoriteBody body, boolean showResult) {
        Subscription subscription = apiService.adsRegisterFavorite(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reports through showTitle with a fixed string, whatever the
                        // error is.
                        viewRef.get().showTitle("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 ...");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> stringMyResponseBodyObj) {
                        onFavoriteRegistered(stringMyResponseBodyObj);

                    }

                    private void onFavoriteRegistered(MyResponseBodyObj<String> stringMyResponseBodyObj) {
                        Logger.info("AdDetailsPresenter", "onRegisterFavorite: " + stringMyResponseBodyObj.message);
                        // With showResult true, the body's own favDescription is passed back with
                        // the message. For example, toggleFavorite passes false, so its calls end
                        // in showFavoriteRegistered.
                        if (showResult)
                            viewRef.get().showFavoriteResult(body.favDescription, stringMyResponseBodyObj.message);
                        else
                            viewRef.get().showFavoriteRegistered(stringMyResponseBodyObj.message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Sends adsDeleteFavorites for adId and passes the server message to showNote.
     */
    @Override
    public void loadNote(String adId) {
        // adId alone identifies the favorite, so no body is needed for this request.
        Subscription subscription = apiService.adsDeleteFavorites(adId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        viewRef.get().showTitle("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 ...");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> stringMyResponseBodyObj) {
                        onNoteLoaded(stringMyResponseBodyObj);
                    }

                    private void onNoteLoaded(MyResponseBodyObj<String> stringMyResponseBodyObj) {

                        viewRef.get().showNote(stringMyResponseBodyObj.message);

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadReportReasons() {
        // No argument is passed, so the same list is asked for whichever ad is open.
        Subscription subscription = apiService.getReports()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBody<ReportAbuses>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        viewRef.get().showError("\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a...!");
                    }

                    @Override
                    public void onNext(MyResponseBody<ReportAbuses> body) {
                        onReportReasonsLoaded(body);
                    }

                    private void onReportReasonsLoaded(MyResponseBody<ReportAbuses> body) {
                        // The reasons list is the response's Message field, passed on without
                        // filtering.
                        viewRef.get().showReportReasons(body.Message);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Sends the reasons ticked in the report dialog for this ad (the dialog carries the ad id as
     * its userId) to adsRegisterReport.
     */
    @Override
    public void registerReport(ReportAbusesBody abuse) {
        // The report request body is built from the dialog body with two fields copied over, and
        // nothing else from abuse is sent.
        AdsReportBody body = new AdsReportBody();
        body.advertisingAndCourseId = abuse.userId;
        body.reports = abuse.ReportAbuseIds;
        Subscription subscription = apiService.adsRegisterReport(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is both shown to the user and logged with its exception.
                        viewRef.get().showError("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u06af\u0632\u0627\u0631\u0634...!");
                        Logger.error("AdDetailsPresenter", "registerReport: onError => ", e);
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> stringMyResponseBodyObj) {
                        // Success ignores the server message and only tells the view the report
                        // went through.
                        viewRef.get().showReportRegistered();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onCommentClicked() {
        // Back leaves the screen whether or not a session token exists.
        viewRef.get().showRegisterDialog();
    }

    @Override
    public void loadAdCallInfo(String id) {
        Subscription subscription = apiService.adsGetCallInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<AdCallInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A 403 API error shows "block" and any other failure shows "general".
                        if (e instanceof GeneralApiException) {
                            if (((GeneralApiException) e).status == 403) {
                                viewRef.get().showCallError("block");
                            } else {
                                viewRef.get().showCallError("general");
                            }
                        } else {
                            viewRef.get().showCallError("general");
                        }
                        Logger.error("AdDetailsPresenter", "getAdCallInfo: onError => ", e);
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<AdCallInfo> adsMyResponseBodyObj) {
                        onCallInfoLoaded(adsMyResponseBodyObj);
                    }

                    private void onCallInfoLoaded(MyResponseBodyObj<AdCallInfo> adsMyResponseBodyObj) {
                        // The response's message object is passed on as the call info.
                        viewRef.get().showCallInfo(adsMyResponseBodyObj.message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void handleAdType(int adType) {
        // The register status string is checked for the character "2". When it is absent, the view
        // gets the action set, plus whether any deactivated job registrations exist.
        if (!session.getRegisterStatus().contains("2")) {
            viewRef.get().showAdActions(session.getNoOfDeactiveJobRegistered() > 0, adType);
        } else {
            // With "2" present, only an employment type and -1 get a response here, and every
            // other type is left without any view call.
            if (adType == AdType.EMPLOYMENT.getValue())
                viewRef.get().showEmploymentForm();
            else if (adType == -1)
                viewRef.get().hideLoading();
        }
    }

    /**
     * clear unsubscribes every pending request but leaves the composite usable, so a later call to
     * this presenter can still add and run new requests.
     */
    @Override
    public void destroy() {
        subscriptions.clear();
    }

    @Override
    public void attachView(AdDetailsContract.AdDetailsView view) {
        // Replaces any earlier view. The presenter holds the view only weakly, so it does not keep
        // the view from being collected.
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {

    }

}

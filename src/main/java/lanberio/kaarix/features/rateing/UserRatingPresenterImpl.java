/*
 * Drives the rating screen: it loads a user's rating form, validates and submits ratings, submits
 * contact details, and records a rated flag with a timestamp in cache storage. Each network call
 * runs on the IO scheduler and delivers its callbacks on the Android main thread, where results go
 * to the view held through viewRef. attachView must run before any load or submit, because the
 * callbacks read the view from viewRef. All subscriptions are collected in one
 * CompositeSubscription, which destroy clears.
 */
package lanberio.kaarix.features.rateing;

import android.util.Log;

import lanberio.kaarix.features.rateing.UserRatingContract.RatingPresenter;
import lanberio.kaarix.features.rateing.UserRatingContract.RatingView;
import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.RegisterUserContactBody;
import lanberio.kaarix.pojo.RegisterUserRatingBody;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserRatingPresenterImpl implements RatingPresenter {
    private MyApiService apiService;
    private CacheDbManager ratingStorage;
    private UserPreferences userInteractor;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The weak reference lets the view be garbage-collected while the presenter still holds
     * pending subscriptions.
     */
    private WeakReference<RatingView> viewRef;

    @Inject
    public UserRatingPresenterImpl(MyApiService apiService, UserPreferences userInteractor, CacheDbManager ratingStorage) {
        this.apiService = apiService;
        this.ratingStorage = ratingStorage;
        this.userInteractor = userInteractor;
    }


    @Override
    public void loadUserRatings(final String userId) {
        ((RatingView) this.viewRef.get()).showLoading();
        // The request runs on Schedulers.io(), and observeOn(mainThread) makes every callback
        // below, and so every view call, run on the Android main thread.
        Subscription subscription = this.apiService.getUserRatingParam(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyResponseBodyObj<RegisterUserRatingBody>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // For a GeneralApiException with status 403, the flag is stored as false for this
                // user and the literal "closeApplication" is sent as the error message. Any other
                // status returns without a view call, while other errors are logged and shown as a
                // network error.
                if (e instanceof GeneralApiException) {
                    if (((GeneralApiException) e).status == 403) {
                        UserRatingPresenterImpl.this.saveRatingStatus(false, userId);
                        ((RatingView) UserRatingPresenterImpl.this.viewRef.get()).showErrorMessage("closeApplication");
                        return;
                    }
                    return;
                }
                Log.e("respose", "error_userratingDialog" + e.getMessage());
                ((RatingView) UserRatingPresenterImpl.this.viewRef.get()).showNetworkError();
            }

            // The rating is displayed first, and hideLoading() is called after it.
            @Override
            public void onNext(MyResponseBodyObj<RegisterUserRatingBody> response) {
                // The rating form arrives in the message field of the response wrapper.
                Log.e("respose", "userratingDialog" + response.message);
                ((RatingView) UserRatingPresenterImpl.this.viewRef.get()).displayUserRating(response.message);
                ((RatingView) UserRatingPresenterImpl.this.viewRef.get()).hideLoading();
            }
        });
        // Keeping the subscription in the composite lets destroy cancel the request if it is still
        // pending.
        this.subscriptions.add(subscription);
    }

    @Override
    public void submitRating(final RegisterUserRatingBody ratingBody) {
        // Every rating criterion must have a value before submitting
        for (int i = 0; i < ratingBody.userRatingParams.size(); i++) {
            // A value of 0 counts as unfilled, so the first 0 stops the method before any request
            // is sent. For values [3, 0, 5] it stops at index 1. An empty list passes the check
            // and the request goes out.
            if (ratingBody.userRatingParams.get(i).userRatingParamValue.intValue() == 0) {
                ((RatingView) this.viewRef.get()).showValidationError("\u0644\u0640\u0637\u0641\u0627 \u0647\u0645\u0640\u0647 \u06cc \u0645\u0644\u0627\u06a9 \u0647\u0627\u06cc \u0627\u0631\u0632\u06cc\u0640\u0627\u0628\u06cc \u0631\u0627 \u062a\u06a9\u0640\u0645\u06cc\u0644 \u0646\u0645\u0640\u0627\u06cc\u06cc\u062f!");
                return;
            }
        }
        Subscription subscription = this.apiService.registerUserRating(ratingBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyResponseBodyObj<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Status 405 and status 406 each show their own fixed message, and any other API
                // status returns without touching the view. A non-API error is logged and then
                // reported through showErrorMessage with an empty string.
                if (e instanceof GeneralApiException) {
                    GeneralApiException apiException = (GeneralApiException) e;
                    if (apiException.status == 405) {
                        ((RatingView) UserRatingPresenterImpl.this.viewRef.get()).showErrorMessage("\u0645\u0686\u06a9\u0631\u06cc\u0640\u0645! \u0646\u0638\u0631 \u0634\u0645\u0640\u0627 \u0642\u0628\u0644\u0627 \u062b\u0628\u0640\u062a \u0634\u0640\u062f\u0647 \u0627\u0633\u0640\u062a.");
                        return;
                    } else if (apiException.status == 406) {
                        ((RatingView) UserRatingPresenterImpl.this.viewRef.get()).showErrorMessage("\u062d\u062f\u0627\u0642\u0640\u0644 \u0632\u0645\u0627\u0646 \u0645\u0640\u0648\u0631\u062f \u0646\u06cc\u0640\u0627\u0632 \u0628\u0631\u0627\u06cc \u0627\u0631\u0632\u06cc\u0627\u0628\u0640\u06cc 48\u0633\u0627\u0639\u0640\u062a \u0627\u0633\u062a.");
                        return;
                    } else {
                        return;
                    }
                }
                Log.e("respose", "error_userratingDialog" + e.getMessage());
                ((RatingView) UserRatingPresenterImpl.this.viewRef.get()).showErrorMessage("");
            }

            @Override
            public void onNext(MyResponseBodyObj<String> response) {
                Log.e("respose", "userratingDialog" + response.message);
                // On success, the flag is stored as false for the rated user before the server's
                // message is shown.
                UserRatingPresenterImpl.this.saveRatingStatus(false, ratingBody.userId);
                ((RatingView) UserRatingPresenterImpl.this.viewRef.get()).showMessage(response.message);
            }
        });
        this.subscriptions.add(subscription);
    }

    @Override
    public void submitContact(final RegisterUserContactBody ratingBody) {
        Subscription subscription = this.apiService.registerUserContactInfo(ratingBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyResponseBodyObj<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only failures that are not a GeneralApiException disable contact; API errors
                // leave the view unchanged.
                if (!(e instanceof GeneralApiException)) {
                    ((RatingView) UserRatingPresenterImpl.this.viewRef.get()).setContactEnabled(false);
                }
            }

            @Override
            public void onNext(MyResponseBodyObj<String> response) {
                Log.e("response", "voteActivity_cancelUserRating_response" + response.message);
                // Success stores the flag as false for ratingBody.userId and then enables contact.
                UserRatingPresenterImpl.this.saveRatingStatus(false, ratingBody.userId);
                ((RatingView) UserRatingPresenterImpl.this.viewRef.get()).setContactEnabled(true);
            }
        });
        this.subscriptions.add(subscription);
    }

    @Override
    public void saveRatingStatus(boolean rated, String userId) {
        // Writes the user id, the flag and the current epoch time in milliseconds to cache
        // storage.
        this.ratingStorage.updateContactConfirmation(userId, rated, System.currentTimeMillis());
    }

    @Override
    public void destroy() {
        // clear() unsubscribes every pending call so that no callback reaches the view afterwards,
        // and, unlike unsubscribe(), it leaves the composite usable for later calls.
        this.subscriptions.clear();
    }

    @Override
    public void attachView(RatingView view) {
        // Each attach replaces the reference, so callbacks always go to the most recently attached
        // view.
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
    }
}

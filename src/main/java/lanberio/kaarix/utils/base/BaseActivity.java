/*
 * Base screen that other activities extend to get three injected services, a fixed portrait
 * orientation and a Calligraphy-wrapped context. When it is started with a NOTIFICATION_ID extra,
 * onCreate logs an analytics event with that id and calls fetchNotification. fetchNotification
 * sends the click to the API on an io thread and logs the response body on the main thread. The
 * resulting subscription is kept in a CompositeSubscription that onStop clears. getDecodedString
 * reads a string resource and, for two specific ids, transforms its characters before returning
 * it.
 */
package lanberio.kaarix.utils.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.services.session.NavigationItemParam;
import lanberio.kaarix.utils.Logger;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {


    @Inject
    MyApiService apiService;
    @Inject
    AnalyticsLogger tracker;
    @Inject
    UserPreferences session;

    // Holds the subscriptions started by this screen, released in onStop
    rx.subscriptions.CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so tracker, apiService and session are set before the notification
        // handling below uses them; without it those fields would be null here.
        KaarixApplication.getAppComponent().injectUtils(this);
        super.onCreate(savedInstanceState);
        //Set the default screen orientation to "portrait"
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("NOTIFICATION_ID")) {
                // getInt falls back to 0 when the value under the key is not an int, so the event
                // and the request then carry id 0.
                tracker.logParamEvent(AnalyticsEvent.PUSH_NOTIFICATION_CLICKED, NavigationItemParam.NavigationItem.setValue(String.valueOf(getIntent().getExtras().getInt("NOTIFICATION_ID", 0))));
                fetchNotification(getIntent().getExtras().getInt("NOTIFICATION_ID", 0));
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void fetchNotification(int notificationId) {
        Logger.info("BaseActivity", "notifId:" + notificationId);

        // Each call makes a fresh composite, so onStop clears only the subscription from the most
        // recent call.
        subscriptions = new rx.subscriptions.CompositeSubscription();
        rx.Subscription subscription = apiService.clickPushNotification(session.getUserId(), notificationId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are swallowed: nothing is logged or shown.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object result) {
                        // The raw Subscriber receives Object, so this cast assumes
                        // clickPushNotification emits ResponseBody values.
                        logBody((ResponseBody) result);
                    }

                    public void logBody(ResponseBody body) {
                        Logger.info("BaseActivity", body + "");
                    }
                });
        subscriptions.add(subscription);


    }

    @Override
    protected void onStop() {
        // Null when the activity was not opened from a notification; clear unsubscribes a pending
        // request so it cannot deliver after the screen stops.
        if (subscriptions != null) subscriptions.clear();
        super.onStop();
    }

    @NonNull
    public final String getDecodedString(@StringRes int id) {
        String encodedString = getResources().getString(id);
        String decodedString;
        StringBuilder sb = new StringBuilder();
        // For these two ids every char code is halved with integer division, e.g. 201 becomes 100;
        // any other id is returned as stored.
        if ((id == R.string.rsa_bazaar) || (id == R.string.rsa_myket)) {
            for (char c : encodedString.toCharArray()) {
                sb.append((char) (c / 2));
            }
            decodedString = sb.toString();
        } else {
            decodedString = encodedString;
        }
        return decodedString;
    }

}

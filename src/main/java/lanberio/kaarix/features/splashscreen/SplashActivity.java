/*
 * Runs the launch screen: it checks connectivity, asks the presenter for update data, holds the
 * user behind an update panel when a required version is published, stores feature flags, then
 * routes to login or to the main screen. Control goes from onResume to setupViews and
 * loadUpdateData, then showUpdates, checkProfileComplete, onSessionChecked, loadUserProfile and
 * finally showProfile, each step called back by the presenter. Failures come back through
 * showError, whose message string picks the request that the retry button repeats. onCreate also
 * starts Firebase setup and schedules two periodic background jobs.
 */
package lanberio.kaarix.features.splashscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.pojo.UpdateDataBody;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.services.FirebaseNotificationWorker;
import lanberio.kaarix.services.session.TopicRegistrar;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.IntentUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class SplashActivity extends BaseActivity implements SplashContract.View2 {

    /**
     * Set by SplashActivityMembersInjector during the injection call in onCreate; every callback
     * below uses it, so injection must come before anything else.
     */
    @Inject
    SplashContract.Presenter presenter;
    /**
     * Reflects the last APP entry examined in showUpdates: true when its version is above 13 and
     * it is marked necessary.
     */
    private boolean updateRequired = false;
    private Button retryButton;
    private RefreshView refreshView;
    private View updateLayout;
    private Button updateButton;

    /**
     * Injection runs before super.onCreate, so the presenter and the base-class fields are already
     * set when the base onCreate runs. The screen content and the first request come later, from
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KaarixApplication.getAppComponent().splashScreenInjector(new SplashModule()).injectSplashActivity(this);
        super.onCreate(savedInstanceState);
        initFirebase();
        presenter.attachView(this);
        // The worker is enqueued as unique work with KEEP, so relaunching the app does not restart
        // its three-hour cycle.
        UDIWorker.schedulePeriodicUpdate(3,TimeUnit.HOURS);
        FirebaseNotificationWorker.schedule(1,TimeUnit.HOURS);
    }

    /**
     * Replaces whatever layout is showing, including the offline layout, with the splash layout,
     * then rebinds every view field and starts the first request. It is called on each connected
     * onResume and from the offline retry button.
     */
    private void setupViews() {
        setContentView(R.layout.activity_splash);
        retryButton = (Button) findViewById(R.id.btnRetrySplash);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitleSplash);
        SpannableString spannableString = new SpannableString("K a a r i X .  W O R K");
        // Index 13 is the first of the two spaces before W, so "  W O R K" is drawn at 30% of the
        // text size while "K a a r i X ." keeps its full size.
        spannableString.setSpan(new RelativeSizeSpan((float) 0.3), 13, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
        refreshView = findViewById(R.id.refreshView);
        updateLayout = findViewById(R.id.rlUpdate);
        updateButton = (Button) findViewById(R.id.btnUpdate);
        updateButton.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_update), null);
        refreshView.setVisibility(View.VISIBLE);
        // Starts the chain; the reply comes back in showUpdates or in showError("getUpdateData").
        presenter.loadUpdateData();
    }
    /**
     * Prefers an APK already saved in the app directory, named kaarix plus the version; for
     * example, version 14 gives <dir>/kaarix14.apk, and its install intent is started. If the file
     * is absent, the link is opened with ACTION_VIEW. A null install intent does nothing, and any
     * exception is only logged.
     */
    private void openUpdateApk(String link, int version){
        try {
            String updatePath = AppUtils.getAppDirectory()+"/kaarix"+version+".apk";
            File file=new File(updatePath);
            if (file.exists()) {
                Intent intent=IntentUtils.apkInstallIntent(getApplicationContext(),updatePath);
                if (intent != null)
                    startActivity(intent);
            }else startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))); }
        catch (Exception e) {
            Logger.info("splashActivity",""+ e.getMessage());
        }
    }
    /**
     * loggedOut comes from checkProfileComplete and is true when the stored token is the empty
     * string. A logged-out user goes to LoginActivity and this screen finishes.
     */
    @Override
    public void onSessionChecked(boolean loggedOut) {
        if (!loggedOut) {
            refreshView.setVisibility(View.VISIBLE);
            presenter.loadUserProfile();
            refreshView.setVisibility(View.VISIBLE);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

    }

    /**
     * Walks the entries in order. A required APP entry shows the update panel and returns at once,
     * so flags from later entries are not stored and checkProfileComplete is not called, which
     * leaves the user on this screen. A FORBIDDEN or FORBIDDEN_ADS entry stores the inverse of
     * isNecessary only when its version equals 13, and false otherwise. For example, version 13
     * with isNecessary false stores true, and version 12 stores false. A later entry of the same
     * type overwrites an earlier one.
     */
    @Override
    public void showUpdates(ArrayList<UpdateDataBody> updates) {
        for (UpdateDataBody u : updates) {
            if (u.getType() == UpdateDataBody.UpdateType.APP) {
                // Example: version 14 marked necessary gives true; version 14 not necessary, or
                // version 13, gives false and the loop goes on.
                updateRequired = 13 < u.getVersion() && u.isNecessary();
                if (updateRequired) {
                    refreshView.setRefreshing(false);
                    updateLayout.setVisibility(View.VISIBLE);
                    Animation bottomToTop = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top);
                    updateLayout.startAnimation(bottomToTop);
                    // Both the button and the whole panel open the update, using this entry's link
                    // and version.
                    updateButton.setOnClickListener(view -> {
                        openUpdateApk(u.getLink(),u.getVersion());
                    });
                    findViewById(R.id.rlUpdate).setOnClickListener(view -> {
                        if (view.getVisibility()==View.VISIBLE){
                            openUpdateApk(u.getLink(),u.getVersion());
                        }
                    });
                    return;
                }
            }
            if (u.getType() == UpdateDataBody.UpdateType.FORBIDDEN) {
                if (13 == u.getVersion()) {
                    presenter.setForbiddenFlag(!u.isNecessary());
                } else {
                    presenter.setForbiddenFlag(false);
                }
            }if (u.getType() == UpdateDataBody.UpdateType.FORBIDDEN_ADS) {
                if (13 == u.getVersion()) {
                    presenter.setForbiddenAdsFlag(!u.isNecessary());
                } else {
                    presenter.setForbiddenAdsFlag(false);
                }
            }
        }
        // Reached only when no required APP update was found among the entries.
        presenter.checkProfileComplete();
    }

    @Override
    public void showProfile(UserProfile userProfile) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Runs on every resume, so each return to this screen either shows the offline layout again or
     * restarts setupViews and the update request. Exceptions from either branch are sent to
     * Crashlytics instead of crashing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!(AppUtils.isNetworkConnected(getApplicationContext()))) {
                setContentView(R.layout.error_internet);
                Button wifi = (Button) findViewById(R.id.btnWifi);
                Button mobileData = (Button) findViewById(R.id.btnData);
                Handler handler = new Handler();
                // Listeners and icons are set 300 ms after the offline layout appears, so taps
                // made before then do nothing.
                handler.postDelayed(() -> {
                    findViewById(R.id.btnRetry).setOnClickListener(view -> {
                        // Retry leaves the offline layout only when the network is back; otherwise
                        // the tap is ignored.
                        if (AppUtils.isNetworkConnected(getApplicationContext())) {
                            setupViews();
                        }
                    });
                    wifi.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_wifi), null);
                    mobileData.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_mobiledata), null);
                    wifi.setOnClickListener(view -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
                    mobileData.setOnClickListener(view -> startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)));
                }, 300);
            } else {
                setupViews();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * message names the failed request. "getUpdateData" retries loadUpdateData, and any other
     * value (the presenter sends "userProfile") retries loadUserProfile; "finishAndGoToLogin" goes
     * straight to LoginActivity.
     */
    @Override
    public void showError(String message) {
        if (message.equals("finishAndGoToLogin")) {
            refresh();
        } else {
            Toast toast = Toast.makeText(this, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637...!\n\u0645\u062c\u0640\u062f\u062f \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Swaps the spinner for the retry button. A tap swaps them back and waits 1000 ms
            // before repeating the request.
            retryButton.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.INVISIBLE);

            retryButton.setOnClickListener(view -> {
                refreshView.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (message.equals("getUpdateData")) {
                            presenter.loadUpdateData();
                        } else {
                            presenter.loadUserProfile();
                        }
                    }
                }, 1000);
            });
        }
    }

    /**
     * destroy clears the presenter's subscriptions, so replies that arrive after the screen stops
     * are dropped. The composite stays usable, so the next onResume can start new requests.
     */
    @Override
    protected void onStop() {
        super.onStop();
        presenter.destroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        System.exit(0);
        super.onBackPressed();
    }

    /**
     * Called by the presenter on HTTP 401 and by showError; it sends the user to login and closes
     * this screen.
     */
    @Override
    public void refresh() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Must run after injection because the token callback uses the presenter. The token listener
     * is bound to this activity, so it is dropped if the activity stops before the token arrives,
     * and saveFirebaseToken skips empty tokens. The topic subscriptions run at once, without
     * waiting for the token.
     */
    private void initFirebase() {
        FirebaseApp.initializeApp(this);
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
            String newToken = instanceIdResult.getToken();
            presenter.saveFirebaseToken(newToken);
            Log.e("newTokenfirBase", "*****" + newToken);
        });
        TopicRegistrar.subscribeAll();
        TopicRegistrar t = new TopicRegistrar();
        t.updateVersionCodeTopic();
        t.updateVersionNameTopic();
    }
}

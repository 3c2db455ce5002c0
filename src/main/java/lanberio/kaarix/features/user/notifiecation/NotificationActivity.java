/*
 * Hosts one of two notification screens in a single frame, chosen by intent extras: the list
 * fragment when NOTIFICATIONS is present, otherwise the single-notification HTML view when
 * NOTIF_HTML is present. onCreate picks the fragment and a toolbar title, and setupToolbar hides
 * the default action-bar parts and shows that title in the custom TextView. The toolbar back
 * button and system back both pop one back-stack level or finish the activity. Any exception
 * during creation is logged to Crashlytics instead of propagating.
 */
package lanberio.kaarix.features.user.notifiecation;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;

import lanberio.kaarix.pojo.NotificationBody;
import lanberio.kaarix.utils.base.BaseActivity;

import job.hamgam.kaarix.R;

public class NotificationActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;

    /**
     * Read from the NOTIFICATION extra, and only on the NOTIF_HTML path.
     */
    private NotificationBody notificationBody;

    /**
     * Toolbar text; it stays null when no branch assigns it, for example a NOTIF_HTML intent
     * without NOTIF_TITLE.
     */
    String title;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Covers the whole setup, so an exception from any step is logged to Crashlytics and the
        // activity keeps whatever state was reached before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.framelayout_include);
            ButterKnife.bind(this);
            setSupportActionBar(toolBar);
            fragmentManager = getSupportFragmentManager();

            if (getIntent().getExtras() != null) {
                // NOTIFICATIONS takes priority: when it is present, NOTIF_TITLE and NOTIF_HTML are
                // not read.
                if (getIntent().getExtras().containsKey("NOTIFICATIONS")) {
                    fragmentManager.beginTransaction().replace(R.id.frameLayout, NotificationListFragment.newInstance("")).commit();
                    title = "\u0646\u0648\u062a\u06cc\u0641\u06cc\u06a9\u0634\u0646 \u0647\u0627";
                } else {
                    if (getIntent().getExtras().containsKey("NOTIF_TITLE")) {
                        title = getIntent().getStringExtra("NOTIF_TITLE");
                        Log.e("notif_desc", "--" + title);
                    }
                    // NOTIF_HTML only acts as the trigger; the body itself is read from the
                    // NOTIFICATION key. Without NOTIF_HTML the frame stays empty.
                    if (getIntent().getExtras().containsKey("NOTIF_HTML")) {
                        notificationBody = getIntent().getParcelableExtra("NOTIFICATION");
                        fragmentManager.beginTransaction().replace(R.id.frameLayout, NotificationContainsFragment.newInstance(notificationBody)).commit();
                    }
                }
            }
            setupToolbar();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Must run after setSupportActionBar. It hides the built-in home, up and title so that only
     * tvTitleToolbar shows text.
     */
    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitleToolbar.setText(title);
    }

    @OnClick(R.id.imgBackToolbar)
    public void imgBackClicked() {
        // Neither transaction in onCreate is added to the back stack, so the count is 1 only if
        // another component pushed an entry. In that case one level is popped and the title
        // restored; otherwise the activity closes.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            fragmentManager.popBackStack();
            tvTitleToolbar.setText(title);
            Log.e("title", "" + title);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("getBackStackEntryCount", "" + fragmentManager.getBackStackEntryCount());
        // Mirrors imgBackClicked, so the toolbar button and system back behave the same; a count
        // of 0 or of 2 or more finishes the activity.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            fragmentManager.popBackStack();
            tvTitleToolbar.setText(title);
            Log.e("title", "" + title);
        } else {
            finish();
        }
    }

}

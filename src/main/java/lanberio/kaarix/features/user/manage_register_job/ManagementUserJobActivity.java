/*
 * Runs a screen for managing the user's job skills and ads, showing one fragment at a time in a
 * shared frame with a toggle button between the two lists. onCreate injects the presenter and
 * analytics logger, binds views, attaches itself to the presenter and asks it to load the profile.
 * The setButtonsEnabled callback then stores whether the user has a job and ads and picks the
 * first fragment. Screen changes made in this class go through switchFragment, which sets
 * showingAds, the title and the button around the replace. atRootScreen and showingAds decide
 * whether back returns to the jobs list or finishes.
 */
package lanberio.kaarix.features.user.manage_register_job;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.ads.manage_ads.AdsMarker;
import lanberio.kaarix.features.main.ads.manage_ads.AdsRefreshable;
import lanberio.kaarix.features.main.ads.manage_ads.UserAdsFragment;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.user.UserContracts;
import lanberio.kaarix.features.user.UserJobPresenterImpl;
import lanberio.kaarix.features.user.UserModule;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.IntentUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class ManagementUserJobActivity extends BaseActivity implements UserAdsFragment.AttachListener, AdsRefreshable, UserContracts.UserJobSetupView, UserJobsFragment.OnAttachListener, JobGroupView
{
    /**
     * When the launching intent carries a JobUserSkills under this key, setButtonsEnabled opens
     * the edit fragment for it instead of the jobs list.
     */
    public static String jobSkillExtraKey = "USER_JOB_SKILL";

    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.btnSkillName)
    Button btnSkillName;
    @BindView(R.id.btnExpertises)
    Button btnExpertises;
    @BindView(R.id.arrow)
    TextView arrow;
    @BindView(R.id.btnRegisterJobs)
    Button btnRegisterJobs;
    @BindView(R.id.scrollViewSelectedExpertise)
    HorizontalScrollView scrollViewSelectedExpertise;
    public UserJobEditFragment userJobEditFragment;
    private RefreshableView skillsFragment;
    private UserJobsFragment userJobsFragment;
    private UserAdsFragment userAdsFragment;
    private AdsMarker adsManageFragment;
    /**
     * Set false only by showFragment for an edit fragment; onBackPressed sets it back to true
     * after every press.
     */
    private boolean atRootScreen = true;
    /**
     * Set by onAdsInflate and cleared by onJobsInflate; it picks which list the toggle button
     * opens next.
     */
    private boolean showingAds;
    /**
     * Both registration flags stay false until setButtonsEnabled runs, so a toggle press before
     * then takes the profile path.
     */
    private boolean jobRegistered;
    private boolean adRegistered;
    @Inject
    UserJobPresenterImpl presenter;
    @Inject
    AnalyticsLogger eventTracker;
    /**
     * Keeps the zoom animation on the toggle button to a single play per activity instance.
     */
    private boolean zoomPlayed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Injection must come first, since presenter and eventTracker are null until this call
        // fills them.
        KaarixApplication.getAppComponent().userInjector(new UserModule()).inject(this);
        setContentView(R.layout.framelayout_include);

        ButterKnife.bind(this);
        // Views are bound before attachView and loadUserProfile because callbacks such as
        // setButtonsEnabled write to bound views.
        presenter.attachView(this);
        presenter.loadUserProfile();
        setupToolbar();
    }

    private void setupToolbar()
    {
        setSupportActionBar(toolBar);
        if (getSupportActionBar() == null)
            return;

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Uses the ads title when showingAds is set, otherwise the escaped title; onAdsInflate and
        // onJobsInflate replace this text on each switch.
        tvTitleToolbar.setText(showingAds ? "مدیریت اطلاعیه ها" : "\u0645\u062f\u06cc\u0640\u0631\u06cc\u062a \u0634\u0640\u063a\u0644 \u0647\u0627");
    }

    @OnClick(R.id.imgBackToolbar)
    public void imgBackClicked()
    {
        onBackPressed();
    }

    @OnClick(R.id.btnRegisterJobs)
    public void setBtnRegisterJobsClicked()
    {
        // Switching between jobs and ads is only possible when the user has both
        if (!adRegistered || !jobRegistered)
        {
            // For example, a user with a job but no ads gets the profile intent and a logged
            // REGISTER_JOB_IN_EDIT_JOB event, not the ads list.
            startActivity(IntentUtils.hideGoUserProfileIntent(this));
            eventTracker.logParamEvent(AnalyticsEvent.REGISTER_JOB_IN_EDIT_JOB);
            return;
        }
        if (showingAds)
        {
            // The attach listener is set only when the fragment is first built, so its attach
            // reports reach onAttached.
            if (userJobsFragment == null)
            {
                userJobsFragment = UserJobsFragment.newInstance();
                userJobsFragment.setAttachListener(this);
            }
            switchFragment(userJobsFragment);
        }
        else
        {
            if (userAdsFragment == null)
            {
                userAdsFragment = UserAdsFragment.newInstance();
                userAdsFragment.setListener(this);
            }
            switchFragment(userAdsFragment);

        }
    }

    @Override
    public void onBackPressed()
    {
        // Hidden at once rather than after showFragment's delay, so the strip disappears as soon
        // as back is pressed.
        scrollViewSelectedExpertise.setVisibility(View.GONE);
        // Worked cases: the jobs list at root finishes, and ads with no job finishes. From the
        // edit screen atRootScreen is false, and ads with a job registered fails both tests, so
        // both return to the jobs list.
        if ((!showingAds && atRootScreen) || (showingAds && !jobRegistered))
        {
            if (!MainActivity.isActive)
            {
                Intent backToHome = new Intent(this, MainActivity.class);
                startActivity(backToHome);
            }
            finish();
        }
        else
        {
            if (userJobsFragment == null)
            {
                userJobsFragment = UserJobsFragment.newInstance();
            }
            switchFragment(userJobsFragment);
        }
        // Reset in both branches; only a later showFragment with an edit fragment clears it again.
        atRootScreen = true;
    }

    @Override
    public void showFragment(Fragment f)
    {
        // The fragment's type drives state: an edit fragment hides the toggle and marks the screen
        // as off the root, and a RefreshableView is remembered for resetSkillsFragment.
        if (f instanceof UserJobEditFragment)
        {
            btnRegisterJobs.setVisibility(View.GONE);
            userJobEditFragment = (UserJobEditFragment) f;
            atRootScreen = false;
        }
        else if (f instanceof RefreshableView)
        {
            skillsFragment = (RefreshableView) f;
            btnRegisterJobs.setVisibility(View.VISIBLE);
        }
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit).replace(R.id.frameLayout, f).commit();
        // After 200 ms the expertise strip is shown only when the fragment just passed in is an
        // edit fragment, and hidden otherwise.
        new Handler().postDelayed(() -> scrollViewSelectedExpertise.setVisibility(f instanceof UserJobEditFragment ? View.VISIBLE : View.GONE), 200);
    }

    @Override
    public void showMessage(String message)
    {
        btnSkillName.setText(message);
    }

    public void resetSkillsFragment()
    {
        if (skillsFragment != null)
        {
            // Only the last RefreshableView given to showFragment is refreshed; before one is
            // shown this does nothing.
            skillsFragment.refresh4();
        }
    }

    @Override
    public void showJobGroups(List<JobGroup> items)
    {
        // Titles are joined with a trailing slash; for example, groups A and B give "A/B/", cut to
        // "A/B" below. An empty list makes the arrow and button INVISIBLE, so they keep their
        // space.
        StringBuilder itemsExp = new StringBuilder();
        for (JobGroup jobGroup : items)
        {
            Logger.info("itemsExp", jobGroup + "");
            itemsExp.append(jobGroup.title).append("/");
        }
        arrow.setText(itemsExp.length() > 0 ? "<" : "");
        arrow.setVisibility(itemsExp.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Drop the trailing separator
        btnExpertises.setText(itemsExp.length() > 0 ? itemsExp.substring(0, itemsExp.length() - 1) : "");
        btnExpertises.setVisibility(itemsExp.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void onJobEdited(JobUserSkills job)
    {
        Toast.makeText(this, "\u0648\u06cc\u0631\u0627\u06cc\u0640\u0634 \u0634\u063a\u0640\u0644 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u0640\u062a \u0627\u0646\u062c\u0640\u0627\u0645 \u0634\u0640\u062f.", Toast.LENGTH_SHORT).show();
        // Goes back to the jobs list through switchFragment, building it if needed, then refreshes
        // the last skills view so it shows the edit.
        switchFragment(userJobsFragment == null ? userJobsFragment = UserJobsFragment.newInstance() : userJobsFragment);
        resetSkillsFragment();
    }

    public void goToUserProfile(String string)
    {
        startActivity(new Intent(this, RegisterActivity.class).putExtra("USER_PROFILE", "goJustuserProfile"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        Toast toast;
        // Each case reads only the first grant result; an empty array, which Android delivers when
        // a request is cancelled, counts as denied.
        switch (requestCode)
        {
            case 1:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(this, "مجوز لوکیشـن پذیرفته شد", Toast.LENGTH_SHORT).show();
                    // Expects userJobEditFragment to have been set by showFragment, since area
                    // selection is opened on it after a grant.
                    userJobEditFragment.openAreaSelection();
                }
                else
                {
                    toast = Toast.makeText(ManagementUserJobActivity.this, "مجوز لوکیشـن از جانب شما رد شد", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                return;

            case 2:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(this, "مجوز انتخاب عکس از گالری پذیرفته شد.", Toast.LENGTH_LONG).show();
                }
                else
                {
                    toast = Toast.makeText(ManagementUserJobActivity.this, " مجوز انتخاب عکس از گالری رد شد.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return;

            case 3:
                return;

            case 4:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(this, "مجوز انتخاب عکس از دوربیـن پذیرفته شد.", Toast.LENGTH_LONG).show();
                }
                else
                {
                    toast = Toast.makeText(ManagementUserJobActivity.this, "مجوز انتخاب عکس از دوربیـن رد شد.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
        }
    }

    public void showAdsFragment(Fragment adsManageFragment)
    {
        // The cast below needs the fragment to implement AdsMarker, and it runs after commit has
        // already been called.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit).replace(R.id.frameLayout, adsManageFragment, "AdsFragment").commit();
        this.adsManageFragment = (AdsMarker) adsManageFragment;
        btnRegisterJobs.setVisibility(View.VISIBLE);
    }

    private void switchFragment(Fragment f)
    {
        // Ads go through onAdsInflate before the replace, other fragments through showFragment
        // first and onJobsInflate after, so flags, title and button match the new content.
        if (f instanceof UserAdsFragment)
        {
            onAdsInflate();
            showAdsFragment(f);
        }
        else
        {
            showFragment(f);
            onJobsInflate();
        }
    }

    @Override
    public void setButtonsEnabled(boolean isJobRegistered, boolean isAdRegistered)
    {
        Logger.info("ManagementJobActivity", "showUserStatus" + ": havAds = " + isAdRegistered + " havJob = " + isJobRegistered);
        // Stored before the choice below because onAdsInflate and onJobsInflate, reached through
        // switchFragment, read these for the button label and tint.
        jobRegistered = isJobRegistered;
        adRegistered = isAdRegistered;

        // The ads screen is shown first only for users who have ads but no job
        if ((isJobRegistered && isAdRegistered) || isJobRegistered || !isAdRegistered)
        {
            JobUserSkills jobUserSkill;
            if (getIntent().getExtras() == null || !getIntent().hasExtra(jobSkillExtraKey))
            {
                if (userJobsFragment == null)
                {
                    userJobsFragment = UserJobsFragment.newInstance();
                    userJobsFragment.setAttachListener(this);
                }
                switchFragment(userJobsFragment);
                Logger.info("ManagementJobActivity", "showUserStatus" + ": UserJobsFragment " + " ");
            }
            else
            {
                // The edit fragment is built fresh here and not kept in a field; showFragment
                // stores it in userJobEditFragment.
                jobUserSkill = getIntent().getParcelableExtra(jobSkillExtraKey);
                Logger.info("ManagementJobActivity", "showUserStatus" + ": UserJobEditFragment" + " = >  " + jobUserSkill.toString());
                switchFragment(UserJobEditFragment.newInstance(jobUserSkill, false));
            }
        }
        else
        {
            // The condition above reduces to isJobRegistered || !isAdRegistered, so only job=false
            // with ads=true reaches this branch.
            Logger.info("ManagementJobActivity", "showUserStatus" + ": UserAdsFragment  ");
            if (userAdsFragment == null)
            {
                userAdsFragment = UserAdsFragment.newInstance();
                userAdsFragment.setListener(this);
            }
            switchFragment(userAdsFragment);
        }

    }

    private void zoomInView(View viewToAnimate)
    {
        // Clearing first lets the zoom restart even if an earlier animation on the button is still
        // running.
        viewToAnimate.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        viewToAnimate.startAnimation(animation);
    }

    public void onAdsInflate()
    {
        Logger.info("ManagementJobActivity", "onAdsInflate: isJobRegistered = " + jobRegistered);
        showingAds = true;
        // The label depends on jobRegistered, which setButtonsEnabled stores before any switch it
        // starts.
        btnRegisterJobs.setText(jobRegistered ? "مدیریت مهارت ها" : "ثبت شغل");
        tvTitleToolbar.setText("مدیریت اطلاعیه ها");
        tintButton(btnRegisterJobs, getResources().getColor(R.color.colorAccent));
        btnRegisterJobs.setVisibility(View.VISIBLE);
        // Posted with the same 200 ms delay as in showFragment, so it runs after any update
        // showFragment posted earlier and the strip ends hidden.
        new Handler().postDelayed(() -> scrollViewSelectedExpertise.setVisibility(View.GONE), 200);
    }

    public void finishActivity()
    {
        finish();
    }

    @Override
    public void refresh()
    {

    }

    @Override
    public void refresh3()
    {
        refresh();
    }

    /**
     * Both list fragments report their attach here; switchFragment has already set the title and
     * the toggle button for them.
     */
    @Override
    public void onAttached()
    {
    }

    public void onJobsInflate()
    {
        Logger.info("ManagementJobActivity", "onJobsInflate: isAdRegistered = " + adRegistered);
        showingAds = false;
        tvTitleToolbar.setText("\u0645\u062f\u06cc\u0640\u0631\u06cc\u062a \u0645\u0647\u0627\u0631\u062a \u0647\u0627");
        btnRegisterJobs.setText(adRegistered ? "مدیریت اطلاعیه ها" : "ثبت شغل");
        // Green when ads exist and the button leads to them, accent colour otherwise, the same
        // tint onAdsInflate uses.
        tintButton(btnRegisterJobs, adRegistered ? getResources().getColor(R.color.colorGreen) : getResources().getColor(R.color.colorAccent));
        // Draw attention to the button once, when the ads screen becomes reachable
        if (adRegistered && !zoomPlayed)
        {
            zoomPlayed = true;
            zoomInView(btnRegisterJobs);
        }
    }

    private void tintButton(Button button, int color)
    {
        // wrap returns a drawable that accepts setTint on older platform releases, which is why
        // the result is set back as the background.
        Drawable wrappedTintGreenDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(button.getBackground());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(wrappedTintGreenDrawable, color);
        button.setBackground(wrappedTintGreenDrawable);
    }
}

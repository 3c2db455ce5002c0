/*
 * Runs a multi-step job registration flow in which a category fragment, stacked sub-category
 * fragments and a user profile fragment all share R.id.frameLayout and one fragment back stack.
 * The RegisterView callbacks push fragments, update the step list shown by JobStepAdapter in
 * rvJobStep, or end the activity with a result or by moving to another screen. The back stack
 * entry count and the current text of btnGoUserProfile together form the state that onBackPressed
 * and the button click read to choose what to do. Intent extras read in onCreate decide whether
 * the flow opens on the category list or goes straight to the profile.
 */
package lanberio.kaarix.features.register;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.ads.register_ads.AdsSource;
import lanberio.kaarix.features.main.category.Refreshable;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.splashscreen.HelpActivity;
import lanberio.kaarix.features.user.profile.UserProfileFragment;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobStep;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

public class RegisterActivity extends BaseActivity implements Refreshable, RegisterView {

    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.imgBackToolbar)
    ImageView imgBackToolbar;
    /**
     * defaultProfileButtonText and workingButtonText also act as mode flags:
     * setBtnGoUserProfileClicked and onBackPressed compare the button's current text with them, so
     * the button text must only ever be set from these fields.
     */
    String defaultProfileButtonText = "<<<  \u0639\u0628\u0640\u0640\u0648\u0631 \u0627\u0632 \u0627\u06cc\u0646 \u0645\u0640\u0631\u062d\u0644\u0640\u0647";
    String workingButtonText = "ثبـت شغل  >>>";
    String profileCompletedText = "\u0645\u0631\u062d\u0640\u0644\u0647 \u062a\u06a9\u0645\u06cc\u0640\u0644 \u067e\u0631\u0648\u0641\u0627\u06cc\u0640\u0644...";
    String registerStepTitle = "\u0645\u0631\u062d\u0640\u0644\u0647 \u062b\u0628\u0640\u062a \u0634\u0640\u063a\u0644 (\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u063a\u0640\u0644)";
    @BindView(R.id.tvTitleToolBar)
    TextView tvTitleToolBar;
    @BindView(R.id.btnGoUserProfile)
    Button btnGoUserProfile;
    @BindView(R.id.tvjobGroup)
    TextView tvjobGroup;
    @BindView(R.id.rvJobStep)
    RecyclerView rvJobStep;
    /**
     * Starts empty in setupJobStepList; showPrice appends steps and showToast marks the last one
     * as "fix".
     */
    JobStepAdapter jobStepAdapter;
    /**
     * Assigned in onCreate before any fragment transaction; every RegisterView callback depends on
     * it.
     */
    FragmentManager fragmentManager;
    public CategoryRegisterFragment categoryFragment;
    /**
     * Holds the most recently added third-level fragment so that a location permission grant can
     * call openAreaSelection on it.
     */
    public SubCategoryRegisterFragment subCategoryFragment;
    public UserProfileFragment userProfileFragment;
    public AdsSource adsHolder;
    /**
     * Set only by showSkills; when true, the next back press finishes the activity.
     */
    private boolean finishOnBack;
    public static int requestCode = 4321;
    /**
     * Records the SHOW_GO_USER_PROFILE extra so that showToast can make the profile button visible
     * again later.
     */
    private boolean goUserProfileFromIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // HIDE_BTN_GO_USERPROFILE removes the profile button, and SHOW_GO_USER_PROFILE removes the
        // back arrow; both extras may be present together.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("HIDE_BTN_GO_USERPROFILE")) {
                tvTitleToolBar.setText(registerStepTitle);
                btnGoUserProfile.setVisibility(View.GONE);
            }
            if (getIntent().getExtras().containsKey("SHOW_GO_USER_PROFILE")) {
                imgBackToolbar.setVisibility(View.GONE);
                goUserProfileFromIntent = true;
            }
        }
        // setupToolbar calls getSupportActionBar, so the toolbar has to be installed first.
        setSupportActionBar(toolBar);
        setupToolbar();
        setupJobStepList();
        // Overrides any text from the layout so the button starts in default mode for the text
        // comparisons.
        btnGoUserProfile.setText(defaultProfileButtonText);
        fragmentManager = getSupportFragmentManager();

        // For the two USER_PROFILE values listed, the profile fragment opens with no category
        // fragment beneath it; any other value adds no fragment.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("USER_PROFILE")) {
            String str = getIntent().getExtras().getString("USER_PROFILE");
            if (str != null && str.equals("goJustuserProfile")) {
                showSkills("");
                tvjobGroup.setVisibility(View.INVISIBLE);
                btnGoUserProfile.setVisibility(View.INVISIBLE);
                tvTitleToolBar.setText(profileCompletedText);
            } else if (str != null && str.equals("goJustuserProfileForApprove")) {
                showSkills("goJustuserProfileForApprove");
                tvjobGroup.setVisibility(View.INVISIBLE);
                btnGoUserProfile.setVisibility(View.INVISIBLE);
                tvTitleToolBar.setText(profileCompletedText);
                Toast.makeText(this, "\u0627\u0631\u0633\u0640\u0627\u0644 \u0645\u062f\u0627\u0631\u06a9 \u0634\u0646\u0640\u0627\u0633\u0640\u0627\u06cc\u06cc", Toast.LENGTH_LONG).show();
            }

        } else if (savedInstanceState == null) {
            if (categoryFragment == null)
                categoryFragment = CategoryRegisterFragment.newInstance("cat1", 0);
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit)
                    .replace(R.id.frameLayout, categoryFragment).addToBackStack("stackCat1").commit();
        }
    }
    @OnClick(R.id.imgBackToolbar)
    public void imgBackToolbarClicked() {
        finish();
    }

    private void hideBackButton() {
        imgBackToolbar.setVisibility(View.GONE);
    }

    /**
     * A vertical, non-reversed list with an empty initial data set.
     */
    private void setupJobStepList() {
        jobStepAdapter = new JobStepAdapter(new ArrayList<>());
        rvJobStep.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvJobStep.setAdapter(jobStepAdapter);
    }

    /**
     * Toggles between two modes based on the button text. In default mode it shows the profile; in
     * working mode it returns to the category screen and restores the step list.
     */
    @OnClick(R.id.btnGoUserProfile)
    public void setBtnGoUserProfileClicked() {
        if (btnGoUserProfile.getText().equals(defaultProfileButtonText)) {
            AppUtils.hideKeyboard(btnGoUserProfile);
            btnGoUserProfile.setText(workingButtonText);
            tvTitleToolBar.setText(profileCompletedText);
            showSkills("");
        } else if (btnGoUserProfile.getText().equals(workingButtonText)) {
            // popBackStack is asynchronous, so the count stays fixed during the loop and every
            // entry except the bottom one is popped. For example, a count of 3 runs i = 0 and 1
            // and leaves only stackCat1.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount() - 1; i++)
                fragmentManager.popBackStack();
            btnGoUserProfile.setText(defaultProfileButtonText);
            tvTitleToolBar.setText(registerStepTitle);
            tvjobGroup.setVisibility(View.VISIBLE);
            // The job-group text shows only while the step list is empty.
            if (jobStepAdapter.getItemCount() > 0)
                tvjobGroup.setVisibility(View.INVISIBLE);
            rvJobStep.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the default title and up arrow; the custom tvTitleToolBar shows the step title
     * instead.
     */
    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitleToolBar.setText(registerStepTitle);
    }

    @Override
    public void showJobGroup(String sub, JobGroup jobGroup) {
        hideBackButton();
        tvjobGroup.setVisibility(View.INVISIBLE);
        fragmentManager.beginTransaction().add(R.id.frameLayout, SubCategoryRegisterFragment.newInstance("cat2", jobGroup.id, jobGroup.title)).addToBackStack("stackCat2").commit();
    }

    /**
     * Adds a third level under the back stack name "cat3" and keeps a reference to it for the
     * permission callback.
     */
    @Override
    public void showStep(String position, int id, String title) {
        hideBackButton();
        tvjobGroup.setVisibility(View.INVISIBLE);
        subCategoryFragment = SubCategoryRegisterFragment.newInstance("cat3", id, title);
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit)
                .add(R.id.frameLayout, subCategoryFragment).addToBackStack("cat3").commit();

    }

    /**
     * Empty implementation of Refreshable.
     */
    @Override
    public void refresh2() {

    }


    /**
     * Despite its name, this returns to the category fragment. Because replace is combined with
     * addToBackStack, it adds one more entry instead of resetting the count. Forcing the step type
     * to "fix" makes the next showPrice start a new step.
     */
    @Override
    public void showToast(String error) {
        if (goUserProfileFromIntent)
            btnGoUserProfile.setVisibility(View.VISIBLE);
        tvjobGroup.setVisibility(View.INVISIBLE);
        if (categoryFragment == null)
            categoryFragment = CategoryRegisterFragment.newInstance("cat1", 0);
        jobStepAdapter.forceStepType("fix");
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit)
                .replace(R.id.frameLayout, categoryFragment).addToBackStack("stackCat1").commit();
    }


    //  Opens the user profile fragment with the given profile status.
    @Override
    public void showSkills(String userProfileStatus) {
        // The fragment is created only once, so userProfileStatus affects only the first call.
        // finishOnBack is set only when the status exactly equals "goJustUserProfile", and this
        // check is case-sensitive.
        hideBackButton();
        if (userProfileFragment == null)
            userProfileFragment = UserProfileFragment.newInstance(userProfileStatus);
        fragmentManager.beginTransaction().add(R.id.frameLayout, userProfileFragment).addToBackStack("stackUserProfile").commit();
        if (userProfileStatus.equals("goJustUserProfile")) {
            btnGoUserProfile.setVisibility(View.INVISIBLE);
            tvjobGroup.setVisibility(View.INVISIBLE);
            tvTitleToolBar.setText(profileCompletedText);
            finishOnBack = true;
        }
        rvJobStep.setVisibility(View.GONE);

    }

    /**
     * Pops as many times as there are entries; because pops are queued, this empties the back
     * stack once they run.
     */
    @Override
    public void hideProgress() {
        for (int i = 0; i <= fragmentManager.getBackStackEntryCount() - 1; i++)
            fragmentManager.popBackStack();
        hideBackButton();
    }

    /**
     * Adds a new JobStep when the list is empty or its last step has type "fix", and otherwise
     * updates the current last step. For example, after showToast forces "fix", the next call
     * appends a second step.
     */
    @Override
    public void showPrice(String isEstimatedPrice) {
        if (jobStepAdapter != null && jobStepAdapter.getItemCount() == 0) {
            JobStep step = new JobStep();
            jobStepAdapter.addStep(step);
            jobStepAdapter.setJobGroup(isEstimatedPrice, "jobGroup");
        } else if (jobStepAdapter != null && jobStepAdapter.steps.get(jobStepAdapter.getItemCount() - 1).type.equals("fix")) {
            JobStep step = new JobStep();
            jobStepAdapter.addStep(step);
            jobStepAdapter.setJobGroup(isEstimatedPrice, "jobGroup");
        } else
            jobStepAdapter.setJobGroup(isEstimatedPrice, "jobGroup");
    }

    @Override
    public void showSkillError(String response) {
        jobStepAdapter.setSkill(response, "skill");
    }

    @Override
    public void showExperts(List<String> experts) {
        jobStepAdapter.setExperts(experts);
    }

    @Override
    public void showLoading() {
        // Opens HelpActivity and closes this screen, so Back does not return here.
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showResult(boolean status, String userNationCode) {
        // The toast appears only on failure, but WorkerDetailsActivity opens in both cases, with
        // userNationCode passed as USER_ID.
        if (!status)
            Toast.makeText(this, "\u062d\u06cc\u0640\u0641 \u06a9\u0647 \u0634\u063a\u0640\u0644 \u062b\u0628\u0640\u062a \u0646\u06a9\u0640\u0631\u062f\u06cc \u0648\u06af\u0631\u0646\u0640\u0647 \u0627\u06cc\u0646 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644\u062a\u0648 \u0647\u0645\u0647 \u0645\u06cc \u062f\u06cc\u062f\u0646 ;)", Toast.LENGTH_LONG).show();

        startActivity(new Intent(this, WorkerDetailsActivity.class).putExtra("USER_ID", userNationCode));
        finish();
    }

    @Override
    public void clearForm() {
        // Starts MainActivity only when its static isActive flag is false, so an already running
        // instance is not started a second time.
        if (!MainActivity.isActive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void showErrorRes(int res) {

        // The active-job count message appears only while no steps have been added. When res is 0
        // or negative, the other message is shown.
        if (jobStepAdapter != null && jobStepAdapter.getItemCount() <= 0) {
            tvjobGroup.setVisibility(View.VISIBLE);
            if (res > 0)
                tvjobGroup.setText("\u0634\u0645\u0627 \u0647\u0645 \u0627\u06a9\u0646\u0640\u0648\u0646" + AppUtils.toPersianDigits(res + "") + " \u0634\u063a\u0640\u0644 \u0641\u0639\u0640\u0627\u0644 \u062f\u0627\u0631\u06cc\u0640\u0650\u062f.");
            else
                tvjobGroup.setText("\u0634\u0645\u0627 \u0647\u0646\u0648\u0632 \u0647\u06cc\u0686 \u0634\u063a\u0644 \u0641\u0639\u0627\u0644\u06cc \u0631\u0627 \u062b\u0628\u0640\u062a \u0646\u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f.");

        }

        // The REGISTER_ADS extra hides the text again even if the count message was just set, and
        // records the source in adsHolder.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("REGISTER_ADS")) {
            tvjobGroup.setVisibility(View.INVISIBLE);
            adsHolder = AdsSource.RegisterAdsActivity;

        }
    }

    @Override
    public void showJobGroups(ArrayList<JobGroup> jobGroups) {
        // Returns the groups to the caller under the key "EXPERTIESES" with RESULT_OK, then
        // closes.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXPERTIESES", jobGroups);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Branches are tested in order, and the count is read before any pop. In default mode at
        // the root entry, the press is consumed and only the zoom_in animation plays on the
        // button.
        if (btnGoUserProfile.getVisibility() == View.VISIBLE && btnGoUserProfile.getText().equals(defaultProfileButtonText) && fragmentManager.getBackStackEntryCount() == 1) {
            Animation animation1 = AnimationUtils.loadAnimation(this,
                    R.anim.zoom_in);
            btnGoUserProfile.startAnimation(animation1);
            return;
        } else if (btnGoUserProfile.getVisibility() == View.VISIBLE && btnGoUserProfile.getText().equals(workingButtonText)) {
            finish();
            if (!MainActivity.isActive)
                openMainActivity();
        } else {
            // When finishOnBack is true, finish runs and control still falls through to
            // super.onBackPressed below.
            if (finishOnBack) {
                finish();
            } else if (fragmentManager.getBackStackEntryCount() == 3) {
                rvJobStep.setVisibility(View.VISIBLE);
                jobStepAdapter.setStepType("popupStep3");
            } else if (fragmentManager.getBackStackEntryCount() == 2) {
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("SHOW_GO_USER_PROFILE"))
                    imgBackToolbar.setVisibility(View.GONE);
                else
                    imgBackToolbar.setVisibility(View.VISIBLE);
                rvJobStep.setVisibility(View.VISIBLE);
                jobStepAdapter.setStepType("popupStep2");
                btnGoUserProfile.setText(defaultProfileButtonText);
                tvTitleToolBar.setText(registerStepTitle);
            } else if (fragmentManager.getBackStackEntryCount() == 1) {
                if (!MainActivity.isActive) {
                    openMainActivity();
                }
                finish();
                return;
            }
            // Counts of 0 or 4 and above fall through to the normal back behaviour.
            super.onBackPressed();
        }
    }
    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The parameter shadows the static requestCode field. An empty grantResults array is
        // treated as a denial in every case.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "\u0645\u062c\u0648\u0632 \u0628\u0627\u0632 \u0634\u062f\u0646 \u06af\u0627\u0644\u0631\u06cc \u067e\u0630\u06cc\u0631\u0641\u062a\u0647 \u0634\u062f.", Toast.LENGTH_LONG).show();
                } else {
                    Toast toast = Toast.makeText(this, " \u0645\u062c\u0648\u0632 \u0628\u0627\u0632 \u0634\u062f\u0646 \u06af\u0627\u0644\u0631\u06cc \u0631\u062f \u0634\u062f.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
            break;
            // The location grant is the only case that does more than show a toast; it opens area
            // selection on the last third-level fragment, if there is one.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "\u0645\u062c\u0648\u0632 \u0645\u0648\u0642\u0639\u06cc\u0640\u062a \u0645\u06a9\u0627\u0646\u06cc \u067e\u0630\u06cc\u0631\u0641\u062a\u0647 \u0634\u062f.", Toast.LENGTH_SHORT).show();
                    if (subCategoryFragment != null)
                        subCategoryFragment.openAreaSelection();

                } else {
                    Toast toast = Toast.makeText(this, "\u0645\u062c\u0648\u0632 \u0645\u0648\u0642\u0639\u06cc\u0640\u062a \u0645\u06a9\u0627\u0646\u06cc \u0627\u0632 \u062c\u0627\u0646\u0628 \u0634\u0645\u0627 \u0631\u062f \u0634\u062f.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
            break;
            case 4: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "\u0645\u062c\u0648\u0632 \u0628\u0627\u0632 \u0634\u062f\u0646 \u062f\u0648\u0631\u0628\u06cc\u0640\u0646 \u067e\u0630\u06cc\u0631\u0641\u062a\u0647 \u0634\u062f.", Toast.LENGTH_LONG).show();

                } else {
                    Toast toast = Toast.makeText(this, "\u0645\u062c\u0648\u0632 \u0628\u0627\u0632 \u0634\u062f\u0646 \u062f\u0648\u0631\u0628\u06cc\u0640\u0646 \u0631\u062f \u0634\u062f.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
            break;
        }

    }
}

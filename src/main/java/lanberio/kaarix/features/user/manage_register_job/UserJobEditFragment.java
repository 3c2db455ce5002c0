/*
 * Edits one of the user's existing job skills. onCreate reads the JobUserSkills and add-place flag
 * from the arguments and copies the skill's expertises and activity ranges into the fragment's own
 * lists. onCreateView injects the presenter, fills the form, loads the license and portfolio
 * galleries, and asks the presenter for the skill's expertise groups, which come back as checkable
 * tags. Images go from the picker to the image editor (request 1212) and then to
 * presenter.uploadCertificate, with type 1 for licenses and 2 for portfolio. Later presenter
 * callbacks find gallery items by request key. On save, validateAndFillBody builds the request
 * body and writes the same values back into jobSkills, which navigateAfterSave hands to the host
 * activity.
 */
package lanberio.kaarix.features.user.manage_register_job;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.isseiaoki.simplecropview.CropImageView;
import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.register.JobUserGalleryAdapter;
import lanberio.kaarix.features.register.joblocation.AreaSelectionActivity;
import lanberio.kaarix.features.user.UserContracts;
import lanberio.kaarix.features.user.UserModule;
import lanberio.kaarix.imaqe_editor.ImageEditorActivity;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.RegisterUserJobBody;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.PhotoPickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

/**
 * Serves as the view side of the presenter contract: showJobGroups, showCertificate,
 * showUploadError, showDeactivateError, onJobDeactivated and navigateAfterSave are the presenter's
 * ways back into this screen. The host must implement JobGroupView and is also cast to
 * FragmentActivity and ManagementUserJobActivity.
 */
public class UserJobEditFragment extends Fragment implements UserContracts.UserJobEditView {
    private final String TAG = UserJobEditFragment.class.getCanonicalName();
    /**
     * Filled by the injector call at the start of onCreateView, so it is null until the view is
     * created.
     */
    @Inject
    public UserContracts.UserJobPresenter presenter;
    @BindView(R.id.btnSelectLocation)
    Button btnSelectLocation;
    @BindView(R.id.btnAddOtherJob)
    Button btnAddOtherJob;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.edtWorkExperience)
    EditText edtWorkExperience;
    @BindView(R.id.edtPrice)
    EditText edtPrice;
    @BindView(R.id.layoutAddress)
    LinearLayout layoutAddress;
    @BindView(R.id.rvResume)
    RecyclerView rvResume;
    @BindView(R.id.rvLicenses)
    RecyclerView rvLicenses;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.checkBoxDiscount)
    CheckBox checkBoxDiscount;
    @BindView(R.id.rlRootRegister)
    RelativeLayout rlRootRegister;
    @BindView(R.id.rlDiscount)
    RelativeLayout rlDiscount;
    @BindView(R.id.pbLoadingRegister)
    ProgressBar pbLoadingRegister;
    @BindView(R.id.tvTitleTypeSkill)
    TextView tvTitleTypeSkill;
    @BindView(R.id.tvTitleSkillSelected)
    TextView tvTitleSkillSelected;
    @BindView(R.id.tvTitlePrice)
    TextView tvTitlePrice;
    @BindView(R.id.tagGroup)
    GeoloTagGroup tagGroup;
    @BindView(R.id.badgeDiscount)
    MaterialBadgeTextView badgeDiscount;
    @BindView(R.id.lLoading)
    LoadingLayout lLoading;
    private JobUserGalleryAdapter licenseAdapter;
    private JobUserGalleryAdapter portfolioAdapter;
    private Unbinder unbinder;
    /**
     * Holds the expertises currently selected. Tag toggles change it, it is re-sent to the host
     * after each change, and on a valid save it becomes jobSkills.jobUserExpertises.
     */
    private List<JobGroup> expertises = new ArrayList<>();
    private List<JobUserGallery> licenseGalleries = new ArrayList<>();
    private List<JobUserGallery> portfolioGalleries = new ArrayList<>();
    /**
     * Starts at 10 unless the skill already has a positive discount. Starting from a multiple of
     * 5, the step buttons keep it between 0 and 100: ten up-clicks from 50 give 100, and the next
     * click leaves it at 100.
     */
    private int discountPercent = 10;
    /**
     * Each row in layoutAddress stands for the entry at the same index here. An area-selection
     * result replaces the whole list.
     */
    private List<JobUserActivityRange> activityRanges = new ArrayList<>();
    private JobGroupView callback;
    /**
     * Rebuilt on every save attempt, so nothing from a failed attempt carries over.
     */
    private RegisterUserJobBody registerBody;
    private Context context;
    /**
     * Set to "License" or "Resume" by the two picker buttons. It is read when the edited image
     * comes back, to choose the gallery and the upload type.
     */
    private String pendingImageType;
    /**
     * When true, showJobGroups plays an animation on the location button after the tags are built.
     */
    private boolean addPlace;
    private JobUserSkills jobSkills;
    private RefreshableView refreshListener;
    /**
     * The bundle keys must match the ones read back in onCreate(Bundle). The view-building code
     * dereferences jobSkills without a null check, so a non-null skill is required.
     */
    public static UserJobEditFragment newInstance(JobUserSkills skill, boolean addPlace) {
        UserJobEditFragment fragment = new UserJobEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("JOB_USER_SKILLS", skill);
        bundle.putBoolean("ADD_PLACE", addPlace);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            addPlace = bundle.getBoolean("ADD_PLACE");
            jobSkills = (JobUserSkills) bundle.getParcelable("JOB_USER_SKILLS");
            // Copies go into the fragment's own lists. The skill's own lists are replaced by these
            // only after a save passes validation.
            if (jobSkills != null ) {
                if (expertises == null)
                    expertises = new ArrayList<>();
                expertises.addAll(jobSkills.jobUserExpertises);
                activityRanges.addAll(jobSkills.jobUserActivityRanges);
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must happen before attachView and every later presenter call, because the
        // presenter field is empty until then.
        KaarixApplication.getAppComponent().userInjector(new UserModule()).inject(this);
        View view = inflater.inflate(R.layout.fragment_subcategory_register, container, false);
        // Views must be bound before populateViews and the list setup, which all touch bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        presenter.attachView(this);
        // The add-other-job button is hidden and the register button gets a different label, since
        // this screen edits one existing skill.
        btnAddOtherJob.setVisibility(View.GONE);
        btnRegister.setText("\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u0640\u06cc \u0645\u0647\u0640\u0627\u0631\u062a");
        populateViews();
        setupLicenseList();
        setupPortfolioList();
        // The answer is expected through showJobGroups, with onJobGroupsFailed offering a retry of
        // the same call.
        presenter.loadJobGroups(jobSkills.jobGroupSkillId);
        return view;
    }

    private void populateViews() {
        showAddresses(activityRanges);
        // The Float discount is unboxed for the test, and intValue drops any fraction, so 12.5
        // shows as 12. A zero discount leaves the checkbox unchecked and keeps the default of 10.
        if (jobSkills.discount > 0){
            checkBoxDiscount.setChecked(true);
            discountPercent = jobSkills.discount.intValue();
            tvDiscount.setText(String.valueOf(discountPercent));
            badgeDiscount.setText(String.valueOf(discountPercent));
        }
        edtPrice.setText(jobSkills.priceDescription);

        tvTitleSkillSelected.setText(String.format("اطلاعات تکمیلی (%s)", jobSkills.title));
        tvTitlePrice.setText(String.format("\u062f\u0633\u062a\u0640\u0645\u0632\u062f \u0648 \u0642\u06cc\u0640\u0645\u062a (%s)",jobSkills.title));
        edtWorkExperience.setText(String.valueOf(jobSkills.workExperience));
        rlRootRegister.setVisibility(View.VISIBLE);
        // callback is set in onAttach(Context), which runs before this view is built.
        callback.showJobGroups(expertises);
        callback.showMessage(jobSkills.title);
        // Old tags are cleared here so that showJobGroups builds the tag set from nothing.
        tagGroup.removeAllViews();
        tagGroup.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // The typeface is created from the assets on every call and must exist at that path.
        tagGroup.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/iran.ttf"));
        tagGroup.setOnTagChangeListener(new GeoloTagGroup.OnTagChangeListener() {
            @Override
            public void onCheckedChanged(GeoloTagGroup tagGroup, com.android.geolo.library.taggroup.Tag tag, boolean isChecked) {
                // Each check or uncheck updates the selected expertises right away, and
                // updateExpertises also pushes them to the host.
                updateExpertises(tag);
                if (refreshListener!= null)
                    refreshListener.refresh4();
            }

            @Override
            public void onDelete(GeoloTagGroup tagGroup, com.android.geolo.library.taggroup.Tag tag) {
            }

            @Override
            public void onAppend(GeoloTagGroup tagGroup, com.android.geolo.library.taggroup.Tag tag) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Fails fast, before super.onAttach, if the host does not implement JobGroupView;
        // populateViews and updateExpertises rely on that callback.
        if (!(context instanceof JobGroupView))
            throw new RuntimeException("context is not implement " + JobGroupView.class.getName());
        super.onAttach(context);
        this.callback = (JobGroupView) context;
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.destroy();
    }

    @OnClick(R.id.btnSelectLocation)
    public void btnSelectLocationCLicked() {
        // The area screen opens only when this returns true. Otherwise this click does nothing
        // further, and request code 1 belongs to the permission request.
        boolean locationPermissionGranted = AppUtils.requestPermissions(getActivity(),
                1, getResources().getString(R.string.permissionAccessLocationBody),
                getResources().getString(R.string.permissionAccessLocationAction),
                Manifest.permission.ACCESS_FINE_LOCATION
        );
        if (locationPermissionGranted) {
            Intent intent = new Intent(context, AreaSelectionActivity.class);
            // The cast holds because activityRanges is always an ArrayList, either created in the
            // field initializer or returned by getParcelableArrayListExtra.
            intent.putParcelableArrayListExtra("areas", (ArrayList<? extends Parcelable>) activityRanges);
            startActivityForResult(intent, 313);

        }
    }

    @OnClick(R.id.btnSelectLicense)
    public void btnSelectLicenseClicked() {
        // Must be set before the dialog opens; the onActivityResult branch for request 1212 uses
        // it to route the edited image.
        pendingImageType = "License";
        PhotoPickerDialog.newInstance("\u0627\u0646\u062a\u062e\u0640\u0627\u0628 \u0639\u06a9\u0633 \u06af\u0648\u0627\u0647\u06cc\u0646\u0627\u0645\u0647 \u0627\u0632 :", "userJobEdit").show(((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager(), "license");
    }

    @OnClick(R.id.btnSelectResume)
    public void btnSelectPortfolioClicked() {
        pendingImageType = "Resume";
        PhotoPickerDialog.newInstance("\u0627\u0646\u062a\u062e\u0640\u0627\u0628 \u062a\u0635\u0648\u06cc\u0631 \u0646\u0645\u0648\u0646\u0647 \u06a9\u0627\u0631 \u0627\u0632 :", "userJobEdit").show(((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager(), "resume");
    }

    /**
     * The adapter starts empty and is filled from the skill's licences, and licenseGalleries keeps
     * a copy of the same items. The horizontal layout is reversed, so items are laid out from the
     * end. Deleting an item marks it busy, records "delete" as its action and asks the presenter
     * to deactivate it with type 1. The outcome returns through onJobDeactivated or
     * showDeactivateError, keyed by requestKey.
     */
    private void setupLicenseList() {
        licenseAdapter = new JobUserGalleryAdapter(new ArrayList<>());
        rvLicenses.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        rvLicenses.setAdapter(licenseAdapter);
        rvLicenses.setHasFixedSize(false);
        rvLicenses.setNestedScrollingEnabled(false);
        if (jobSkills != null && jobSkills.jobUserLicences.size() > 0) {
            for (int i = 0; i < jobSkills.jobUserLicences.size(); i++) {
                licenseAdapter.addGallery(jobSkills.jobUserLicences.get(i));
            }
            licenseGalleries.addAll(jobSkills.jobUserLicences);
        }
        licenseAdapter.setListener(new JobUserGalleryAdapter.GalleryActionListener() {
            @Override
            public void onDeleteClicked(int position, JobUserGallery gallery) {
                licenseAdapter.markUploading(position);
                licenseAdapter.updateTypeAction(position, "delete");
                presenter.deactivateJob(gallery.id, licenseAdapter.requestKey(position), 1);

            }

            @Override
            public void onStatusClicked(int position, JobUserGallery gallery) {
                // A status tap on an item that has not succeeded retries only when its status is
                // "faild", repeating the action stored for it: a deactivate for "delete", an
                // upload of its file for "upload". In every non-success case the item is then
                // shown as busy again.
                if (!gallery.statusUpload.equals("success")) {
                    if (gallery.statusUpload.equals("faild") && gallery.typeAction.equals("delete")) {
                        presenter.deactivateJob(gallery.id, licenseAdapter.requestKey(position), 1);
                    }
                    if (gallery.statusUpload.equals("faild") && gallery.typeAction.equals("upload")) {
                        presenter.uploadCertificate(1, jobSkills.jobGroupSkillId, licenseAdapter.getGallery(position).File, licenseAdapter.requestKey(position));
                    }
                    licenseAdapter.markUploading(position);

                }
            }
        });
    }

    /**
     * Works like setupLicenseList, but for portfolio items with presenter type 2 and the rvResume
     * list.
     */
    private void setupPortfolioList() {
        portfolioAdapter = new JobUserGalleryAdapter(new ArrayList<>());
        rvResume.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        rvResume.setAdapter(portfolioAdapter);
        rvResume.setHasFixedSize(false);
        rvResume.setNestedScrollingEnabled(false);
        if (jobSkills != null && jobSkills.jobUserPortfolios.size() > 0) {
            for (int i = 0; i < jobSkills.jobUserPortfolios.size(); i++) {
                portfolioAdapter.addGallery(jobSkills.jobUserPortfolios.get(i));
            }
            portfolioGalleries.addAll(jobSkills.jobUserPortfolios);
        }
        portfolioAdapter.setListener(new JobUserGalleryAdapter.GalleryActionListener() {
            @Override
            public void onDeleteClicked(int position, JobUserGallery gallery) {
                portfolioAdapter.updateTypeAction(position, "delete");
                portfolioAdapter.markUploading(position);
                presenter.deactivateJob(gallery.id, portfolioAdapter.requestKey(position), 2);


            }

            @Override
            public void onStatusClicked(int position, JobUserGallery gallery) {
                // Same retry rule as the license list: "faild" plus "delete" repeats the
                // deactivate, "faild" plus "upload" repeats the upload with type 2.
                if (!gallery.statusUpload.equals("success")) {
                    if (gallery.statusUpload.equals("faild") && gallery.typeAction.equals("delete"))
                        presenter.deactivateJob(gallery.id, portfolioAdapter.requestKey(position), 2);
                    if (gallery.statusUpload.equals("faild") && gallery.typeAction.equals("upload"))
                        presenter.uploadCertificate(2, jobSkills.jobGroupSkillId, portfolioAdapter.getGallery(position).File, portfolioAdapter.requestKey(position));
                    portfolioAdapter.markUploading(position);

                }
            }
        });
    }

    @OnClick(R.id.imgIncreaseDiscount)
    public void imgIncreaseDiscountClicked() {
        // Either step button also ticks the checkbox, so a changed discount is always included on
        // save. The badge and the text view are kept equal to discountPercent.
        checkBoxDiscount.setChecked(true);
        if (discountPercent < 100) {
            discountPercent += 5;
            tvDiscount.setText(String.valueOf(discountPercent));
            badgeDiscount.setText(String.valueOf(discountPercent));
        }
    }

    @OnClick(R.id.imgDecreaseDiscount)
    public void imgimgDecreaseDiscountClicked() {
        checkBoxDiscount.setChecked(true);
        // The lower bound is checked before subtracting: 5 goes to 0, and at 0 nothing changes.
        if (discountPercent > 0) {
            discountPercent -= 5;
            tvDiscount.setText(String.valueOf(discountPercent));
            badgeDiscount.setText(String.valueOf(discountPercent));
        }
    }

    @OnClick(R.id.btnRegister)
    public void btnRegisterCLicked() {
        // The request goes out only when validation fills registerBody. The presenter's reply
        // arrives through navigateAfterSave or showEditError.
        if (validateAndFillBody())
            presenter.editUserJob(registerBody,  "userProfile");
    }


    /**
     * Returns false after showing a toast at the first failing step. Values written to jobSkills
     * before that step stay written; for example, isActive and the activity ranges are already set
     * if the expertise check fails.
     */
    private boolean validateAndFillBody() {
        registerBody = new RegisterUserJobBody();

        if (edtPrice.getText().toString().equals("")) {
            Toast.makeText(context, "\u062a\u0648\u0636\u06cc\u062d\u0640\u0627\u062a \u0642\u06cc\u0645\u0640\u062a \u0648 \u062f\u0633\u062a\u0645\u0640\u0632\u062f \u0627\u0644\u0632\u0627\u0645\u0640\u06cc \u0627\u0633\u0640\u062a.", Toast.LENGTH_LONG).show();
            return false;
        }
        registerBody.isActive = true;
        jobSkills.isActive = true;
        try {
            // Any exception from this setter rejects the save and shows its message.
            registerBody.setterJobUserActivityRange(activityRanges);
            jobSkills.jobUserActivityRanges = activityRanges;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
        registerBody.priceDescription = edtPrice.getText().toString();
        jobSkills.priceDescription = edtPrice.getText().toString();
        registerBody.jobGroupSkillId = jobSkills.jobGroupSkillId;

        // Blank or all-space input counts as "0". The trimmed text is parsed for jobSkills, so " 7
        // " becomes 7.
        String workExperience = edtWorkExperience.getText().toString().trim().isEmpty() ? "0" : edtWorkExperience.getText().toString().trim();
        registerBody.setterWorkExperience(workExperience);
        jobSkills.workExperience = Integer.parseInt(workExperience);

        if (checkBoxDiscount.isChecked()) {
            // Reads the badge text instead of discountPercent; every path that changes one also
            // changes the other. A badge of "15" becomes 15f on the skill.
            registerBody.setterDiscount(badgeDiscount.getText().toString());
            jobSkills.discount = Float.parseFloat(badgeDiscount.getText().toString());
        }
        else {
            registerBody.setterDiscount("0");
            jobSkills.discount = 0f;
        }

        // The expertise setter is the last check: any exception it throws cancels the save with
        // its message, and only on success does the method return true.
        try {
            registerBody.setterJobUserExpertise(expertises);
            jobSkills.jobUserExpertises = expertises;
            return true;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    /**
     * A checked tag appends a new JobGroup built from the tag's id and text. An unchecked tag
     * removes every entry whose jobExpertiseId matches the tag id, using the iterator so removal
     * is legal during the loop.
     */
    public void updateExpertises(com.android.geolo.library.taggroup.Tag tag) {
        if (tag.isChecked()) {
            JobGroup selectedExpertise = new JobGroup();
            selectedExpertise.jobExpertiseId = tag.getId();
            selectedExpertise.title = tag.getText();
            expertises.add(selectedExpertise);
        } else {
            Iterator<JobGroup> temp = expertises.iterator();
            while (temp.hasNext()) {
                if (temp.next().jobExpertiseId == tag.getId()) {
                    temp.remove();
                }
            }
        }
        callback.showJobGroups(expertises);
    }


    @Override
    public void showProgress() {
        pbLoadingRegister.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        pbLoadingRegister.setVisibility(View.GONE);
    }

    @Override
    public void showEditError(String error) {
        // Hides the loader before the toast. Concatenating with "" turns a null error into the
        // text "null".
        pbLoadingRegister.setVisibility(View.GONE);
        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onJobGroupsFailed() {
        // Switches the loading layout to its error state; the retry reloads the groups for the
        // same skill id.
        lLoading.setState(LoadingLayout.STATE_ERROR);
        lLoading.showError(getResources().getString(R.string.generalErrorTitle),
                getResources().getString(R.string.generalErrorBody),
                AppCompatResources.getDrawable(context, R.drawable.generalErrorIcon)
        );

        lLoading.setListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                presenter.loadJobGroups(jobSkills.jobGroupSkillId);

            }
        });
    }

    @Override
    public void showJobGroups(List<JobGroup> groups) {
        // Each group becomes one tag, checked when its id equals the jobExpertiseId of any
        // selected expertise. The assignment inside the condition stores the match, and break
        // stops at the first one. For example, with groups 4 and 7 and only 7 selected, tag 4 is
        // unchecked and tag 7 is checked.
        for (JobGroup group : groups) {
            boolean check = false;
            for (JobGroup selected : expertises) {
                if (check = group.id.equals(selected.jobExpertiseId))
                    break;
            }
            com.android.geolo.library.taggroup.Tag tag = new com.android.geolo.library.taggroup.Tag(group.id, group.title, check);
            tagGroup.addTag(tag);
        }
        if (addPlace) {
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
            shake.setRepeatCount(1);
            shake.setRepeatCount(1);
            btnSelectLocation.startAnimation(shake);
        }
    }


    @Override
    public void navigateAfterSave(String idUserJob , String action) {
        // jobSkills already holds the values written by validateAndFillBody, so the host gets the
        // edited skill. Only the "goJustUserProfile" action also moves to the user profile. The
        // casts fail if the host is not ManagementUserJobActivity.
        AppUtils.playSound(getActivity(), R.raw.sound_registerjob);
        ((ManagementUserJobActivity) context).onJobEdited(jobSkills);
        if (action.equals("goJustUserProfile"))
            ((ManagementUserJobActivity) context).goToUserProfile("goJustUserProfile");


    }

    /**
     * idCert carries the request key that was passed when the upload started.
     */
    @Override
    public void showCertificate(int idCert, String linkImage, int type, int position) {
        // Type 1 means licenses and 2 means portfolio; any other type is ignored. The item is
        // found by its key, not by its current index.
        if (type == 1)
            licenseAdapter.markUploaded(licenseAdapter.positionOf(idCert), position);
        else if (type == 2)
            portfolioAdapter.markUploaded(portfolioAdapter.positionOf(idCert), position);

    }

    @Override
    public void showUploadError(int position, int type, String des) {
        // A non-empty description removes the item and shows the text. An empty one keeps the item
        // in a failed state, so a status tap can retry the upload.
        if (!des.toString().isEmpty()) {
            if (type == 1)
                licenseAdapter.deleteItem(licenseAdapter.positionOf(position));
            else if (type == 2)
                portfolioAdapter.deleteItem(portfolioAdapter.positionOf(position));
            Toast.makeText(context, des, Toast.LENGTH_LONG).show();
        } else {
            if (type== 1)
                licenseAdapter.markUploadFailed(licenseAdapter.positionOf(position));
            else if (type == 2)
                portfolioAdapter.markUploadFailed(portfolioAdapter.positionOf(position));
        }


    }

    @Override
    public void showDeactivateError(int postion, int type, String des) {
        // An empty description is replaced by a fixed fallback message. The item is marked failed
        // and keeps its "delete" action, so a status tap sends the deactivate again.
        String s = des.equals("") ? "خطا در حذف" : des;
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        if (type == 1)
            licenseAdapter.markUploadFailed(licenseAdapter.positionOf(postion));
        if (type == 2)
            portfolioAdapter.markUploadFailed(portfolioAdapter.positionOf(postion));

    }

    @Override
    public void onJobDeactivated(int position, int type) {
        // The item is located by its request key, so the right one is removed even if others were
        // added or removed meanwhile.
        if (type == 1)
            licenseAdapter.deleteItem(licenseAdapter.positionOf(position));
        if (type == 2)
            portfolioAdapter.deleteItem(portfolioAdapter.positionOf(position));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 313: area selection, 1212: image editor, anything else goes to the image picker
        if (requestCode == 313) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned list replaces the field, and the rows are rebuilt from it, keeping
                // rows and entries aligned.
                activityRanges = data.getParcelableArrayListExtra("areas");
                showAddresses(activityRanges);
            }
        } else if (1212 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The editor returns the edited image as a path string under "image_url".
                String path = data.getExtras().getString("image_url");
                // The upload carries the file's request key. Later success or failure callbacks
                // find the item by that key, wherever it has moved.
                if (pendingImageType.equals("License")) {
                    // addFile returns the new item's index, which is used right away for
                    // scrolling, the action and the key before anything else can shift it.
                    int index = licenseAdapter.addFile(new File(path));
                    rvLicenses.scrollToPosition(index);
                    licenseAdapter.updateTypeAction(index, "upload");
                    presenter.uploadCertificate(1, jobSkills.jobGroupSkillId, licenseAdapter.getGallery(index).File, licenseAdapter.requestKey(index));
                }
                if (pendingImageType.equals("Resume")) {
                    int index = portfolioAdapter.addFile(new File(path));
                    rvResume.scrollToPosition(index);
                    portfolioAdapter.updateTypeAction(index, "upload");
                    presenter.uploadCertificate(2, jobSkills.jobGroupSkillId, portfolioAdapter.getGallery(index).File, portfolioAdapter.requestKey(index));
                }


            }
        } else {
            // Request codes other than 313 and 1212 are handed to EasyImage.
            pl.aprilapps.easyphotopicker.EasyImage.handleActivityResult(requestCode, resultCode, data, (Activity) context, new pl.aprilapps.easyphotopicker.DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, pl.aprilapps.easyphotopicker.EasyImage.ImageSource eventType, int source) {
                    Log.e("result", "onImagePickerError");
                    Log.e("result", "" + e.getMessage());
                    e.printStackTrace();
                }

                @Override
                public void onImagesPicked(@NonNull List<File> imageFiles, pl.aprilapps.easyphotopicker.EasyImage.ImageSource eventType, int source) {
                    Log.e("result", "onImagePicked");

                    Intent intent = new Intent(context, ImageEditorActivity.class);
                    // Only the first picked file is used. It goes to the editor as a URI string
                    // with free cropping, and the result comes back here as request 1212.
                    intent.putExtra("image_url", imageFiles.get(0).toURI().toString());
                    intent.putExtra("crop_mode", CropImageView.CropMode.FREE);
                    startActivityForResult(intent, 1212);
                }

                @Override
                public void onCanceled(pl.aprilapps.easyphotopicker.EasyImage.ImageSource eventType, int source) {
                    Log.e("result", "onCanceled");
                    // When the camera is cancelled, the photo file it left behind is deleted if
                    // one exists.
                    if (eventType == pl.aprilapps.easyphotopicker.EasyImage.ImageSource.CAMERA_IMAGE) {
                        File photoFile = pl.aprilapps.easyphotopicker.EasyImage.lastlyTakenButCanceledPhoto(context);
                        if (photoFile != null) {
                            photoFile.delete();
                        }
                    }
                }

            });
        }


    }

    /**
     * Clears and rebuilds one row for each area, in list order. A row's delete icon removes the
     * entry at the row's current index among the rows, then the row itself. For example, deleting
     * row B from A, B, C removes index 1 and leaves A and C still aligned with their rows. Margins
     * are set in pixels.
     */
    private void showAddresses(List<JobUserActivityRange> areas) {
        layoutAddress.removeAllViews();
        for (int i = 0; i < areas.size(); i++) {
            final View locationInflate = View.inflate(context, R.layout.register_inflate_edt_location, null);
            final TextView tvAddress = locationInflate.findViewById(R.id.tvLocation);
            ImageView imgDeleteAddress = locationInflate.findViewById(R.id.imgDeleteAddress);
            tvAddress.setText(areas.get(i).address);
            imgDeleteAddress.setOnClickListener(view -> {
                activityRanges.remove(layoutAddress.indexOfChild(locationInflate));
                layoutAddress.removeView(locationInflate);
            });
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvAddress.getLayoutParams();
            layoutParams.setMargins(8, 3, 8, 5);
            layoutAddress.addView(locationInflate);
        }
    }


    @Override
    public void refresh() {
        // A token-expiry refresh opens the login screen with TOKEN_EXPIRE set to true. This
        // fragment stays in place.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));

    }

    /**
     * Opens the same area screen as the location button, with the same request code 313, but skips
     * the permission request.
     */
    public void openAreaSelection() {
        Intent intent = new Intent(context, AreaSelectionActivity.class);
        intent.putParcelableArrayListExtra("areas", (ArrayList<? extends Parcelable>) activityRanges);
        startActivityForResult(intent, 313);
    }

}

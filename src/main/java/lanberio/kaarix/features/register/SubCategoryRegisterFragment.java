/*
 * Runs one step of the job-registration flow for a single category. In "cat2" mode the user picks
 * one skill tag and the host activity moves on. In "cat3" mode the user ticks several expertise
 * tags, fills in price, experience, discount and work areas, attaches license and work-sample
 * photos, and submits. An injected presenter loads tags, uploads or deletes photos and registers
 * the job, then calls back into the RegisterContract.View methods here. In those callbacks, type 1
 * means the license list and type 2 the resume list. The host must implement RegisterView and is
 * also cast to RegisterActivity to read adsHolder.
 */
package lanberio.kaarix.features.register;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.isseiaoki.simplecropview.CropImageView;
import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.ads.register_ads.AdsSource;
import lanberio.kaarix.features.register.joblocation.AreaSelectionActivity;
import lanberio.kaarix.imaqe_editor.ImageEditorActivity;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.pojo.RegisterUserJobBody;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;
import lanberio.kaarix.utils.dialogs.PhotoPickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class SubCategoryRegisterFragment extends android.support.v4.app.Fragment implements RegisterContract.View {

    private final String logTag = SubCategoryRegisterFragment.class.getCanonicalName();

    @BindView(R.id.lLoading)
    LoadingLayout lLoading;
    @BindView(R.id.pbLoadingRegister)
    ProgressBar pbLoadingRegister;
    @BindView(R.id.layoutAddress)
    LinearLayout layoutAddress;
    /**
     * Starts at 10 and moves in steps of 5 through the two discount buttons, whose bounds keep it
     * between 0 and 100. For example, 95 plus one increase gives 100, and a further increase is
     * refused. Registration reads the badge text rather than this field.
     */
    int discountPercent = 10;
    /**
     * Filled by the injection call in onCreateView, so it is null before the view is first
     * created.
     */
    @Inject
    public RegisterContract.Presenter presenter;
    @Inject
    public AnalyticsLogger analyticsTracker;
    @BindView(R.id.tagGroup)
    GeoloTagGroup tagGroup;
    @BindView(R.id.tvTitleSkillSelected)
    TextView tvTitleSkillSelected;
    @BindView(R.id.tvTitlePrice)
    TextView tvTitlePrice;
    @BindView(R.id.tvTitleTypeSkill)
    TextView tvTitleTypeSkill;
    @BindView(R.id.btnCompelete)
    Button btnCompeleteSelectExpertForAdsEvand;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.badgeDiscount)
    MaterialBadgeTextView badgeDiscount;
    @BindView(R.id.checkBoxDiscount)
    CheckBox checkBoxDiscount;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.rlDiscount)
    RelativeLayout rlDiscount;
    @BindView(R.id.rlRootRegister)
    RelativeLayout rlRootRegister;
    @BindView(R.id.edtWorkExperience)
    EditText edtWorkExperience;
    @BindView(R.id.edtPrice)
    EditText edtPrice;
    @BindView(R.id.rvLicenses)
    RecyclerView rvLicenses;
    @BindView(R.id.rvResume)
    RecyclerView rvResume;
    @BindView(R.id.refreshViewLoading)
    RefreshView refreshViewLoading;
    /**
     * Read from the arguments in onCreate. onCreateView and the listeners call category.equals, so
     * it must be supplied through newInstance. Values other than "cat2" and "cat3" leave the hint,
     * the heading and the tag choice mode unset.
     */
    int categoryId;
    String category;
    private View rootView;
    private Context context;
    private Activity activity;
    private JobUserGalleryAdapter licenseAdapter;
    private JobUserGalleryAdapter resumeAdapter;

    /**
     * Stores the three values under the keys "CAT", "ID" and "VALUE", which onCreate reads back.
     */
    public static SubCategoryRegisterFragment newInstance(String category, int categoryId, String value) {
        SubCategoryRegisterFragment mSubCategoryRegisterFragment = new SubCategoryRegisterFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("CAT", category);
        mBundle.putInt("ID", categoryId);
        mBundle.putString("VALUE", value);
        mSubCategoryRegisterFragment.setArguments(mBundle);
        return mSubCategoryRegisterFragment;
    }

    /**
     * Label inserted in parentheses into the two cat3 headings in showSelectedGroups. For example,
     * a value of "X" ends each heading with "(X)".
     */
    String value;
    /**
     * Kept parallel to selectedExpertiseTitles by the tag listener, which adds and removes entries
     * in pairs. Index i in one list matches index i in the other, which the ads completion button
     * relies on when it pairs ids with titles.
     */
    ArrayList<Integer> selectedExpertiseIds;
    ArrayList<String> selectedExpertiseTitles;
    ArrayList<JobGroup> selectedJobGroups;
    /**
     * Rebuilt by validateInput on every submit attempt and then handed to presenter.registerJob.
     */
    RegisterUserJobBody registerBody;
    RegisterView interactor;
    /**
     * Set when a registration request is sent and cleared only in showSkillsLoaded. While it is
     * true, both submit buttons do nothing, so repeated taps send a single request.
     */
    boolean isRegistering;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle mSubCategoryBundle = getArguments();
            category = mSubCategoryBundle.getString("CAT");
            categoryId = mSubCategoryBundle.getInt("ID");
            value = mSubCategoryBundle.getString("VALUE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to run before the presenter is used. It therefore comes before binding,
        // attachView and the load calls below.
        KaarixApplication.getAppComponent().registerInjector(new RegisterModule()).injectSubCategory(this);
        rootView = inflater.inflate(R.layout.fragment_subcategory_register, container, false);
        ButterKnife.bind(this, rootView);
        presenter.attachView(this);

        // The selection lists are recreated whenever the view is built, so earlier tag choices do
        // not carry over into a new view.
        selectedExpertiseIds = new ArrayList<>();
        selectedExpertiseTitles = new ArrayList<>();
        selectedJobGroups = new ArrayList<>();

        // The tag group's choice mode and change listener are set up here, before any load request
        // for tags is sent.
        setupTagGroup();
        setupLicenseList();
        setupResumeList();

        if (category.equals("cat2")) {
            tvHint.setText(R.string.sub_category_register_fragment_hint);
            tvTitleTypeSkill.setText("انتخـاب مهـارت");
            presenter.loadExperts(categoryId);
        } else if (category.equals("cat3")) {
            tvHint.setText(R.string.sub_category_register_fragment_step2_hint);
            tvTitleTypeSkill.setText("انتخـاب چنـدیـن تخصـص");
            presenter.loadExperts(categoryId);
        }

        // Runs after the category branch so that the ads-specific hint replaces the one set above.
        // The cast requires the host to be a RegisterActivity.
        if (((RegisterActivity) activity).adsHolder == AdsSource.RegisterAdsActivity) {
            if (category.equals("cat2")) {
                tvHint.setText(R.string.sub_category_register_fragment_hint_ads);
            } else if (category.equals("cat3")) {
                tvHint.setText(R.string.sub_category_register_fragment_step2_hint_ads);
            }
        }

        return rootView;
    }

    @OnClick(R.id.btnSelectLocation)
    public void btnSelectLocationCLicked() {
        // Opens area selection only when AppUtils.requestPermissions returns true for fine
        // location. Request code 313 is the one onActivityResult handles for areas.
        if (AppUtils.requestPermissions(getActivity(),
                1,
                activity.getResources().getString(R.string.permissionAccessLocationBody),
                activity.getResources().getString(R.string.permissionAccessLocationAction),
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            Intent i = new Intent(getActivity(), AreaSelectionActivity.class);
            // The current selection is passed in so the area screen starts from it. The cast needs
            // selectedAreas to be an ArrayList, which holds for its initial value and for the list
            // that getParcelableArrayListExtra returns.
            i.putParcelableArrayListExtra("areas", (ArrayList<? extends Parcelable>) selectedAreas);
            startActivityForResult(i, 313);
        }
    }

    @OnClick(R.id.btnSelectLicense)
    public void btnSelectLicenseClicked() {
        // Records which list the edited photo belongs to. onActivityResult reads this value when
        // request 1212 returns.
        pendingPickType = "License";
        PhotoPickerDialog.newInstance("انتخاب عکس گواهینامه از :", "register")
                .show(getActivity().getSupportFragmentManager(), "license");
    }

    @OnClick(R.id.btnSelectResume)
    public void btnSelectPortfolioClicked() {
        // Same flow as the license button, but the edited photo goes to the resume list and an
        // analytics event is logged.
        pendingPickType = "Resume";
        PhotoPickerDialog.newInstance("انتخاب تصویر نمونه کار از :", "register")
                .show(getActivity().getSupportFragmentManager(), "resume");
        analyticsTracker.logParamEvent(AnalyticsEvent.REGISTER_JOB_ADD_SAMPLE_WORK_CLICK);

    }

    /**
     * Deleting a row marks it as in progress, tags it "delete" and sends loadSteps with the
     * gallery id, the row's request key and type 1. The presenter reports back through
     * showStepState or showStepMessage with that key, and positionOf maps the key to the row's
     * current index.
     */
    private void setupLicenseList() {
        licenseAdapter = new JobUserGalleryAdapter(new ArrayList<>());
        rvLicenses.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        rvLicenses.setAdapter(licenseAdapter);
        rvLicenses.setHasFixedSize(false);
        // Disabling nested scrolling lets the horizontal list sit inside the outer scrolling form
        // without taking over its vertical scroll.
        rvLicenses.setNestedScrollingEnabled(false);

        licenseAdapter.setListener(new JobUserGalleryAdapter.GalleryActionListener() {
            @Override
            public void onDeleteClicked(int position, JobUserGallery gallery) {
                licenseAdapter.markUploading(position);
                // The "delete" tag is what onStatusClicked checks to decide that a failed row
                // should resend a delete rather than an upload.
                licenseAdapter.updateTypeAction(position, "delete");
                presenter.loadSteps(gallery.id, licenseAdapter.requestKey(position), 1);
            }

            @Override
            public void onStatusClicked(int position, JobUserGallery gallery) {
                // A row already marked "success" ignores taps. A "faild" row resends the request
                // named by its typeAction: loadSteps for delete, or uploadImage with the stored
                // File for upload. Any other status is only marked as uploading again.
                if (!gallery.statusUpload.equals("success")) {
                    if (gallery.statusUpload.equals("faild") && gallery.typeAction.equals("delete"))
                        presenter.loadSteps(gallery.id, licenseAdapter.requestKey(position), 1);
                    if (gallery.statusUpload.equals("faild") && gallery.typeAction.equals("upload")) {
                        presenter.uploadImage(1, categoryId, licenseAdapter.getGallery(position).File, licenseAdapter.requestKey(position));
                    }
                    licenseAdapter.markUploading(position);


                }
            }
        });
    }

    /**
     * Same wiring as the license list, but every presenter call carries type 2, so its results
     * come back to resumeAdapter.
     */
    private void setupResumeList() {
        resumeAdapter = new JobUserGalleryAdapter(new ArrayList<>());
        rvResume.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        rvResume.setAdapter(resumeAdapter);
        rvResume.setHasFixedSize(false);
        rvResume.setNestedScrollingEnabled(false);

        resumeAdapter.setListener(new JobUserGalleryAdapter.GalleryActionListener() {
            @Override
            public void onDeleteClicked(int position, JobUserGallery gallery) {
                resumeAdapter.updateTypeAction(position, "delete");
                resumeAdapter.markUploading(position);
                presenter.loadSteps(gallery.id, resumeAdapter.requestKey(position), 2);

            }

            @Override
            public void onStatusClicked(int position, JobUserGallery gallery) {
                if (!gallery.statusUpload.equals("success")) {
                    if (gallery.statusUpload.equals("faild") && gallery.typeAction.equals("delete"))
                        presenter.loadSteps(gallery.id, resumeAdapter.requestKey(position), 2);
                    if (gallery.statusUpload.equals("faild") && gallery.typeAction.equals("upload"))
                        presenter.uploadImage(2, categoryId, resumeAdapter.getGallery(position).File, resumeAdapter.requestKey(position));
                    resumeAdapter.markUploading(position);

                }
            }
        });
    }

    /**
     * Upload succeeded: the reported request key is mapped to the row's current index, and the row
     * is marked uploaded with the server's image id. Types other than 1 and 2 are ignored.
     */
    @Override
    public void showSkillDetails(int position, String succses, int type, int ImageId) {
        if (type == 1)
            licenseAdapter.markUploaded(licenseAdapter.positionOf(position), ImageId);
        else if (type == 2)
            resumeAdapter.markUploaded(resumeAdapter.positionOf(position), ImageId);
    }

    /**
     * A non-empty error removes the row and shows the message. An empty error leaves the row
     * marked failed so the user can retry it from its status icon. The error argument must be
     * non-null.
     */
    @Override
    public void showSkillLevel(int position, int type, String error) {
        if (!error.toString().isEmpty()) {
            if (type == 1) licenseAdapter.deleteItem(licenseAdapter.positionOf(position));
            else if (type == 2) resumeAdapter.deleteItem(resumeAdapter.positionOf(position));
            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
        } else {
            if (type == 1) licenseAdapter.markUploadFailed(licenseAdapter.positionOf(position));
            else if (type == 2) resumeAdapter.markUploadFailed(resumeAdapter.positionOf(position));

        }

    }

    /**
     * A failed delete: any non-empty message is shown, and the row is marked failed, keeping its
     * "delete" tag for a retry.
     */
    @Override
    public void showStepMessage(int position, int type, String message) {
        if (!message.equals(""))
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        if (type == 1) licenseAdapter.markUploadFailed(licenseAdapter.positionOf(position));
        if (type == 2) resumeAdapter.markUploadFailed(resumeAdapter.positionOf(position));
    }

    /**
     * A confirmed delete: the row whose request key matches is removed from its list.
     */
    @Override
    public void showStepState(int position, int type) {
        if (type == 1) licenseAdapter.deleteItem(licenseAdapter.positionOf(position));
        if (type == 2) resumeAdapter.deleteItem(resumeAdapter.positionOf(position));

    }

    @Override
    public void showImageError(int position) {

    }

    @Override
    public void showProgressFor(int position) {
    }

    /**
     * Switches the loading layout to its empty state, with the title, body and icon from
     * resources.
     */
    @Override
    public void hideSkillPicker() {
        lLoading.setState(LoadingLayout.STATE_EMPTY);
        lLoading.showEmpty(
                activity.getResources().getString(R.string.subCategoryFragmentEmptyTitle),
                activity.getResources().getString(R.string.subCategoryFragmentEmptyBody),
                android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.subCategoryFragmentEmptyIcon));
    }

    /**
     * Pressing either discount button also ticks the checkbox, so the value shown is the one
     * validateInput sends.
     */
    @OnClick(R.id.imgIncreaseDiscount)
    public void imgIncreaseDiscountClicked() {
        checkBoxDiscount.setChecked(true);
        if (discountPercent < 100) {
            discountPercent = discountPercent + 5;
            tvDiscount.setText(discountPercent + "");
            badgeDiscount.setText(discountPercent + "");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lowers the value by 5 while it is above 0. Starting from 10, two presses give 5 and then 0,
     * and further presses change nothing.
     */
    @OnClick(R.id.imgDecreaseDiscount)
    public void imgDecreaseDiscountClicked() {
        checkBoxDiscount.setChecked(true);
        if (discountPercent > 0) {
            discountPercent = discountPercent - 5;
            tvDiscount.setText(discountPercent + "");
            badgeDiscount.setText(discountPercent + "");
        }
    }

    /**
     * Validation runs before the in-flight guard. "userProfile" is one of the two choice strings
     * that showPair branches on.
     */
    @OnClick(R.id.btnRegister)
    public void btnRegisterCLicked() {
        if (validateInput())
            if (!isRegistering) {
                refreshViewLoading.setVisibility(View.VISIBLE);
                isRegistering = true;
                presenter.registerJob(registerBody, "userProfile");
            }
    }

    /**
     * The price description is the only required field. When the price box is empty, a toast is
     * shown and nothing is built. A new body carries categoryId as jobGroupSkillId, the price, the
     * experience text and the discount. The discount is the badge text when the checkbox is ticked
     * and "0" otherwise. It also carries one JobGroup holding only an expertise id for each
     * selected tag, plus the chosen areas. An exception from the expertise setter, or a
     * NullPointerException from the area setter, returns false with its message shown.
     */
    private boolean validateInput() {
        if (edtPrice.getText().toString().equals("")) {
            Toast.makeText(context, "توضیحـات قیمـت و دستمـزد الزامـی اسـت.", Toast.LENGTH_LONG).show();
            return false;
        }

        registerBody = new RegisterUserJobBody();
        registerBody.isActive = true;
        registerBody.jobGroupSkillId = categoryId;
        registerBody.priceDescription = edtPrice.getText().toString();
        registerBody.setterWorkExperience(edtWorkExperience.getText().toString());

        if (checkBoxDiscount.isChecked())
            registerBody.setterDiscount(badgeDiscount.getText().toString());
        else
            registerBody.setterDiscount("0");

        try {
            // Cleared first so that repeated submit attempts do not append the same expertise
            // entries again.
            selectedJobGroups.clear();
            for (int i = 0; i < selectedExpertiseIds.size(); i++) {
                JobGroup jobGroup = new JobGroup();
                jobGroup.jobExpertiseId = selectedExpertiseIds.get(i);
                selectedJobGroups.add(jobGroup);
            }
            registerBody.setterJobUserExpertise(selectedJobGroups);
        } catch (Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            registerBody.setterJobUserActivityRange(selectedAreas);
        } catch (NullPointerException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    /**
     * Same as the register button, but it sends "categoryFragment", the other choice string
     * handled in showPair.
     */
    @OnClick(R.id.btnAddOtherJob)
    public void btnAddOtherJobClicked() {
        if (validateInput())
            if (!isRegistering) {
                refreshViewLoading.setVisibility(View.VISIBLE);
                isRegistering = true;
                presenter.registerJob(registerBody, "categoryFragment");
            }
    }

    /**
     * Old tag views are removed so a recreated view starts empty. cat2 allows a single choice and
     * cat3 allows several. The group is laid out right to left and uses a typeface loaded from the
     * fonts/iran.ttf asset.
     */
    private void setupTagGroup() {
        tagGroup.removeAllViews();
        if (category.equals("cat2"))
            tagGroup.setSingleChoiceMode();
        else if (category.equals("cat3"))
            tagGroup.setMultiChoiceMode();
        tagGroup.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        android.graphics.Typeface font = android.graphics.Typeface.createFromAsset(activity.getAssets(), "fonts/iran.ttf");
        tagGroup.setTypeface(font);

        tagGroup.setOnTagChangeListener(new com.android.geolo.library.taggroup.GeoloTagGroup.OnTagChangeListener() {
            @Override
            public void onAppend(com.android.geolo.library.taggroup.GeoloTagGroup geoloTagGroup, com.android.geolo.library.taggroup.Tag tag) {

            }

            @Override
            public void onCheckedChanged(com.android.geolo.library.taggroup.GeoloTagGroup geoloTagGroup, com.android.geolo.library.taggroup.Tag tag, boolean isChecked) {
                if (category.equals("cat2")) {
                    // a skill was picked: move on to its expertise step
                    interactor.showSkillError(tag.getText());
                    interactor.showStep("cat3", tag.getId(), tag.getText());
                } else {
                    // Toggles membership: an unseen id is added together with its title, and a
                    // known id is removed together with its title. Integer.valueOf makes remove
                    // treat the id as an element rather than an index. For example, with id 5,
                    // remove(5) would instead drop whatever sits at index 5.
                    if (!selectedExpertiseIds.contains(tag.getId())) {
                        selectedExpertiseIds.add(tag.getId());
                        selectedExpertiseTitles.add(tag.getText());
                    } else {
                        if (selectedExpertiseIds.contains(tag.getId())) {
                            selectedExpertiseIds.remove(Integer.valueOf(tag.getId()));
                            selectedExpertiseTitles.remove(tag.getText());
                        }
                    }
                    // The else branch covers every category other than cat2, so this check limits
                    // the title report to cat3.
                    if (category.equals("cat3"))
                        interactor.showExperts(selectedExpertiseTitles);
                }
            }

            @Override
            public void onDelete(com.android.geolo.library.taggroup.GeoloTagGroup geoloTagGroup, com.android.geolo.library.taggroup.Tag tag) {

            }
        });


    }

    /**
     * Replaced when area selection returns OK. The delete buttons built in showSelectedAreas
     * shrink it.
     */
    List<JobUserActivityRange> selectedAreas = new ArrayList<>();

    /**
     * Opens the same screen as the location button but skips the permission check. It uses the
     * context field, so it only works after onAttach.
     */
    public void openAreaSelection() {
        Intent i = new Intent(context, AreaSelectionActivity.class);
        i.putParcelableArrayListExtra("areas", (ArrayList<? extends Parcelable>) selectedAreas);
        startActivityForResult(i, 313);
    }

    /**
     * The view is attached again and job groups are reloaded every time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.loadJobGroups();
    }

    /**
     * Fails fast with IllegalStateException when the host does not implement RegisterView.
     * Otherwise it stores the host as interactor for the navigation calls used throughout.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();

        if (!(activity instanceof RegisterView)) {
            throw new IllegalStateException("Activity does not implement InteractorOrderFragment");
        }
        interactor = (RegisterView) activity;

        this.context = context;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();

        if (!(activity instanceof RegisterView)) {
            throw new IllegalStateException("Activity does not implement InteractorOrderFragment");
        }
        interactor = (RegisterView) activity;
    }

    /**
     * The presenter is destroyed together with the view. onCreateView runs injection again before
     * the presenter is next used.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * Makes the registration progress bar visible. showRegisterSuccess, showSkillsLoaded and
     * showPair hide or finish the in-progress indicators.
     */
    @Override
    public void showNetworkError() {
        pbLoadingRegister.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the loading layout into its loading state. showEmptyState switches it back to content.
     */
    @Override
    public void showFixedStep() {
        lLoading.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void showRegisterSuccess() {
        pbLoadingRegister.setVisibility(View.GONE);

    }

    @Override
    public void showEmptyState() {
        lLoading.setState(LoadingLayout.STATE_CONTENT);
    }

    /**
     * Shows a general error with a retry listener. The retry reloads experts for categoryId in the
     * same way onCreateView does, and resets the heading for cat2 or cat3.
     */
    @Override
    public void showRegisterError() {
        lLoading.setState(LoadingLayout.STATE_ERROR);
        lLoading.showError(
                activity.getResources().getString(R.string.generalErrorTitle),
                activity.getResources().getString(R.string.generalErrorBody),
                android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.generalErrorIcon));
        lLoading.setListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                if (category.equals("cat2")) {
                    tvTitleTypeSkill.setText("انتخاب مهارت");
                    presenter.loadExperts(categoryId);
                } else if (category.equals("cat3")) {
                    tvTitleTypeSkill.setText("انتخاب تخصص ها");
                    presenter.loadExperts(categoryId);
                }
            }
        });
    }

    @Override
    public void showJobGroupSkills(JobGroup jobGroup, String[] skills) {
    }

    /**
     * Ends a registration attempt: it hides both indicators, clears isRegistering so the submit
     * buttons work again, and shows the returned text.
     */
    @Override
    public void showSkillsLoaded(String mobileNumber) {
        refreshViewLoading.setVisibility(View.INVISIBLE);
        isRegistering = false;
        pbLoadingRegister.setVisibility(View.GONE);
        Toast.makeText(activity, "" + mobileNumber, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAllJobGroups(List<JobGroup> jobGroups) {
    }

    /**
     * Adds one tag per group, using its id and title, and pre-checked when isSelected is set. For
     * cat3 the form is shown with headings that include value. When the host came from the ads
     * source, the form is hidden and only the completion button is offered.
     */
    @Override
    public void showSelectedGroups(List<JobGroup> jobGroups) {
        List<String> selectedItems = new ArrayList<>();
        for (int i = 0; i < jobGroups.size(); i++) {
            tagGroup.addTags(new com.android.geolo.library.taggroup.Tag[]{new com.android.geolo.library.taggroup.Tag(jobGroups.get(i).id, jobGroups.get(i).title, jobGroups.get(i).isSelected)});
            selectedItems.add(jobGroups.get(i).title);
        }
        if (category.equals("cat3")) {

            rlRootRegister.setVisibility(View.VISIBLE);
            tvTitleSkillSelected.setText("اطلاعات تکمیلی (" + value + ")");
            tvTitlePrice.setText("دستـمزد و قیـمت (" + value + ")");

            if (((RegisterActivity) activity).adsHolder == AdsSource.RegisterAdsActivity) {
                rlRootRegister.setVisibility(View.GONE);
                btnCompeleteSelectExpertForAdsEvand.setVisibility(View.VISIBLE);
                // Builds the JobGroups at click time from the parallel id and title lists, each
                // with categoryId as parentId, and hands them to the host.
                btnCompeleteSelectExpertForAdsEvand.setOnClickListener(v -> {
                    selectedJobGroups.clear();
                    for (int i = 0; i < selectedExpertiseIds.size(); i++) {
                        JobGroup jobGroup = new JobGroup();
                        jobGroup.parentId = categoryId;
                        jobGroup.jobExpertiseId = selectedExpertiseIds.get(i);
                        jobGroup.title = selectedExpertiseTitles.get(i);
                        selectedJobGroups.add(jobGroup);
                    }
                    interactor.showJobGroups(selectedJobGroups);
                });
            }
        }
    }

    @Override
    public void showGroupList(List<JobGroup> jobGroups) {
    }

    /**
     * Called after a successful registration. It hides the keyboard and the spinner, plays a sound
     * and confirms. "finish" clears the form. Otherwise the host's progress is hidden and the host
     * is routed by the choice string that the submit button sent.
     */
    @Override
    public void showPair(String customer, String selectedChoice) {

        AppUtils.hideKeyboard(refreshViewLoading);
        refreshViewLoading.setVisibility(View.INVISIBLE);
        AppUtils.playSound(activity, R.raw.sound_registerjob);

        Toast.makeText(activity, "با موفقیـت ثبـت شد.", Toast.LENGTH_SHORT).show();
        if (selectedChoice.equals("finish")) {
            interactor.clearForm();
        } else {
            interactor.hideProgress();
            if (selectedChoice.equals("userProfile"))
                interactor.showSkills("goJustUserProfile");
            else if (selectedChoice.equals("categoryFragment"))
                interactor.showToast("");
        }
    }

    /**
     * Holds "", "License" or "Resume". While it is empty, an edited photo returned under request
     * 1212 is added to neither list.
     */
    private String pendingPickType = "";

    /**
     * The confirm dialog is posted 1000 ms later through a Handler on the calling thread. It shows
     * the active-job count in Persian digits. OK opens PromotionActivity with the SKILL product
     * type id, cancel does nothing, and touching outside does not dismiss it.
     */
    @Override
    public void showExperience(final int userTotalExperience) {

        new Handler().postDelayed(() -> ConfirmDialog.newInstance(
                "ارتقا تعداد مهـارت",
                "شما هم اکنون" + AppUtils.toPersianNumber(userTotalExperience) + " شغل فعال داریـد؛\nدر صورتی که می خواهید شغـل های بیشتـری ثبـت کنیـد باید اعتبـارتان را افزایش دهیـد.",
                "بریـم افزایش اعتبار",
                "باشه بعدا").setListener3(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onOk() {
                startActivity(new Intent(activity, PromotionActivity.class)
                        .putExtra("PRODUCT_TYPE_ID_ARG", Product.ProductType.SKILL.getId()));
            }

            @Override
            public void onCancel() {

            }
        }).setCancelTextColor(activity.getResources().getColor(R.color.colorBlack))
                .setCanceledOnTouchOutside(false)
                .show(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager(), ""), 1000);

    }

    /**
     * Opens the login screen with the TOKEN_EXPIRE extra set to true.
     */
    @Override
    public void refresh() {
        startActivity(new Intent(getActivity(), LoginActivity.class)
                .putExtra("TOKEN_EXPIRE", true)
        );
    }

    // 313: area selection result, 1212: edited image result, anything else goes to the photo picker
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 313) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result replaces the selection and redraws the address rows. A
                // cancelled result keeps the previous areas.
                selectedAreas = data.getParcelableArrayListExtra("areas");
                showSelectedAreas(selectedAreas);
            }
        } else if (1212 == requestCode) {

            if (resultCode == Activity.RESULT_OK) {
                String url = data.getExtras().getString("image_url");
                if (pendingPickType.equals("License")) {
                    // addFile returns the new row's index. The row is tagged "upload" so a failed
                    // upload can be retried. It is then uploaded under its request key, and the
                    // result comes back through showSkillDetails or showSkillLevel.
                    int addedPosition = licenseAdapter.addFile(new File(url));
                    rvLicenses.scrollToPosition(addedPosition);
                    licenseAdapter.updateTypeAction(addedPosition, "upload");
                    presenter.uploadImage(1, categoryId, licenseAdapter.getGallery(addedPosition).File, licenseAdapter.requestKey(addedPosition));
                }
                if (pendingPickType.equals("Resume")) {
                    int addedPosition = resumeAdapter.addFile(new File(url));
                    rvResume.scrollToPosition(addedPosition);
                    resumeAdapter.updateTypeAction(addedPosition, "upload");
                    presenter.uploadImage(2, categoryId, resumeAdapter.getGallery(addedPosition).File, resumeAdapter.requestKey(addedPosition));
                }
            }

        } else {
            // Every other request code is handed to EasyImage. Only the first picked file is used,
            // and it is opened in the editor with free cropping under request 1212. A cancelled
            // camera capture deletes the photo file it left behind.
            pl.aprilapps.easyphotopicker.EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new pl.aprilapps.easyphotopicker.DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }

                @Override
                public void onImagesPicked(@NonNull List<File> imageFiles, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
                    Intent i = new Intent(context, ImageEditorActivity.class);
                    i.putExtra("image_url", imageFiles.get(0).toURI().toString());
                    i.putExtra("crop_mode", CropImageView.CropMode.FREE);
                    startActivityForResult(i, 1212);
                }

                @Override
                public void onCanceled(pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
                    if (source == pl.aprilapps.easyphotopicker.EasyImage.ImageSource.CAMERA_IMAGE) {
                        File photoFile = pl.aprilapps.easyphotopicker.EasyImage.lastlyTakenButCanceledPhoto(SubCategoryRegisterFragment.this.getActivity());
                        if (photoFile != null) {
                            photoFile.delete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Rebuilds one address row per area, in list order, so the index of each row view matches the
     * index of its area. The delete handler reads indexOfChild at click time. For example, with
     * areas A, B and C, deleting A removes index 0, and B, now first, is then also found at index
     * 0. The setMargins values are in pixels.
     */
    private void showSelectedAreas(List<JobUserActivityRange> selectedAreas) {
        layoutAddress.removeAllViews();
        for (int i = 0; i < selectedAreas.size(); i++) {
            android.view.View viewDetailRoot = android.view.View.inflate(activity, R.layout.register_inflate_edt_location, null);
            TextView tvLocation = viewDetailRoot.findViewById(R.id.tvLocation);
            ImageView imgDeleteAddress = viewDetailRoot.findViewById(R.id.imgDeleteAddress);
            tvLocation.setText(selectedAreas.get(i).address);
            imgDeleteAddress.setOnClickListener(v -> {
                selectedAreas.remove(layoutAddress.indexOfChild(viewDetailRoot));
                layoutAddress.removeView(viewDetailRoot);
            });
            ((RelativeLayout.LayoutParams) (tvLocation.getLayoutParams())).setMargins(8, 3, 8, 5);
            layoutAddress.addView(viewDetailRoot);
        }
    }

}

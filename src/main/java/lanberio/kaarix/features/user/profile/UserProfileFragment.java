/*
 * Shows and edits the user's profile in an Android fragment: it injects a presenter, binds the
 * form views, asks the presenter to load the profile and fills the form in showProfile. Saving has
 * two stages: the preview button runs the name and description checks in submitProfile and hands
 * off to the presenter, then the showUploadResult callback copies the form into profileDraft and
 * calls updateProfile. showUpdateResult and showPreviewUrl reset the buttons and route on through
 * the host's RegisterView. A five-slot document gallery picks images through EasyImage, crops them
 * in ImageEditorActivity under request code 1212 and uploads them, recording finished slots in
 * uploadedDocIndexes. submitProfile and showUploadResult read userProfile, which only showProfile
 * sets.
 */
package lanberio.kaarix.features.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.android.geolo.library.taggroup.Tag;
import com.isseiaoki.simplecropview.CropImageView;
import com.squareup.picasso.Picasso;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.register.RegisterView;
import lanberio.kaarix.imaqe_editor.ImageEditorActivity;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.services.session.DocTypeParam;
import lanberio.kaarix.services.session.TopicRegistrar;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.InputValidator;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.PhotoPickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

/**
 * Presenter-facing view: each View2 callback below either toggles loading indicators, shows a
 * message or pushes data into the form or the gallery adapter.
 */
public class UserProfileFragment extends android.support.v4.app.Fragment implements UserProfileContract.View2 {

    @Inject
    UserProfileContract.Presenter presenter;
    @Inject
    AnalyticsLogger tracker;
    /**
     * Host activity cast in onAttach; every navigation step (help, preview, clearing the form)
     * goes through it.
     */
    RegisterView navigator;

    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.imgAddProfile)
    ImageView imgUploadAvatar;
    @BindView(R.id.edtAlaisName)
    EditText edtAlaisName;
    @BindView(R.id.npickerYears)
    MaterialNumberPicker npickerYears;
    @BindView(R.id.npickerMonth)
    MaterialNumberPicker npickerMonth;
    @BindView(R.id.npickerDay)
    MaterialNumberPicker npickerDay;
    @BindView(R.id.tagGroupDescription)
    GeoloTagGroup tagGroupDescription;
    @BindView(R.id.edtDecription)
    EditText edtDecription;
    @BindView(R.id.edtUserLink)
    EditText edtUserLink;
    @BindView(R.id.edtAddress)
    EditText edtAddress;
    @BindView(R.id.edtZipCode)
    EditText edtZipCode;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.edtReagent)
    EditText edtReagent;
    @BindView(R.id.rbMale)
    RadioButton rbMale;
    @BindView(R.id.rbFemale)
    RadioButton rbFemale;
    @BindView(R.id.rbCompany)
    RadioButton rbCompany;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.refreshViewLoading)
    RefreshView refreshViewLoading;
    @BindView(R.id.llButtonsUpdate)
    LinearLayout llButtonsUpdate;
    @BindView(R.id.btnUpdateProfileAndHelp)
    CircularProgressButton btnUpdateProfileAndHelp;
    @BindView(R.id.btnUpdateProfileAndPreview)
    CircularProgressButton btnUpdateProfileAndPreview;
    @BindView(R.id.inputLayoutReagent)
    View inputLayoutReagent;
    @BindView(R.id.loadinglayout)
    LoadingLayout loadinglayout;
    @BindView(R.id.rvAuthentication)
    RecyclerView rvAuthentication;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tvDescriptionUserLink)
    TextView tvDescriptionUserLink;
    @BindView(R.id.tvPerviewUserLink)
    TextView tvPerviewUserLink;

    Context context;
    private Activity activity;
    /**
     * Raw text of the name field, captured at the start of submitProfile.
     */
    String aliasName;
    View rootView;
    /**
     * Profile as loaded by the presenter and stored by showProfile; it stays null until then, yet
     * submitProfile, showUploadResult and showUpdateResult read it.
     */
    UserProfile userProfile;
    /**
     * Value of the "ACTION" argument; showProfile compares it to decide whether to scroll to the
     * document gallery.
     */
    private String action;
    /**
     * Gallery slots (0 to 4) that hold an uploaded document; showProfile rebuilds it from the
     * profile URLs, and the upload callbacks add or remove slots.
     */
    private HashSet<Integer> uploadedDocIndexes;
    /**
     * Set just before updateProfile is called and cleared in the delayed block of showPreviewUrl;
     * while set, the preview button does nothing.
     */
    private boolean submitting;
    /**
     * Copied from isAuthentication in showProfile; when true, every gallery click, upload and
     * delete is refused.
     */
    private boolean authenticated;
    /**
     * Slot of the last document clicked in the gallery.
     */
    int selectedDocPosition;
    UserGalleryAdapter galleryAdapter;
    /**
     * Holds the edited values sent to updateProfile; the gender listener writes into it as radio
     * buttons change, and showUploadResult fills the rest.
     */
    UserProfile profileDraft;

    /**
     * Stores the action under "ACTION", which onCreate reads back, so the value survives the
     * fragment being recreated from its arguments.
     */
    public static UserProfileFragment newInstance(String action) {
        UserProfileFragment f = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putString("ACTION", action);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            action = getArguments().getString("ACTION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to happen before the presenter and tracker are touched below.
        KaarixApplication.getAppComponent().profileInjector(new ProfileModule()).inject(this);
        rootView = inflater.inflate(R.layout.userprofile, container, false);
        // Binds the annotated views; every setup call after this line uses them.
        ButterKnife.bind(this, rootView);
        presenter.attachView(this);
        // The setup order matters: setupGallery creates galleryAdapter and setupGenderSelection
        // wires the listener, both before loadProfile can trigger showProfile, which writes into
        // them.
        initDatePickers();
        setupGenderSelection();
        setupTagGroup();
        setupGallery();
        // Created after the gender listener is set, which is harmless because the listener reads
        // the field only when it fires.
        profileDraft = new UserProfile();
        presenter.loadProfile();
        tvPerviewUserLink.setText("@KaariX");
        edtUserLink.addTextChangedListener(new com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Recolours the tail of the helper text on every edit. For example, with helper
                // text of length 200 the span covers offsets 115 to 199: grey when the link is a
                // valid username and the error colour otherwise.
                if (InputValidator.isValidUsername(s.toString().trim())) {
                    edtUserLink.setTextColor(getActivity().getResources().getColor(R.color.colorLink));
                    String s2 = tvDescriptionUserLink.getText().toString();
                    tvDescriptionUserLink.setText(AppUtils.createColoredSpan(s2, s2.length() - 85, s2.length() - 1, Color.parseColor("#ff999999")));

                } else {
                    edtUserLink.setTextColor(getActivity().getResources().getColor(R.color.colorError));
                    String s2 = tvDescriptionUserLink.getText().toString();
                    tvDescriptionUserLink.setText(AppUtils.createColoredSpan(s2, s2.length() - 85, s2.length() - 1, getActivity().getResources().getColor(R.color.colorError)));

                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        edtDecription.addTextChangedListener(new com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Clears any error left on the description field as soon as the user types.
                edtDecription.setError(null);
            }
        });
    }

    @Nullable
    @OnClick(R.id.btnUpdateProfileAndHelp)
    public void btnUpdateProfileAndHelpClicked() {
        presenter.setLoading(false);
        // The label compared here is the one showProfile sets when gender and birthDay are both
        // present, so in that state this button clears the form instead of opening help.
        if (btnUpdateProfileAndHelp.getText().toString().equals("انصـراف و بازگشت")) {
            navigator.clearForm();
        } else {
            navigator.showLoading();
            tracker.logParamEvent(AnalyticsEvent.USER_PROFILE_UPDATE_GO_TO_HELP_CLICK);
        }
    }

    @OnClick(R.id.btnUpdateProfileAndPreview)
    public void btnUpdateProfileAndPreviewClicked() {
        presenter.setLoading(false);
        // Debug trace of the document slots counted as uploaded.
        for (Integer i : uploadedDocIndexes
        )
            Logger.debug("userProfileFragment", "::" + i);

        // Blocks a second submit until showPreviewUrl clears the flag.
        if (submitting) return;
        submitProfile("goPreview");
        tracker.logParamEvent(AnalyticsEvent.USER_PROFILE_UPDATE_GO_TO_DETAIL_CLICK);
    }

    private void submitProfile(String action) {
        aliasName = edtAlaisName.getText().toString();
        // Splitting on a single space keeps empty pieces. For example, "Ali  X" gives ["Ali", "",
        // "X"]: three parts, but only one of length 2 or more, so the count check below rejects
        // it.
        String nameParts[] = aliasName.trim().split(" ");
        //validation
        if (TextUtils.isEmpty(aliasName.trim())) {
            Toast.makeText(getActivity(), "نام و نام خانوادگی را وارد نمایید.", Toast.LENGTH_SHORT).show();
            return;
        } else if (aliasName.trim().length() < 5 || nameParts.length < 2) {
            Toast.makeText(getActivity(), "نام و نام خانوادگی را  صحیح وارد نمایید.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            int correctNames = 0;
            for (String name : nameParts
            ) {
                if (name.length() >= 2) {
                    correctNames++;
                }
            }
            if (correctNames < 2) {
                Toast.makeText(getActivity(), "نام و نام خانوادگی را  صحیح وارد نمایید.", Toast.LENGTH_SHORT).show();
                return;
            }

        }
        // When registerStatus contains "2", either description text or at least one selected tag
        // is required.
        if (userProfile.registerStatus.contains("2") && edtDecription.getText().toString().trim().equals("") && tagGroupDescription.getTagSelected().isEmpty()) {
            focusView(edtDecription);
            Toast.makeText(activity, "انتخاب یک ویـژگی یا ورود توضـیحات الـزامی است!", Toast.LENGTH_SHORT).show();
            return;

        }
        // Validation has passed. The action string is handed on unchanged; showUpdateResult later
        // branches on values of the same form, "goPreview" and "goHelp".
        presenter.removeImage(action);
    }

    /**
     * Asks the parent to bring the view into focus, so the enclosing scroll view moves to it.
     */
    public void focusView(View v) {
        v.getParent().requestChildFocus(v, v);
    }

    private void setupTagGroup() {
        tagGroupDescription.removeAllViewsInLayout();
        tagGroupDescription.removeAllViews();
        tagGroupDescription.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Relies on context having been set in onAttach, which runs before onCreateView.
        Typeface regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/iran.ttf");
        tagGroupDescription.setTypeface(regularFont);
        tagGroupDescription.setOnTagChangeListener(new GeoloTagGroup.OnTagChangeListener() {
            @Override
            public void onAppend(GeoloTagGroup geoloTagGroup, Tag tag) {

            }

            @Override
            public void onCheckedChanged(GeoloTagGroup geoloTagGroup, Tag tag, boolean checked) {
                // Choosing a tag also satisfies the description requirement in submitProfile, so
                // any error shown on the description field is cleared here.
                AppUtils.hideKeyboard(edtDecription);
                edtDecription.setError(null);
                // Applies the checked value passed to the change callback.
                tag.setChecked(checked);
            }

            @Override
            public void onDelete(GeoloTagGroup geoloTagGroup, Tag tag) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.destroy();

    }

    private void setupGenderSelection() {

        // Maps the checked button to a gender code in profileDraft: 0, 1 or 2. Calling setChecked
        // on a button in showProfile fires this listener too, so the draft takes on the loaded
        // gender.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()

        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbMale)
                    profileDraft.gender = 0;
                else if (checkedId == R.id.rbFemale)
                    profileDraft.gender = 1;
                else if (checkedId == R.id.rbCompany)
                    profileDraft.gender = 2;

            }
        });
    }

    private void initDatePickers() {
        // Thirteen labels. The thirteenth is a prompt rather than a month, and showUploadResult
        // treats month value 13 as no birth date chosen.
        String monts[] = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
                "مهر", "آبان",
                "آذر", "دی", "بهمن", "اسفند", "انتخاب ماه"};
        npickerMonth.setDisplayedValues(monts);
        // Starts the month picker on the prompt entry so that the user has to pick a month.
        npickerMonth.setValue(13);
        npickerYears.setValue(1365);
        npickerDay.setValue(15);
    }

    private void setupGallery() {
        // The adapter starts empty; addDefaultDocuments fills it with the five slots whose
        // positions 0 to 4 the rest of the class relies on.
        galleryAdapter = new UserGalleryAdapter(new ArrayList<>(), getActivity());
        rvAuthentication.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvAuthentication.setHasFixedSize(true);
        // Turned off so that the outer NestedScrollView does the scrolling; a 3-column grid lays
        // the five slots out as 3 + 2.
        rvAuthentication.setNestedScrollingEnabled(false);
        rvAuthentication.setAdapter(galleryAdapter);
        addDefaultDocuments();
        galleryAdapter.setListener(new UserGalleryAdapter.GalleryClickListener() {

            @Override
            public void onItemClicked(int position, JobUserGallery jobUserGallery) {
                tracker.logParamEvent(AnalyticsEvent.USER_PROFILE_UPLOAD_APPROVED_DOC_CLICK, DocTypeParam.DocType.setValue(jobUserGallery.title));

                if (authenticated) {
                    Toast.makeText(activity, "امکان تغییر اطلاعات هویتی بعد تایید وجود ندارد.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectedDocPosition = position;
                    // substring(2) drops the two-character "+\n" prefix that addDefaultDocuments
                    // puts in each title. The dialog tag carries the slot position.
                    PhotoPickerDialog.newInstance("انتخاب تصویر " + jobUserGallery.title.substring(2) + " از :", "userProfileAuthentication" + position)
                            .show(getActivity().getSupportFragmentManager(), "authentication");
                }
            }

            @Override
            public void onDoneClicked(int itemPosition, JobUserGallery item) {
                tracker.logParamEvent(AnalyticsEvent.REGISTER_JOB_ADD_SAMPLE_WORK_CLICK);
                if (authenticated) return;
                // Only a slot whose statusUpload is "0" is sent for upload, after the adapter has
                // been marked as uploading.
                if (item.statusUpload.equals("0"))
                {
                    galleryAdapter.setUploading(itemPosition);
                    presenter.uploadGalleryImage(item.File, itemPosition);
                }

            }

            @Override
            public void onDeleteClicked(int position, JobUserGallery jobUserGallery) {
                if (authenticated) return;
                // Items that have a URL or file, or whose statusUpload is "1", are removed through
                // the presenter; a "0" item only has its local file dropped from the adapter.
                if (jobUserGallery.url != null || jobUserGallery.file != null) {
                    presenter.removeGalleryItem(position);
                } else if (jobUserGallery.statusUpload.equals("1"))
                    presenter.removeGalleryItem(position);
                else if (jobUserGallery.statusUpload.equals("0"))
                    galleryAdapter.deleteItemFile(position);
            }
        });


    }

    @OnClick(R.id.imgAddProfile)
    public void imgAddProfileClicked() {
        // The avatar upload button passes "allowDelete"; a tap on the avatar image itself passes
        // an empty string.
        presenter.uploadAvatar("allowDelete");
    }

    @OnClick(R.id.imgProfile)
    public void imgProfileClicked() {
        presenter.uploadAvatar("");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showToast(String calledMethod) {
        // The "userProfile" key switches the whole layout into its loading state; any other key
        // shows only the small spinner. showMessage undoes each case.
        if (calledMethod.equals("userProfile"))
            loadinglayout.setState(LoadingLayout.STATE_LOADING);
        else
            refreshViewLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String calledMethod) {
        if (calledMethod.equals("userProfile"))
            loadinglayout.setState(LoadingLayout.STATE_CONTENT);
        else
            refreshViewLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAvatar(String errorSetOrDelete) {
        // Chooses the error display by key; for "userProfile" it shows a full-screen error whose
        // retry reloads the profile. The spinner is hidden in every case.
        if (errorSetOrDelete.equals("deleteAuthenticationDocument"))
            Toast.makeText(activity, "خطا در حذف ... مجدد تلاش نمایید.", Toast.LENGTH_SHORT).show();
        else if (errorSetOrDelete.equals("userProfile")) {
            loadinglayout.setState(LoadingLayout.STATE_ERROR);
            loadinglayout.showError(activity.getResources().getString(R.string.generalErrorTitle), activity
                    .getResources().getString(R.string.generalErrorBody), android.support.v7.content.res.AppCompatResources.getDrawable(
                    activity, R.drawable.generalErrorIcon));

            loadinglayout.setListener(new LoadingLayout.OnRetryListener() {
                @Override
                public void onRetry() {
                    presenter.loadProfile();
                }
            });
        } else if (errorSetOrDelete.equals("errorDeleteAvatar"))
            Toast.makeText(activity, "خطا در ارتباط...!\nعکس پروفایـل شما حذف نشد.", Toast.LENGTH_LONG).show();
        else if (errorSetOrDelete.equals("errorSetAvatar"))
            Toast.makeText(activity, "خطا در ارتباط...!\nعکس پروفایـل شما اضافه نشد.", Toast.LENGTH_LONG).show();
        refreshViewLoading.setVisibility(View.INVISIBLE);

    }

    @Override
    public void showUserLink(String message) {
        refreshViewLoading.setVisibility(View.INVISIBLE);
        Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
        // The toast appears unless registerStatus contains both "2" and "3".
        if (!userProfile.registerStatus.contains("2") || !userProfile.registerStatus.contains("3")) {
            Toast toast = Toast.makeText(activity, "اگر پروفایـل یا اطلاعات شغلی شما کامل نباشـد،در لیست متخصصـان نمایش داده نخواهیـد شد.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        //uploaded documents indexes has been set here.
        uploadedDocIndexes = new HashSet<>();
        // Slot indices follow the order used in addDefaultDocuments: 0 and 1 are the two sides of
        // the national card, 2 and 3 are the birth certificate pages and 4 is the bill. The same
        // mapping is used by the setItemUrl calls further down.
        if (userProfile.nationalCardFrontUrl != null && !userProfile.nationalCardFrontUrl.isEmpty())
            uploadedDocIndexes.add(0);
        if (userProfile.nationalCardBackUrl != null && !userProfile.nationalCardBackUrl.isEmpty())
            uploadedDocIndexes.add(1);
        if (userProfile.birthCertificateFirstPageUrl != null && !userProfile.birthCertificateFirstPageUrl.isEmpty())
            uploadedDocIndexes.add(2);
        if (userProfile.birthCertificateSecondPageUrl != null && !userProfile.birthCertificateSecondPageUrl.isEmpty())
            uploadedDocIndexes.add(3);

        if (userProfile.billUrl != null && !userProfile.billUrl.isEmpty())
            uploadedDocIndexes.add(4);

        // Loads the avatar scaled to 256x256, with the default account image shown until it
        // arrives.
        Picasso.get()
                .load(userProfile.avatar)
                .resize(256, 256)
                .placeholder(R.drawable.img_account)
                .into(imgProfile);
        edtAlaisName.setText(userProfile.aliasName);
        tvMobile.setText(userProfile.userName);

        // Expects a "year/month/day" string; see setBirthDate.
        if (userProfile.birthDayPersian != null && !userProfile.birthDayPersian.equals(""))
            setBirthDate(userProfile.birthDayPersian);

        if (userProfile.gender != null) {
            if (userProfile.gender == 0) {
                rbMale.setChecked(true);
            } else if (userProfile.gender == 1) {
                rbFemale.setChecked(true);
            } else if (userProfile.gender == 2) {
                rbCompany.setChecked(true);
            }
        }


        // Switches the help button to the cancel label, which btnUpdateProfileAndHelpClicked later
        // compares against.
        if (userProfile.gender != null && userProfile.birthDay != null && !userProfile.birthDay.equals("")) {
            btnUpdateProfileAndHelp.setText("انصـراف و بازگشت");
        }
        if (userProfile.birthDay != null && !userProfile.birthDay.equals("")) {
        }

        edtEmail.setText(userProfile.email);
        edtUserLink.setText(userProfile.userLink);
        if (userProfile.userLink != null) edtUserLink.setText(userProfile.userLink);
        // "09111111111" acts as the no-referrer value. A real referrer number is shown read-only;
        // otherwise the referrer input is hidden.
        if (userProfile.reagentMobile != null && !userProfile.reagentMobile.equals("09111111111")) {
            edtReagent.setText(userProfile.reagentMobile);
            edtReagent.setEnabled(false);
        } else {
            inputLayoutReagent.setVisibility(View.INVISIBLE);
            edtReagent.setVisibility(View.INVISIBLE);
        }
        edtDecription.setText(userProfile.description);
        tagGroupDescription.removeAllViewsInLayout();
        tagGroupDescription.removeAllViews();
        // Rebuilds the tag group from the profile so that reloads never duplicate tags.
        for (UserProfile.DescriptionTag item : userProfile.descriptionTagsFull
                ) {
            tagGroupDescription.addTag(new Tag(item.id, item.title, item.status));
        }
        // Once the profile is authenticated, the address and zip code are locked and the gallery
        // listener refuses changes.
        if (userProfile.isAuthentication) {
            edtAddress.setEnabled(false);
            edtZipCode.setEnabled(false);
            authenticated = true;

        }
        if (userProfile.postalAddress != null && !userProfile.postalAddress.equals("")) {
            edtAddress.setText(userProfile.postalAddress);
        }
        if (userProfile.zipCode != null && !userProfile.zipCode.equals("")) {
            edtZipCode.setText(userProfile.zipCode);
        }
        if (userProfile.nationalCardFrontUrl != null && !userProfile.nationalCardFrontUrl.equals("")) {
            galleryAdapter.setItemUrl(userProfile.nationalCardFrontUrl, 0);
        }
        if (userProfile.nationalCardBackUrl != null && !userProfile.nationalCardBackUrl.equals("")) {
            galleryAdapter.setItemUrl(userProfile.nationalCardBackUrl, 1);
        }
        if (userProfile.birthCertificateFirstPageUrl != null && !userProfile.birthCertificateFirstPageUrl.equals("")) {
            galleryAdapter.setItemUrl(userProfile.birthCertificateFirstPageUrl, 2);
        }
        if (userProfile.birthCertificateSecondPageUrl != null && !userProfile.birthCertificateSecondPageUrl.equals("")) {
            galleryAdapter.setItemUrl(userProfile.birthCertificateSecondPageUrl, 3);
        }
        if (userProfile.billUrl != null && !userProfile.billUrl.equals("")) {
            galleryAdapter.setItemUrl(userProfile.billUrl, 4);
        }
        //scroll down to the authentication section once the layout is ready.
        if (action.equals("goJustuserProfileForApprove")) {
            // The listener removes itself on its first call, so the scroll to the document grid
            // runs once, after layout, when the grid's screen position is known. The target is 12
            // pixels above the grid's top.
            ViewTreeObserver vto = rootView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] location = new int[2];
                    rvAuthentication.getLocationOnScreen(location);
                    nestedScrollView.scrollTo(0, location[1] - 12);
                }
            });
        }

        //disable approved document:
        //change color.
        if (userProfile.registerStatus.contains("4")) {
            npickerYears.setTextColor(Color.parseColor("#FFAAAAAA"));
            npickerMonth.setTextColor(Color.parseColor("#FFAAAAAA"));
            npickerDay.setTextColor(Color.parseColor("#FFAAAAAA"));

            //disable editing in Approved mode.
            npickerYears.setEnabled(false);
            npickerMonth.setEnabled(false);
            npickerDay.setEnabled(false);
            rbMale.setEnabled(false);
            rbFemale.setEnabled(false);
            rbCompany.setEnabled(false);

            edtAlaisName.setEnabled(false);
            npickerMonth.setOnClickListener((View v) ->
                    Toast.makeText(activity, "در حالت احرازهویت امکان تغییر اطلاعات وجود ندارد.", Toast.LENGTH_SHORT).show());


        }
    }

    /**
     * Parses "1365/07/03" into year 1365, month 7 and day 3; a string with fewer than three parts
     * or a non-number part throws.
     */
    private void setBirthDate(String birthDayPersian) {
        String segments[] = birthDayPersian.split("/");
        npickerYears.setValue(Integer.parseInt(segments[0]));
        npickerMonth.setValue(Integer.parseInt(segments[1]));
        npickerDay.setValue(Integer.parseInt(segments[2]));
    }

    @Override
    public void showAddressError(String userProfileImageUrl) {
        Picasso.get()
                .load(userProfileImageUrl)
                .resize(256, 256)
                .placeholder(R.drawable.img_account)
                .into(imgProfile);

    }

    @Override
    public void showFieldErrorMessage(int position, String message) {
        // Marks the slot as uploaded in the adapter and counts it as done.
        galleryAdapter.onUploadSucceeded(position, message);
        uploadedDocIndexes.add(position);
    }

    @Override
    public void showGalleryItemError(int position, String errorMessage) {
        Toast.makeText(context, "" + errorMessage, Toast.LENGTH_SHORT).show();
        galleryAdapter.onUploadFailed(position);
    }

    @Override
    public void showFieldError(int position) {
        // Drops the slot's file and removes the slot from the uploaded set (the int is boxed to
        // Integer, so it is removed by value).
        galleryAdapter.deleteItemFile(position);
        uploadedDocIndexes.remove(position);
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading only swap the avatar button icon between add and minus.
        imgUploadAvatar.setImageResource(R.drawable.ic_add_yellow);
    }

    @Override
    public void hideLoading() {
        imgUploadAvatar.setImageResource(R.drawable.ic_minus_yellow);
    }

    @Override
    public void showNetworkError() {
        // Opens the photo picker for the avatar under the tag "userProfile".
        PhotoPickerDialog.newInstance("انتـخاب عکـس پروفـایل : \nهنـگام انتخـاب عکـس پروفـایل پس زمیـنه عکسـتان باید یکدسـت و با یک رنگ دلـخواه باشـد می توانیـد همیـن الان عکـس بگیریـد؛ لبخنــد بزنـید :)",
                "userProfile")
                .show(getFragmentManager(), "UserProfile");
    }

    @Override
    public void hideKeyboard() {
        // Resets the avatar to the placeholder and the button to the add icon.
        imgUploadAvatar.setImageResource(R.drawable.ic_add_yellow);
        imgProfile.setImageResource(R.drawable.img_account);
    }

    @Override
    public void showSuccess() {
        // Starts LoginActivity with CALL set to "userProfile".
        activity.startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("CALL", "userProfile"));

    }

    @Override
    public void showUpdateResult(boolean success, String message, String nextAction) {
        if (userProfile != null) {
            // Unsubscribes the topics for the previously loaded birthday and gender before moving
            // on.
            TopicRegistrar.unsubscribeBirthday(userProfile.birthDayPersian);
            TopicRegistrar.unsubscribeGender(userProfile.gender);
        }
        // The progress buttons are animated only on Lollipop and later, so they are reset only
        // there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnUpdateProfileAndPreview.revertAnimation();
            btnUpdateProfileAndPreview.stopAnimation();
            btnUpdateProfileAndHelp.revertAnimation();
            btnUpdateProfileAndHelp.stopAnimation();
        }
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
        refreshViewLoading.setVisibility(View.INVISIBLE);
        // "goHelp" and "goPreview" pick the navigation step; any other value only shows the
        // message.
        if (nextAction.equals("goHelp"))
            navigator.showLoading();
        else if (nextAction.equals("goPreview"))
            navigator.showResult(success, userProfile.userId);


    }

    @Override
    public void showPreviewUrl(String message) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // After a 3-second delay, resets both buttons, shows the message, hides the spinner
            // and clears submitting. This happens only on Lollipop and later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnUpdateProfileAndPreview.dispose();
                    btnUpdateProfileAndPreview.revertAnimation();
                    btnUpdateProfileAndPreview.stopAnimation();
                    btnUpdateProfileAndHelp.dispose();
                    btnUpdateProfileAndHelp.revertAnimation();
                    btnUpdateProfileAndHelp.stopAnimation();
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                    submitting = false;
                    refreshViewLoading.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    @Override
    public void showUploadResult(boolean isConfirmedImage, String confirmedCameraAvatarUrl) {
        if (isConfirmedImage) {
            // Month value 13 is the prompt entry, meaning no birth date has been chosen yet.
            if (npickerMonth.getValue() == 13) {
                Toast.makeText(activity, "لطـفا تاریخ تولـد را انتـخاب نمـایید.", Toast.LENGTH_SHORT).show();
                nestedScrollView.scrollTo(0, tvMobile.getBottom());

                return;
            }
            // When registerStatus contains "2", a valid username link is required; the helper text
            // is recoloured with the same span as the text watcher in onCreateView.
            if (userProfile.registerStatus.contains("2") && !InputValidator.isValidUsername(edtUserLink.getText().toString().trim())) {
                String s2 = tvDescriptionUserLink.getText().toString();
                tvDescriptionUserLink.setText(AppUtils.createColoredSpan(s2, s2.length() - 85, s2.length() - 1, getActivity().getResources().getColor(R.color.colorError)));
                Toast.makeText(activity, "آی دی شما بایـد شامل حروف یا عدد لاتین و بیشتر از 5 کاراکتر و بدون فاصلـه باشـد.", Toast.LENGTH_SHORT).show();
                edtUserLink.requestFocus();
                nestedScrollView.scrollTo(0, edtUserLink.getBottom());
                return;
            }
            PersianDate pdate = new PersianDate();
            pdate.setPersianDate(npickerYears.getValue(), npickerMonth.getValue(), npickerDay.getValue());

            pdate.getTimeInMillis();
            // Pads month and day to two digits. For example, 1365, 7 and 3 become "1365/07/03",
            // the form setBirthDate parses.
            String birthDate_M = npickerMonth.getValue() <= 9 ? "0" + npickerMonth.getValue() : "" + npickerMonth.getValue();
            String birthDate_D = npickerDay.getValue() <= 9 ? "0" + npickerDay.getValue() : "" + npickerDay.getValue();

            profileDraft.birthDayPersian = npickerYears.getValue() + "/" + birthDate_M + "/" + birthDate_D;
            //an empty description is replaced by a random default one.
            if (!edtDecription.getText().toString().isEmpty())
                profileDraft.description = edtDecription.getText().toString();
            else {
                String decs[] = {
                        "\uD83D\uDCCC سوالی هسـت در خدمـتم.",
                        "\uD83D\uDCCC لطـفا جهت اطلاعـات بیشتـر تماس بگیریـد.",
                        "\uD83D\uDCCC تلفنـی در خدمـتم.",
                        "\uD83D\uDCCC اطلاعـات بیشـتر = تماس بگیریـد.",
                        "\uD83D\uDCCC لطـفا در نظـرسنجـی به من امتیـاز پنج ستـاره بدهید."

                };
                Random r = new Random();
                // nextInt(4) returns 0 to 3, so one of the first four entries is used.
                int position = r.nextInt(5 - 1);
                profileDraft.description = decs[position];


            }

            // A blank link becomes ""; otherwise the untrimmed text is kept.
            profileDraft.userLink = edtUserLink.getText().toString().trim().equals("") ? "" : edtUserLink.getText().toString();
            profileDraft.descriptionTags = tagGroupDescription.getTagSelected();
            // Sets isBeginner when the selected tags contain 10.
            if (tagGroupDescription.getTagSelected().contains(10))
                profileDraft.isBeginner = true;
            profileDraft.aliasName = edtAlaisName.getText().toString();

            String e = edtEmail.getText().toString().trim();
            e = e.replaceAll("#", "");
            if (!e.isEmpty()) {
                if (!e.contains("@") && !e.contains("http")) e = "@" + e;
                profileDraft.email = e;
            } else profileDraft.email = e;

            // With no referrer on file, the typed number is used, or the no-referrer value if the
            // field is empty. A stored no-referrer value is kept; a real stored number leaves the
            // draft field unset.
            if (userProfile.reagentMobile == null ) {
                if (!edtReagent.getText().toString().isEmpty())
                    profileDraft.reagentMobile = edtReagent.getText().toString();
                else
                    profileDraft.reagentMobile = "09111111111";
            }else if (userProfile.reagentMobile.equals("09111111111")) {
                profileDraft.reagentMobile = "09111111111";
            }
            if (!edtAddress.getText().toString().isEmpty())
                profileDraft.postalAddress = edtAddress.getText().toString();
            if (!edtZipCode.getText().toString().isEmpty())
                profileDraft.zipCode = edtZipCode.getText().toString();

            // Gender is checked last, after the other draft fields have been filled, and stops the
            // submit without sending anything.
            if (profileDraft.gender == null) {
                Toast.makeText(activity, "جنسیـت را وارد نمایید!", Toast.LENGTH_SHORT).show();
                focusView(rgGender);
                return;

            }
            submitting = true;
            // One to four uploaded documents, with status "4" absent, only triggers a warning; the
            // update is still sent.
            if (uploadedDocIndexes != null && uploadedDocIndexes.size() >= 1 && uploadedDocIndexes.size() < 5 && !userProfile.registerStatus.contains("4"))
                Toast.makeText(activity, "مدارک احراز هویت شما ناقـص اسـت.لطفا همـه مدارک را ارسال نمایید.", Toast.LENGTH_LONG).show();

            // The animation started here is stopped in showUpdateResult or showPreviewUrl.
            btnUpdateProfileAndPreview.startAnimation();
            presenter.updateProfile(profileDraft, confirmedCameraAvatarUrl);

        } else {
            // Without a confirmed avatar image, scrolls to the top and asks for a profile photo.
            nestedScrollView.scrollTo(0, 0);
            Toast.makeText(activity, "لطفا عکس پروفایل خود را انتخاب نمایید!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1212 is the request code used when ImageEditorActivity is launched below, so this branch
        // handles the cropped image.
        if (1212 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                //uri image croped from ImageEditorActivity
                String urlString = data.getExtras().getString("image_url");
                int position = data.getExtras().getInt("image_pos");

                // Positions 0 to 9 are treated as gallery slots and uploaded from the adapter
                // item's File; any other position is treated as the avatar.
                if (position >= 0 && position <= 9) {
                    galleryAdapter.setItemFile(new File(urlString), position);
                    presenter.uploadGalleryImage(galleryAdapter.items.get(position).File, position);

                } else {
                    //avatar image
                    presenter.uploadProfileImage(AppUtils.createImagePart(new File(urlString)), urlString);
                }
            }
        } else
            pl.aprilapps.easyphotopicker.EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new pl.aprilapps.easyphotopicker.DefaultCallback() {

                @Override
                public void onImagePickerError(Exception e, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int position) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }

                @Override
                public void onImagesPicked(@NonNull List<File> files, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int position) {
                    // Handle the image
                    Intent i = new Intent(getActivity(), ImageEditorActivity.class);
                    // Only the first picked file is passed to the editor.
                    i.putExtra("image_url", files.get(0).toURI().toString());
                    i.putExtra("TYPE_DOC", position);

                    // Positions above 10 are cropped square, as an avatar; lower positions use a
                    // free crop with help shown, as documents.
                    if (position > 10)
                        i.putExtra("crop_mode", CropImageView.CropMode.SQUARE);//for avatar
                    else {//for documents
                        i.putExtra("crop_mode", CropImageView.CropMode.FREE);
                        i.putExtra("HELP_SHOW", true);
                    }
                    i.putExtra("postion", position);
                    startActivityForResult(i, 1212);
                }

                @Override
                public void onCanceled(pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int position) {
                    // When a camera capture is cancelled, the file the camera wrote is deleted.
                    if (source == pl.aprilapps.easyphotopicker.EasyImage.ImageSource.CAMERA_IMAGE) {
                        // Cancel request so remove the image from the container
                        File photoFile = pl.aprilapps.easyphotopicker.EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context and activity are captured before onCreateView, which needs them for the font in
        // setupTagGroup and for the toasts.
        this.context = context;
        //get reference for activity
        this.activity = getActivity();
        // The host returned by getActivity() must implement RegisterView, because navigator is used for all
        // navigation. Any other host throws IllegalStateException.
        if (!(activity instanceof RegisterView)) {
            throw new IllegalStateException("Activity does not implement InteractorOrderFragment");
        }
        this.navigator = (RegisterView) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    /**
     * The order of the addItem calls fixes the slot indices 0 to 4 used in showProfile and the
     * upload callbacks.
     */
    private void addDefaultDocuments() {
        JobUserGallery gallery = new JobUserGallery();
        gallery.title = "+\nروی کارت ملی";
        galleryAdapter.addItem(gallery);
        JobUserGallery gallery1 = new JobUserGallery();
        gallery1.title = "+\nپشت کارت ملی";
        galleryAdapter.addItem(gallery1);
        JobUserGallery gallery2 = new JobUserGallery();
        gallery2.title = "+\nصفحه ی اول و دوم شناسنامه";
        galleryAdapter.addItem(gallery2);
        JobUserGallery gallery3 = new JobUserGallery();
        gallery3.title = "+\nصفحه ی سوم و چهارم شناسنامه";
        galleryAdapter.addItem(gallery3);
        JobUserGallery gallery4 = new JobUserGallery();
        gallery4.title = "+\nقبض تلفن ثابت";
        galleryAdapter.addItem(gallery4);
    }

    @Override
    public void refresh() {

        // Sends the user to LoginActivity with TOKEN_EXPIRE set to true.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));

    }
}

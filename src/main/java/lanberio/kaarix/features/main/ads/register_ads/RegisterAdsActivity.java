/*
 * Builds one job or event ad from a long form, prices the paid extras the user turns on, and hands
 * the finished ad to an injected presenter. onCreate binds the views, attaches the presenter and
 * calls loadAds and saveAds. The presenter answers through the view methods below: showProducts
 * fills in prices and builds the type cards, showTags fills the tag group, and showDetails and
 * showItem report file uploads and removals. Listeners write every input straight into the shared
 * `ads` object. addServiceProduct and removeServiceProduct keep `sum` and ads.serviceProductCodes
 * in step. btnShowFactureClicked checks the form in a fixed order before opening the invoice
 * dialog or calling the presenter.
 */
package lanberio.kaarix.features.main.ads.register_ads;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;
import com.isseiaoki.simplecropview.CropImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.district_zone.DistrictZoneFragment;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.register.joblocation.AreaSelectionActivity;
import lanberio.kaarix.imaqe_editor.ImageEditorActivity;
import lanberio.kaarix.pojo.AdType;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.FactureItem;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.pojo.PaymentMethod;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.pojo.ResponseAds;
import lanberio.kaarix.pojo.StateItem;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.promotion.pay.FactureDialog;
import lanberio.kaarix.promotion.pay.PaymentCallback;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.InputValidator;
import lanberio.kaarix.utils.IntentUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.NumberFormatTextWatcher;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.PhotoPickerDialog;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

/**
 * The screen works both as the contract's view, called back by the presenter, and as the invoice
 * dialog's payment callback. It also implements the district-zone listener, but only
 * onCitySelected does anything with it.
 */
public class RegisterAdsActivity extends BaseActivity implements
        DistrictZoneFragment.DistrictZoneListener,
        RegisterAdsContract.RegisterAdsView,
        PaymentCallback {

    /**
     * UPDATE is chosen in onCreate when the intent carries ARG_ADS_TO_EDIT. In that mode the price
     * helpers only hide the total, fillFromAds locks most fields, and submitting calls removeAd
     * instead of opening the invoice.
     */
    public enum Mode {
        REGISTER, UPDATE
    }

    @BindView(R.id.toolBar)
    Toolbar toolBar;

    /**
     * The tags picked here become ads.descriptionIds_arrayList at submit. For an employment ad, at
     * least one picked tag can stand in for a long enough free-text description.
     */
    @BindView(R.id.tagGroupDescription)
    GeoloTagGroup tagGroupDescription;

    @BindView(R.id.edtAdvertiser)
    EditText edtAdvertiser;
    @BindView(R.id.edtTitle)
    EditText edtTitle;
    @BindView(R.id.checkBoxAllPeople)
    CheckBox checkBoxAllPeople;
    @BindView(R.id.tvExpertiese)
    TextView tvExpertiese;
    @BindView(R.id.btnSelectSkill)
    Button btnSelectSkill;
    @BindView(R.id.checkBoxAllCities)
    CheckBox checkBoxAllCities;
    @BindView(R.id.tvCitiesName)
    TextView tvCitiesName;
    @BindView(R.id.btnSelectCity)
    Button btnSelectCity;
    @BindView(R.id.edtSalary)
    EditText edtSalary;
    @BindView(R.id.edtAge)
    EditText edtAge;
    @BindView(R.id.edtDecription)
    EditText edtDecription;
    @BindView(R.id.checkBoxResume)
    CheckBox checkBoxResume;
    @BindView(R.id.checkBoxAdvantage)
    CheckBox checkBoxAdvantage;
    @BindView(R.id.checkBoxFriendly)
    CheckBox checkBoxFriendly;
    @BindView(R.id.checkBoxIncreaseSalary)
    CheckBox checkBoxIncreaseSalary;
    @BindView(R.id.checkBoxSoldier)
    CheckBox checkBoxSoldier;
    @BindView(R.id.checkBoxFood)
    CheckBox checkBoxFood;

    @BindView(R.id.edtTell)
    EditText edtTell;
    /**
     * Bound to the view id edtEmail. The field holds either contact form and is copied as-is into
     * ads.emailOrTelegram.
     */
    @BindView(R.id.edtEmail)
    EditText edtEmailOrTelegram;
    @BindView(R.id.edtKaarixId)
    EditText edtKaarixId;
    @BindView(R.id.tvPreviewKaarixId)
    TextView tvPreviewKaarixId;
    @BindView(R.id.edtLink)
    EditText edtLink;
    @BindView(R.id.rbCompany)
    RadioButton rbCompany;
    @BindView(R.id.rbMale)
    RadioButton rbMale;
    @BindView(R.id.rbFemale)
    RadioButton rbFemale;
    @BindView(R.id.rbFullTime)
    RadioButton rbFullTime;
    @BindView(R.id.rbPartTime)
    RadioButton rbPartTime;
    @BindView(R.id.rbNotMatter)
    RadioButton rbNotMatter;
    @BindView(R.id.rgTimeWork)
    RadioGroup rgTimeWork;

    /**
     * Shows the running `sum`. It is rewritten on every price change in REGISTER mode and hidden
     * in UPDATE mode or when showFailure runs.
     */
    @BindView(R.id.tvSumValue)
    TextView tvSumPayment;
    @BindView(R.id.rlPayment)
    RelativeLayout rlPayment;
    @BindView(R.id.btnUploadPic)
    Button btnUploadPic;
    @BindView(R.id.btnShowFacture)
    Button btnShowFacture;
    @BindView(R.id.imgPicAds)
    RoundedImageView imgPicAds;
    @BindView(R.id.imgAddPicAds)
    ImageView imgAddPicAds;
    @BindView(R.id.imgMoreFile)
    ImageView imgMoreFile;
    @BindView(R.id.imgDeleteUploadPic)
    ImageView imgDeleteUploadPic;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;
    @BindView(R.id.tvNameFileAds)
    TextView tvNameFileAds;
    /**
     * Together with the month, day, hour and minute pickers below, this sets the event start. It
     * is also used to build the numeric date that btnShowFactureClicked compares with currentDate.
     */
    @BindView(R.id.npickerYear)
    MaterialNumberPicker npickerYear;
    @BindView(R.id.npickerMonth)
    MaterialNumberPicker npickerMonth;
    @BindView(R.id.npickerDay)
    MaterialNumberPicker npickerDay;
    @BindView(R.id.npickerHours)
    MaterialNumberPicker npickerHours;
    @BindView(R.id.npickerMinutes)
    MaterialNumberPicker npickerMinutes;

    /**
     * A card shown only for event ads. Several methods toggle it, and in applyAdType and the date
     * check it stays hidden until the description card has been revealed.
     */
    @BindView(R.id.cvEvand)
    CardView cvEvand;
    @BindView(R.id.tvFreePayment)
    TextView tvFreePayment;

    /**
     * Holds the two type cards inflated by setupStateCards, in order employment then event.
     * highlightStateCard relies on its child indexes matching stateItems.
     */
    @BindView(R.id.llType)
    LinearLayout llInflateType;
    /**
     * A spinner shown while a picked image is uploaded or while setLoading(true) runs.
     * showSuccess, showCity and hideLoading hide it.
     */
    @BindView(R.id.refreshViewLoading)
    RefreshView refreshViewLoading;

    /**
     * A full-screen state view. setLoading(false) puts it into the loading state, hideLoading puts
     * it back to content, and showFileName switches it to an error with a retry.
     */
    @BindView(R.id.loadinglayout)
    LoadingLayout loadinglayout;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;

    @BindView(R.id.tvHelpSkills)
    TextView tvHelpSkills;

    @BindView(R.id.tvHelpSalary)
    TextView tvHelpSalary;

    @BindView(R.id.tvTitleSalary)
    TextView tvTitleSalary;

    @BindView(R.id.cvDescription)
    CardView cvDescription;

    @BindView(R.id.cvInfoCall)
    CardView cvInfoCall;

    @BindView(R.id.tvTitleSumValue)
    TextView tvTitleSumValue;

    @BindView(R.id.tvHelpKaarixId)
    TextView tvHelpKaarixId;

    /**
     * Injected in onCreate before attachView. Every presenter call in this class assumes that
     * injection has already run.
     */
    @Inject
    RegisterAdsContract.RegisterAdsPresenter presenter;
    /**
     * Assigned only in btnShowFactureClicked in REGISTER mode. showMessage (in REGISTER mode) and
     * showRegisterResult call it, so they expect the invoice to have been opened first.
     */
    FactureDialog factureDialog;

    /**
     * The reference date as a long: a short date with its slashes removed and parsed as a number.
     * setupDatePickers sets it, and it is compared numerically with the picked event date at
     * submit.
     */
    private Long currentDate;
    /**
     * Null until showProducts picks EMPLOYMENT, or the edited ad's type in UPDATE mode. The type
     * cards change it, and each change goes through applyAdType so that prices and labels follow.
     */
    private AdType adType;

    Mode mode = Mode.REGISTER;
    /**
     * The last non-empty id text with its first character upper-cased. It is not reset when the
     * field is emptied.
     */
    String baseKaarixId = "";
    /**
     * The id that is checked and stored at submit. Both branches of the type test give the same
     * value, baseKaarixId, so the ad type does not change it.
     */
    String kaarixId = "";

    /**
     * Makes sure the LINK price is added only once while the link field stays non-empty. It is
     * cleared when the field becomes empty.
     */
    boolean linkAdded;
    /**
     * The running price total. showProducts and resetForm seed it with the EVAND price so that
     * applyAdType(EMPLOYMENT), which first subtracts EVAND, brings it back to zero before adding
     * ESTEKHDAM.
     */
    long sum;
    /**
     * The full tag list from showTags. fillFromAds reads it and sets status on its items, so it
     * must have arrived before an UPDATE fill runs.
     */
    private List<UserProfile.DescriptionTag> descriptionTags;

    /**
     * Areas returned by the area picker (request 313). They are sent back to the picker so it can
     * show the current choice, and copied to ads.cityLocations at submit unless all cities is
     * ticked.
     */
    private List<JobUserActivityRange> selectedCities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The injection has to come first, because the presenter field is used a few lines below.
        KaarixApplication.getAppComponent().registerAdsInjector(new AdsRegisterModule()).inject(this);

        setContentView(R.layout.activity_register_ads);
        // Binding has to happen before any view field is touched; until then every @BindView field
        // is null.
        ButterKnife.bind(this);

        setSupportActionBar(toolBar);

        // A fresh ad exists before any listener or presenter callback can write to it. In UPDATE
        // mode it is then replaced by the very same object as editingAds, so later edits change
        // the ad being edited.
        ads = new Ads();
        setupToolbar();
        presenter.attachView(this);

        if (getIntent().getParcelableExtra("ARG_ADS_TO_EDIT") != null) {
            mode = Mode.UPDATE;
            editingAds = getIntent().getParcelableExtra("ARG_ADS_TO_EDIT");
            ads = editingAds;
        }

        // Presenter responses such as showProducts and showTags drive the rest of the setup,
        // including the type cards and, in UPDATE mode, fillFromAds.
        presenter.loadAds();
        presenter.saveAds(mode);

        // The listeners are attached before the defaults are checked, so checking rbCompany sets
        // isMale and isFemale to true, and checking rbNotMatter sets partTime and fullTime to
        // true. In UPDATE mode fillFromAds restores the checks first and attaches the listeners
        // afterward.
        if (mode == Mode.REGISTER) {
            setupRadioListeners();
            rbCompany.setChecked(true);
            rbNotMatter.setChecked(true);
        }
        setupTagGroup();
        // Starts the pickers at the current time and also sets currentDate, which the event date
        // check needs later.
        setupDatePickers(new PersianDate(System.currentTimeMillis()));
        btnUploadPic.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_upload), null);

        // Ticking this makes the skill picker unnecessary: the button is disabled and the
        // ALL_SKILL price is added, and unticking reverses both. The skills text is hidden when
        // ticked or when there are no skill names.
        checkBoxAllPeople.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btnSelectSkill.setEnabled(!isChecked);
            // ServiceProduct prices stay null until showProducts supplies them. Passing a null
            // Integer to the int price parameter throws a NullPointerException on unboxing, which
            // this catch logs instead of crashing.
            try {
                if (isChecked)
                    addServiceProduct(ServiceProduct.ALL_SKILL.getCode(), ServiceProduct.ALL_SKILL.getPrice());
                else
                    removeServiceProduct(ServiceProduct.ALL_SKILL.getCode(), ServiceProduct.ALL_SKILL.getPrice());
            } catch (Throwable t) {
                Logger.info("registerAds",t+"");
            }
            tvExpertiese.setVisibility(isChecked || tvExpertiese.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        });

        // Same pattern for cities: the city button is disabled and the ALL_CITY price is toggled,
        // and the unboxing failure before prices arrive is logged.
        checkBoxAllCities.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btnSelectCity.setEnabled(!isChecked);
            try {
                if (isChecked) {
                    addServiceProduct(ServiceProduct.ALL_CITY.getCode(), ServiceProduct.ALL_CITY.getPrice());
                } else {
                    removeServiceProduct(ServiceProduct.ALL_CITY.getCode(), ServiceProduct.ALL_CITY.getPrice());
                }
            } catch (Throwable t) {
                Logger.info("registerAds",t+"");
            }
            tvCitiesName.setVisibility(isChecked || tvCitiesName.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        });

        // NumberFormatTextWatcher hands over the parsed number. It is narrowed to int with
        // intValue and stored at once, so the submit step only checks that the field is non-blank.
        edtSalary.addTextChangedListener(new NumberFormatTextWatcher(edtSalary) {
            @Override
            protected void onValueChanged(Number value) {
                ads.atLeastSalary = value.intValue();
            }
        });

        // The preview stays hidden until the id field holds non-blank text.
        tvPreviewKaarixId.setVisibility(View.GONE);
        // The original help text is captured once, so every recoloring starts from the same
        // string. The colored range starts 102 characters before its end and stops one character
        // short of the end.
        String helpText = tvHelpKaarixId.getText().toString();
        edtKaarixId.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every edit also re-applies the event card's visibility for the current type.
                findViewById(R.id.cvEvand).setVisibility(adType == AdType.EVENT ? View.VISIBLE : View.GONE);
                tvPreviewKaarixId.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
                // Only non-empty text updates the id. For example, typing "abc" gives baseKaarixId
                // "Abc"; deleting down to "a" gives "A"; deleting the last character leaves "A" in
                // place.
                if (s.toString().length() >= 1) {
                    baseKaarixId = s.toString().substring(0, 1).toUpperCase() + s.toString().substring(1);
                    kaarixId = (adType == AdType.EMPLOYMENT) ? "" + baseKaarixId : "" + baseKaarixId;
                    tvPreviewKaarixId.setText(kaarixId + "@KaariX".toString());
                    // This check runs on the raw trimmed text and only changes the help text's
                    // color: grey when valid, the error color otherwise.
                    if (InputValidator.isValidUsername(s.toString().trim())) {
                        tvHelpKaarixId.setText(AppUtils.createColoredSpan(helpText, helpText.length() - 102, helpText.length() - 1, Color.parseColor("#ff999999")));
                    } else {
                        tvHelpKaarixId.setText(AppUtils.createColoredSpan(helpText, helpText.length() - 102, helpText.length() - 1, getResources().getColor(R.color.colorError)));
                    }

                }
            }
        });

        // Adds the LINK price the first time the field holds non-blank text and removes it when
        // the field becomes blank. Failures from missing prices are logged, as above.
        edtLink.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                try {
                    if (s.toString().trim().length() > 0 && !linkAdded) {
                        addServiceProduct(ServiceProduct.LINK.getCode(), ServiceProduct.LINK.getPrice());
                        linkAdded = true;
                    } else if (s.toString().trim().length() == 0) {
                        removeServiceProduct(ServiceProduct.LINK.getCode(), ServiceProduct.LINK.getPrice());
                        linkAdded = false;
                    }
                } catch (Throwable t) {
                    Logger.info("registerAds",t+"");
                }
            }
        });
    }

    /**
     * In REGISTER mode, a non-null code adds its price to `sum`, shows the new total, copies it to
     * ads.sum and appends the code. For example, a 30 then a 10 give a total of 40. Calling it
     * twice with the same code adds the price and the code twice. In UPDATE mode it only hides the
     * total.
     */
    private void addServiceProduct(Integer serviceProductCode, int price) {
        if (mode == Mode.REGISTER && serviceProductCode != null) {
            sum += price;
            tvSumPayment.setText(String.valueOf(sum));
            ads.sum = sum;
            ads.serviceProductCodes.add(serviceProductCode);
        } else {
            tvSumPayment.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirrors addServiceProduct. The price is subtracted even if the code is not in the list,
     * which is how the EVAND seed in `sum` gets cancelled. Because the argument is an Integer, a
     * List's remove(Object) is used rather than removal by index.
     */
    private void removeServiceProduct(Integer serviceProductCode, int price) {
        if (mode == Mode.REGISTER && serviceProductCode != null) {
            sum -= price;
            tvSumPayment.setText(String.valueOf(sum));
            ads.sum = sum;
            ads.serviceProductCodes.remove(serviceProductCode);
        } else {
            tvSumPayment.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The skill picker's result comes back under RegisterActivity.requestCode and is read in
     * onActivityResult from the "EXPERTIESES" extra.
     */
    @OnClick(R.id.btnSelectSkill)
    public void btnSelectSkillClicked() {
        startActivityForResult(IntentUtils.hideGoUserProfileIntent(this).putExtra("REGISTER_ADS", "registerAds"), RegisterActivity.requestCode);
    }

    /**
     * Copies the ad being edited into the form and locks the fields that cannot change. It runs
     * from showProducts in UPDATE mode and needs editingAds, editingAds.metaTags and
     * descriptionTags to be non-null. When skillId is set it also needs editingAds.experts.
     */
    private void fillFromAds() {
        // getByValue sets the type first, and the branches below then set the event card's
        // visibility for the two known types.
        adType = AdType.getByValue(editingAds.adsType);
        if (editingAds.adsType == AdType.EMPLOYMENT.getValue()) {
            cvEvand.setVisibility(View.INVISIBLE);
            adType = AdType.EMPLOYMENT;
        } else if (editingAds.adsType == AdType.EVENT.getValue()) {
            adType = AdType.EVENT;
            cvEvand.setVisibility(View.VISIBLE);
        }
        cvInfoCall.setVisibility(View.VISIBLE);
        cvDescription.setVisibility(View.VISIBLE);
        tagGroupDescription.setVisibility(adType == AdType.EVENT ? View.GONE : View.VISIBLE);
        // The check is on the stored image name, but the picture is loaded from imageUrl and
        // cropped to 256 by 256. The minus icon marks that tapping will remove the image.
        if (editingAds.image != null) {
            Picasso.get().load(editingAds.imageUrl).resize(256, 256).centerCrop().into(imgPicAds);
            imgAddPicAds.setImageResource(R.drawable.ic_minus_yellow);
        }
        // The upload button is disabled in both branches, so no new extra file can be added while
        // editing.
        if (editingAds.moreInfoFile != null) {
            Picasso.get().load(editingAds.moreInfoFileUrl).resize(256, 256).centerCrop().into(imgMoreFile);
            imgDeleteUploadPic.setVisibility(View.VISIBLE);
            imgMoreFile.setVisibility(View.VISIBLE);
            btnUploadPic.setEnabled(false);
        } else {
            btnUploadPic.setEnabled(false);
        }

        // The id and title are locked. Their text is still set below, which fires the id watcher
        // and refreshes baseKaarixId and kaarixId from the stored id.
        edtKaarixId.setEnabled(false);
        edtTitle.setEnabled(false);
        edtAdvertiser.setText(editingAds.advertiser);
        edtTitle.setText(editingAds.title);
        edtSalary.setText("" + editingAds.atLeastSalary);

        // Both flags true means rbCompany, matching what setupRadioListeners writes. A null flag
        // counts as false.
        if (editingAds.isMale != null && editingAds.isMale && editingAds.isFemale != null && editingAds.isFemale)
            rbCompany.setChecked(true);
        else if (editingAds.isFemale != null && editingAds.isFemale)
            rbFemale.setChecked(true);
        else if (editingAds.isMale != null && editingAds.isMale)
            rbMale.setChecked(true);

        // Time-of-work choices apply only to employment ads. Both part-time and full-time true
        // maps to rbNotMatter.
        rgTimeWork.setVisibility(adType == AdType.EVENT ? View.GONE : View.VISIBLE);
        if (editingAds.partTime != null && editingAds.partTime && (editingAds.fullTime != null && editingAds.fullTime))
            rbNotMatter.setChecked(true);
        else if (editingAds.partTime != null && editingAds.partTime)
            rbPartTime.setChecked(true);
        else if (editingAds.fullTime != null && editingAds.fullTime)
            rbFullTime.setChecked(true);
        // The listeners are attached only after the restored checks, so restoring does not rewrite
        // the ad's flags.
        setupRadioListeners();

        edtAge.setText("" + editingAds.maximumAge);
        tvExpertiese.setVisibility(editingAds.skillId == null ? View.GONE : View.VISIBLE);
        // setChecked fires the all-people listener. In UPDATE mode that listener only hides the
        // total and changes btnSelectSkill, which is why the buttons are disabled again further
        // down.
        checkBoxAllPeople.setChecked(editingAds.skillId == null);
        if (editingAds.skillId != null)
            for (String expert : editingAds.experts) tvExpertiese.append(expert + "-");

        tvCitiesName.setVisibility(editingAds.cityLocations == null || editingAds.cityLocations == null ? View.GONE : View.VISIBLE);
        // A null or empty city list counts as all cities. Each city name is then appended with a
        // trailing "-".
        checkBoxAllCities.setChecked(editingAds.cityLocations == null || editingAds.cityLocations.size() == 0);

        if (editingAds.cityLocations != null)
            for (JobUserActivityRange area : editingAds.cityLocations) tvCitiesName.append(area.cityName + "-");

        // These come after the setChecked calls above, so a listener turning a button back on
        // cannot undo the lock.
        checkBoxAllCities.setEnabled(false);
        checkBoxAllPeople.setEnabled(false);
        btnSelectSkill.setEnabled(false);
        btnSelectCity.setEnabled(false);
        edtDecription.setText(editingAds.ceoDescription);
        // Tags matching the ad's ids get status true. That changes the shared descriptionTags
        // items, so the change outlives this call.
        tagGroupDescription.removeAllViews();
        if (editingAds.descriptionTagIds != null && editingAds.descriptionTagIds.length > 0) {
            editingAds.descriptionIds_arrayList = new ArrayList<>();
            for (int tag : editingAds.descriptionTagIds) {
                editingAds.descriptionIds_arrayList.add(tag);
            }
            // A nested scan, ids times tags, that marks a tag when its id appears among the ad's
            // ids. Every tag is then re-added, including titles containing "." that showTags
            // leaves out.
            for (int i = 0; i < editingAds.descriptionIds_arrayList.size(); i++) {
                for (int y = 0; y < descriptionTags.size(); y++) {
                    if (editingAds.descriptionIds_arrayList.get(i).intValue() == descriptionTags.get(y).id)
                        descriptionTags.get(y).status = true;
                }
            }
            for (int i = 0; i < descriptionTags.size(); i++) {
                tagGroupDescription.addTags(new com.android.geolo.library.taggroup.Tag[]{new com.android.geolo.library.taggroup.Tag(descriptionTags.get(i).id, descriptionTags.get(i).title, descriptionTags.get(i).status)});
            }
        } else {
            for (int i = 0; i < descriptionTags.size(); i++) {
                tagGroupDescription.addTags(new com.android.geolo.library.taggroup.Tag[]{new com.android.geolo.library.taggroup.Tag(descriptionTags.get(i).id, descriptionTags.get(i).title, descriptionTags.get(i).status)});
            }
        }

        // Each stored tag is tested against fixed substrings in order, and the first matching test
        // ticks its checkbox. A tag that matches none of the earlier tests sets checkBoxFood to
        // whether it holds the last substring, so such a tag can also clear that box.
        for (int i = 0; i < editingAds.metaTags.size(); i++) {
            if (editingAds.metaTags.get(i).contains("\u0631\u0648\u0632\u0645\u0647") || editingAds.metaTags.get(i).contains("\u0622\u0646\u0644\u0627\u06cc\u0646"))
                checkBoxResume.setChecked(true);
            else if (editingAds.metaTags.get(i).contains("\u0639\u06cc\u062f\u06cc") || editingAds.metaTags.get(i).contains("\u067e\u06cc\u0634 \u0646\u06cc\u0627\u0632"))
                checkBoxAdvantage.setChecked(true);
            else if (editingAds.metaTags.get(i).contains("\u0622\u0645\u0648\u0632\u0634") || editingAds.metaTags.get(i).contains("\u0645\u062f\u0631\u06a9"))
                checkBoxFriendly.setChecked(true);
            else if (editingAds.metaTags.get(i).contains("\u062d\u0642\u0648\u0642") || editingAds.metaTags.get(i).contains("\u0644\u06cc\u0646\u06a9"))
                checkBoxIncreaseSalary.setChecked(true);
            else if (editingAds.metaTags.get(i).contains("\u067e\u0627\u06cc\u0627\u0646 \u062e\u062f\u0645\u062a") || editingAds.metaTags.get(i).contains("\u0645\u0634\u0627\u0631\u06a9\u062a \u062d\u0636\u0640\u0627\u0631"))
                checkBoxSoldier.setChecked(true);
            else
                checkBoxFood.setChecked(editingAds.metaTags.get(i).contains("\u063a\u0630\u0627"));
        }
        // Setting the id and link text fires their watchers, so kaarixId is refreshed and the link
        // watcher runs. The LINK add that watcher triggers only hides the total in UPDATE mode.
        edtTell.setText(editingAds.phoneNumbers);
        edtEmailOrTelegram.setText(editingAds.emailOrTelegram);
        edtKaarixId.setText(editingAds.kaarixId);
        edtLink.setText(editingAds.link);

        // The stored start time is turned into "yyyy-MM-dd HH:mm:ss" by replacing the "T" and
        // keeping the first 19 characters. A parse failure is logged and the pickers keep the
        // values already set.
        if (adType == AdType.EVENT && editingAds.startCourseTime != null) {
            String strCurrentDate = editingAds.startCourseTime.replace("T", " ").substring(0, 19);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = format.parse(strCurrentDate);
                setupDatePickers(new PersianDate(date.getTime()));
            } catch (Exception e) {
                Logger.info("RegisterAds",e.getMessage()+"");
            }
        }
        // The link stays editable only when the ad already has one.
        edtLink.setEnabled(!(editingAds.link == null || editingAds.link.isEmpty()));
        // In UPDATE mode the total is hidden and the action button gets a different label.
        btnShowFacture.setText("\u0648\u06cc\u0631\u0627\u06cc\u0640\u0634 \u0648 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u0640\u06cc");
        tvTitleSumValue.setVisibility(View.INVISIBLE);
        tvSumPayment.setVisibility(View.INVISIBLE);
    }

    /**
     * Opening the area picker first requires the title and skill checks in validateForm to pass.
     * It also requires AppUtils.requestPermissions to return true for fine location.
     */
    @OnClick(R.id.btnSelectCity)
    public void btnSelectCityClicked() {
        if (validateForm() && AppUtils.requestPermissions(this, 1, getResources().getString(R.string.permissionAccessLocationBody), getResources().getString(R.string.permissionAccessLocationAction), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            Intent intent = new Intent(this, AreaSelectionActivity.class);
            // The cast holds because selectedCities is always an ArrayList: the initial one, or
            // the list returned by the picker.
            intent.putParcelableArrayListExtra("areas", (ArrayList<? extends Parcelable>) selectedCities);
            // The picker gets a per-type title and a COUNT_CITY limit: 3 for employment, 1 for
            // event. A null adType sends neither extra.
            if (adType == AdType.EMPLOYMENT) {
                intent.putExtra("TITLE_ADS", "\u0627\u0646\u062a\u062e\u0640\u0627\u0628 \u0645\u062d\u0644 \u06a9\u0627\u0631 \u06cc\u0627 \u0645\u0635\u0627\u062d\u0628\u0640\u0647");
                intent.putExtra("COUNT_CITY", 3);
            }
            if (adType == AdType.EVENT) {
                intent.putExtra("TITLE_ADS", "\u0627\u0646\u062a\u062e\u0640\u0627\u0628 \u0645\u062d\u0644 \u062f\u0648\u0631\u0647 \u06cc\u0627 \u0631\u0648\u06cc\u0640\u062f\u0627\u062f");
                intent.putExtra("COUNT_CITY", 1);
            }
            // Request code 313 is matched in onActivityResult.
            startActivityForResult(intent, 313);
        }
    }

    /**
     * With an image set, this asks the presenter about option 0 for it, and showItem(…, 0) later
     * clears the avatar. Without one, it opens the picker dialog tagged for the avatar.
     */
    @OnClick(R.id.imgAddPicAds)
    public void imgAddPicAdsClicked() {
        if (ads.image != null) {
            presenter.selectOption(this.ads.image, 0);
        } else {
            PhotoPickerDialog.newInstance("\u0627\u0646\u062a\u0640\u062e\u0627\u0628 \u0639\u06a9\u0633 \u0627\u0632 \u06af\u0640\u0627\u0644\u0631\u06cc : ", "registerAds_avatar").show(getSupportFragmentManager(), "registerAds");
        }
    }

    @OnClick(R.id.btnUploadPic)
    public void btnUploadPicClicked() {
        PhotoPickerDialog.newInstance("\u0627\u0646\u062a\u0640\u062e\u0627\u0628 \u0639\u06a9\u0633 \u0627\u0632 \u06af\u0640\u0627\u0644\u0631\u06cc : ", "registerAds_moreInfoFile").show(getSupportFragmentManager(), "registerAds");
    }

    /**
     * Only acts when an extra file exists. Option 1 leads to showItem(…, 1), which clears the
     * extra file and re-enables the upload button.
     */
    @OnClick(R.id.imgDeleteUploadPic)
    public void imgDeleteUploadPicClicked() {
        if (ads.moreInfoFile != null)
            presenter.selectOption(this.ads.moreInfoFile, 1);
    }

    @OnClick(R.id.imgBack)
    public void imgBackClicked() {
        onBackPressed();
    }

    /**
     * Shows the message and asks the field's parent to bring the field into view with
     * requestChildFocus. Callers move keyboard focus themselves.
     */
    public void showFieldError(View field, String message) {
        AppUtils.showToast(this, message);
        field.getParent().requestChildFocus(field, field);
    }

    /**
     * Runs before opening the area picker and before submit. It copies advertiser and title into
     * ads, checks skills in REGISTER mode, and on success reveals the later form sections.
     */
    private boolean validateForm() {
        // A blank advertiser is skipped rather than rejected, so ads.advertiser keeps its earlier
        // value.
        if (!edtAdvertiser.getText().toString().trim().equals("")) {
            ads.advertiser = edtAdvertiser.getText().toString();
        }
        // The title passes when its trimmed text is non-empty or its raw length is over 5. It
        // fails only for empty or all-space text of 5 characters or fewer.
        if (!edtTitle.getText().toString().trim().equals("") || edtTitle.getText().toString().length() > 5) {
            ads.title = edtTitle.getText().toString();
        } else {
            showFieldError(edtTitle, "\u0639\u0646\u0648\u0627\u0646 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.");
            return false;
        }

        // In REGISTER mode a skill is required unless all people is ticked. The view scrolls to
        // the skills text and the button plays the zoom_in animation, with no message.
        if (mode == Mode.REGISTER && !checkBoxAllPeople.isChecked() && ads.skillId == null) {
            nestedScrollView.scrollTo(0, tvExpertiese.getBottom());
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            btnSelectSkill.startAnimation(shake);
            return false;
        } else if (mode == Mode.REGISTER && checkBoxAllPeople.isChecked()) {
            ads.skillId = null;
            ads.expertIds_arrayList = null;
        }
        // The first successful check also makes the description and contact cards visible, and the
        // event card for event ads.
        findViewById(R.id.cvDescription).setVisibility(View.VISIBLE);
        findViewById(R.id.cvInfoCall).setVisibility(View.VISIBLE);
        cvEvand.setVisibility(adType == AdType.EVENT ? View.VISIBLE : View.GONE);
        return true;
    }

    /**
     * Checks and copies the rest of the form in a fixed order and returns at the first failure.
     * Fields already copied into ads stay copied. On success it opens the invoice in REGISTER
     * mode, or calls removeAd in UPDATE mode.
     */
    @OnClick(R.id.btnShowFacture)
    public void btnShowFactureClicked() {
        if (validateForm()) {
            if (mode == Mode.REGISTER) {
                // Cities are only checked in REGISTER mode: all cities sends null, a non-empty
                // selection sends that list, and an empty selection shakes the city button and
                // stops.
                if (checkBoxAllCities.isChecked()) {
                    ads.cityLocations = null;
                } else if (selectedCities.size() == 0) {
                    nestedScrollView.scrollTo(0, checkBoxAllCities.getBottom());
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
                    btnSelectCity.startAnimation(shake);
                    return;
                } else {
                    ads.cityLocations = selectedCities;
                }
            }
            // The salary value itself was stored by the salary watcher; here only a blank field is
            // rejected, with a per-type message.
            if (edtSalary.getText().toString().trim().equals("")) {
                if (adType == AdType.EMPLOYMENT)
                    showFieldError(rgTimeWork, "\u062d\u062f\u0627\u0642\u0644 \u062f\u0633\u062a\u0645\u0632\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.");
                else if (adType == AdType.EVENT)
                    showFieldError(rgTimeWork, "\u0647\u0632\u06cc\u0646\u0647 \u062f\u0648\u0631\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.");

                edtSalary.requestFocus();
                return;
            }

            // An event needs a description of at least 10 trimmed characters.
            if (adType == AdType.EVENT && (edtDecription.getText().toString().trim().equals("") || edtDecription.getText().toString().trim().length() < 10)) {
                showFieldError(tagGroupDescription, "\u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.");
                edtDecription.requestFocus();
                return;
            }

            // An employment ad passes with either a selected tag or a description of at least 10
            // trimmed characters.
            if (adType == AdType.EMPLOYMENT && (tagGroupDescription.getTagSelected().isEmpty() && (edtDecription.getText().toString().trim().equals("") || edtDecription.getText().toString().trim().length() < 10))) {
                showFieldError(tagGroupDescription, "\u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.");
                edtDecription.requestFocus();
                return;
            }

            ads.descriptionIds_arrayList = tagGroupDescription.getTagSelected();

            // A blank description is replaced by a canned one. nextInt(4) returns 0 to 3, so one
            // of the first four entries is picked.
            if (!edtDecription.getText().toString().equals("")) {
                ads.ceoDescription = edtDecription.getText().toString();
            } else {
                String[] descriptions = new String[10];
                descriptions[0] = "\ud83d\udccc \u0633\u0648\u0627\u0644\u06cc \u0647\u0633\u0640\u062a \u062f\u0631 \u062e\u062f\u0645\u0640\u062a\u0645.";
                descriptions[1] = "\ud83d\udccc \u0644\u0637\u0640\u0641\u0627 \u062c\u0647\u062a \u0627\u0637\u0644\u0627\u0639\u0640\u0627\u062a \u0628\u06cc\u0634\u062a\u0640\u0631 \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u0640\u062f.";
                descriptions[2] = "\ud83d\udccc \u062a\u0644\u0641\u0646\u0640\u06cc \u062f\u0631 \u062e\u062f\u0645\u0640\u062a\u0645.";
                descriptions[3] = "\ud83d\udccc \u0627\u0637\u0644\u0627\u0639\u0640\u0627\u062a \u0628\u06cc\u0634\u0640\u062a\u0631 = \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u0640\u062f.";
                descriptions[4] = "\ud83d\udccc \u0641\u0631\u0635\u0640\u062a \u0645\u062d\u062f\u0648\u062f \u0627\u0633\u0640\u062a.\u0639\u062c\u0640\u0644\u0647 \u06a9\u0646\u06cc\u062f.";
                Random rand = new Random();
                int randomNum = rand.nextInt(4);
                ads.ceoDescription = descriptions[randomNum];
            }

            // A blank age is replaced by 45 plus nextInt(11), which gives 45 to 55 inclusive.
            if (!edtAge.getText().toString().trim().equals("")) {
                ads.maximumAge = Integer.parseInt(edtAge.getText().toString());
            } else {
                Random rand = new Random();
                ads.maximumAge = 45 + rand.nextInt(11);
            }

            // The meta tags are rebuilt from the label text of the ticked boxes. Labels change
            // with the ad type in applyAdType, and fillFromAds later matches the stored text back
            // by substring.
            ads.metaTags.clear();
            if (checkBoxResume.isChecked()) {
                // isOnline, and isCertificate below, are set true only for events, while
                // completeSoldier is set true only for employment. Each is set false when its box
                // is unticked. A ticked box on the other type leaves its flag unchanged.
                if (adType == AdType.EVENT)
                    ads.isOnline = true;
                ads.metaTags.add(checkBoxResume.getText().toString());
            } else
                ads.isOnline = false;
            if (checkBoxAdvantage.isChecked())
                ads.metaTags.add(checkBoxAdvantage.getText().toString());
            if (checkBoxFriendly.isChecked()) {
                if (adType == AdType.EVENT)
                    ads.isCertificate = true;
                ads.metaTags.add(checkBoxFriendly.getText().toString());
            } else
                ads.isCertificate = false;
            if (checkBoxIncreaseSalary.isChecked())
                ads.metaTags.add(checkBoxIncreaseSalary.getText().toString());
            if (checkBoxSoldier.isChecked()) {
                if (adType == AdType.EMPLOYMENT)
                    ads.completeSoldier = true;
                ads.metaTags.add(checkBoxSoldier.getText().toString());
            } else
                ads.completeSoldier = false;
            if (checkBoxFood.isChecked())
                ads.metaTags.add(checkBoxFood.getText().toString());

            // A non-blank phone field must pass InputValidator.isDigitsOnly or submit stops. A
            // blank field leaves ads.phoneNumbers as it was.
            if (!edtTell.getText().toString().trim().equals("")) {
                if (InputValidator.isDigitsOnly(edtTell.getText().toString()))
                    ads.phoneNumbers = edtTell.getText().toString();
                else {
                    showFieldError(edtEmailOrTelegram, "\u0628\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u0647\u0627 \u0631\u0627 \u0628\u0627 \u0639\u0644\u0627\u0645\u062a - \u0641\u0642\u0637 \u062c\u062f\u0627 \u06a9\u0646\u06cc\u062f.");
                    edtTell.requestFocus();
                    return;
                }
            }

            if (!edtEmailOrTelegram.getText().toString().trim().equals("")) {
                ads.emailOrTelegram = edtEmailOrTelegram.getText().toString();
            }

            // The id checked here is kaarixId from the id watcher, the capitalised text, not the
            // raw field content.
            if (kaarixId.trim().equals("") || !InputValidator.isValidUsername(kaarixId)) {
                showFieldError(edtLink, "\u06a9\u0627\u0631\u06cc\u06a9\u0633 \u0622\u06cc\u062f\u06cc \u0631\u0627 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.");
                edtKaarixId.requestFocus();
                return;
            } else ads.kaarixId = kaarixId;

            // The picked date becomes a number in the same way as currentDate, slashes removed and
            // parsed as a long, so the two can be compared directly.
            PersianDate pCalendar = new PersianDate();
            pCalendar.setPersianDate(npickerYear.getValue(), npickerMonth.getValue(), npickerDay.getValue());
            Long num = Long.parseLong(pCalendar.getPersianShortDate().replace("/", ""));

            // The test is num <= currentDate, so an event dated on the reference day itself is
            // rejected; only later days pass.
            if (adType == AdType.EVENT && num <= currentDate) {
                cvEvand.setVisibility(findViewById(R.id.cvDescription).getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                showFieldError(btnUploadPic, "\u0644\u0637\u0640\u0641\u0627 \u062a\u0627\u0631\u06cc\u062e \u0648 \u0632\u0645\u0640\u0627\u0646 \u0631\u0627 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u0627\u0646\u062a\u0640\u062e\u0627\u0628 \u0646\u0645\u0640\u0627\u06cc\u06cc\u062f.");
                return;
            } else if (adType == AdType.EVENT) {
                PersianDate pDate = new PersianDate();
                pDate.setPersianDate(npickerYear.getValue(), npickerMonth.getValue(), npickerDay.getValue());
                // Joins the date part of getDateTimeString with the hour and minute picker values
                // without padding. For example, hour 9 and minute 5 give "…9:5".
                ads.startCourseTime = pDate.getDateTimeString().split(" ")[0] + " " + npickerHours.getValue() + ":" + npickerMinutes.getValue();
            }

            if (!edtLink.getText().toString().equals("") && Patterns.WEB_URL.matcher(edtLink.getText()).matches())
                ads.link = edtLink.getText().toString().startsWith("http") ? edtLink.getText().toString() : "http://" + edtLink.getText().toString();

            ArrayList<FactureItem> selectedProducts = new ArrayList<>();

            // Codes from 1007 up to (not including) 2002 are left out of the invoice
            for (ServiceProduct serviceProduct : ServiceProduct.values()) {
                // The test uses each product's current code, which setDetails may have replaced.
                // Each product appears at most once even if its code was added more than once. For
                // example, 1005 and 2002 are listed, while 1008 and 2000 are not.
                if (ads.serviceProductCodes != null && ads.serviceProductCodes.contains(serviceProduct.getCode()) && (serviceProduct.getCode() < 1007 || serviceProduct.getCode() >= 2002)) {
                    FactureItem factureItem = new FactureItem(serviceProduct.code, serviceProduct.price, serviceProduct.title);
                    factureItem.initFactureFrom = "AdsActivity";
                    selectedProducts.add(factureItem);
                }
            }

            if (mode == Mode.REGISTER) {
                // When the dialog reports the chosen products, their codes are appended to
                // ads.serviceProductCodes and presenter.editAd receives the whole ad. The result
                // comes back through showRegisterResult or showMessage.
                FactureDialog dialog = FactureDialog.newInstance(selectedProducts, PaymentMethod.ZARINPAL.getCode(), this).setPresenter(selectedProductCodes -> {
                    ads.serviceProductCodes.addAll(selectedProductCodes);
                    presenter.editAd(ads);
                });
                factureDialog = dialog;
                factureDialog.show(getSupportFragmentManager(), "registerAds");
            } else {
                // In UPDATE mode the product codes are set to null before presenter.removeAd gets
                // the ad.
                ads.serviceProductCodes = null;
                presenter.removeAd(ads);
            }
        }
    }

    /**
     * Maps each radio choice to a pair of flags on the current `ads`. The listeners read the `ads`
     * field when they fire, so they keep working after resetForm replaces that object.
     */
    private void setupRadioListeners() {

        // rbCompany sets both gender flags true, which is what fillFromAds reads back as
        // rbCompany.
        rgGender.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbMale) {
                ads.isMale = true;
                ads.isFemale = false;
            } else if (checkedId == R.id.rbFemale) {
                ads.isFemale = true;
                ads.isMale = false;
            } else if (checkedId == R.id.rbCompany) {
                ads.isMale = true;
                ads.isFemale = true;
            }
        });

        // rbNotMatter sets both part-time and full-time, again the pair that fillFromAds maps
        // back.
        rgTimeWork.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbFullTime) {
                ads.fullTime = true;
                ads.partTime = false;
            } else if (checkedId == R.id.rbPartTime) {
                ads.partTime = true;
                ads.fullTime = false;
            } else if (checkedId == R.id.rbNotMatter) {
                ads.partTime = true;
                ads.fullTime = true;
            }
        });
    }

    /**
     * One entry per type card, in the same order as the children of llInflateType.
     */
    List<StateItem> stateItems;
    /**
     * The ad the form writes to. In UPDATE mode it is the same object as editingAds, and resetForm
     * replaces it.
     */
    Ads ads;
    /**
     * Non-null only in UPDATE mode. fillFromAds and setupStateCards read it.
     */
    Ads editingAds;

    /**
     * Builds the two type cards and marks the current one. Employment is marked in REGISTER mode,
     * or in UPDATE mode when the edited ad is employment. Event is marked only in UPDATE mode for
     * an event ad.
     */
    private void setupStateCards() {
        stateItems = new ArrayList<>();
        StateItem employment = new StateItem();
        employment.title = "\u0627\u0633\u062a\u062e\u0640\u062f\u0627\u0645 \u0646\u06cc\u0631\u0648\u06cc \u06a9\u0627\u0631";
        employment.state = mode == Mode.REGISTER || (mode == Mode.UPDATE && editingAds.adsType == AdType.EMPLOYMENT.getValue());
        stateItems.add(employment);
        StateItem event = new StateItem();
        event.title = "\u0627\u0637\u0644\u0627\u0639 \u0631\u0633\u0627\u0646\u06cc \u0631\u0648\u06cc\u062f\u0627\u062f \u0648 \u062f\u0648\u0631\u0647 \u0622\u0645\u0648\u0632\u0634";
        event.state = mode == Mode.UPDATE && editingAds.adsType == AdType.EVENT.getValue();
        stateItems.add(event);

        // The current type is applied before the cards are drawn, so labels and the starting price
        // match the marked card.
        applyAdType(adType);

        for (int i = 0; i < 2; i++) {
            View rowView = LayoutInflater.from(this).inflate(R.layout.row_state_item, llInflateType, false);
            ((TextView) rowView.findViewById(R.id.tvSearchFilter)).setText(stateItems.get(i).title);
            // Marked cards are green. In UPDATE mode the unmarked card is disabled, so it cannot
            // be clicked and the type cannot change.
            if (stateItems.get(i).state)
                ((CardView) rowView).setCardBackgroundColor(Color.parseColor("#28b565"));
            else if (mode == Mode.UPDATE)
                rowView.setEnabled(false);
            // A copy of i that the lambda below can capture.
            int index = i;
            rowView.setOnClickListener(v -> {
                stateItems.get(index).state = true;
                highlightStateCard(index);
                // applyAdType runs only when the type really changes. Running it again for the
                // same type would add the same product price a second time.
                if (index == 0 && adType != AdType.EMPLOYMENT) {
                    adType = AdType.EMPLOYMENT;
                    applyAdType(adType);
                } else if (index == 1 && adType != AdType.EVENT) {
                    adType = AdType.EVENT;
                    applyAdType(adType);
                }
            });
            llInflateType.addView(rowView);
        }
    }

    /**
     * Sets up the description tag group: right-to-left layout, the bundled iran.ttf font from
     * assets, and a change listener.
     */
    private void setupTagGroup() {
        tagGroupDescription.removeAllViewsInLayout();
        tagGroupDescription.removeAllViews();
        tagGroupDescription.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/iran.ttf");
        tagGroupDescription.setTypeface(tf);

        tagGroupDescription.setOnTagChangeListener(new GeoloTagGroup.OnTagChangeListener() {

            @Override
            public void onCheckedChanged(GeoloTagGroup geoloTagGroup, com.android.geolo.library.taggroup.Tag tag, boolean changed) {
                // Every change callback sets the tag's checked flag to true. The delete and append
                // callbacks do nothing.
                tag.setChecked(true);
            }

            @Override
            public void onDelete(GeoloTagGroup geoloTagGroup, com.android.geolo.library.taggroup.Tag tag) {

            }

            @Override
            public void onAppend(GeoloTagGroup geoloTagGroup, com.android.geolo.library.taggroup.Tag tag) {

            }
        });
    }

    /**
     * Fills the pickers' labels, moves them to the given time and recomputes currentDate. It runs
     * in onCreate, in fillFromAds for an event start, and in resetForm.
     */
    private void setupDatePickers(PersianDate today) {

        String[] months = new String[]{
                "\u0641\u0631\u0648\u0631\u062f\u06cc\u0646",
                "\u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a",
                "\u062e\u0631\u062f\u0627\u062f",
                "\u062a\u06cc\u0631",
                "\u0645\u0631\u062f\u0627\u062f",
                "\u0634\u0647\u0631\u06cc\u0648\u0631",
                "\u0645\u0647\u0631",
                "\u0622\u0628\u0627\u0646",
                "\u0622\u0630\u0631",
                "\u062f\u06cc",
                "\u0628\u0647\u0645\u0646",
                "\u0627\u0633\u0641\u0646\u062f",
        };
        // Day labels run from 1 to 31 and the 60 time labels from 0 to 59, all through
        // AppUtils.toPersianNumber. Values below 9 get the same one-character prefix. Hours and
        // minutes share the 60 labels.
        String[] years = new String[4];
        String[] days = new String[31];
        String[] times = new String[60];

        for (int i = 0; i < days.length; i++) {
            days[i] = (i < 9 ? "\u06f0" : "") + AppUtils.toPersianNumber(i + 1);
        }
        for (int i = 0; i < times.length; i++) {
            times[i] = (i < 9 ? "\u06f0" : "") + AppUtils.toPersianNumber(i);
            Log.e("hourse-minutes", "**" + times[i]);
        }

        int x = 97;
        int item = -1;
        String before = "";

        // With four year slots, the first three come from x = 97, 98 and 99 after one fixed
        // prefix, and the fourth from item 0 after another.
        for (int i = 0; i < years.length; i++) {
            if (i < 3) {
                years[i] = "\u06f1\u06f3" + before + AppUtils.toPersianNumber(x);
                x += 1;
            } else if (i >= 3 && i <= 12) {
                before = "\u06f0";
                item += 1;
                years[i] = "\u06f1\u06f4\u06f0" + AppUtils.toPersianNumber(item);
            } else if (i > 12) {
                before = "";
                item += 1;
                years[i] = "\u06f1\u06f4" + AppUtils.toPersianNumber(item);
            }
            Log.e("years", "**" + years[i]);
        }

        npickerYear.setDisplayedValues(years);
        npickerMonth.setDisplayedValues(months);
        npickerDay.setDisplayedValues(days);
        npickerHours.setDisplayedValues(times);
        npickerMinutes.setDisplayedValues(times);

        // Each picker is set from the matching part of the given date.
        npickerYear.setValue(today.getPersianYear());
        npickerMonth.setValue(today.getPersianMonth());
        npickerDay.setValue(today.getPersianDay());
        npickerHours.setValue(today.getHourOfDay());
        npickerMinutes.setValue(today.getMinute());

        // In UPDATE mode the reference is the current time; otherwise it is the date just set on
        // the pickers. In both cases it is the moment of the call, unless fillFromAds passed in a
        // stored event time.
        PersianDate c = new PersianDate();
        if (mode == Mode.UPDATE)
            c.setTimeInMillis(System.currentTimeMillis());
        else
            c.setPersianDate(npickerYear.getValue(), npickerMonth.getValue(), npickerDay.getValue());

        currentDate = Long.parseLong(c.getPersianShortDate().replace("/", ""));
    }

    /**
     * The chosen card turns green and the others grey, with their state cleared. It loops over the
     * container's children and indexes stateItems with the same index, so the two counts must
     * agree.
     */
    private void highlightStateCard(int index) {
        for (int i = 0; i < llInflateType.getChildCount(); i++) {
            if (i != index) {
                stateItems.get(i).state = false;
                ((CardView) llInflateType.getChildAt(i)).setCardBackgroundColor(Color.parseColor("#f6f4f4"));
            } else {
                ((CardView) llInflateType.getChildAt(i)).setCardBackgroundColor(Color.parseColor("#28b565"));
            }
        }
    }

    /**
     * Switches the form between the two types. It swaps the EVAND and ESTEKHDAM prices, stores the
     * numeric type on the ad (10 for employment, 11 for event), rewrites hints, labels and
     * checkbox texts, and refreshes the id preview. A null type changes nothing.
     */
    private void applyAdType(AdType adType) {
        if (adType == AdType.EMPLOYMENT) {
            removeServiceProduct(ServiceProduct.EVAND.getCode(), ServiceProduct.EVAND.getPrice());
            addServiceProduct(ServiceProduct.ESTEKHDAM.getCode(), ServiceProduct.ESTEKHDAM.getPrice());
            ads.adsType = 10;
            edtAdvertiser.setHint("\u0646\u0627\u0645 \u0634\u0631\u06a9\u0640\u062a \u06cc\u0627 \u0641\u0631\u0648\u0634\u06af\u0640\u0627\u0647");
            edtTitle.setHint("\u0645\u062b\u0644\u0627 \u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0628\u0627\u0632\u0627\u0631\u06cc\u0627\u0628 \u06cc\u0627 \u0645\u0646\u0634\u06cc");
            btnSelectCity.setText("\u0645\u062d\u0640\u0644 \u0645\u0635\u0627\u062d\u0628\u0647 \u06cc\u0627 \u0634\u0631\u06a9\u0640\u062a");
            tvHelpSkills.setText("\u0686\u0647 \u0627\u0641\u0631\u0627\u062f\u06cc \u0631\u0627 \u0648 \u0628\u0627 \u0686\u0647 \u0645\u0647\u0627\u0631\u062a \u0647\u0627\u06cc\u06cc \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u06a9\u0646\u06cc\u0640\u062f\u061f\u0645\u062b\u0644\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u06cc\u0633\u060c\u062a\u0639\u0645\u06cc\u0631\u06a9\u0627\u0631\u060c\u06a9\u0627\u0631\u0645\u0646\u062f \u0627\u062f\u0627\u0631\u06cc \u0648...\u062a\u0639\u06cc\u06cc\u0646 \u0645\u0647\u0627\u0631\u062a \u0648 \u0632\u0645\u06cc\u0646\u0647 \u062a\u062e\u0635\u0635\u06cc \u0627\u0641\u0631\u0627\u062f \u0628\u0627\u0639\u062b \u0645\u06cc \u0634\u0648\u062f \u0622\u06af\u0647\u06cc \u062a\u0627\u0646 \u0647\u062f\u0641\u0645\u0646\u062f\u062a\u0631 \u062f\u06cc\u062f\u0647 \u0634\u0648\u062f \u0648 \u0627\u0641\u0631\u0627\u062f \u0645\u0646\u0627\u0633\u0628 \u062a\u0631\u06cc \u0631\u0627 \u062c\u0630\u0628 \u06a9\u0646\u06cc\u062f.");
            tvTitleSalary.setText("\u062d\u0640\u062f\u0627\u0642\u0644 \u062f\u0633\u062a\u0645\u0640\u0632\u062f(\u0628\u0647 \u062a\u0648\u0645\u0640\u0627\u0646)");
            tvHelpSalary.setText("\u0648\u062c\u0648\u062f \u0645\u0628\u0644\u063a \u0646\u0642\u062f\u06cc \u0628\u0647 \u062a\u0648\u0645\u0627\u0646 \u0628\u0627\u0639\u062b \u062c\u0630\u0628 \u0628\u06cc\u0634\u062a\u0640\u0631 \u0645\u062a\u062e\u0635\u0635\u0640\u06cc\u0646 \u0645\u06cc \u0634\u0640\u0648\u062f \u0648 \u0647\u0631\u0686\u0647 \u0645\u0642\u062f\u0627\u0631 \u0622\u0646 \u0628\u06cc\u0634\u062a\u0640\u0631 \u0628\u0627\u0634\u062f\u060c\u062f\u0631 \u0644\u06cc\u0633\u0640\u062a\u060c \u0628\u0627\u0644\u0627\u062a\u0631 \u0646\u0645\u0627\u06cc\u0640\u0634 \u062f\u0627\u062f\u0647 \u062e\u0648\u0627\u0647\u0640\u062f \u0634\u0640\u062f.");
            edtDecription.setHint("\u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u0628\u06cc\u0634\u062a\u0631 \u0628\u0631\u0627\u06cc \u0645\u062e\u0627\u0637\u0628\u06cc\u0646...\n\u0645\u062b\u0644\u0627 \u0686\u0647 \u0645\u0647\u0627\u0631\u062a\u0647\u0627 \u0648 \u0648\u06cc\u0698\u06af\u06cc \u0647\u0627\u06cc\u06cc \u062f\u0642\u06cc\u0642\u0627 \u0646\u06cc\u0627\u0632 \u0627\u0633\u0640\u062a.\n\u0633\u0627\u0639\u0627\u062a \u06a9\u0627\u0631 \u0631\u0627 \u0645\u0634\u062e\u0635 \u06a9\u0646\u06cc\u062f. \n\u0634\u0631\u0627\u06cc\u0637 \u0645\u062d\u06cc\u0637 \u06a9\u0627\u0631 \u0631\u0627 \u062a\u0648\u0636\u06cc\u062d \u062f\u0647\u06cc\u0640\u062f.\n\u0633\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u06cc \u0634\u0646\u0627\u0648\u0631 \u0648 \u067e\u0648\u0631\u0633\u0627\u0646\u062a");
            // Description tags and time-of-work choices apply only to employment, so they are
            // shown here and hidden in the event branch.
            tagGroupDescription.setVisibility(View.VISIBLE);
            cvEvand.setVisibility(View.GONE);
            // The checkbox labels change per type. Because submit stores these labels as meta
            // tags, the same box yields different tag text for each type.
            checkBoxResume.setText("\u0644\u0637\u0641\u0627 \u0631\u0632\u0648\u0645\u0647 \u062a\u0627\u0646 \u0631\u0627 \u0641\u0642\u0637 \u0627\u06cc\u0645\u06cc\u0644/\u062a\u0644\u06af\u0640\u0631\u0627\u0645 \u06a9\u0646\u06cc\u0640\u062f.");
            checkBoxAdvantage.setText("\u0645\u0632\u0627\u06cc\u0627 \u0645\u0627\u0646\u0646\u062f \u0628\u06cc\u0640\u0645\u0647\u060c \u0639\u06cc\u0640\u062f\u06cc\u060c \u0645\u0631\u062e\u0635\u0640\u06cc.");
            checkBoxFriendly.setText("\u0641\u0636\u0640\u0627\u06cc \u062f\u0648\u0633\u062a\u0640\u0627\u0646\u0647 \u0648 \u0647\u0645\u06a9\u0640\u0627\u0631\u06cc \u0635\u0645\u06cc\u0645\u0640\u06cc \u0648 \u0627\u0645\u06a9\u0640\u0627\u0646 \u0622\u0645\u0648\u0632\u0634.");
            checkBoxIncreaseSalary.setText("\u0627\u0645\u06a9\u0640\u0627\u0646 \u0627\u0641\u0632\u0627\u06cc\u0634 \u062d\u0642\u0648\u0642 \u062a\u0627 \u062f\u0648 \u0628\u0631\u0627\u0628\u0631.");
            checkBoxSoldier.setText("\u062f\u0627\u0634\u062a\u0640\u0646 \u067e\u0627\u06cc\u0627\u0646 \u062e\u062f\u0645\u062a \u0627\u0644\u0632\u0627\u0645\u06cc\u0633\u0640\u062a.");
            rgTimeWork.setVisibility(View.VISIBLE);

            if (!baseKaarixId.isEmpty()) {
                kaarixId = "" + baseKaarixId;
                tvPreviewKaarixId.setText(kaarixId + "@Kaarix");
            }
        } else if (adType == AdType.EVENT) {
            if (!baseKaarixId.isEmpty()) {
                kaarixId = "" + baseKaarixId;
                tvPreviewKaarixId.setText(kaarixId + "@Kaarix");
            }
            ads.adsType = 11;
            removeServiceProduct(ServiceProduct.ESTEKHDAM.getCode(), ServiceProduct.ESTEKHDAM.getPrice());
            addServiceProduct(ServiceProduct.EVAND.getCode(), ServiceProduct.EVAND.getPrice());
            edtAdvertiser.setHint("\u0628\u0631\u06af\u0640\u0632\u0627\u0631\u06a9\u0646\u0646\u062f\u0647");
            edtTitle.setHint("\u062f\u0648\u0631\u0647 \u0622\u0645\u0648\u0632\u0634\u06cc \u06a9\u0633\u0640\u0628 \u062f\u0631\u0622\u0645\u0640\u062f");
            btnSelectCity.setText("\u0645\u06a9\u0640\u0627\u0646 \u0628\u0631\u06af\u0632\u0627\u0631\u06cc \u0631\u0648\u06cc\u062f\u0627\u062f");
            tvHelpSkills.setText("\u0645\u062e\u0627\u0637\u0628\u06cc\u0640\u0646 \u0634\u0645\u0627 \u0686\u0647 \u0642\u0634\u0631\u06cc \u0627\u0632 \u062c\u0627\u0645\u0639\u0647 \u0647\u0633\u062a\u0646\u062f \u06cc\u0627 \u0645\u0639\u0645\u0648\u0644\u0627 \u062f\u0631 \u0686\u0647 \u0632\u0645\u06cc\u0646\u0647 \u0647\u0627\u06cc\u06cc \u0641\u0639\u0627\u0644\u06cc\u062a \u0645\u06cc \u06a9\u0646\u0646\u062f. \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0648\u06cc\u0633\u0627\u0646\u060c \u062a\u0639\u0645\u06cc\u0631\u06a9\u0627\u0631\u0627\u0646 \u06cc\u0627 \u062f\u0627\u0646\u0634\u062c\u0648\u06cc\u0627\u0646 \u0628\u0631\u0642 \u0648 \u0645\u06a9\u0627\u0646\u06cc\u06a9 \u0648... \u062a\u0639\u06cc\u06cc\u0646 \u0645\u0647\u0627\u0631\u062a \u0648 \u0632\u0645\u06cc\u0646\u0647 \u062a\u062e\u0635\u0635\u06cc \u0627\u0641\u0631\u0627\u062f \u0628\u0627\u0639\u062b \u0645\u06cc \u0634\u0648\u062f \u0622\u06af\u0647\u06cc \u062a\u0627\u0646 \u0647\u062f\u0641\u0645\u0646\u062f\u062a\u0631 \u062f\u06cc\u062f\u0647 \u0634\u0648\u062f \u0648 \u0627\u0641\u0631\u0627\u062f \u0645\u0646\u0627\u0633\u0628 \u062a\u0631\u06cc \u0631\u0627 \u062c\u0630\u0628 \u06a9\u0646\u06cc\u062f.");
            tvTitleSalary.setText("\u0647\u0632\u06cc\u0646\u0640\u0647 \u0631\u0648\u06cc\u062f\u0627\u062f(\u0628\u0647 \u062a\u0648\u0645\u0640\u0627\u0646)");
            tvHelpSalary.setText("\u0634\u0641\u0627\u0641\u06cc\u0640\u062a \u0647\u0632\u06cc\u0646\u0647 \u0631\u0648\u06cc\u0640\u062f\u0627\u062f \u06cc\u0627 \u062f\u0648\u0631\u0647 \u0622\u0645\u0648\u0632\u0634\u0640\u06cc(\u0628\u0647 \u062a\u0648\u0645\u0640\u0627\u0646) \u0628\u0627\u0639\u0640\u062b \u062c\u0630\u0628 \u0628\u06cc\u0634\u062a\u0640\u0631 \u0645\u062e\u0627\u0637\u0628\u06cc\u0640\u0646 \u062e\u0648\u0627\u0647\u0640\u062f \u0634\u062f.(\u0628\u0631\u0627\u06cc \u0631\u0627\u06cc\u06af\u0627\u0646 0 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u0640\u062f.)");
            edtDecription.setHint("\u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u0628\u06cc\u0634\u062a\u0631 \u0628\u0631\u0627\u06cc \u0645\u062e\u0627\u0637\u0628\u06cc\u0646...\n\u0627\u06cc\u0646 \u0631\u0648\u06cc\u062f\u0627\u062f \u06cc\u0627 \u062f\u0648\u0631\u0647 \u0686\u0647 \u067e\u06cc\u0634 \u0646\u06cc\u0627\u0632\u0647\u0627\u06cc\u06cc \u062f\u0627\u0631\u062f\u061f\n\u062f\u0631 \u0686\u0647 \u0633\u0637\u062d\u06cc \u0648 \u0628\u0627 \u0686\u0647 \u0647\u062f\u0641\u06cc \u0627\u06cc\u062c\u0627\u062f \u0634\u062f\u0647 \u0627\u0633\u062a.\n\u0622\u062f\u0631\u0633 \u062f\u0642\u06cc\u0642 \u0645\u062d\u0644 \u0628\u0631\u06af\u0632\u0627\u0631\u06cc \u0622\u0646 \u06a9\u062c\u0627\u0633\u062a.");
            tagGroupDescription.setVisibility(View.GONE);
            // The event card is shown only once the description card is visible, i.e. after
            // validateForm has revealed the later sections.
            cvEvand.setVisibility(findViewById(R.id.cvDescription).getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            checkBoxResume.setText("\u0627\u06cc\u0646 \u062f\u0648\u0631\u0647 \u0622\u0646\u0644\u0627\u06cc\u0646 \u0628\u0631\u06af\u0640\u0632\u0627\u0631 \u0645\u06cc \u0634\u0648\u062f.");
            checkBoxAdvantage.setText("\u0639\u0645\u0648\u0645\u0640\u06cc \u0648 \u0628\u062f\u0648\u0646 \u067e\u06cc\u0634 \u0646\u06cc\u0627\u0632 \u062e\u0627\u0635");
            checkBoxFriendly.setText("\u0647\u0645\u0631\u0627\u0647 \u0628\u0627 \u0645\u062f\u0631\u06a9 \u067e\u0627\u06cc\u0627\u0646 \u062f\u0648\u0631\u0647");
            checkBoxIncreaseSalary.setText("\u062b\u0628\u062a \u0646\u0627\u0645 \u062f\u0631 \u0644\u06cc\u0646\u06a9 \u0632\u06cc\u0631");
            checkBoxSoldier.setText("\u06a9\u0627\u0645\u0644\u0627 \u0639\u0645\u0644\u06cc \u0648 \u0628\u0627 \u0645\u0634\u0627\u0631\u06a9\u062a \u062d\u0636\u0640\u0627\u0631");
            rgTimeWork.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the action bar's own title and home icon and puts the screen title into the custom
     * toolbar text view.
     */
    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitleToolbar.setText("\u0627\u0633\u062a\u062e\u0640\u062f\u0627\u0645 \u0646\u06cc\u0631\u0648\u06cc \u06a9\u0627\u0631\u060c\u0631\u0648\u06cc\u062f\u0627\u062f \u0648 \u062f\u0648\u0631\u0647 \u0622\u0645\u0648\u0632\u0634\u0640\u06cc");
    }

    /**
     * Handles four results: areas (313), skills (RegisterActivity.requestCode), the edited image
     * (1212), and any other result, which goes to EasyImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handle location selection
        if (requestCode == 313) {
            // On RESULT_OK the selection replaces selectedCities and the names are joined with " -
            // ", with the last three characters trimmed. For example, two cities A and B give "A -
            // B - " and then "A - B".
            if (resultCode == RESULT_OK) {
                selectedCities = intent.getParcelableArrayListExtra("areas");
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < selectedCities.size(); i++) {
                    names.append(selectedCities.get(i).cityName + " - ");
                }
                if (names.length() > 3) {
                    tvCitiesName.setVisibility(View.VISIBLE);
                    tvCitiesName.setText("");
                    btnSelectCity.setText("\u0627\u0646\u062a\u062e\u0640\u0627\u0628 \u0634\u0647\u0631 \u062f\u06cc\u06af\u0640\u0631");
                    tvCitiesName.setText(names.substring(0, names.length() - 3));
                }
            }
            // Any 313 result, accepted or not, stops here and never reaches the image branch.
            return;
        }

        // Handle skill selection
        if (requestCode == RegisterActivity.requestCode && resultCode == RESULT_OK) {
            // Every skill result sets skillId from each item's parentId, so the last item's parent
            // wins. The expert id list is recreated only for a non-empty result. There is no
            // return after this block, so the result also reaches the EasyImage branch below.
            ArrayList<JobGroup> experties = intent.getParcelableArrayListExtra("EXPERTIESES");

            if (experties == null) return;
            if (experties.size() > 0) ads.expertIds_arrayList = new ArrayList<>();

            StringBuilder names = new StringBuilder();
            for (int i = 0; i < experties.size(); i++) {
                ads.skillId = experties.get(i).parentId;
                ads.expertIds_arrayList.add(experties.get(i).jobExpertiseId);
                names.append(experties.get(i).title + " - ");
            }
            if (names.length() > 3) {
                tvExpertiese.setVisibility(View.VISIBLE);
                tvExpertiese.setText("");
                tvExpertiese.setText(names.substring(0, names.length() - 3));
            }
        }

        // 1212 comes from ImageEditorActivity. Its image_pos extra picks the upload tag: 111 for
        // "avatar", 222 for "moreInfo". The spinner is shown even when neither matches.
        if (1212 == requestCode) {
            if (resultCode == RESULT_OK) {
                String cropPath = intent.getExtras().getString("image_url");
                if (intent.getExtras().getInt("image_pos") == 111) {
                    presenter.uploadFile(AppUtils.createImagePart(new File(cropPath)), cropPath, "avatar");
                } else if (intent.getExtras().getInt("image_pos") == 222) {
                    presenter.uploadFile(AppUtils.createImagePart(new File(cropPath)), cropPath, "moreInfo");
                }
                refreshViewLoading.setVisibility(View.VISIBLE);
            }
        } else {
            // Handle photo upload selection
            EasyImage.handleActivityResult(requestCode, resultCode, intent, this, new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    Log.e("result", "onImagePickerError");
                    Log.e("result", "" + e.getMessage());
                    e.printStackTrace();
                }

                @Override
                public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                    // Only the first picked file is edited. The type value selects the crop mode,
                    // square for 111 and 16:9 for 222, and is passed on under the "postion" extra.
                    Log.e("result", "onImagePicked");
                    Intent intent = new Intent(RegisterAdsActivity.this, ImageEditorActivity.class);
                    intent.putExtra("image_url", imageFiles.get(0).toURI().toString());
                    if (type == 111) {
                        intent.putExtra("crop_mode", CropImageView.CropMode.SQUARE);
                    } else if (type == 222) {
                        intent.putExtra("crop_mode", CropImageView.CropMode.RATIO_16_9);
                    }
                    intent.putExtra("postion", type);
                    startActivityForResult(intent, 1212);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    Log.e("result", "onCanceled");
                    // A cancelled camera capture leaves a file that EasyImage can still return, so
                    // it is deleted here.
                    if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                        File imageFile = EasyImage.lastlyTakenButCanceledPhoto(RegisterAdsActivity.this);
                        if (imageFile != null) {
                            imageFile.delete();
                        }
                    }
                }
            });
        }
    }

    /**
     * The screen closes when the invoice reports a successful payment, and a toast confirms it.
     */
    @Override
    public void onPaymentSuccess() {
        finish();
        Toast.makeText(this, "\u067e\u0631\u062f\u0627\u062e\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentFailure() {
    }

    /**
     * Only shows the picked city's title; the form is not changed.
     */
    @Override
    public void onCitySelected(City city) {
        Toast.makeText(this, "" + city.title, Toast.LENGTH_SHORT).show();
    }

    /**
     * Not part of any override here, and it does nothing with the zone id.
     */
    public void onZonePicked(long zoneId) {
    }

    @Override
    public void onWalletUpdated(long wallet) {
    }

    @Override
    public void refresh() {
    }

    /**
     * true shows the small spinner; false switches the full-screen layout into its loading state
     * instead of hiding anything.
     */
    @Override
    public void setLoading(boolean status) {
        if (status)
            refreshViewLoading.setVisibility(View.VISIBLE);
        else
            loadinglayout.setState(LoadingLayout.STATE_LOADING);
    }

    /**
     * After a 100 ms delay, shows the content and hides the spinner. new Handler() uses the
     * calling thread's Looper, so this must be called from a thread that has one.
     */
    @Override
    public void hideLoading() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadinglayout.setState(LoadingLayout.STATE_CONTENT);
                refreshViewLoading.setVisibility(View.INVISIBLE);
            }
        }, 100);
    }

    @Override
    public void showSuccess() {
        refreshViewLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * In REGISTER mode the message is also sent to the invoice dialog as a failure status (false).
     */
    @Override
    public void showMessage(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        if (mode == Mode.REGISTER) {
            factureDialog.updateStatus(message, false);
        }
    }

    /**
     * Replaces the total with the free-payment text.
     */
    @Override
    public void showFailure() {
        tvSumPayment.setVisibility(View.GONE);
        tvFreePayment.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the layout into its error state with the general error texts. Retrying repeats
     * presenter.saveAds(mode), the same call made in onCreate.
     */
    @Override
    public void showFileName(String filename) {
        loadinglayout.setState(LoadingLayout.STATE_ERROR);
        loadinglayout.showError(getResources().getString(R.string.generalErrorTitle), getResources().getString(R.string.generalErrorBody), AppCompatResources.getDrawable(this, R.drawable.generalErrorIcon));
        loadinglayout.setListener(() -> presenter.saveAds(mode));
    }

    /**
     * Shows the given text and hides the upload spinner.
     */
    @Override
    public void showCity(String filename) {
        AppUtils.showToast(this, filename);
        refreshViewLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Reports a finished upload. details is stored on the ad and photoUriLocal is the local copy
     * shown in the preview. The tag chooses avatar or extra file. An empty path or an unknown tag
     * only shows the toast.
     */
    @Override
    public void showDetails(String details, String photoUriLocal, String tag) {
        Toast.makeText(this, "\u0639\u06a9\u0633 \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0634\u062f.", Toast.LENGTH_SHORT).show();
        if (!photoUriLocal.isEmpty() && tag.equals("avatar")) {
            Picasso.get().load(new File(photoUriLocal)).resize(256, 256).centerCrop().into(imgPicAds);
            imgAddPicAds.setImageResource(R.drawable.ic_minus_yellow);
            ads.image = details;
            ads.imageAvatarUriLocal = photoUriLocal;
        } else if (!photoUriLocal.isEmpty() && tag.equals("moreInfo")) {
            Picasso.get().load(new File(photoUriLocal)).resize(256, 256).centerCrop().into(imgMoreFile);
            tvNameFileAds.setText(details);
            imgDeleteUploadPic.setVisibility(View.VISIBLE);
            imgMoreFile.setVisibility(View.VISIBLE);
            btnUploadPic.setEnabled(false);
            ads.moreInfoFile = details;
            ads.moreInfoFileUriLocal = photoUriLocal;
            // The extra-file code is appended here, and in REGISTER mode addServiceProduct then
            // appends it again and adds its price.
            ads.serviceProductCodes.add(ServiceProduct.FILE_MORE_INFO.getCode());
            addServiceProduct(ServiceProduct.FILE_MORE_INFO.getCode(), ServiceProduct.FILE_MORE_INFO.price);
        }
    }

    /**
     * Reports a removal. The local copy is deleted if it exists and the form fields are cleared.
     * Position 0 is the avatar and 1 is the extra file, matching the selectOption calls above.
     */
    @Override
    public void showItem(String message, int postion) {
        Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
        if (postion == 0) {
            if (ads.imageAvatarUriLocal != null && new File(ads.imageAvatarUriLocal).exists()) {
                new File(ads.imageAvatarUriLocal).delete();
            }
            ads.image = null;
            ads.imageAvatarUriLocal = null;
            imgPicAds.setImageResource(R.drawable.bg_white);
            imgAddPicAds.setImageResource(R.drawable.ic_add_yellow);
        } else if (postion == 1) {
            if (ads.moreInfoFileUriLocal != null && new File(ads.moreInfoFileUriLocal).exists()) {
                new File(ads.moreInfoFileUriLocal).delete();
            }
            ads.moreInfoFile = null;
            ads.moreInfoFileUriLocal = null;
            imgMoreFile.setImageDrawable(null);
            imgMoreFile.setVisibility(View.GONE);
            imgDeleteUploadPic.setVisibility(View.GONE);
            tvNameFileAds.setText("");
            tvNameFileAds.setVisibility(View.GONE);
            btnUploadPic.setEnabled(true);
            ads.serviceProductCodes.remove(ServiceProduct.FILE_MORE_INFO.getCode());
        }
    }

    /**
     * Sends the new ad id to the invoice dialog as a success, then clears the form for another ad.
     */
    @Override
    public void showRegisterResult(ResponseAds.RegisterAds obj) {
        factureDialog.updateStatus(obj.adsId, true);
        Toast.makeText(this, "\u062b\u0628\u0640\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u0640\u062a: \u0628\u0631\u0627\u06cc \u0648\u06cc\u0631\u0627\u06cc\u0634 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0627\u0632 \u0645\u0646\u0648\u06cc \u0633\u0645\u0640\u062a \u0631\u0627\u0633\u0640\u062a \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u0640\u062f.", Toast.LENGTH_LONG).show();
        resetForm();
    }

    /**
     * Shows the message, returns RESULT_OK with FINISH set to true to the caller, and closes the
     * screen.
     */
    @Override
    public void showSalary(String message) {
        Toast.makeText(this, message + "\n" + "\u0628\u0631\u0648\u0632\u0633\u0627\u0646\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0634\u0645\u0627 \u06cc\u06a9 \u0633\u0627\u0639\u062a \u0632\u0645\u0627\u0646 \u0645\u06cc \u0628\u0631\u062f.", Toast.LENGTH_LONG).show();
        Bundle args = new Bundle();
        args.putBoolean("FINISH", true);
        setResult(RESULT_OK, new Intent().putExtras(args));
        finish();
    }

    /**
     * Fields are cleared while the old ads object is still assigned, so the text watchers fired by
     * clearing write to it. A fresh Ads then replaces it, and the ad type is applied to the new one.
     */
    private void resetForm() {
        // The type is set before the fields are cleared, so watchers and listeners that fire
        // during clearing see EMPLOYMENT.
        adType = AdType.EMPLOYMENT;
        edtAdvertiser.setText("");
        edtTitle.setText("");
        edtTitle.setText("");
        // Unticking fires the checkbox listener, which removes that product's price from the old
        // total. It only takes effect in REGISTER mode with prices loaded.
        checkBoxAllPeople.setChecked(false);
        tvExpertiese.setText("");
        tvExpertiese.setVisibility(View.GONE);
        btnSelectSkill.setEnabled(true);
        checkBoxAllCities.setChecked(false);
        tvCitiesName.setText("");
        tvCitiesName.setVisibility(View.GONE);
        btnSelectCity.setEnabled(true);
        edtSalary.setText("");
        edtAge.setText("");
        edtDecription.setText("");
        edtTell.setText("");
        edtEmailOrTelegram.setText("");
        edtKaarixId.setText("");
        edtLink.setText("");
        // Also recomputes currentDate for the next ad.
        setupDatePickers(new PersianDate(System.currentTimeMillis()));
        ads = null;
        ads = new Ads();
        // The same seeding as in showProducts: applyAdType subtracts EVAND first, so `sum` ends up
        // equal to the ESTEKHDAM price.
        sum = ServiceProduct.EVAND.getPrice();
        applyAdType(adType);
    }

    /**
     * Copies the server's prices and titles into the ServiceProduct constants, then seeds `sum`,
     * picks the type, builds the type cards and, in UPDATE mode, fills the form. Enum constants
     * are shared, so these prices stay set for any later use in the process.
     */
    @Override
    public void showProducts(List<Product> products) {
        for (Product product : products) {
            // Codes with no matching constant are ignored, and those constants keep a null price.
            ServiceProduct sp = ServiceProduct.fromCode(product.code);
            if (sp != null) sp.setDetails(product.code, product.price, product.title);
        }
        // Trace with EVAND at 20 and ESTEKHDAM at 30: sum = 20, then applyAdType(EMPLOYMENT)
        // subtracts 20 to reach 0 and adds 30, so the total shown is 30.
        sum = ServiceProduct.EVAND.getPrice();
        if (mode != null && mode == Mode.UPDATE) {
            adType = AdType.getByValue(editingAds.adsType);
        } else {
            adType = AdType.EMPLOYMENT;
        }
        setupStateCards();
        if (mode != null && mode == Mode.UPDATE) {
            fillFromAds();
        }
    }

    /**
     * The presenter is released when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        Log.d("TAG", "onDestroy");
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * The whole list is kept for fillFromAds, but tags whose title contains "." are not shown
     * here.
     */
    @Override
    public void showTags(List<UserProfile.DescriptionTag> descriptionTags) {
        this.descriptionTags = descriptionTags;
        tagGroupDescription.removeAllViews();
        for (int i = 0; i < descriptionTags.size(); i++) {
            if (!descriptionTags.get(i).title.contains(".")) {
                tagGroupDescription.addTags(new com.android.geolo.library.taggroup.Tag[]{new com.android.geolo.library.taggroup.Tag(descriptionTags.get(i).id, descriptionTags.get(i).title, descriptionTags.get(i).status)});
            }
        }
    }

    /**
     * Set by the first back press and cleared 4 seconds later. A second press inside that window
     * leaves the screen.
     */
    private boolean exitPending;

    @Override
    public void onBackPressed() {
        // On the second press MainActivity is started if MainActivity.isActive is false, so
        // leaving does not end on an empty back stack, and then the screen closes.
        if (exitPending) {
            if (!MainActivity.isActive) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
            super.onBackPressed();
            return;
        }
        // The first press only warns and starts the 4000 ms window.
        exitPending = true;
        Toast.makeText(this, "\u0628\u0627 \u0628\u0633\u062a\u0646 \u0627\u06cc\u0646 \u0635\u0641\u062d\u0647\u060c \u0627\u06cc\u0646 \u067e\u06cc\u0634 \u0646\u0648\u06cc\u0633 \u062d\u0630\u0641 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.\u0628\u0631\u0627\u06cc \u062d\u0630\u0641 \u0645\u062c\u062f\u062f\u0627 \u0628\u0632\u0646\u06cc\u062f.", Toast.LENGTH_LONG).show();
        new Handler().postDelayed(() -> exitPending = false, 4000);
    }

    /**
     * The paid extras and their product codes. Price and title are null until showProducts calls
     * setDetails, so getPrice returns null before then.
     */
    public enum ServiceProduct implements Converter2<Integer, String> {
        ESTEKHDAM(1001),
        EVAND(1002),
        ALL_SKILL(1003),
        ALL_CITY(1004),
        LINK(1005),
        FILE_MORE_INFO(1006),
        SEND_PUSH_ALL(1007),
        FORCE_TOPLIST(1008),
        SLIDESHOW1(2000),
        SLIDESHOW2(2001),
        SLIDESHOW3(2002);

        /**
         * Not final: setDetails can replace the code, and fromCode and the invoice filter compare
         * against the current value.
         */
        private Integer code;
        private Integer price;
        private String title;

        ServiceProduct(int code) {
            this.code = code;
        }

        /**
         * Overwrites code, price and title in place and returns the constant itself.
         */
        @Override
        public Converter2 setDetails(Integer code, Integer price, String title) {
            this.code = code;
            this.price = price;
            this.title = title;
            return this;
        }

        @Override
        public Integer getCode() {
            return this.code;
        }

        @Override
        public String getTitle() {
            return this.title;
        }

        @Override
        public Integer getPrice() {
            return this.price;
        }

        /**
         * Linear scan on the current codes. Returns null when nothing matches, which showProducts
         * checks before use.
         */
        public static ServiceProduct fromCode(int code) {
            for (ServiceProduct obj : ServiceProduct.values()) {
                if (obj.code == code) {
                    return obj;
                }
            }
            return null;
        }
    }
}

/*
 * Shows one job or event ad in a collapsing-header screen and sends most user actions to the
 * injected AdDetailsContract presenter, which answers through the view callbacks in this class.
 * onCreate injects dependencies, binds views, attaches the presenter and asks it to load the ad by
 * an id taken from the AD_ID extra or from a shared link. showAd stores the result in the field
 * ad, fills the header and feeds the Epoxy controller its option, skill, description, location and
 * more-info models. Many click handlers and dialog callbacks read that field, so they depend on
 * showAd having run first. The call, report and resume dialogs are kept in fields because later
 * presenter callbacks push their results into those same instances.
 */
package lanberio.kaarix.features.main.ads.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arlib.floatingsearchview.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.ads.detail.epoxymodel.AdDescriptionEpoxyModel;
import lanberio.kaarix.features.main.ads.detail.epoxymodel.AdLocationEpoxyModel;
import lanberio.kaarix.features.main.ads.detail.epoxymodel.AdMoreEpoxyModel;
import lanberio.kaarix.features.main.ads.detail.epoxymodel.AdOptionsEpoxyModel;
import lanberio.kaarix.features.main.ads.detail.epoxymodel.AdSkillsEpoxyModel;
import lanberio.kaarix.features.rateing.comment.CommentActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.features.user.resume.ResumeDialog;
import lanberio.kaarix.pojo.AdCallInfo;
import lanberio.kaarix.pojo.AdType;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.AdsFavoriteBody;
import lanberio.kaarix.pojo.ReportAbuses;
import lanberio.kaarix.pojo.ReportAbusesBody;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;
import lanberio.kaarix.utils.dialogs.NoteDialog;
import lanberio.kaarix.utils.dialogs.ReportDialog;
import lanberio.kaarix.utils.dialogs.call.AdCallDialog;
import lanberio.kaarix.utils.dialogs.call.ContactInfo;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AdDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, AdDetailsContract.AdDetailsView, ResumeDialog.ResumeListener, ReportDialog.ReportListener, AdCallDialog.CallDialogListener {

    public static int REQUEST_CODE = 1234;


    @BindView(R.id.imgGradient)
    View imfGradient;

    @BindView(R.id.toolBarButtonsLayout)
    View toolBarButtonsLayout;
    @Inject
    public AdDetailsContract.AdDetailsPresenter presenter;
    /**
     * Created in imgReportClicked; showReportReasons, showError and showReportRegistered write
     * into this instance, so they rely on the report dialog having been opened first.
     */
    ReportDialog reportDialog;
    @BindView(R.id.loadinglayout)
    LoadingLayout loadinglayout;
    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.btnRegisterResumeOrEvent)
    Button btnRegisterResumeOrEvent;
    @Inject
    AnalyticsLogger eventTracker;
    @BindView(R.id.btnCall)
    Button btnCall;
    @BindView(R.id.imgUser)
    ImageView imgUser;
    @BindView(R.id.imgFake)
    ImageView imgFake;
    @BindView(R.id.btnComments)
    Button btnComments;
    @BindView(R.id.tvAdTitle)
    TextView tvAdTitle;
    @BindView(R.id.tvAdvertiserName)
    TextView tvAdvertiserName;
    @BindView(R.id.imgNote)
    ImageView imgNote;
    @BindView(R.id.imgFave)
    ImageView imgFave;
    @BindView(R.id.imgMoreFileForShare)
    ImageView imgMoreFileForShare;
    @BindView(R.id.tvTitleToolBar)
    TextView tvTitleToolBar;
    @BindView(R.id.main_linearlayout_title)
    LinearLayout main_linearLayout_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set only by showAd; it holds the favorite and note state that the favorite callbacks update
     * locally after each server result.
     */
    Ads ad;
    Unbinder unbinder;
    AdDetailsEpoxyController adapter;
    @BindView(R.id.imgPhotoBg)
    ImageView imgPhotoBg;
    /**
     * Both flags record the state of the last fade, so each fade runs once per threshold crossing
     * instead of on every app bar offset callback. The starting values match onCreate, which hides
     * the toolbar title while the title block stays visible.
     */
    private boolean isToolbarTitleShown = false;
    private boolean isTitleLayoutShown = true;
    private ResumeDialog resumeDialog;
    /**
     * Assigned only in hideLoading; showCallInfo and showCallError write into it and so depend on
     * that call having happened.
     */
    private AdCallDialog callDialog;
    /**
     * Only one of adId and adIdFromLink is filled, depending on whether the activity was started
     * from a link or with an AD_ID extra. Every reload and the call-info request prefer adId and
     * fall back to adIdFromLink.
     */
    private String adId = null;
    private String adIdFromLink;
    /**
     * Guards against starting MainActivity more than once if showRegisterDialog runs repeatedly
     * before the activity finishes.
     */
    private boolean shouldOpenMainActivity = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before attachView below, because presenter and eventTracker are
        // null until inject returns.
        KaarixApplication.getAppComponent()
                .adDetailInjector(new AdDetailsModule())
                .inject(this);
        setContentView(R.layout.activity_ad_details);
        // ButterKnife.bind needs the layout set first; the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        btnCall.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.nav_contacts), null, null, null);
        btnRegisterResumeOrEvent.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_edit_job), null, null, null);
        setSupportActionBar(toolbar);
        appbar.addOnOffsetChangedListener(this);
        // A zero-length fade hides the toolbar title at once, so it starts invisible until the
        // header is nearly collapsed.
        fadeView(tvTitleToolBar, 0, View.INVISIBLE);
        presenter.attachView(this);
        setupRecyclerView();
        if (getIntent().getData() != null) {
            // opened from a shared link: the fourth path part holds the ad id
            String[] abc = getIntent().getData().toString().split("/");
            if (abc[3].contains("@")) {
                adIdFromLink = abc[3];
            }
        } else {
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("AD_ID")) {
                adId = getIntent().getExtras().getString("AD_ID");
            }
        }
        // Because the two branches above are exclusive, at most one id is set; with neither an
        // extra nor a matching link, null is passed.
        presenter.loadAdDetails(adId != null ? adId : adIdFromLink);
    }

    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed() {
        // The back arrow and the system back key both hand control to the presenter instead of
        // finishing directly.
        presenter.onCommentClicked();

    }

    /**
     * The shared text is the type-specific body, a newline, the app line, the emoji prefix and the
     * ad link. An ad that is neither employment nor event leaves the prefix and body empty, so
     * only the app line and the link are shared.
     */
    @OnClick(R.id.imgShare)
    public void imgShareClicked(View view) {
        String imgShareTitle = "";
        String shareBody = "";
        // The advertiser name is wrapped in parentheses and appended after the title; with no
        // advertiser nothing is appended.
        String farsiTxt = ad.advertiser != null ? ("( " + ad.advertiser + " )") : "";
        if (ad.adsType == AdType.EMPLOYMENT.getValue()) {
            imgShareTitle = "\ud83d\udc68\ud83c\udffb\u200d\u2695\ufe0f\ud83d\udc69\u200d\u2695\ufe0f ";
            shareBody = "#استخدام بهترین ها:\n\n" + ad.title + " " + farsiTxt;
        } else if (ad.adsType == AdType.EVENT.getValue()) {
            imgShareTitle = "\ud83d\udcc5 ";
            shareBody = "#رویداد آموزشی دست اول:\n\n" + ad.title + " " + farsiTxt;

        }
        String tms = "شماره تماس و توضیحات بیشتر در اپلیکیشن کاریکس\u270c\ufe0f\n";
        if (ad.moreInfoFile != null && !ad.moreInfoFile.isEmpty()) {
            // The bitmap is read from imgMoreFileForShare, which showAd fills from
            // moreInfoFileUrl, so the shared image is whatever Picasso has placed in that view by
            // now.
            Bitmap bitmap = ((BitmapDrawable) imgMoreFileForShare.getDrawable()).getBitmap();
            java.io.File bmpUrl = AppUtils.saveBitmapAsJpeg(bitmap, ad.moreInfoFile);
            AppUtils.shareImage(this, bmpUrl, shareBody + "\n" + tms + imgShareTitle + ad.adsLink);
        } else {
            AppUtils.shareText(this, shareBody + "\n" + tms + imgShareTitle + ad.adsLink);
        }

    }

    /**
     * The current note goes with the request only when the ad is already a favorite; the presenter
     * receives the current favorite flag so it can decide which way to toggle.
     */
    @OnClick(R.id.imgFave)
    public void imgFaveClicked() {
        AdsFavoriteBody body = new AdsFavoriteBody();
        body.advertisingAndCourseId = ad.id;
        // The current note is sent only for an ad that is already a favorite; otherwise
        // favDescription stays null.
        body.favDescription = ad.isFavorite ? ad.favoriteNote : null;
        presenter.toggleFavorite(body, ad.isFavorite, ad.id);

    }

    @OnClick(R.id.imgNote)
    public void imgNoteClicked(View view) {
        presenter.onReportClicked();

    }

    @OnClick(R.id.imgReport)
    public void imgReportClicked() {
        reportDialog = ReportDialog.newInstance(ad.id);
        reportDialog.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.btnCall)
    public void btnCallClicked() {
        // -1 is passed for the call button and the employment type value for the resume or event
        // button; the presenter decides from this which view callback to run.
        presenter.handleAdType(-1);
    }

    @OnClick(R.id.btnRegisterResumeOrEvent)
    public void btnRegisterResumeOrEventClicked() {
        presenter.handleAdType(AdType.EMPLOYMENT.getValue());
    }

    @Override
    public void showAdActions(final boolean hasJob, int adsType) {
        // The message resource depends on whether the ad is an employment ad. On OK, a user who
        // already has a job goes to job management; otherwise RegisterActivity opens with an extra
        // asking it to hide its profile button.
        ConfirmDialog.newInstance("\u062b\u0628\u062a \u0634\u063a\u0640\u0644 \u06cc\u0627 \u0645\u0647\u0627\u0631\u062a", getString(adsType == AdType.EMPLOYMENT.getValue() ? R.string.ads_detail_necessery_register_job_for_send_resume : R.string.ads_detail_necessery_complete_userProfile), "\u062b\u0628\u0640\u062a \u0634\u063a\u0644", "\u0628\u0627\u0634\u0640\u0647 \u0628\u0639\u062f\u0627")
                .setListener3(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onOk() {
                        if (hasJob) {
                            startActivity(new Intent(AdDetailsActivity.this, ManagementUserJobActivity.class));
                        } else {
                            startActivity(new Intent(AdDetailsActivity.this, RegisterActivity.class).putExtra("HIDE_BTN_GO_USERPROFILE", "hideBtnGoUserProfile"));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getSupportFragmentManager(), "");
    }

    @Override
    public void hideLoading() {
        // Despite its name, this opens the contact dialog for the current ad with its saved note.
        // The dialog's onLoaded callback then asks the presenter for call info, which comes back
        // through showCallInfo.
        callDialog = AdCallDialog.newInstance(ad.id, ad.favoriteNote, false);
        callDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showEmploymentForm() {
        resumeDialog = ResumeDialog.newInstance("");
        resumeDialog.show(getSupportFragmentManager(), "resumeDialog");
    }

    @OnClick(R.id.btnComments)
    public void btnCommentsClicked() {
        startActivity(new Intent(this, CommentActivity.class).putExtra("WORKER_ID", ad.id).putExtra("WORKER_NAME", ad.title));
    }

    private void setupRecyclerView() {
        // A fresh controller is attached once in onCreate; showAd later adds models to this same
        // instance.
        adapter = new AdDetailsEpoxyController();
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets the RecyclerView skip relayout of itself when the controller's item
        // contents change.
        rvDetail.setHasFixedSize(true);
        rvDetail.setAdapter(adapter);
    }

    private void bindAdDetails() {
        if (ad != null) {
            // Refreshes the first row of the detail list before the header views are updated.
            adapter.notifyItemChanged(0);
            tvAdTitle.setText(ad.title != null ? ad.title.trim() : ad.title);
            tvAdvertiserName.setText(ad.advertiser != null ? ad.advertiser.trim() : ad.advertiser);
            // The note icon is tinted #F5D220 when the ad has a favorite note and white otherwise;
            // the favorite icon below follows the same rule for isFavorite.
            Util.setIconColor(imgNote, Color.parseColor(ad.hasFavoriteNote ? "#F5D220" : "#FFFFFF"));
            if (ad.isFavorite) {
                Util.setIconColor(imgFave, Color.parseColor("#F5D220"));
            } else {
                Util.setIconColor(imgFave, Color.parseColor("#FFFFFF"));
            }

            // The avatar is fetched twice: once resized to 256 by 256 and center-cropped for
            // imgUser, and once at full size into imgFake, whose drawable is then blurred into the
            // header background.
            Picasso.get().load(ad.imageUrl).resize(256, 256).centerCrop().placeholder(R.drawable.bg_white).into(imgUser);

            // the loaded image is blurred into the header background
            Picasso.get().load(ad.imageUrl).into(imgFake, new Callback() {
                @Override
                public void onSuccess() {
                    try {
                        Bitmap icon = ((BitmapDrawable) imgFake.getDrawable()).getBitmap();
                        int[] allRadius = new int[]{23, 25, 21, 19, 17};
                        // Only the first entry of allRadius is used, so the blur radius is always
                        // 23.
                        int radius = allRadius[0];
                        Bitmap finalBitmap = AppUtils.blurBitmap(icon, radius, AdDetailsActivity.this);
                        imgPhotoBg.setImageBitmap(finalBitmap);
                    } catch (Exception ex) {
                        // Any failure while reading or blurring the bitmap is logged and the
                        // header background is left unchanged.
                        Logger.info("AdDetailsActivity", "" + ex.getMessage());
                    }

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
        // Without an image, the first dash-separated part of the id is used as a hex color for the
        // avatar and background; for an id like "1a2b3c-…" the tint is #1a2b3c. Color.parseColor
        // throws IllegalArgumentException when that part is not a valid color.
        if (ad.image == null) {
            imgUser.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + ad.id.split("-")[0]), PorterDuff.Mode.SRC_ATOP));
            imgPhotoBg.setImageResource(R.drawable.bg_white);
            imgPhotoBg.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + ad.id.split("-")[0]), PorterDuff.Mode.SRC_ATOP));

        }
    }

    /**
     * Despite its name, this returns the favorite flag, the note flag and the caller's POSITION
     * extra (default 0) as RESULT_OK, so the list that opened this screen can update its row. It
     * then finishes, first opening MainActivity once if that activity is not active, as happens
     * after arriving from a shared link.
     */
    @Override
    public void showRegisterDialog() {
        if (ad != null) {
            Bundle b = new Bundle();
            b.putBoolean("IS_FAVE", ad.isFavorite);
            b.putBoolean("IS_HAVE_NOTE", ad.hasFavoriteNote);
            b.putInt("POSITION", getIntent().getIntExtra("POSITION", 0));
            Intent i = new Intent();
            i.putExtras(b);
            setResult(Activity.RESULT_OK, i);

        }
        if (!MainActivity.isActive) {
            if (shouldOpenMainActivity) {
                shouldOpenMainActivity = false;
                findViewById(R.id.refreshViewLoadingMainActivity).setVisibility(View.VISIBLE);
                startActivity(new Intent(AdDetailsActivity.this, MainActivity.class));
            }
        }

        finish();
    }

    @Override
    public void showAd(Ads ad) {
        this.ad = ad;
        // The count is appended only from 3 comments up; for 5 the label becomes "label (5)", with
        // the digit converted by AppUtils.toPersianNumber.
        if (ad.commentCount != null && ad.commentCount >= 3) {
            btnComments.setText(MessageFormat.format("{0} ({1})", String.valueOf(btnComments.getText()), AppUtils.toPersianNumber(ad.commentCount)));
        }
        findViewById(R.id.llButtonsAdsDetails).setVisibility(View.VISIBLE);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) loadinglayout.getLayoutParams();
        // Giving the loading layout the scrolling behavior makes it lay out below the app bar and
        // scroll with it once content exists; requestLayout below applies the change.
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());

        btnRegisterResumeOrEvent.setText(this.ad.adsType == AdType.EMPLOYMENT.getValue() ? "\u0627\u0631\u0633\u0627\u0644 \u0631\u0632\u0648\u0645\u0640\u0647" : "ثبت نام در رویداد");

        btnCall.setVisibility(View.VISIBLE);

        imfGradient.setVisibility(View.VISIBLE);
        loadinglayout.requestLayout();
        setupToolbar();
        // bindAdDetails relies on this.ad being set at the top of this method.
        bindAdDetails();
        AdSkillsEpoxyModel adSkillsEpoxyModels = new AdSkillsEpoxyModel().setSkillTitle(ad.skillTitle).setExperts(ad.getParsedExperts()).setAdType(ad.adsType);

        AdOptionsEpoxyModel adOptionsModel = new AdOptionsEpoxyModel()
                .setTypeAds(ad.adsType)
                .setAtLeastSalary(ad.atLeastSalary)
                .setCompleteSoldier(ad.completeSoldier)
                .setIsOnline(ad.isOnline)
                .setFullTime(ad.fullTime)
                .setPartTime(ad.partTime)
                .setStartCourseTime(ad.startCourseTime)
                .setMaximumAge(ad.maximumAge)
                .setIsCertificate(ad.isCertificate)
                .setIsMale(ad.isMale)
                .setIsFemale(ad.isFemale);
        // Options, skills, description, location and more-info models are added in this order, and
        // the list is refreshed once by notifyDataSetChanged after all of them.
        adapter.addOptions(adOptionsModel);

        adapter.addSkills(adSkillsEpoxyModels);
        adapter.addDescription(new AdDescriptionEpoxyModel().eventDate(ad.startCourseTime).link(ad.link).description
                (ad.ceoDescription).tags(ad.descriptionTags).features(ad.metaTags).linkClickListener(link -> {
            try {
                // Description links open in whatever app handles ACTION_VIEW; if none can, the
                // exception is only logged.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                Logger.info("adsDetailsActivity", "link:" + e);
            }
        }));
        // The location section is added only when the ad has at least one city location.
        if (ad.cityLocations != null && ad.cityLocations.size() > 0) {
            AdLocationEpoxyModel adLocationEpoxyModel = new AdLocationEpoxyModel()
                    .ranges(ad.cityLocations != null ? ad.cityLocations : new ArrayList<>()).fragmentManager(getSupportFragmentManager());
            adapter.addLocation(adLocationEpoxyModel);

        }
        if (ad.moreInfoFile != null && !ad.moreInfoFile.isEmpty()) {
            // This load also fills the view that imgShareClicked later reads the share image from.
            Picasso.get().load(ad.moreInfoFileUrl).placeholder(R.drawable.bg_white).into(imgMoreFileForShare);
            adapter.addMore(new AdMoreEpoxyModel().imageUrl(ad.moreInfoFileUrl));
        }
        adapter.notifyDataSetChanged();

        toolBarButtonsLayout.setVisibility(View.VISIBLE);
        // The ad id is reported to the presenter as seen, but only after the ad has been
        // displayed.
        presenter.registerSeen("" + ad.id);
    }

    private void setupToolbar() {

        // The toolbar only hosts custom views, so the default home button and title are turned
        // off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvAdTitle.setText(ad.title);
        tvTitleToolBar.setText(ad.title);
    }

    @Override
    public void showLoading() {
        loadinglayout.setState(LoadingLayout.STATE_LOADING);
    }


    @Override
    public void showFavoriteRemoved() {
        loadinglayout.setState(LoadingLayout.STATE_CONTENT);
    }

    /**
     * An empty message puts the screen into the general error state with a retry that reloads the
     * ad; any other message only shows a toast.
     */
    @Override
    public void showTitle(String message) {
        if (message.equals("")) {
            appbar.addOnOffsetChangedListener(this);
            findViewById(R.id.llButtonsAdsDetails).setVisibility(View.INVISIBLE);
            // Collapsing the app bar and hiding the action buttons leaves only the error view on
            // screen; the same steps are used for the not-found state below.
            appbar.setExpanded(false);
            loadinglayout.setState(LoadingLayout.STATE_ERROR);
            loadinglayout.showError(getApplicationContext().getResources().getString(R.string.generalErrorTitle),
                    getApplicationContext().getResources().getString(R.string.generalErrorBody), AppCompatResources.getDrawable(this, R.drawable.ic_error_general));
            loadinglayout.setListener(() -> presenter.loadAdDetails(adId != null ? adId : adIdFromLink));
        } else {
            Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Shows the message and then sends the user to login.
     */
    @Override
    public void showMessage(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, LoginActivity.class));

    }

    @Override
    public void showNotFound() {
        appbar.addOnOffsetChangedListener(this);
        findViewById(R.id.llButtonsAdsDetails).setVisibility(View.INVISIBLE);
        appbar.setExpanded(false);
        loadinglayout.setState(LoadingLayout.STATE_ERROR);
        loadinglayout.showEmpty(getApplicationContext().getResources().getString(R.string.workerDetailsNotFoundUserTitle),
                getApplicationContext().getResources().getString(R.string.workerDetailsNotFoundUserBody), AppCompatResources.getDrawable(this, R.drawable.ic_search_user_info));
        loadinglayout.setListener(() -> {
            presenter.loadAdDetails(adId != null ? adId : adIdFromLink);
        });
    }

    /**
     * Contacts are ordered owner phone, then each number from phoneNumbers, then emails or
     * Telegram ids, then the website, and entries whose type is UNKNOWN are dropped. phoneNumbers
     * is split on "-" and spaces are removed, so "021 5555-0912 111" yields "0215555" and
     * "0912111".
     */
    @Override
    public void showCallInfo(AdCallInfo adCallInfo) {
        ArrayList<ContactInfo> contactInfos = new ArrayList<>();
        // emailOrTelegram is split on single spaces; a null value gives no entries.
        String[] emails = adCallInfo.emailOrTelegram == null ? new String[0] : adCallInfo.emailOrTelegram.split(" ");
        ArrayList<ContactInfo> mailInfos = new ArrayList<>();
        for (String email : emails) {
            ContactInfo contact = new ContactInfo(email);
            if (contact.getType() != ContactInfo.ContactType.UNKNOWN)
                mailInfos.add(contact);
        }
        ContactInfo websiteInfo = new ContactInfo(adCallInfo.website).setSmsable(true);
        // The owner number can be called when no email or Telegram entry was found or when it is
        // detected as a landline (TELEPHONE); it is always marked as usable for SMS.
        ContactInfo ownerInfo = new ContactInfo(adCallInfo.ownerPhone).setCallable(mailInfos.size() == 0 || ContactInfo.detectType(adCallInfo.ownerPhone) == ContactInfo.ContactType.TELEPHONE).setSmsable(true);
        if (ownerInfo.getType() != ContactInfo.ContactType.UNKNOWN) {
            contactInfos.add(ownerInfo);
        }
        String[] tels = adCallInfo.phoneNumbers == null ? new String[0] : adCallInfo.phoneNumbers.split("-");
        for (String tel : tels) {
            ContactInfo contact = new ContactInfo(tel.replaceAll(" ", "")).setCallable(true);
            // Only numbers detected as MOBILE can also receive SMS.
            if (contact.getType() == ContactInfo.ContactType.MOBILE)
                contact.setSmsable(true);
            if (contact.getType() != ContactInfo.ContactType.UNKNOWN)
                contactInfos.add(contact);
        }
        contactInfos.addAll(mailInfos);
        if (websiteInfo.getType() != ContactInfo.ContactType.UNKNOWN) {
            // websiteInApp is passed to setActive on the website entry.
            websiteInfo.setActive(adCallInfo.websiteInApp);
            contactInfos.add(websiteInfo);
        }
        callDialog.showCalls(contactInfos);
    }

    @Override
    public void showCallError(String message) {
        callDialog.showError(message);
    }

    /**
     * Marks the ad as a favorite locally after the presenter reports success, so the next
     * imgFaveClicked toggles the other way.
     */
    @Override
    public void showFavoriteRegistered(String message) {
        Util.setIconColor(imgFave, Color.parseColor("#f5d220"));
        Toast toast = Toast.makeText(this, R.string.ads_detail_added_to_favorites_toast, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        ad.isFavorite = true;
    }

    @Override
    public void showFavoriteResult(String note, String message) {
        // A non-null note means a note was saved: the note icon turns #f5d220 and the note is kept
        // on ad. A null note clears the note locally. In both cases the ad stays a favorite.
        if (note != null) {
            Util.setIconColor(imgNote, Color.parseColor("#f5d220"));
            ad.hasFavoriteNote = true;
            ad.favoriteNote = note;
            Toast toast = Toast.makeText(this, "" + message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else {
            Util.setIconColor(imgNote, Color.parseColor("#ffffff"));
            ad.hasFavoriteNote = false;
            ad.favoriteNote = null;
        }
        Util.setIconColor(imgFave, Color.parseColor("#f5d220"));
        ad.isFavorite = true;
    }

    /**
     * Despite its name, this applies a favorite removal: both icons turn white and the favorite
     * flag, note flag and note text on ad are reset.
     */
    @Override
    public void showNote(String note) {
        Util.setIconColor(imgFave, Color.parseColor("#ffffff"));
        Util.setIconColor(imgNote, Color.parseColor("#ffffff"));
        Toast toast = Toast.makeText(this, R.string.ads_detail_remove_from_favorites, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        ad.isFavorite = false;
        ad.hasFavoriteNote = false;
        ad.favoriteNote = "";
    }

    /**
     * Despite its name, this asks the user to confirm deleting the favorite and its note; on OK
     * the presenter's loadNote runs for this ad.
     */
    @Override
    public void showReportForm() {
        ConfirmDialog.newInstance(getString(R.string.worker_detail_delete_fav_and_comment_title), getString(R.string.worker_detail_delete_fav_and_comment_content), getString(R.string.delete), getString(R.string.keeping))
                .setListener3(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onOk() {
                        presenter.loadNote(ad.id);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).setOkDrawableRight(R.drawable.ic_delete).setOkTextColor(getResources().getColor(R.color.colorError)).show(getSupportFragmentManager(), "");

    }

    /**
     * Despite its name, this opens the note editor prefilled with the current note, or empty when
     * there is none.
     */
    @Override
    public void showLoginRequired() {

        NoteDialog.newInstance(ad.favoriteNote != null ? ad.favoriteNote : "", "").show(getSupportFragmentManager(), "");
    }

    @Override
    public void showReportReasons(ArrayList<ReportAbuses> reasons) {
        reportDialog.showReportAbuses(reasons);
    }

    /**
     * Called back from the report dialog to fetch the abuse reasons again.
     */
    @Override
    public void retry() {
        presenter.loadReportReasons();
    }

    @Override
    public void onActionDone() {
    }

    @Override
    public void showError(String message) {
        reportDialog.showConnectionError(message);
    }

    /**
     * Collapse fraction is the absolute offset over the total scroll range; with a range of 400,
     * an offset of -360 gives 0.9. A range of 0 with offset 0 gives NaN, so both threshold checks
     * fail, leaving the toolbar title hidden and the title block shown.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        float percentage = Math.abs(verticalOffset) / (float) scrollRange;
        updateTitleLayout(percentage);
        updateToolbarTitle(percentage);
    }

    private void updateToolbarTitle(float percentage) {
        // The toolbar title fades in only when the header is at least 90% collapsed.
        if (percentage >= 0.9f) {
            if (!isToolbarTitleShown) {
                fadeView(tvTitleToolBar, 200L, View.VISIBLE);
                isToolbarTitleShown = true;
            }
        } else {
            if (isToolbarTitleShown) {
                fadeView(tvTitleToolBar, 200L, View.INVISIBLE);
                isToolbarTitleShown = false;
            }
        }
    }

    private void updateTitleLayout(float percentage) {
        // The large title block fades out as soon as the header is 30% collapsed, before the
        // toolbar title appears at 90%.
        if (percentage >= 0.3f) {
            if (isTitleLayoutShown) {
                fadeView(main_linearLayout_title, 200L, View.INVISIBLE);
                isTitleLayoutShown = false;
            }
        } else {
            if (!isTitleLayoutShown) {
                fadeView(main_linearLayout_title, 200L, View.VISIBLE);
                isTitleLayoutShown = true;
            }
        }
    }

    /**
     * Only the view's alpha is animated; its visibility property is never changed. setFillAfter
     * keeps the final alpha after the animation ends, and a duration of 0 applies it at once.
     */
    public static void fadeView(View view, long duration, int visibility) {
        AlphaAnimation fadeAnimation;
        if (visibility == View.VISIBLE) fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        else {
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        fadeAnimation.setDuration(duration);
        fadeAnimation.setFillAfter(true);
        view.startAnimation(fadeAnimation);
    }

    @Override
    public void onStart() {
        Log.d("TAG", "onStart");
        super.onStart();
        presenter.detachView();
    }

    @Override
    protected void onDestroy() {
        Log.d("TAG", "onDestroy");
        super.onDestroy();
        // The presenter is destroyed before the views are unbound.
        presenter.destroy();
        unbinder.unbind();
    }

    @Override
    protected void attachBaseContext(Context newbase) {
        // Calligraphy wraps the base context so its custom fonts apply to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newbase));
    }

    /**
     * Restarts login with TOKEN_EXPIRE set, for a session the presenter reports as expired.
     */
    @Override
    public void refresh() {
        startActivity(new Intent(this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

    /**
     * Fired by the call dialog once it is shown, and starts the call-info request whose result
     * reaches showCallInfo.
     */
    @Override
    public void onLoaded() {
        presenter.loadAdCallInfo(adId != null ? adId : adIdFromLink);
    }

    @Override
    public void onBlocked() {
        // Sends the user to RegisterActivity with a USER_PROFILE extra for profile approval.
        startActivity(new Intent(this, RegisterActivity.class).putExtra("USER_PROFILE", "goJustuserProfileForApprove"));
    }

    /**
     * A note edited in the dialog is saved by registering the ad as a favorite with that note; a
     * null note leaves favDescription unset.
     */
    @Override
    public void onNoteChanged(String note) {
        AdsFavoriteBody body = new AdsFavoriteBody();
        body.advertisingAndCourseId = ad.id;
        if (note != null) {
            body.favDescription = "" + note;
        }
        presenter.registerFavorite(body, true);

    }

    @Override
    public void onNoteTouched() {
        eventTracker.logParamEvent(AnalyticsEvent.ADS_CALL_DIALOG_NOTE_CLICK);
    }

    /**
     * In-app content is passed as HTML to WebViewActivity with the ad title; otherwise it is
     * opened as a URI, and a failure to find a handler is only logged.
     */
    @Override
    public void onItemOpened(boolean openInApp, String content) {
        if (openInApp) {
            Intent i = new Intent(this, WebViewActivity.class);
            i.putExtra("HTML_DATA_KEY", content);
            i.putExtra("TITLE_DATA_KEY", ad.title);
            startActivity(i);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content)));

            } catch (Exception ex) {
                Logger.info("PaymentFragment", "" + ex.getMessage());
            }
        }

    }

    @Override
    public void onRegistrationFinished() {
        Toast.makeText(AdDetailsActivity.this, "با موفقیت رزوومه ثبت شد.", Toast.LENGTH_SHORT).show();
        // resumeDialog is set by showEmploymentForm, so this relies on the resume form having been
        // shown.
        resumeDialog.dismiss();
    }

    @Override
    public void submitReport(ReportAbusesBody abuse) {
        // Reports submitted from the report dialog go to the presenter, which confirms through
        // showReportRegistered.
        presenter.registerReport(abuse);
    }

    @Override
    public void showReportRegistered() {
        reportDialog.onReportSubmitted();
    }

}

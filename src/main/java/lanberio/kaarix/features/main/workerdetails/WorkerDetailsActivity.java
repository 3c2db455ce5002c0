/*
 * Shows one worker's profile screen. The worker id comes from a deep-link path segment or a
 * USER_ID extra and is handed to the injected presenter, which answers through the
 * WorkerDetailsView callbacks. The main callback, showUserInfo, caches the response in
 * userDetails, fills the collapsing header and adds the options, skills, description, location,
 * rating and card-visit sections to detailAdapter. Toolbar buttons send favourite, note, report,
 * call and rating actions to the presenter or open dialogs. Those dialogs call back through the
 * listener interfaces, and presenter replies are forwarded to the dialog instances kept in fields.
 * Most handlers dereference userDetails, so they expect showUserInfo to have run first.
 */
package lanberio.kaarix.features.main.workerdetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.zxing.WriterException;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.CardVisitModelBuilder;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.DescriptionEpoxyModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.LocationEpoxyModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.OptionsEpoxyModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.RatingEpoxyModel;
import lanberio.kaarix.features.main.workerdetails.epoxymodel.SkillsEpoxyModel;
import lanberio.kaarix.features.rateing.UserRatingDialog;
import lanberio.kaarix.features.rateing.comment.CommentActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.pojo.CallInfo;
import lanberio.kaarix.pojo.FavorietsBody;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.RegisterUserContactBody;
import lanberio.kaarix.pojo.ReportAbuses;
import lanberio.kaarix.pojo.ReportAbusesBody;
import lanberio.kaarix.pojo.UserProfileViewBody;
import lanberio.kaarix.pojo.UsersInfoDetails;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.services.session.WorkerDetailParam;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.CallDialog;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;
import lanberio.kaarix.utils.dialogs.ContactConfirmDialog;
import lanberio.kaarix.utils.dialogs.NoteDialog;
import lanberio.kaarix.utils.dialogs.ReportDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the presenter's view and as listener for app-bar offset changes and for the call, report
 * and contact-confirm dialogs. Dialog events come back here and are turned into presenter calls.
 */
public class WorkerDetailsActivity extends BaseActivity
        implements
        AppBarLayout.OnOffsetChangedListener,
        WorkerDetailsContract.WorkerDetailsView,
        CallDialog.CallDialogListener,
        ReportDialog.ReportListener,
        ContactConfirmDialog.ContactConfirmListener {

    /**
     * Holds the section models. showUserInfo adds the card-visit model last, so getItemCount() - 1
     * is used elsewhere as that model's position.
     */
    WorkerDetailsController detailAdapter;
    /**
     * Null until showUserInfo builds it. imgShareClicked uses it without a check, so sharing
     * expects the profile to be loaded.
     */
    CardVisitModelBuilder profileHeaderModel;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;

    @BindView(R.id.ratingBarAll)
    RatingBar ratingBarAll;

    @BindView(R.id.loadinglayout)
    LoadingLayout loadinglayout;

    @BindView(R.id.imgFave)
    ImageView imgFave;

    @BindView(R.id.imgNote)
    ImageView imgNote;

    @BindView(R.id.imgUser)
    ImageView imgUser;

    @BindView(R.id.imgPhotoBg)
    ImageView imgPhotoBg;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitleToolBar)
    TextView tvTitleToolBar;

    @BindView(R.id.main_linearlayout_title)
    LinearLayout main_linearlayout_title;

    public static int requestCode = 1234;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvHaveCountRate)
    TextView tvHaveCountRate;

    @BindView(R.id.btnComments)
    Button btnComments;

    @BindView(R.id.toolBarButtonsLayout)
    View toolBarButtonsLayout;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Created anew on each report click. showReports, showAvatar and showDialog forward presenter
     * results to the latest instance, so they expect imgReportClicked to have run.
     */
    ReportDialog reportDialog;
    /**
     * Filled by the Dagger injection in onCreate, which must happen before attachView and
     * fetchUserInfo.
     */
    @Inject
    public WorkerDetailsContract.WorkerDetailsPresenter presenter;
    @Inject
    AnalyticsLogger analytics;
    Unbinder unbinder;
    /**
     * Kept so that showRetry does not stack a second confirm dialog while one is already showing.
     */
    private ContactConfirmDialog confirmContactDialog;

    /**
     * Set by showMessageId and passed to UserRatingDialog. A message id of 42 gives "42" and a
     * null id gives "0". It stays null if showMessageId was never called.
     */
    private String ratingValue;

    //data holder
    private String userId;
    /**
     * Copied from the response only when usersInfo.avatar is non-null, and replaced by the zoom
     * result in onActivityResult. "noAvatar" marks a removed picture. It is passed to ZoomActivity
     * and to the card-visit model.
     */
    private String avatarUrl;
    /**
     * The presenter's response. It is null until showUserInfo runs, and the click handlers and
     * dialog callbacks read and update its usersInfo flags in place.
     */
    UsersInfoDetails userDetails;
    /**
     * Set by setButtonState. It separates the own-profile behaviour (self-call toast, comments
     * instead of rating, editable skills, toolbar snapshot) from viewing another user.
     */
    private boolean detailsForMe;
    /**
     * Created by hideProgress. showCallInfo and showDescription write into it, so they need
     * hideProgress to have run first.
     */
    private CallDialog callDialog;
    /**
     * Remembers the last fade direction of the toolbar title, so the animation restarts only when
     * the 0.9 threshold is crossed rather than on every offset tick.
     */
    private boolean toolbarTitleShown = false;
    /**
     * Same idea as toolbarTitleShown, but for the big header title at the 0.3 threshold. It starts
     * true because the header begins expanded.
     */
    private boolean mainTitleShown = true;
    /**
     * Built from a fixed profile base URL plus the user id. It stays null if the id is empty or
     * encoding throws, and is passed as is to the card-visit model.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Makes showOptions launch MainActivity at most once, even if it is called again before finish
     * takes effect.
     */
    private boolean redirectToMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Injection has to come before attachView and the fetch calls below, which use the
        // injected presenter.
        KaarixApplication.getAppComponent().workerDetailsInjector(new WorkerDetailsModule()).inject(this);
        setContentView(R.layout.activity_worker_details);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // A zero-length fade with fillAfter hides the toolbar title at once. This matches
        // toolbarTitleShown being false, so the first offset change past 0.9 fades it in.
        fadeView(tvTitleToolBar, 0, View.INVISIBLE);

        // The view is attached before any fetch so that the presenter's callbacks have a target.
        presenter.attachView(this);
        // The controller must exist before fetching, because showUserInfo adds models to
        // detailAdapter.
        setupRecyclerView();

        Intent action = getIntent();
        action.getAction();

        if (getIntent().getData() != null) {

            Uri data = action.getData();
            String loginSplit = data.toString();
            String[] login_parts = loginSplit.split("/");

            // A segment containing "@" is fetched without being stored in userId. userId is filled
            // later from the response in showUserInfo, and until then the retry listeners fetch
            // with whatever userId holds.
            if (login_parts[3].contains("@")) {
                presenter.fetchUserInfo(login_parts[3]);
            } else {
                userId = login_parts[3];
                presenter.fetchUserInfo(userId);
            }
        }

        // The extras path runs after the deep-link path. When both are present, fetchUserInfo is
        // called twice and the extra's id is the one kept in userId.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("USER_ID") != null) {
            userId = getIntent().getExtras().getString("USER_ID");
            presenter.fetchUserInfo(userId);
            presenter.showError(userId);
        }
    }

    @Override
    public void onStart() {
        Log.d("TAG", "onStart");
        super.onStart();
        presenter.detachView();
    }

    @OnClick(R.id.imgPdf)
    public void imgPdfClicked() {
        scrollToLastItem();
    }

    /**
     * The 500 ms delay gives the list time to lay out. Because the RecyclerView has nested
     * scrolling off inside a NestedScrollView, the outer view is scrolled to the bottom and the
     * app bar collapsed before the list is moved to its last item, the card-visit model. Nothing
     * happens while the list is empty.
     */
    private void scrollToLastItem() {
        rvDetail.postDelayed(() -> {
            if (rvDetail.getChildCount() > 0 && detailAdapter != null) {
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
                appbar.setExpanded(false);
                rvDetail.scrollToPosition(detailAdapter.getItemCount() - 1);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        Log.d("TAG", "onDestroy");
        super.onDestroy();
        // The presenter is released before unbind. After unbind, the bound view fields are
        // cleared, so no view work may follow.
        presenter.destroy();

        unbinder.unbind();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font injection apply to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @OnClick(R.id.imgBack)
    public void BackClicked() {
        // The back icon shares the overridden onBackPressed, so both back paths behave the same.
        onBackPressed();
    }

    /**
     * Does not call super, so the back key does not finish the activity here. Closing depends on
     * what the presenter calls back, and showOptions is the view method that sets the result and
     * finishes.
     */
    @Override
    public void onBackPressed() {
        presenter.hideProgress();
    }


    /**
     * Scrolls to the card-visit section, sets its share flag and rebinds only that last item,
     * which relies on showUserInfo adding it last.
     */
    @OnClick(R.id.imgShare)
    public void imgShareClicked(View view) {
        scrollToLastItem();
        profileHeaderModel.setShare(true);
        detailAdapter.notifyItemChanged(detailAdapter.getItemCount() - 1);
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_SHARE_CLICK);
    }

    /**
     * Sends the current favourite and note flags with the id, and the presenter picks the action
     * from them. Replies such as showSkills, showSuccess and showLocation update the icons and the
     * cached flags in userDetails.
     */
    @OnClick(R.id.imgFave)
    public void imgFaveClicked(View view) {
        FavorietsBody favorietsBody = new FavorietsBody();
        favorietsBody.userId = userDetails.usersInfo.id;

        presenter.updateFavoriet(favorietsBody, userDetails.usersInfo.isFavorite, userDetails.usersInfo.isHaveFavoriteNote, userDetails.usersInfo.id);
    }

    @OnClick(R.id.imgNote)
    public void imgNoteClicked(View view) {
        presenter.showEmpty();
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_NOTE_CLICK);
        // Each toolbar action logs two events: its own event, and the generic item-click event
        // with a label such as "Note", so both kinds of report can count it.
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_ITEM_CLICK, WorkerDetailParam.WorkerDetailItems.setValue("Note"));
    }

    @OnClick(R.id.imgReport)
    public void imgReportClicked() {
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_REPORT_CLICK);
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_ITEM_CLICK, WorkerDetailParam.WorkerDetailItems.setValue("Report"));
        // A new dialog per click, keyed by the shown user's id. Later presenter results reach it
        // through the reportDialog field.
        reportDialog = ReportDialog.newInstance(userDetails.usersInfo.id);
        reportDialog.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.imgUser)
    public void imgUserClicked() {
        // The check is on usersInfo.avatarUrl, but the extra sent is the avatarUrl field, which
        // may still be null when usersInfo.avatar was null. A changed or removed avatar comes back
        // in onActivityResult.
        if (userDetails != null && userDetails.usersInfo != null && userDetails.usersInfo.avatarUrl != null)
            startActivityForResult(new Intent(this, ZoomActivity.class)
                            .putExtra("ITEM_DETAILS", avatarUrl)
                            .putExtra("DETAILS_FOR_ME", detailsForMe)
                            .putExtra("ALAIS_NAME", userDetails.usersInfo.aliasName)
                            .putExtra("USER_LINK", userDetails.usersInfo.userLink)
                    , ZoomActivity.REQUEST_CODE_ZOOM);
    }

    @OnClick(R.id.btnCall)
    public void btnCallClicked() {
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_CALL_CLICK);
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_ITEM_CLICK, WorkerDetailParam.WorkerDetailItems.setValue("Call"));
        // For another user, the presenter decides the next step. On one's own profile, the call
        // dialog is still opened through hideProgress, and a toast asks whether calling oneself is
        // intended.
        if (!detailsForMe) {
            presenter.refreshView();
        } else {
            hideProgress();
            Toast.makeText(this, R.string.worker_detail_are_you_sure_want_to_call_yourself, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Confirm dialog asking the user to complete their profile. OK opens RegisterActivity with
     * USER_PROFILE "goJustuserProfile", and cancel does nothing.
     */
    @Override
    public void showProgress() {
        ConfirmDialog.newInstance("\u062a\u06a9\u0645\u06cc\u0640\u0644 \u067e\u0631\u0648\u0641\u0627\u06cc\u0640\u0644",
                getString(R.string.worker_detail_necessery_complete_userProfile)
                , "\u062a\u06a9\u0645\u06cc\u0640\u0644 \u067e\u0631\u0648\u0641\u0627\u06cc\u0640\u0644", "\u0628\u0627\u0634\u0647 \u0628\u0639\u062f\u0627")
                .setListener3(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onOk() {
                        startActivity(new Intent(WorkerDetailsActivity.this, RegisterActivity.class)
                                .putExtra("USER_PROFILE", "goJustuserProfile"));
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Builds the call dialog from the cached id, favourite comment and isLeave flag, and keeps it
     * for showCallInfo and showDescription.
     */
    @Override
    public void hideProgress() {
        callDialog = CallDialog.newInstance(userDetails.usersInfo.id, userDetails.usersInfo.favoriteComment, userDetails.usersInfo.isLeave);
        callDialog.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.btnComments)
    public void btnCommentsClicked() {
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_COMMENTS_CLICK);
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_ITEM_CLICK, WorkerDetailParam.WorkerDetailItems.setValue("Comments"));
        // userId is the id returned in the response (see showUserInfo), so this works even when
        // the screen was opened with an "@" value.
        startActivity(new Intent(this, CommentActivity.class)
                .putExtra("WORKER_ID", userId)
                .putExtra("WORKER_NAME", userDetails.usersInfo.aliasName));
    }

    @OnClick(R.id.btnUserRating)
    public void btnUserRatingClicked() {
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_USER_RATING_CLICK);
        analytics.logParamEvent(AnalyticsEvent.WORKER_DETAILS_ITEM_CLICK, WorkerDetailParam.WorkerDetailItems.setValue("UserRating"));
        // For another user, loadGallery is requested first. The rating dialog then opens only when
        // rateAllowable is true, and a toast explains otherwise. On one's own profile, the button
        // opens the comments page instead.
        if (!detailsForMe) {
            presenter.loadGallery(userDetails.usersInfo.id);

            if (userDetails.usersInfo.rateAllowable) {
                UserRatingDialog.newInstance(userDetails.usersInfo.id, userDetails.usersInfo.aliasName,
                        userDetails.usersInfo.avatarUrl, ratingValue, true, "", joinExpertiseTitles())
                        .show(getSupportFragmentManager(), "");
            } else {
                Toast.makeText(this, R.string.worker_detail_evaluation_is_only_possible_upon_completion, Toast.LENGTH_LONG).show();
            }
        } else {
            startActivity(new Intent(this, CommentActivity.class)
                    .putExtra("WORKER_ID", userId)
                    .putExtra("WORKER_NAME", userDetails.usersInfo.aliasName));
        }
    }


    @Override
    public void showMessageId(Long messageId) {
        // A null id becomes "0" so that UserRatingDialog always receives a string.
        ratingValue = messageId != null ? String.valueOf(messageId) : "0";
    }

    @Override
    public void setButtonState(boolean isMe) {
        detailsForMe = isMe;
    }

    /**
     * Opens the page for the given path under the fixed profile base URL in WebViewActivity, and
     * finishes this screen so back returns past it.
     */
    @Override
    public void showText(String text) {
        Logger.info("WorkerDetailsActivity:", "showReagentPage: " + text);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("HTML_DATA_KEY", "https://www.workerprofiles.example/" + text);
        intent.putExtra("TITLE_DATA_KEY", getString(R.string.general_text_reagent_title));
        startActivity(intent);
        finish();
    }

    private void setupRecyclerView() {
        detailAdapter = new WorkerDetailsController();
        // Nested scrolling is turned off so the enclosing NestedScrollView does the scrolling and
        // the app bar collapses with it.
        rvDetail.setNestedScrollingEnabled(false);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvDetail.setHasFixedSize(true);
        rvDetail.setAdapter(detailAdapter);
    }

    /**
     * Requires userDetails to be set, as showUserInfo does just before calling it. The options
     * model is added and item 0 is notified, so it is expected to sit at position 0.
     */
    private void bindUserInfo() {
        if (userDetails != null) {
            detailAdapter.addOptionsModel(new OptionsEpoxyModel()
                    .setIsSpecial(userDetails.usersInfo.isSpecial)
                    .setIsAuthentication(userDetails.usersInfo.isAuthentication)
                    .setDiscount(userDetails.usersInfo.discount)
                    .formatCount(userDetails.usersInfo.suggestionCount)
                    .calculateAge(userDetails.usersInfo.birthDayPersian));
            detailAdapter.notifyItemChanged(0);

            tvName.setText(userDetails.usersInfo.aliasName);
            ratingBarAll.setRating(userDetails.usersInfo.rate);
            // The rater count is converted to Persian digits and joined with the "people" string
            // by a space, so 12 becomes the Persian digits for 12, a space, then the word.
            tvHaveCountRate.setText(MessageFormat.format("{0} {1}",
                    AppUtils.toPersianDigits(userDetails.usersInfo.userCountHaveRated), getString(R.string.people)));

            // Favourite and note icons use #f5d220 when set and white when not. The same colours
            // mark these states in every callback below.
            if (userDetails.usersInfo.isFavorite) {
                com.arlib.floatingsearchview.util.Util.setIconColor(
                        imgFave, Color.parseColor("#f5d220"));
            } else
                com.arlib.floatingsearchview.util.Util.setIconColor(
                        imgFave, Color.parseColor("#ffffff"));

            if (userDetails.usersInfo.isHaveFavoriteNote) {
                com.arlib.floatingsearchview.util.Util.setIconColor(
                        imgNote, Color.parseColor("#f5d220"));
            } else
                com.arlib.floatingsearchview.util.Util.setIconColor(
                        imgNote, Color.parseColor("#ffffff"));

                // Despite the indentation, only the next statement belongs to each branch, and the
                // Picasso load below always runs. On one's own profile with no avatar, the
                // collapsed toolbar is snapshotted after layout, using its measured height and
                // width.
                if (userDetails.usersInfo.avatar != null)
                avatarUrl = userDetails.usersInfo.avatarUrl;
                else if (detailsForMe)
                    collapsing_toolbar.post(() -> toolbarBitmap = AppUtils.viewToBitmap(collapsing_toolbar,
                            collapsing_toolbar.getHeight(),
                            collapsing_toolbar.getWidth()));
                // Loads the avatar into a 256x256 centre crop with the account placeholder. On
                // success the loaded bitmap is blurred into the header background.
                com.squareup.picasso.Picasso.get().load(userDetails.usersInfo.avatarUrl)
                        .resize(256, 256)
                        .centerCrop()
                        .placeholder(R.drawable.img_account)
                        .into(imgUser, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                try {
                                    if (imgUser.getDrawable() != null) {
                                        // The cast assumes Picasso set a BitmapDrawable. Any
                                        // exception here is logged and the background is left
                                        // unchanged.
                                        Bitmap bmp = ((BitmapDrawable) imgUser.getDrawable()).getBitmap();
                                        int[] colors = new int[]{23,25,21,19,17};
                                        Bitmap blurRed = AppUtils.blurBitmap(bmp, colors[0], WorkerDetailsActivity.this);
                                        imgPhotoBg.setImageBitmap(blurRed);

                                        // On one's own profile, the snapshot is taken after the
                                        // blurred background is set, so it includes it.
                                        if (detailsForMe)
                                            collapsing_toolbar.post(() -> toolbarBitmap = AppUtils.viewToBitmap(collapsing_toolbar,
                                                    collapsing_toolbar.getHeight(),
                                                    collapsing_toolbar.getWidth()));
                                    }
                                } catch (Exception e) {
                                    Logger.info("workerDetailsActivity", "" + e.getMessage());
                                }
                            }

                            // On failure the placeholder stays in imgUser and no background is
                            // set.
                            @Override
                            public void onError(Exception e) {

                            }
                        });
        }
    }

    /**
     * Returns the favourite and note state and the caller's POSITION extra (0 if absent) as
     * RESULT_OK, so the launching list can update that row. If MainActivity is not running, it
     * starts it once behind a loading view. In both cases it finishes.
     */
    @Override
    public void showOptions() {
        if (userDetails != null) {
            Bundle bdl = new Bundle();
            bdl.putBoolean("IS_FAVE", userDetails.usersInfo.isFavorite);
            bdl.putBoolean("IS_HAVE_NOTE", userDetails.usersInfo.isHaveFavoriteNote);
            bdl.putInt("POSITION", getIntent().getIntExtra("POSITION", 0));
            setResult(RESULT_OK, new Intent().putExtras(bdl));
        }
        if (!MainActivity.isActive && redirectToMain) {
            redirectToMain = false;
            findViewById(R.id.refreshViewLoadingMainActivity).setVisibility(View.VISIBLE);
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void showUserInfo(UsersInfoDetails usersInfoDetails) {
        // With 3 or more comments, the count is appended to the button's current label, so
        // "Comments" with 5 becomes "Comments (5)" in Persian digits.
        if (usersInfoDetails.usersInfo.commentCount != null && usersInfoDetails.usersInfo.commentCount >= 3) {
            btnComments.setText(MessageFormat.format("{0} ({1})",
                    String.valueOf(btnComments.getText()),
                    AppUtils.toPersianNumber(usersInfoDetails.usersInfo.commentCount)));
        }

        findViewById(R.id.llButtonsUserInfoDetails).setVisibility(View.VISIBLE);
        // Giving the loading layout the scrolling behaviour makes it lay out below and scroll with
        // the app bar. requestLayout below applies the changed parameters.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) loadinglayout.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        findViewById(R.id.btnCall).setVisibility(View.VISIBLE);
        findViewById(R.id.btnUserRating).setVisibility(View.VISIBLE);
        findViewById(R.id.imgGradiant).setVisibility(View.VISIBLE);

        loadinglayout.requestLayout();

        // userDetails must be set before resetToolbar and bindUserInfo, which both read it.
        userDetails = usersInfoDetails;
        resetToolbar();
        bindUserInfo();
        //ask for the contact confirmation when the launching intent requests it
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("SHOW_CONTACT_CONFIRM")) {
            // The contact-confirm flow is started only when the launching intent sets
            // SHOW_CONTACT_CONFIRM, using that intent's USER_ID.
            presenter.loadReports(getIntent().getExtras().getString("USER_ID"));
        }
        // The skills, description and location sections are built only when the worker has at
        // least one skill, and jobUserSkills must be non-null.
        if (usersInfoDetails.jobUserSkills.size() != 0) {
            StringBuilder description = new StringBuilder();
            List<JobUserGallery> licences = new ArrayList<>();
            ArrayList jobUserActivityRanges = new ArrayList<>();
            // Collects every skill's licences and activity ranges, and adds one line per skill
            // that has a price text, shaped as emoji, label, " (skill title): ", price, then a
            // newline.
            for (int i = 0; i < usersInfoDetails.jobUserSkills.size(); i++) {
                licences.addAll(usersInfoDetails.jobUserSkills.get(i).jobUserLicences);
                jobUserActivityRanges.addAll(usersInfoDetails.jobUserSkills.get(i).jobUserActivityRanges);
                //add price description from skills
                if(usersInfoDetails.jobUserSkills.get(i).priceDescription != null) {
                    description.append(MessageFormat.format("{0}{1} ({2}): {3} \n", "\uD83D\uDCB0",
                            getString(R.string.worker_detail_price_description),
                            usersInfoDetails.jobUserSkills.get(i).title,
                            usersInfoDetails.jobUserSkills.get(i).priceDescription));
                }
            }

            // A blank line separates the price lines from the user's own description, but only
            // when at least one price line exists.
            if(!description.toString().equals(""))
                description.append("\n");

            //add description from user
            if(usersInfoDetails.usersInfo.description != null) {
                description.append(MessageFormat.format("{0}{1}\n", "\uD83D\uDCDD", usersInfoDetails.usersInfo.description));
            }

            //add tags
            for (int i = 0; i < usersInfoDetails.usersInfo.descriptionTags.size(); i++) {
                description.append(MessageFormat.format("#{0} ", usersInfoDetails.usersInfo.descriptionTags.get(i).title.trim()));
            }

            // The list holds the same licence objects as the skills, so this relabelling to
            // "license" also changes them inside jobUserSkills.
            for (JobUserGallery licence : licences) {
                licence.title = "license";
            }

            SkillsEpoxyModel model = new SkillsEpoxyModel()
                    .setAlaisName(userDetails.usersInfo.aliasName)
                    .setUserLink(userDetails.usersInfo.userLink)
                    .setSkills(usersInfoDetails.jobUserSkills)
                    .setLicenses(licences);
            // Only one's own profile gets a click handler, which opens the clicked skill in
            // ManagementUserJobActivity for editing.
            if(detailsForMe) {
                model.setItemClickListener((position, skills) -> {
                    Logger.info("WDA", "ItemClicked: " + skills.toString());
                    Intent intent = new Intent(WorkerDetailsActivity.this, ManagementUserJobActivity.class);
                    intent.putExtra(ManagementUserJobActivity.jobSkillExtraKey, skills);
                    startActivity(intent);
                });
            }

            detailAdapter.addSkillsModel(model);
            detailAdapter.addDescriptionModel(
                    new DescriptionEpoxyModel()
                            .setDescription(description.toString())
                            .setOnClickListener(new DescriptionClickHandler(this)));
            // The location model's callback scrolls the list to position 3.
            detailAdapter.addLocationModel(new LocationEpoxyModel()
                    .setDetailsIsMyself(detailsForMe)
                    .setJobUserActivityRanges(jobUserActivityRanges)
                    .setFragmentManager(getSupportFragmentManager())
                    .setLocationModelListener(() -> rvDetail.scrollToPosition(3))
            );
        }
        // From here on, userId is the server's id, used by retries, comments and the QR code,
        // whatever form the launch used.
        userId = usersInfoDetails.usersInfo.id;
        // An empty or null id skips the QR code. An encoding failure only prints the stack trace
        // and leaves the previous bitmap.
        if (userId != null && !userId.isEmpty()) {
            try {
                Logger.info("cardVisitModel", "1");
                qrCodeBitmap = AppUtils.generateQrCode("https://www.workerprofiles.example/" + userId);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        detailAdapter.addLoadingModel(new RatingEpoxyModel()
                .setUserRatings(usersInfoDetails.userRatings)
        );
        // Built last and added last. It captures avatarUrl as bindUserInfo set it, so a null
        // avatar field leaves the card without an avatar URL.
        profileHeaderModel = new CardVisitModelBuilder()
                .setQrCodeBitmap(qrCodeBitmap)
                .setAvatar(avatarUrl)
                .setAliasName(usersInfoDetails.usersInfo.aliasName)
                .setUserLink(usersInfoDetails.usersInfo.userLink)
                .setExperties(buildExpertiseSummary(usersInfoDetails.jobUserSkills))
                .setApproved(usersInfoDetails.usersInfo.isAuthentication)
                .setActivity(this);
        detailAdapter.addCustomModel(profileHeaderModel);

        // One full refresh after all the sections have been added.
        detailAdapter.notifyDataSetChanged();
        toolBarButtonsLayout.setVisibility(View.VISIBLE);
        presenter.trackProfileView(new UserProfileViewBody().setUserId(usersInfoDetails.usersInfo.id));
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("MY_RESUME_PDF")) {
        }
        // Draws attention to the call button once the profile is shown.
        this.pulseView(findViewById(R.id.btnCall));
    }

    private void resetToolbar() {
        // Hides the action bar's own home and title so that the custom name views set below are
        // the only title shown.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvName.setText(userDetails.usersInfo.aliasName);
        tvTitleToolBar.setText(userDetails.usersInfo.aliasName);
    }

    /**
     * Returns "" for a null or empty list. Otherwise it builds a summary of up to 8 titles joined
     * by "-".
     */
    private String buildExpertiseSummary(List<JobUserSkills> jobUserSkills) {
        if (jobUserSkills != null && jobUserSkills.size() > 0) {
            StringBuilder title = new StringBuilder();
            if (jobUserSkills != null) {
                int index = 0;
                int count = 0;
                int total;
                int countSoFar = 0;
                int listSize = jobUserSkills.size();
                total = 0;
                for (int i = 0; i < listSize; i++) {
                    // The total number of expertises caps the loop. The cap is min(total, 8), and
                    // it stops the loop once that many titles are taken.
                    total += jobUserSkills.get(i).jobUserExpertises.size();
                }

                // takes one expertise per skill in turn, up to 8 titles
                while (true) {

                    // Round-robin: the count-th expertise of each skill is taken in turn, then
                    // count grows after the last skill. For skills A [a1, a2] and B [b1], the
                    // total is 3, giving a1, b1, then a2, and the loop stops.
                    List<JobGroup> localJobSkills = jobUserSkills.get(index).jobUserExpertises;

                    if (localJobSkills.size() > count) {

                        title.append(localJobSkills.get(count).title + "-");
                        countSoFar++;
                    }

                    // The check runs even when nothing was appended. With a non-empty list but no
                    // expertises, min(0, 8) is 0, so the loop ends at once and returns "".
                    if (countSoFar == Math.min(total, 8)) {
                        break;
                    }

                    index++;

                    if (index >= listSize) {
                        Logger.info("adapterUserinfo", "plus" + index);
                        index = 0;
                        count++;
                    }
                }
                // Removes the trailing "-", so "a1-b1-a2-" becomes "a1-b1-a2".
                if (title.length() > 1)
                    return title.toString().substring(0, title.length() - 1);
            }
        }

        return "";
    }

    @Override
    public void onResume() {
        Log.d("workerDetails", "onResume");
        // userDetails is null until showUserInfo runs, so the reports reload only happens on later
        // resumes, after the data has arrived.
        if (userDetails != null && getIntent().getExtras() != null) {
            presenter.loadReports(getIntent().getExtras().getString("USER_ID"));
        }

        super.onResume();
    }

    @Override
    protected void onRestart() {
        Log.d("TAG", "onRestart");
        super.onRestart();
    }

    @Override
    public void hideOptions() {
        // Switches the loading layout to its loading state.
        loadinglayout.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void showChat() {
        // Switches the loading layout to its content state.
        loadinglayout.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showNameLabel(String error) {
        // An empty message means a general failure. The app bar is collapsed and the buttons
        // hidden, and a full-screen error is shown whose retry refetches userId. A non-empty
        // message is only toasted.
        if (error.equals("")) {
            // In this file, only this method and hideChat register the offset listener, so the
            // title fades are driven after these states.
            appbar.addOnOffsetChangedListener(this);
            findViewById(R.id.llButtonsUserInfoDetails).setVisibility(View.INVISIBLE);
            appbar.setExpanded(false);
            loadinglayout.setState(LoadingLayout.STATE_ERROR);
            loadinglayout.showError(
                    getApplicationContext().getResources().getString(R.string.generalErrorTitle),
                    getApplicationContext().getResources().getString(R.string.generalErrorBody),
                    AppCompatResources.getDrawable(this, R.drawable.ic_error_general));
            loadinglayout.setListener(() -> {
                presenter.fetchUserInfo(userId);
            });
        } else
            Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAddress(String error) {
        // Shows the message and opens LoginActivity without finishing this screen.
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void hideChat() {
        // Same collapsed layout as the error case, but with the user-not-found empty view. Its
        // retry also refetches userId.
        appbar.addOnOffsetChangedListener(this);
        findViewById(R.id.llButtonsUserInfoDetails).setVisibility(View.INVISIBLE);
        appbar.setExpanded(false);
        loadinglayout.setState(LoadingLayout.STATE_ERROR);
        loadinglayout.showEmpty(
                getApplicationContext().getResources().getString(R.string.workerDetailsNotFoundUserTitle),
                getApplicationContext().getResources().getString(R.string.workerDetailsNotFoundUserBody),
                AppCompatResources.getDrawable(this, R.drawable.ic_search_user_info));
        loadinglayout.setListener(() -> {
            presenter.fetchUserInfo(userId);
        });
    }


    @Override
    public void onContactMade() {
        // A confirmed contact marks the worker as a favourite through the presenter.
        presenter.setFavorite(userDetails.usersInfo.id, true);
    }


    @Override
    public void refresh() {
        // Sends the user to login with TOKEN_EXPIRE set.
        startActivity(new Intent(this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

    @Override
    public void onRetry() {
        if (userDetails.usersInfo != null) {
            // A null isCallOnlyApprovedUser counts as false, so only an explicit true limits calls
            // to approved users.
            presenter.fetchStatus(userDetails.usersInfo.id, userDetails.usersInfo.isCallOnlyApprovedUser == null ? false : userDetails.usersInfo.isCallOnlyApprovedUser);
        }
    }

    @Override
    public void onNotPermitted() {
        // Opens registration in the approval flow, using the "goJustuserProfileForApprove" extra.
        startActivity(new Intent(this, RegisterActivity.class).putExtra("USER_PROFILE",
                "goJustuserProfileForApprove"));
    }


    @Override
    public void showCallInfo(CallInfo callInfo) {
        // Needs callDialog, which hideProgress creates.
        callDialog.showInfo(callInfo);
    }


    @Override
    public void showDescription(String description) {
        // Needs callDialog, which hideProgress creates.
        callDialog.showState(description);
    }

    @Override
    public void showRetry() {
        // Only proceeds when no confirm dialog exists or the current one is not showing its
        // content, which prevents duplicates.
        if ((confirmContactDialog == null || !confirmContactDialog.isContentShown())) {
            // The dialog opens one second later, on the Looper of the thread that called this
            // method. The try block logs any failure to show it, such as one thrown by the
            // fragment manager.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        confirmContactDialog = ContactConfirmDialog.newInstance(userDetails.usersInfo.aliasName, joinExpertiseTitles());
                        confirmContactDialog.show(getSupportFragmentManager(), "");
                        // Touches outside the dialog do not dismiss it, so the user has to answer
                        // it.
                        confirmContactDialog.setCanceledOnTouchOutside(false);
                    } catch (Exception e) {
                        Logger.info("confirmContactDialog ", "" + e.getMessage());
                    }
                }
            }, 1000);
        }
    }

    /**
     * Joins every expertise title of every skill, with no cap and the trailing "-" kept: a and b
     * give "a-b-", and no expertises give "". Needs userDetails to be loaded.
     */
    private String joinExpertiseTitles() {
        String price = "";
        for (int i = 0; i < userDetails.jobUserSkills.size(); i++) {
            for (JobGroup item : userDetails.jobUserSkills.get(i).jobUserExpertises) {
                price += item.title + "-";
            }
        }
        return price;
    }

    @Override
    public void onConfirmed(boolean isContact) {
        // Sends the user's answer, contacted or not, with the worker id. This needs the cached
        // usersInfo.
        if (userDetails.usersInfo != null) {
            RegisterUserContactBody userBody = new RegisterUserContactBody();
            userBody.userId = userDetails.usersInfo.id;
            userBody.isContactConfirmation = isContact;
            presenter.registerContact(userBody, isContact);
        }
    }


    @Override
    public void showFlagged(String message, boolean isEvaluation) {
        // For an evaluation, call info is fetched with the current time in milliseconds and the
        // profile data, and a toast says rating is possible later. Otherwise a contact-added toast
        // is shown.
        if (isEvaluation) {
            presenter.fetchCallInfo(userDetails.usersInfo.id,
                    System.currentTimeMillis(), true,
                    userDetails.usersInfo.aliasName, userDetails.usersInfo.avatarUrl, joinExpertiseTitles());
            Toast.makeText(this, R.string.worker_detail_evaluation_after_48_hour, Toast.LENGTH_LONG).show();
        }
        else
            Toast.makeText(this, R.string.worker_detail_added_to_contact_toast, Toast.LENGTH_LONG)
                    .show();
    }

    @Override
    public void showSkills(String success) {
        // Marks the worker as a favourite in the icon and in the cached flag, which the next fave
        // click sends back to the presenter.
        com.arlib.floatingsearchview.util.Util.setIconColor(imgFave, Color.parseColor("#f5d220"));
        Toast toast = Toast.makeText(this, R.string.worker_detail_added_to_favorites_toast, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        userDetails.usersInfo.isFavorite = true;
    }

    @Override
    public void onNoteSubmitted(String note) {
        FavorietsBody favorietsBody = new FavorietsBody();
        // A null note leaves description unset. Otherwise the note is stored with the id and
        // submitted as a "note" favourite.
        if (note != null) {
            favorietsBody.description = "" + note;
        }
        favorietsBody.userId = userDetails.usersInfo.id;
        presenter.addFavoriet(favorietsBody, "note");
    }

    @Override
    public void onNoteTouched() {
        // Only logs the event; the dialog handles the note itself.
        analytics.logParamEvent(AnalyticsEvent.CALL_DIALOG_NOTE_CLICK);
    }

    @Override
    public void showTitled(String favoriteComment, String message) {
        // A non-null comment sets the note state and shows the message. A null comment clears the
        // note state. In both cases the worker stays marked as a favourite.
        if (favoriteComment != null) {
            com.arlib.floatingsearchview.util.Util.setIconColor(
                    imgNote, Color.parseColor("#f5d220"));
            userDetails.usersInfo.isHaveFavoriteNote = true;
            userDetails.usersInfo.favoriteComment = favoriteComment;
            Toast toast = Toast.makeText(this, "" + message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            com.arlib.floatingsearchview.util.Util.setIconColor(
                    imgNote, Color.parseColor("#ffffff"));
            userDetails.usersInfo.isHaveFavoriteNote = false;
            userDetails.usersInfo.favoriteComment = null;
        }
        com.arlib.floatingsearchview.util.Util.setIconColor(imgFave, Color.parseColor("#f5d220"));
        userDetails.usersInfo.isFavorite = true;
    }

    public void removeFavorite() {
        // Called from the OK button of the dialog in showSuccess.
        presenter.removeFavoriet(userDetails.usersInfo.id);
    }

    @Override
    public void showLocation(String favoriteComment) {
        com.arlib.floatingsearchview.util.Util.setIconColor(
                imgFave, Color.parseColor("#ffffff"));
        com.arlib.floatingsearchview.util.Util.setIconColor(
                imgNote, Color.parseColor("#ffffff"));
        Toast toast = Toast.makeText(this, R.string.worker_detail_remove_from_favorites, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        userDetails.usersInfo.isFavorite = false;
        userDetails.usersInfo.isHaveFavoriteNote = false;
        userDetails.usersInfo.favoriteComment = "";
    }

    /**
     * Destructive confirm with a delete icon and error-coloured OK. OK removes the favourite
     * through removeFavorite, and cancel keeps everything.
     */
    @Override
    public void showSuccess() {
        ConfirmDialog.newInstance(getString(R.string.worker_detail_delete_fav_and_comment_title),
                getString(R.string.worker_detail_delete_fav_and_comment_content),
                getString(R.string.delete),
                getString(R.string.keeping)
        ).setListener3(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onOk() {
                removeFavorite();
            }

            @Override
            public void onCancel() {

            }
        })
                .setOkDrawableRight(R.drawable.ic_delete)
                .setOkTextColor(getResources().getColor(R.color.colorError))
                .show(getSupportFragmentManager(), "");
    }

    @Override
    public void showWarning() {
        // Opens the note editor prefilled with the cached comment, or "" when there is none.
        NoteDialog.newInstance(userDetails.usersInfo.favoriteComment != null ? userDetails.usersInfo.favoriteComment : "", "")
                .show(getSupportFragmentManager(), "");

    }

    @Override
    public void showReports(ArrayList<ReportAbuses> reportAbuses) {
        // Forwards to the dialog from imgReportClicked, so that dialog must exist.
        reportDialog.showReportAbuses(reportAbuses);
    }

    @Override
    public void retry() {
        // Passes the retry request on to presenter.showProgress.
        presenter.showProgress();
    }

    @Override
    public void submitReport(ReportAbusesBody report) {
        // Forwards the report body built by the dialog to the presenter.
        presenter.reportAbuse(report);
    }

    @Override
    public void showAvatar(String alaias) {
        // Forwards to the dialog from imgReportClicked, so that dialog must exist.
        reportDialog.showConnectionError(alaias);
    }

    @Override
    public void showDialog() {
        // Forwards to the dialog from imgReportClicked, so that dialog must exist.
        reportDialog.onReportSubmitted();
    }


    /**
     * The offset goes from 0 when expanded to -maxScroll when collapsed. With maxScroll 400, an
     * offset of -360 gives 0.9, which fades the toolbar title in. The main title is already hidden
     * from -120 (0.3). A range of 0 gives NaN, which fails both comparisons and is treated like
     * the expanded state.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(i) / (float) maxScroll;
        updateMainTitle(percentage);
        updateToolbarTitle(percentage);
    }

    private void updateToolbarTitle(float scrollValue) {
        // Fades in at 90% collapse or more, and fades out below it. The flag means the animation
        // only runs when the threshold is crossed.
        if (scrollValue >= 0.9f) {
            if (!toolbarTitleShown) {
                fadeView(tvTitleToolBar, 200, View.VISIBLE);
                toolbarTitleShown = true;
            }
        } else if (toolbarTitleShown) {
            fadeView(tvTitleToolBar, 200, View.INVISIBLE);
            toolbarTitleShown = false;
        }
    }

    private void updateMainTitle(float scrollValue) {
        // Hides the big title from 30% collapse and shows it again below that. The flag means the
        // animation only runs when the threshold is crossed.
        if (scrollValue >= 0.3f) {
            if (mainTitleShown) {
                fadeView(main_linearlayout_title, 200, View.INVISIBLE);
                mainTitleShown = false;
            }
        } else if (!mainTitleShown){
            fadeView(main_linearlayout_title, 200, View.VISIBLE);
            mainTitleShown = true;
        }
    }

    public static void fadeView(View view, long duration, int visibility) {
        // Alpha goes from 0 to 1 for VISIBLE, and from 1 to 0 for any other value.
        AlphaAnimation fadeOutAnim = new AlphaAnimation(visibility == View.VISIBLE ? 0 : 1, visibility == View.VISIBLE ? 1 : 0);
        fadeOutAnim.setDuration(duration);
        // fillAfter keeps the final alpha. setVisibility is never called, so a faded-out view
        // keeps its visibility and layout space.
        fadeOutAnim.setFillAfter(true);

        view.startAnimation(fadeOutAnim);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles the zoom result. An empty URL or one containing "noAvatar" resets to the
        // default picture, and any other URL is loaded as the new avatar.
        if (requestCode == ZoomActivity.REQUEST_CODE_ZOOM && resultCode == RESULT_OK) {
            if (data.getStringExtra("AVATAR_URL") != null) {
                String avatar_url = data.getStringExtra("AVATAR_URL");
                if (avatar_url.isEmpty() || avatar_url.contains("noAvatar")) {
                    avatarUrl = "noAvatar";
                    imgUser.setImageResource(R.drawable.img_account);
                    // Blurs the default account image for the background. This assumes the
                    // resource loads as a BitmapDrawable.
                    Bitmap bmp = ((BitmapDrawable) imgUser.getDrawable()).getBitmap();
                    int[] colors = new int[]{23,25,21,19,17};
                    Bitmap blurRed = AppUtils.blurBitmap(bmp, colors[0], WorkerDetailsActivity.this);
                    imgPhotoBg.setImageBitmap(blurRed);
                } else {
                    // Stored first, so the field reflects the new avatar even if the image load
                    // fails.
                    avatarUrl = avatar_url;
                    com.squareup.picasso.Picasso.get().load(avatar_url)
                            .resize(256, 256)
                            .centerCrop()
                            .placeholder(R.drawable.img_account)
                            .into(imgUser, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    try {
                                        Bitmap bmp = ((BitmapDrawable) imgUser.getDrawable()).getBitmap();
                                        int[] colors = new int[]{23,25,21,19,17};
                                        Bitmap blurRed = AppUtils.blurBitmap(bmp, colors[0], WorkerDetailsActivity.this);
                                        imgPhotoBg.setImageBitmap(blurRed);
                                    } catch (Exception e) {
                                        // Unlike the first load in bindUserInfo, blur failures
                                        // here are sent to Crashlytics.
                                        Crashlytics.logException(e);
                                    }
                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });
                }
            }
        }
    }

    /**
     * Filled after layout by the snapshots posted in bindUserInfo.
     */
    private Bitmap toolbarBitmap;

    private void pulseView(View targetView) {
        // Clears any running animation, so repeated calls restart the pulse instead of
        // overlapping.
        targetView.clearAnimation();
        // Scales from 1 to 0.8 about the absolute pixel point (50, 50) of the view, not its
        // centre.
        ScaleAnimation pulse= new ScaleAnimation(1,.8f,1,.8f, 50,50);
        pulse.setDuration(700);
        // Three reverse repeats mean four 700 ms passes (shrink, grow, shrink, grow), ending at
        // full size after about 2.8 s.
        pulse.setRepeatCount(3);
        pulse.setRepeatMode(ScaleAnimation.REVERSE);
        targetView.startAnimation(pulse);
    }
}

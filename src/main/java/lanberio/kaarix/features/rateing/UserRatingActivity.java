/*
 * Screen where the user rates another user after a call. onCreate injects the presenter, binds the
 * views, sets up an empty list and hides the button bar, then asks the presenter for the ratings
 * of the USER_ID extra. The presenter answers through the RatingView callbacks, and
 * displayUserRating fills the list with the header, rating and comment rows and reveals the
 * buttons. After a successful submit, or a long press on cancel, the screen saves the rating
 * status and registers a contact, and setContactEnabled finishes the activity once that
 * registration succeeds.
 */
package lanberio.kaarix.features.rateing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.pojo.RegisterUserContactBody;
import lanberio.kaarix.pojo.RegisterUserRatingBody;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.calendar.PersianCalendarData;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.customview.LoadingLayout;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class UserRatingActivity extends BaseActivity implements UserRatingContract.RatingView {

    RatingController ratingAdapter;
    /**
     * These three row models stay null until displayUserRating runs; btnRegisterRatingClicked
     * reads paramsModel and commentModel, so submitting depends on the ratings having loaded.
     */
    HeaderModelBuilder headerModel;
    UserRatingModelBuilder paramsModel;
    CommentRatingModel commentModel;

    @BindView(R.id.rvUserRating)
    RecyclerView rvUserRating;

    @BindView(R.id.toolBar)
    Toolbar toolbar;

    @BindView(R.id.lLoading)
    LoadingLayout lLoading;

    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;

    @BindView(R.id.imgBackToolbar)
    ImageView imgBackToolbar;

    @BindView(R.id.btnCancelRating)
    Button btnCancelRating;
    @BindView(R.id.refreshViewLoading)
    RefreshView refreshViewLoading;

    @Inject
    public UserRatingContract.RatingPresenter presenter;

    private String userId, userName,avatarUrl;
    private String callDate;
    private boolean rateAllowable;
    /**
     * Set once a long press has started cancellation; after that, taps on the cancel button no
     * longer show the hint toast.
     */
    private boolean cancelRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, including one from calling getString on a null extras
        // bundle, is logged to Crashlytics and swallowed, which leaves the activity only partly
        // set up.
        try {
            super.onCreate(savedInstanceState);

            KaarixApplication.getAppComponent()
                    .userRatingInjector(new UserRatingModule())
                    .inject(this);


            setContentView(R.layout.dialog_user_rating);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            setupToolbar();

            presenter.attachView(this);
            setupRecycler();

            // INVISIBLE keeps the bar's space in the layout while hiding it until
            // displayUserRating shows it, so nothing can be submitted before the models exist.
            findViewById(R.id.llButtons).setVisibility(View.INVISIBLE);

            // Ratings are requested only when USER_ID is present; without it nothing loads and the
            // buttons stay hidden.
            if (getIntent().getExtras().getString("USER_ID") != null) {
                userId = getIntent().getExtras().getString("USER_ID");
                presenter.loadUserRatings(userId);
            }
            if (getIntent().getExtras().getString("NAME") != null) {
                userName = getIntent().getExtras().getString("NAME");
            }
            if (getIntent().getExtras().getString("AVATAR") != null) {
                avatarUrl = getIntent().getExtras().getString("AVATAR");
            }
            if (getIntent().getExtras().getString("USER_DateCall") != null) {
                callDate = getIntent().getExtras().getString("USER_DateCall");
            }

            if (getIntent().getExtras().containsKey("RATE_ALLOWABLE")) {
                rateAllowable = getIntent().getExtras().getBoolean("RATE_ALLOWABLE");
            }

            // A long press cancels: it saves the rating status as false, shows the progress view
            // and registers a contact, whose result arrives in setContactEnabled. Returning false
            // lets the same touch reach the click handler too, and because cancelRequested is set
            // first, that handler shows no hint.
            btnCancelRating.setOnLongClickListener(v -> {
                presenter.saveRatingStatus(false,userId);
                refreshViewLoading.setVisibility(View.VISIBLE);
                registerContact();
                cancelRequested =true;
                Toast.makeText(UserRatingActivity.this,"تاچ شد",Toast.LENGTH_SHORT).show();
                return false;
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    @OnClick(R.id.btnRegisterRating)
    public void btnRegisterRatingClicked() {

        // Builds the submission from paramsModel's current rating parameters plus commentModel's
        // suggested flag and comment text; the progress view shown below is hidden again by
        // showErrorMessage or showValidationError.
        RegisterUserRatingBody ratingBody = new RegisterUserRatingBody();
        ratingBody.userId = userId;
        ratingBody.userRatingParams = paramsModel.userRatings;
        ratingBody.isSuggested = commentModel.isSuggested();
        ratingBody.comment = commentModel.commentText;
        refreshViewLoading.setVisibility(View.VISIBLE);
        presenter.submitRating(ratingBody);
    }

    @OnClick(R.id.btnCancelRating)
    public void btnCancelRatingClicked() {
        if (!cancelRequested){
            Toast.makeText(this,"برای انصراف این دکمه را دو ثانیه نگه دارید.",Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.imgBackToolbar)
    public void imgBackToolbarClicked() {
        // Finishes when BACK_LOCK is absent or holds anything other than "true"; when it holds
        // "true", the tap does nothing.
        if (getIntent().getExtras().getString("BACK_LOCK")==null){
            finish();
        } else
            if (getIntent().getExtras().getString("BACK_LOCK").toString().equals("true")){}
        else {
            finish();
        }

    }

    private void setupRecycler() {
        ratingAdapter = new RatingController();

        rvUserRating.setLayoutManager(new LinearLayoutManager(this));
        rvUserRating.setHasFixedSize(true);
        rvUserRating.setAdapter(ratingAdapter);
    }

    /**
     * Sends a contact record with isContactConfirmation set to false; its comment is the current
     * time formatted as hh:mm dd-MM-yyyy on a 12-hour clock.
     */
    private void registerContact(){
        RegisterUserContactBody body = new RegisterUserContactBody();
        body.userId = userId;
        body.isContactConfirmation = false;
        body.comment = android.text.format.DateFormat.format("hh:mm dd-MM-yyyy", System.currentTimeMillis()).toString();
        presenter.submitContact(body);
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitleToolbar.setText("نظرسنجی");
    }

    @Override
    public void showLoading() {
        lLoading.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void hideLoading() {
        lLoading.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showNetworkError() {
        lLoading.setState(LoadingLayout.STATE_ERROR);
        lLoading.showError(
                getResources().getString(R.string.generalErrorTitle),
                getResources().getString(R.string.generalErrorBody),
                AppCompatResources.getDrawable(this, R.drawable.generalErrorIcon));
        // Retry reloads with the USER_ID extra read again from the intent, not with the userId
        // field.
        lLoading.setListener(() -> presenter.loadUserRatings(getIntent().getExtras().getString("USER_ID")));
    }

    @Override
    public void showErrorMessage(String msg) {
        refreshViewLoading.setVisibility(View.INVISIBLE);
        // An empty message falls back to a fixed toast text; any other message is shown as given.
        if (msg.isEmpty()) {
            Toast.makeText(this,"خـطا در ارسـال نظـرات مجدد تلاش نـمایید!", Toast.LENGTH_SHORT).show();
        }else
            Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayUserRating(RegisterUserRatingBody ratingBody) {
        findViewById(R.id.llButtons).setVisibility(View.VISIBLE);

        // New models are built on each call, so a repeated load replaces the references that the
        // register button reads.
        headerModel = new HeaderModelBuilder();
        paramsModel = new UserRatingModelBuilder();
        commentModel = new CommentRatingModel();



        // read the intent extras and prepare the header model from these values
        String skills = "";
        if (getIntent().getExtras().getString("USER_EXPERTIES") != null) {


            skills = getIntent().getExtras().getString("USER_EXPERTIES");
        }
        // callDate comes from the USER_DateCall extra and is parsed as a long; Long.parseLong
        // throws NumberFormatException if that extra was absent or not numeric.
        PersianDate dateCall = new PersianDate(Long.parseLong(callDate));



        String dayOfWeek = dateCall.getDayOfWeekName();
        String dayConvert = dateCall.getDayOfMonth() + "";
        String dayOfMonth = AppUtils.toPersianDigits(dayConvert);
        String hourConvert = dateCall.getHour() + "";
        String hour = AppUtils.toPersianDigits(hourConvert);
        String minConvert = dateCall.getMinute() + "";
        String min = AppUtils.toPersianDigits(minConvert);
        // getMonth() is taken as 1-based here, so month 1 reads monthNames[0].
        String month = PersianCalendarData.monthNames[dateCall.getMonth() - 1];

        // Joins the weekday, the day of the month, the month name and hour:minute into the
        // header's date line, with the numbers already converted by AppUtils.toPersianDigits.
        String dateCallString = dayOfWeek + " " + dayOfMonth + month + " ساعت " + hour + ":" + min;


        ratingAdapter.addHeader(
                headerModel.setAliasName(userName)
                        .setAvatar(avatarUrl)
                        .setSkills(skills)
                        .setDateCall(dateCallString)

        );

        ratingAdapter.addUserRating(paramsModel.setUserRatings(ratingBody.userRatingParams));
        ratingAdapter.addComment(commentModel
                .setComment(ratingBody.comment)
                .setSuggested(ratingBody.isSuggested)
                .setOnClickListener(v -> {
                    // Each tap flips the suggested flag and redraws adapter position 2, so the
                    // suggest button's icon and background follow the new value.
                    if (commentModel.isSuggested()) {
                        commentModel.setSuggested(false);
                    } else {
                        commentModel.setSuggested(true);
                    }
                    ratingAdapter.notifyItemChanged(2);
                }));
        ratingAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        AppUtils.playSound(this, R.raw.sound_user_rating_feedback);
        // After a successful submit, the rating status is saved as false and a contact is
        // registered; the screen closes only when setContactEnabled later reports success.
        presenter.saveRatingStatus(false,userId);
        registerContact();
        Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showValidationError(String msg) {
        refreshViewLoading.setVisibility(View.INVISIBLE);
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContactEnabled(boolean result) {
        // The screen is closed only when the result is true; otherwise it stays open after the
        // toast.
        refreshViewLoading.setVisibility(View.INVISIBLE);
        if (result){
            Toast.makeText(this,"پوش نوتیف لغو شد",Toast.LENGTH_SHORT).show();
            finish();
        }else
            Toast.makeText(this,"پوش نوتیف لغو نشد- خطا!",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        // Unlike the toolbar back icon, an absent BACK_LOCK blocks the system back button as well;
        // only a value that is present and is not "true" lets it through.
        if (getIntent().getExtras().getString("BACK_LOCK") != null
                && !getIntent().getExtras().getString("BACK_LOCK").equals("true")) {
            super.onBackPressed();
        }
    }

    @Override
    public void refresh() {
        // Opens the login screen with TOKEN_EXPIRE set to true; this activity is not finished.
        Intent  intent = new Intent(this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.detachView();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.destroy();
    }
}

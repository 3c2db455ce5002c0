/*
 * A dialog that collects a rating for another user. It reads the user's details from its arguments
 * and asks the injected presenter to load the rating parameters. When displayUserRating runs, it
 * fills a RatingController with three rows: a header, a nested list of rating bars, and a comment
 * row. The register button gathers the edited rating list and the comment state into a
 * RegisterUserRatingBody and submits it. A long press on cancel submits a contact body instead.
 * Presenter callbacks hide the spinner, show toasts and close the dialog through animateOut.
 */
package lanberio.kaarix.features.rateing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.pojo.RegisterUserContactBody;
import lanberio.kaarix.pojo.RegisterUserRatingBody;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.calendar.PersianCalendarData;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.AnimatedDialog;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class UserRatingDialog extends AnimatedDialog implements UserRatingContract.RatingView {
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.imgBackToolbar)
    ImageView imgBackToolbar;
    @BindView(R.id.rvUserRating)
    RecyclerView rvUserRating;
    @BindView(R.id.lLoading)
    LoadingLayout lLoading;
    @BindView(R.id.refreshViewLoading)
    RefreshView refreshViewLoading;
    @BindView(R.id.llButtons)
    LinearLayout llButtons;
    @BindView(R.id.btnCancelRating)
    Button btnCancelRating;
    @BindView(R.id.childView)
    View childView;
    RatingController ratingsController;
    HeaderModelBuilder headerModel;
    UserRatingModelBuilder ratingModel;
    CommentRatingModel commentModel;
    @Inject
    public UserRatingContract.RatingPresenter presenter;
    @Inject
    public AnalyticsLogger eventTracker;
    private View rootView;
    private boolean cancelUnlocked;
    private String userId, userName, avatarUrl, dateCall, backLock, expertise;
    private Activity activity;
    private boolean rateAllowable;

    /**
     * These argument keys must match the ones read back in onCreate.
     */
    public static UserRatingDialog newInstance(String userId, String userName, String imgUrl, String dateCall, boolean rateAllowable, String backUrl, String expertise) {
        UserRatingDialog callDialog = new UserRatingDialog();
        Bundle args = new Bundle();
        args.putString("USER_ID", userId);
        args.putString("NAME", userName);
        args.putString("AVATAR", imgUrl);
        args.putString("USER_DateCall", dateCall);
        args.putBoolean("RATE_ALLOWABLE", rateAllowable);
        args.putString("BACK_LOCK", backUrl);
        args.putString("USER_EXPERTIES", expertise);
        callDialog.setArguments(args);
        return callDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, so presenter and eventTracker are set before onCreateView uses
        // them.
        KaarixApplication.getAppComponent().userRatingInjector(new UserRatingModule()).inject(this);
        // Without arguments, every string stays null and rateAllowable stays false.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            userId = bundle.getString("USER_ID");
            userName = bundle.getString("NAME");
            avatarUrl = bundle.getString("AVATAR");
            dateCall = bundle.getString("USER_DateCall");
            rateAllowable = bundle.getBoolean("RATE_ALLOWABLE");
            backLock = bundle.getString("BACK_LOCK");
            expertise = bundle.getString("USER_EXPERTIES");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        presenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_user_rating, container);
        ButterKnife.bind(this, rootView);
        // The view is attached before loading starts, so presenter callbacks can reach this
        // dialog.
        presenter.attachView(this);
        tvTitleToolbar.setText("نظرسنجی");
        setupRecycler();
        // The buttons stay hidden until displayUserRating has created ratingModel and
        // commentModel, which the register handler reads.
        rootView.findViewById(R.id.llButtons).setVisibility(View.INVISIBLE);
        if (isDismissed())
            imgBackToolbar.setVisibility(View.GONE);
        // The long press logs the event, shows the spinner and submits a contact body with
        // isContactConfirmation set to false. Returning false leaves the press unconsumed, so the
        // ordinary click still fires on release. By then cancelUnlocked is true, so the hint toast
        // is skipped.
        btnCancelRating.setOnLongClickListener(view -> {
            eventTracker.logParamEvent(AnalyticsEvent.USER_RATING_CANCEL_CLICK);
            refreshViewLoading.setVisibility(View.VISIBLE);
            RegisterUserContactBody contactBody = new RegisterUserContactBody();
            contactBody.userId = userId;
            contactBody.isContactConfirmation = false;
            presenter.submitContact(contactBody);
            cancelUnlocked = true;
            return false;
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the views are bound, because its results are written into them.
        presenter.loadUserRatings(userId);
    }

    @OnClick(R.id.btnRegisterRating)
    public void btnRegisterRatingClicked() {
        RegisterUserRatingBody ratingBody = new RegisterUserRatingBody();
        ratingBody.userId = userId;
        // This is the same list that the nested RatingsAdapter edited in place, so touched ratings
        // are included.
        ratingBody.userRatingParams = ratingModel.userRatings;
        ratingBody.isSuggested = commentModel.isSuggested();
        ratingBody.comment = commentModel.commentText;
        refreshViewLoading.setVisibility(View.VISIBLE);
        presenter.submitRating(ratingBody);
    }

    @OnClick(R.id.btnCancelRating)
    public void btnCancelRatingClicked() {
        // A short tap only shows a hint toast until a long press has set cancelUnlocked.
        if (!cancelUnlocked)
            Toast.makeText(activity, "برای انصراف این دکمه را دو ثانیه نگه دارید.", Toast.LENGTH_SHORT).show();
    }

    private void setupRecycler() {
        ratingsController = new RatingController();
        // activity is set in onAttach, which runs before onCreateView.
        rvUserRating.setLayoutManager(new LinearLayoutManager(activity));
        rvUserRating.setHasFixedSize(true);
        rvUserRating.setAdapter(ratingsController);
    }

    @Override
    public void onStart() {
        super.onStart();
        Point size = new Point();
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        // The window takes 99% of the screen width and 96% of the height. For example, a 1080x1920
        // display gives a 1069x1843 window after the int casts.
        getDialog().getWindow().setLayout((int) (width * .99), (int) (height * .96));
        // The animation is prepared after the window size is set.
        super.prepareAnimation(rootView, childView);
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
        lLoading.showError(activity.getResources().getString(R.string.generalErrorTitle), activity.getResources().getString(R.string.generalErrorBody), AppCompatResources.getDrawable(activity, R.drawable.generalErrorIcon));
        // Retry reloads the ratings for the same userId.
        lLoading.setListener(() -> presenter.loadUserRatings(userId));
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        refreshViewLoading.setVisibility(View.INVISIBLE);
        // "closeApplication" and the empty string each map to a fixed toast. Any other message is
        // shown as is, and the dialog then closes after 1000 ms.
        if (errorMessage.equals("closeApplication")) {
            Toast toast = Toast.makeText(activity, "لطفا مجددا برنامه را باز نمایید.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (errorMessage.isEmpty())
            Toast.makeText(activity, "خـطا در ارسـال نظـرات، مجدد تلاش نـمایید!", Toast.LENGTH_SHORT).show();
        else {
            Toast.makeText(activity, errorMessage + "", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    animateOut();
                }
            }, 1000);
        }
    }

    @Override
    public void displayUserRating(RegisterUserRatingBody userRatingsParamValue) {
        llButtons.setVisibility(View.VISIBLE);
        headerModel = new HeaderModelBuilder();
        ratingModel = new UserRatingModelBuilder();
        commentModel = new CommentRatingModel();
        String date = "";
        // dateCall must be non-null. A value of "0" or "" means there is no call time, so date
        // stays empty.
        if (!"0".equals(dateCall) && !dateCall.isEmpty()) {
            // The argument string is parsed as a long and passed to PersianDate.
            PersianDate sessionDate = new PersianDate(Long.parseLong(dateCall));
            String wDay = sessionDate.getWeekdayName();
            String day = sessionDate.getDayOfMonth() + "";
            String h = sessionDate.getHour() + "";
            String m = sessionDate.getMinute() + "";
            // getMonth is one-based, so the minus 1 turns month 1 into index 0 of monthNames.
            String month = PersianCalendarData.monthNames[(sessionDate.getMonth() - 1)];
            date = wDay + " " + AppUtils.toPersianDigits(day) +
                    month + " ساعت " + AppUtils.toPersianDigits(h) + ":" + AppUtils.toPersianDigits(m);
        }
        ratingsController.addHeader(headerModel.setAliasName(userName)
                .setAvatar(avatarUrl)
                .setSkills(expertise)
                .setDateCall(date));
        // The list from the response goes to the model as the same reference, which the register
        // handler later reads back.
        ratingsController.addUserRating(ratingModel.setUserRatings(userRatingsParamValue.userRatingParams));
        ratingsController.addComment(commentModel.setComment(userRatingsParamValue.comment)
                .setSuggested(userRatingsParamValue.isSuggested)
                .setOnClickListener(view -> {
                    // The tap flips the flag. Index 2 is the comment row, because the header and
                    // the ratings rows were added before it.
                    if (commentModel.isSuggested())
                        commentModel.setSuggested(false);
                    else
                        commentModel.setSuggested(true);
                    ratingsController.notifyItemChanged(2);
                }));
        ratingsController.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        // This is the success path: it plays a sound, shows a toast and closes the dialog.
        AppUtils.playSound(activity, R.raw.sound_user_rating_feedback);
        Toast.makeText(activity, "نظـر شما با موفقیت ثبـت شـد.",
                Toast.LENGTH_SHORT).show();
        animateOut();
    }

    @Override
    public void showValidationError(String errorMessage) {
        refreshViewLoading.setVisibility(View.INVISIBLE);
        Toast.makeText(activity, errorMessage + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContactEnabled(boolean animateOut) {
        refreshViewLoading.setVisibility(View.INVISIBLE);

        if (animateOut) {
            animateOut();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cached for toasts, resources and the layout manager.
        activity = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed together with the view, not when the dialog is dismissed.
        presenter.destroy();
    }

    @OnClick(R.id.imgBackToolbar)
    public void BackClicked() {
        animateOut();
    }

    @Override
    public void refresh() {
        // Opens LoginActivity with TOKEN_EXPIRE set to true.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }
}

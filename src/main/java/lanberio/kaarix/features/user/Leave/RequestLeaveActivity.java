/*
 * Screen that lets a user hide their phone number, either fully for a chosen number of days or
 * from everyone except verified users, or cancel such a setting. Dagger injects the presenter,
 * ButterKnife binds the views, and the presenter is attached and started before initView runs. The
 * presenter calls back through View2: showProfile stores the profile and rebuilds the layout, and
 * showLeaveResult restarts the presenter so the screen reloads. The stored userProfile decides
 * whether the register form or the cancel panel is visible, and it also decides whether a new
 * request is allowed.
 */
package lanberio.kaarix.features.user.Leave;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.pojo.LeaveBody;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

/**
 * Implements the presenter's view callbacks, and all of them update widgets or show toasts. The
 * shared toast field lets a new message cancel the previous one instead of queueing behind it.
 */
public class RequestLeaveActivity extends BaseActivity implements RequestLeaveContract.View2 {

    @BindView(R.id.radioOnlyApproved)
    RadioButton radioOnlyApproved;
    @BindView(R.id.radioToTime)
    RadioButton radioToTime;
    @BindView(R.id.layoutCancelVacation)
    View layoutCancelVacation;
    @BindView(R.id.layoutRegisterVacation)
    View layoutRegisterVacation;
    @BindView(R.id.txtVacationMessage)
    TextView txtVacationMessage;
    @BindView(R.id.txtVacationMessageTitle)
    TextView txtVacationMessageTitle;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtBeforeDayCount)
    TextView txtBeforeDayCount;
    @BindView(R.id.edtVacationDayCount)
    EditText edtVacationDayCount;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.refreshViewLoading)
    RefreshView refreshViewLoading;

    /**
     * Set by Dagger in onCreate before super.onCreate, so it is ready when onCreate attaches and
     * starts it.
     */
    @Inject
    RequestLeaveContract.Presenter presenter;

    /**
     * Assigned only in showProfile, and read by initView and the register click handler.
     */
    private UserProfile userProfile;
    private Toast toast;
    /**
     * Kept so that a later initView call can detach the old watcher before adding a new one.
     */
    private TextWatcher dayCountWatcher;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KaarixApplication.getAppComponent().leaveInjector(new LeaveModule()).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacation_request);
        unbinder = ButterKnife.bind(this);
        // The view must be attached before start, so that callbacks triggered by start have a
        // target.
        presenter.attachView(this);
        presenter.start();
        initView();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // The presenter is released when the screen stops, not when it is destroyed.
        presenter.destroy();
        super.onStop();
    }

    /**
     * Checks run in order: an active setting blocks a new one, an option must be picked, and the
     * timed option needs a valid day count. Only then is the confirm dialog shown.
     */
    @OnClick(R.id.btnRegisterVocation)
    public void onBtnVocationRegisterClicked() {
        if (toast != null)
            toast.cancel();

        // Either flag means a setting is already active, so the form refuses a second request.
        if (userProfile.isLeave || userProfile.isCallOnlyApprovedUser) {
            toast = Toast.makeText(RequestLeaveActivity.this, "شما قبلا مرخصی ثبت کرده اید!", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }


        if (!radioToTime.isChecked() && !radioOnlyApproved.isChecked()) {
            toast = Toast.makeText(RequestLeaveActivity.this, "لطفا یک گزینه را انتخاب کنید.", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // Only the timed option reads the day field; the only-approved option sends a count of 0.
        if (radioToTime.isChecked()) {
            if (!validateDayCount()) {
                return;
            }
        }

        ConfirmDialog.newInstance("تایـید فرآیند مـرخصی",
                "ثـبت مـرخصی به معنی عـدم نـمایش تلفن شما اسـت.\n ادامه می دهید؟",
                "تایید و عدم نمایش",
                "انصراف")
                .setListener3(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onOk() {
                        // The start date is always today's date, formatted by PersianDate at the
                        // moment OK is pressed.
                        PersianDate vacationTime = new PersianDate();
                        vacationTime.setTimeInMillis(System.currentTimeMillis());
                        String startDate = vacationTime.getDateString();
                        if (radioOnlyApproved.isChecked()) {
                            // The flag pair differs by option: only-approved sends false,true with
                            // 0 days, and timed sends true,false with the entered count.
                            // showLeaveResult reads the same pair back as isLeave and
                            // isCallOnlyApprovedUser.
                            presenter.registerLeave(new LeaveBody(startDate, 0 , false , true));
                        } else if (radioToTime.isChecked()) {
                            // validateDayCount already ensured this text is a positive number
                            // before the dialog opened.
                            int dayCount = Integer.parseInt(edtVacationDayCount.getText().toString());
                            presenter.registerLeave(new LeaveBody(startDate, dayCount , true , false));

                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .setCancelTextColor(getResources().getColor(R.color.colorError))
                .show(getSupportFragmentManager(), "");

    }

    @OnClick(R.id.btnCancelVacation)
    public void onBtnVacationCancelClicked() {

        PersianDate vacationTime = new PersianDate();
        vacationTime.setTimeInMillis(System.currentTimeMillis());
        // An empty date, 0 days and both flags false form the cancel request, which
        // showLeaveResult reports as a cancellation.
        presenter.registerLeave(new LeaveBody("", 0 , false , false));


    }

    @OnClick(R.id.imgBackToolbar)
    public void onImgBackToolbarClicked() {
        onBackPressed();
    }

    @Override
    public void showLoading() {
        refreshViewLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        refreshViewLoading.setVisibility(View.GONE);

    }

    /**
     * Hides the spinner too, so a failed call does not leave the loading view visible.
     */
    @Override
    public void showError(String error) {
        refreshViewLoading.setVisibility(View.GONE);
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLeaveResult(LeaveBody request) {
        // isLeave takes priority in choosing the message; if both flags are false the request was
        // a cancellation.
        if (request.isLeave || request.isCallOnlyApprovedUser)
            Toast.makeText(this, request.isLeave ? "ثبت مرخصی با موفقیت انجام شد." : "فقط افراد احراز هویت شده میتوانند شماره شما را ببینند. " , Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, "لغو مرخصی با موفقیت انجام شد.", Toast.LENGTH_SHORT).show();
        // Restarting reloads the profile, and through showProfile and initView the layout switches
        // between the form and the cancel panel.
        presenter.start();
    }

    /**
     * Rebuilds the screen from userProfile and can run many times: once from onCreate and again on
     * each showProfile. It dereferences userProfile, which only showProfile assigns.
     */
    private void initView() {
        tvTitleToolbar.setText("فرم ثبـت مرخـصی");

        Logger.info("RequestLeaveActivity", "initView: isLeave = " + userProfile.isLeave +
                " CallApproved = " + userProfile.isCallOnlyApprovedUser );

        // isLeave is checked first, so a profile with both flags set shows the timed-leave message
        // with its start date and day count.
        if (userProfile.isLeave) {
            layoutRegisterVacation.setVisibility(View.GONE);
            layoutCancelVacation.setVisibility(View.VISIBLE);
            txtVacationMessageTitle.setText("\n\n");
            txtVacationMessageTitle.append("شما هم اکنـون در مرخـصی هستید!");
            txtVacationMessageTitle.append("\n");
            txtVacationMessage.setText("احتراما شماره تلفن شما از تاریخ ");
            txtVacationMessage.append(userProfile.leaveStartDatePersian);
            txtVacationMessage.append(" به مدت ");
            txtVacationMessage.append(String.valueOf(userProfile.leaveDayCount));
            txtVacationMessage.append(" روز نمایش داده نـمی شود. \n جهت نمایـش تلفن دکمه ی لـغو مـرخصی را بـزنید.");
        } else if (userProfile.isCallOnlyApprovedUser){
            layoutRegisterVacation.setVisibility(View.GONE);
            layoutCancelVacation.setVisibility(View.VISIBLE);
            txtVacationMessageTitle.setText("\n\n");
            txtVacationMessageTitle.append("نمایش شماره شما فقط به افراد احراز هویت شده!");
            txtVacationMessageTitle.append("\n");
            txtVacationMessage.setText("احتراما تلفن شما از تاریخ ");
            txtVacationMessage.append(userProfile.leaveStartDatePersian);
            txtVacationMessage.append(" فقط به افراد احراز هویت شده نمایش داده می شود. \n جهت نمایـش تلفن " +
                    "برای همه ی کاربران دکمه ی لـغو مـرخصی را بـزنید.");
        }
        else {
            layoutRegisterVacation.setVisibility(View.VISIBLE);
            layoutCancelVacation.setVisibility(View.GONE);

            // setOnCheckedChangeListener replaces any earlier listener, so repeated initView calls
            // do not stack listeners. Clearing the field makes the watcher reset the label, and
            // INVISIBLE keeps the field's layout space.
            radioToTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
                edtVacationDayCount.getText().clear();
                edtVacationDayCount.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            });

            // The label's "؟" is the placeholder that the watcher replaces with the typed day
            // count.
            String radioText = getString(R.string.activity_vacation_radioToTime_text);

            // Without this removal each initView call would add another watcher, and every edit
            // would be handled several times.
            if (dayCountWatcher != null)
                edtVacationDayCount.removeTextChangedListener(dayCountWatcher);
            dayCountWatcher = new TextWatcher() {
                private String before = "";
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Saves the text before the edit so that an over-limit value can be rolled
                    // back.
                    before = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int lengthBefore, int count) {
                    // count 0 means characters were only removed, so the label is recomputed from
                    // the field's full text. For example, deleting from "12" leaves "1" and the
                    // label shows 1, while an empty field or "0" restores the bare label.
                    if (s == null || count == 0 || Integer.parseInt(s.toString()) <= 0){
                        String value = edtVacationDayCount.getText().toString();
                        radioToTime.setText(value.isEmpty() || Integer.parseInt(value) <= 0 ? radioText : radioText.replace("؟" , value));
                    } else {
                        int countDays = Integer.parseInt(s.toString());
                        // Example: with "4" in the field, typing "9" gives 49, which is over 45,
                        // so the text reverts to "4" and the label shows 4.
                        if (countDays > 45){
                            // Over the limit: restore the previous text without re-triggering this watcher
                            radioToTime.setText(before == null || before.length() <= 0 || Integer.parseInt(before) <= 0 ? radioText : radioText.replace("؟" , before));
                            // The watcher is detached during setText, which would otherwise call
                            // it again on its own change; the cursor is then moved to the end of
                            // the restored text.
                            edtVacationDayCount.removeTextChangedListener(this);
                            edtVacationDayCount.setText(before);
                            edtVacationDayCount.setSelection(before.length());
                            Toast.makeText(RequestLeaveActivity.this, "حداکثر تعداد روزهای مرخصی 45 روز می باشد.", Toast.LENGTH_SHORT).show();
                            edtVacationDayCount.addTextChangedListener(this);
                        }else{
                            // Values from 1 to 45 are written straight into the label in place of
                            // "؟".
                            radioToTime.setText(radioText.replace("؟" , String.valueOf(countDays)));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            edtVacationDayCount.addTextChangedListener(dayCountWatcher);

            txtTitle.setText("\n\nفرم عـدم نمایـش شماره تلفن\n");
        }



    }


    @Override
    public void showProfile(UserProfile profile) {
        this.userProfile = profile;
        initView();
    }

    @Override
    public void showIncompleteProfile() {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(RequestLeaveActivity.this, "پروفایل یا شغل شما کامل نیست!", Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showNoLeaveRecord() {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(RequestLeaveActivity.this, "برای شما مرخصـی ای ثبـت نشده.", Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Sends the user to the register screen in a profile-only mode given by the extra.
     */
    @Override
    public void showRegisterScreen() {
        startActivity(new Intent(RequestLeaveActivity.this, RegisterActivity.class)
                .putExtra("USER_PROFILE", "goJustuserProfile"));
        // The toast is posted 300 ms after startActivity is issued, not shown at once.
        new Handler().postDelayed(() -> AppUtils.showToast(this, "وارد کردن ایمیل یا تلگرام برای مرخصی الزامی است."), 300L);
    }


    /**
     * Valid means non-empty and greater than zero, so "" and "0" both fail and mark the field with
     * an error. Values above 45 never reach here because the watcher rolls them back.
     */
    private boolean validateDayCount() {

        String dayCountText = this.edtVacationDayCount.getText().toString();

        boolean isValid = !dayCountText.isEmpty() && Integer.parseInt(dayCountText) > 0;

        if (!isValid)
            this.edtVacationDayCount.setError("تعداد روز مرخصی باید عددی بیشتر از صفر باشد!");

        return isValid;
    }

    /**
     * Opens login with TOKEN_EXPIRE set to true.
     */
    @Override
    public void refresh() {
        startActivity(new Intent(this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

    @Override
    public void onBackPressed() {
        // If the main screen is not running, it is started first so that leaving this screen does
        // not end with no main screen.
        if (!MainActivity.isActive)
            startActivity(new Intent(this, MainActivity.class));

        finish();
        super.onBackPressed();
    }
}

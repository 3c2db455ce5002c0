/*
 * Runs a step-by-step phone sign-in screen: the user enters a mobile number, then possibly a name,
 * then an SMS verification code, and the current text of the single action button decides which
 * step a press performs. Each press is handed to the injected presenter, which answers through the
 * view callbacks below that reveal the next field, show errors or navigate to another screen. A
 * two-minute countdown controls when the code may be requested again, and in some market builds a
 * receiver registered at runtime fills in the code from an incoming SMS. The fields timerRunning,
 * helpVisible, positionSelectionShown and exitPending are shared flags that tie the timer, the
 * help overlay and back-button handling together.
 */
package lanberio.kaarix.features.login;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.content.res.AppCompatResources;
import android.telephony.SmsMessage;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.pojo.DeviceInfo;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.services.session.MarketType;
import lanberio.kaarix.services.session.ReferenceParam;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.DeviceUtility;
import lanberio.kaarix.utils.InputValidator;
import lanberio.kaarix.utils.IntentUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.customview.JustifiedWebView;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

/**
 * Implements the view side of LoginContract, so the presenter drives the screen only through the
 * overridden callbacks such as showCodeField, showUserNotFound, showErrorMessage and the open*
 * navigation methods.
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    private final static String TAG = "LoginActivity";

    @BindView(R.id.btnDoOperation)
    CircularProgressButton btnDoOperation;

    @BindView(R.id.imgNotify)
    ImageView imgNotify;
    @BindView(R.id.layoutHelp)
    View layoutHelp;
    @BindView(R.id.webLoginHelp)
    JustifiedWebView webLoginHelp;
    /**
     * True while the help overlay is shown or fading in; setHelpVisible flips it at the start of
     * the animation, and onBackPressed reads it to close the overlay before anything else.
     */
    private boolean helpVisible = false;

    @BindView(R.id.inputLayoutEdtMobile)
    TextInputLayout inputLayoutEdtMobile;
    @BindView(R.id.inputLayoutEdtCode)
    TextInputLayout inputLayoutEdtCode;
    @BindView(R.id.inputLayoutEdtName)
    TextInputLayout inputLayoutEdtName;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.edtCode)
    EditText edtCode;
    @BindView(R.id.edtName)
    EditText edtName;

    /**
     * Loaded once in onCreate and shared by every showInputStep call, so each newly revealed input
     * slides in with the same animation object.
     */
    Animation slideAnimation;

    /**
     * Holds the referral name most recently passed to showAliasName; it stays empty when no
     * reference was given.
     */
    String referralName = "";
    /**
     * Read only in onCreate from the "CALL" extra; onNewIntent replaces the intent but does not
     * read this value again.
     */
    String callAction;
    @BindView(R.id.tvSmile)
    TextView tvSmile;
    @BindView(R.id.tvGoRules)
    TextView tvGoRules;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.tvReset)
    TextView tvReset;

    /**
     * Created in showCodeField or showUserNotFound and replaced by startResendTimer;
     * tvResetClicked and startResendTimer cancel it, so those calls expect a timer to exist
     * already.
     */
    ResendTimer resendTimer;
    /**
     * Set to true on every tick and to false on finish or reset; while it is true, a tap on the
     * timer does not request a new code and the callbacks do not start a second countdown.
     */
    boolean timerRunning = false;
    /**
     * Static, so the last entered code stays readable through the class after this screen closes;
     * it is written just before the verify request is sent.
     */
    public static String verificationCode;
    /**
     * Guards initBranch so the referral session is started at most once for each activity
     * instance, even though several click handlers call it.
     */
    private boolean branchInitialized = false;
    @Inject
    LoginContract.LoginPresenter presenter;
    SmsCodeReceiver smsReceiver;
    @BindView(R.id.pbLogin)
    ProgressBar pbLogin;
    @BindView(R.id.rlPositionSelection)
    RelativeLayout rlPositionSelection;

    @Inject
    public AnalyticsLogger analytics;

    /**
     * Set when the position selection panel fades in; while it is true onBackPressed ignores the
     * back key.
     */
    private boolean positionSelectionShown;
    /**
     * Armed by the first back press and cleared 4000 ms later, so only a second press inside that
     * window exits.
     */
    private boolean exitPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before any use of presenter or analytics, which is why it comes
        // right after super.onCreate.
        KaarixApplication.getAppComponent().loginInjector(new LoginModule()).inject(this);

        // Both flags let the layout extend under the system bars; they are added before
        // setContentView so the first layout pass already uses them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.login_activity);
        // Binding must run after setContentView and before any bound view is touched; every
        // @BindView field is null until this call.
        ButterKnife.bind(this);
        // Attaching now lets the presenter call back into this view as soon as a request finishes.
        presenter.attachView(this);
        Logger.info(TAG, "onCreate: " + layoutHelp.getMeasuredWidth());
        webLoginHelp.getSettings().setJavaScriptEnabled(true);
        webLoginHelp.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.info(TAG, "onPageFinished: " + url);
                super.onPageFinished(view, url);
            }

        });
        webLoginHelp.loadUrl("https://www.jobportal.example/about");

        // The "removeLeft" state clears every compound drawable, so the mobile field starts with
        // no icon.
        setFieldIcon("removeLeft", R.drawable.ic_authentication, R.drawable.ic_mobile, edtMobile);

        Spannable wordtoSpan = new SpannableString(getString(R.string.login_signin_with_smile));
        // Colours characters 27 to 29 red using fixed offsets, so the offsets must match the text
        // of the string resource; if the text is shorter than 30 characters, setSpan throws.
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 27, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSmile.setText(wordtoSpan);

        SpannableString spanString = new SpannableString(getString(R.string.login_rules_description));
        // Underlines from offset 42 up to six characters before the end; for example, a
        // 60-character string gets characters 42 to 53 underlined.
        spanString.setSpan(new UnderlineSpan(), 42, spanString.length() - 6, 0);
        tvGoRules.setText(spanString);

        // After the 11th character of the mobile number the keyboard is hidden so the action
        // button can be seen; the watcher only looks at the length, not at the digits.
        edtMobile.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 11) {
                    hideKeyboard(edtMobile);
                }
            }
        });

        // When the fifth code digit arrives, the keyboard closes, and if the button is already in
        // the verify step, the code is submitted at once with no extra tap.
        edtCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 5) {
                    hideKeyboard(edtCode);
                    if (btnDoOperation.getText().toString().equals(getString(R.string.login_send_verify_code))) {
                        btnDoOperationClicked();
                    }
                }
            }
        });

        edtMobile.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 11) {
                    hideKeyboard(edtMobile);
                }
            }
        });

        // Extras can be absent when the activity is started with a plain intent, so the lookup is
        // guarded.
        if (getIntent().getExtras() != null) {
            callAction = getIntent().getExtras().getString("CALL");
        }

        // Loaded after setContentView; showInputStep needs it, and that method is reachable only
        // after onCreate ends.
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);

    }

    /**
     * Fades the help layout's alpha over 300 ms. The web view is made visible before a fade-in so
     * the animation can be seen, and it is set to GONE only when a fade-out reaches 0.
     */
    private void setHelpVisible(final boolean show) {
        if (show) {
            webLoginHelp.setVisibility(View.VISIBLE);
        }
        helpVisible = show;
        // The value range runs from 0 to 1 to show the overlay and from 1 to 0 to hide it, and the
        // listener applies each frame as alpha.
        ValueAnimator animator = ValueAnimator.ofFloat(show ? new float[]{0, 1} : new float[]{1, 0});
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            final float value = (float) animation.getAnimatedValue();
            Logger.info(TAG, "ImgNotify: " + value);
            layoutHelp.setAlpha(value);
            // Checking for exactly 0 together with !show makes only the last frame of a fade-out
            // remove the web view; the last frame of a fade-in is 1.
            if (value == 0f && !show) {
                webLoginHelp.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    @OnClick(R.id.cvRegisterJob)
    public void cvRegisterJobClicked() {
        openRegister();
    }

    @OnClick(R.id.cvRegisterAds)
    public void cvRegisterAdsClicked() {
        // The presenter decides the result and answers through one of the navigation callbacks
        // such as openLoginScreen or openMainScreen.
        presenter.checkUserLoggedIn();
    }

    @OnClick(R.id.cvRegisterBeginner)
    public void cvRegisterBeginnerClicked() {
        // Register mode is set before openRegister closes this screen, so the presenter state is
        // in place first.
        presenter.setRegisterMode(true);
        openRegister();
    }

    @OnClick(R.id.tvGotoMain)
    public void tvGotoMainClicked() {
        openHomeScreen();
    }

    @OnClick(R.id.tvGotoMainForbidden)
    public void tvGotoMainForbiddenClick() {
        openHomeScreen();
    }

    @OnClick(R.id.imgNotify)
    public void imgNotifyClick() {
        // Every help tap also gives initBranch a chance to run; its own flag stops a second
        // session from starting.
        initBranch();
        setHelpVisible(!helpVisible);
    }

    @OnClick(R.id.tvTimer)
    public void tvTimerOnClick() {
        // A tap does nothing during the countdown; after onFinish clears timerRunning, it asks for
        // a new code with the resend flag set to true and restarts the countdown.
        if (!timerRunning) {
            presenter.requestSmsCode(edtMobile.getText().toString(), true);
            startResendTimer();
        }
    }

    /**
     * Shows the timer text and replaces the current countdown with a new 120-second one; the old
     * timer is cancelled first so two timers never tick into the same text view.
     */
    public void startResendTimer() {
        tvTimer.setVisibility(View.VISIBLE);
        timerRunning = false;
        resendTimer.cancel();
        if (!timerRunning) {
            // 120000 ms with a 1000 ms interval means the user must wait two minutes, and the text
            // updates about once a second.
            resendTimer = new ResendTimer(120000, 1000);
            resendTimer.start();
        }
    }

    @OnClick(R.id.btnDoOperation)
    public void btnDoOperationClicked() {
        initBranch();
        Log.d("tag", "Subscribing to news topic");
        // The button text is the step marker: the "send mobile" text requests a code, the "send
        // name" text checks the name locally, and any other text, such as the verify label set by
        // showInputStep, verifies the code.
        if (btnDoOperation.getText().equals(getString(R.string.login_send_mobile))) {
            requestMobileCode();
        } else if (btnDoOperation.getText().equals(getString(R.string.login_send_name))) {
            submitName(edtName.getText().toString());
        } else {
            Logger.info(TAG, ":verifyElse");
            // An empty code field stops the press here with a toast, and nothing is sent to the
            // presenter.
            if (edtCode.getText().toString().equals("")) {
                Toast.makeText(LoginActivity.this, R.string.login_input_verification_code_alert, Toast.LENGTH_SHORT).show();
                return;
            }
            verificationCode = edtCode.getText().toString();
            // Read from the current intent, which onNewIntent may have replaced, so a later launch
            // with ACTION_FINISH set to true changes what happens after verification.
            boolean finishAfter = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("ACTION_FINISH");
            AppUtils.hasPermissions(LoginActivity.this);
            // The verification request is sent only from onSuccess, so if collecting device info
            // fails, nothing is sent and the general error is shown.
            DeviceUtility.getDeviceInfo(this, new DeviceUtility.Callback<DeviceInfo>() {
                @Override
                public void onSuccess(DeviceInfo data) {
                    Logger.info(TAG, ":verify1");
                    presenter.verifySmsCode(finishAfter, edtMobile.getText().toString(), verificationCode, edtName.getText().toString(), data.macAddress, data.serialNumber, data.androidId);
                }

                @Override
                public void onError(Throwable throwable) {
                    // Nothing can be sent without the device info, so the user is told.
                    showErrorMessage("");
                }
            });

        }
    }

    /**
     * Checks the name only on this device and then moves to the code step; the name is sent later,
     * together with the code, in btnDoOperationClicked.
     */
    private void submitName(String name) {
        String trimedName = name.trim();
        // Splitting on single spaces turns double spaces into empty parts, for example "Ab  C"
        // splits into "Ab", "" and "C".
        String[] trimedSplittedName = trimedName.split(" ");
        if (TextUtils.isEmpty(name.trim())) {
            Toast.makeText(LoginActivity.this, R.string.login_input_name_alert, Toast.LENGTH_LONG).show();
        } else if (name.trim().length() < 5 || trimedSplittedName.length < 2 || InputValidator.containsSpecialChar(name)) {
            Toast.makeText(LoginActivity.this, R.string.login_validation_input_name_alert, Toast.LENGTH_LONG).show();
        } else {
            // At least two parts of the name must have two or more characters
            int countValidFields = 0;
            // Counts the parts that have two or more characters. "Ali Reza" gives 2 and passes,
            // while "Ab  C" passes the earlier check with three parts but counts only 1 here and
            // is rejected.
            for (String s : trimedSplittedName) {
                if (s.length() >= 2) {
                    countValidFields++;
                }
            }
            if (countValidFields < 2) {
                Toast.makeText(LoginActivity.this, R.string.login_validation_input_name_alert, Toast.LENGTH_SHORT).show();
                return;
            }
            showLoading();

            // The loading animation runs for 500 ms with no request behind it; the step change is
            // then made after the button has morphed back.
            new Handler().postDelayed(() -> {
                hideLoading();

                if (Build.VERSION.SDK_INT >= 21) {
                    // On API 21 and above, the next step is built in the revert-animation callback
                    // so the button text is changed only after the morph back has finished.
                    btnDoOperation.revertAnimation(() -> {
                        setFieldIcon("removeRight", R.drawable.ic_authentication, R.drawable.ic_account, edtName);
                        edtName.setEnabled(false);
                        showInputStep(edtCode, inputLayoutEdtCode, btnDoOperation, getString(R.string.login_send_verify_code));
                        tvSmile.setVisibility(View.VISIBLE);
                    });
                } else {
                    setFieldIcon("removeRight", R.drawable.ic_authentication, R.drawable.ic_account, edtName);
                    edtName.setEnabled(false);
                    showInputStep(edtCode, inputLayoutEdtCode, btnDoOperation, getString(R.string.login_send_verify_code));
                    tvSmile.setVisibility(View.VISIBLE);
                }
            }, 500);
        }
    }

    /**
     * Sends the entered number with the resend flag set to false; the presenter's answer brings in
     * the next input step.
     */
    public void requestMobileCode() {
        // Outside the Google Play build the SMS permission is asked for so the code can be read automatically
        if (!"googlePlay".equals(MarketType.GooglePlay.getValue())) {
            // The request uses code 3, the same code that onRequestPermissionsResult checks; when
            // this call returns false, the code request is left to the permission result callback.
            if (AppUtils.requestPermissions(LoginActivity.this, 3, getResources().getString(R.string.permissionRecieveSmsBody), getResources().getString(R.string.permissionRecieveSmsAction), Manifest.permission.RECEIVE_SMS)) {
                registerSmsReceiver();
                presenter.requestSmsCode(edtMobile.getText().toString(), false);
            }
        } else if ("googlePlay".equals(MarketType.GooglePlay.getValue())) {
            presenter.requestSmsCode(edtMobile.getText().toString(), false);

        }
    }

    /**
     * Registered at runtime for SMS_RECEIVED and must be matched by unregisterReceiver in
     * onDestroy. A receiver from an earlier request is unregistered first, so only one listens.
     */
    private void registerSmsReceiver() {
        // Unregistering the earlier receiver first keeps a second code request from registering
        // another listener next to it.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SmsCodeReceiver();
        registerReceiver(smsReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving a registered receiver behind when the activity is destroyed would leak the
        // activity, so it is removed here if one was ever registered.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    @OnClick(R.id.tvReset)
    public void tvResetClicked() {
        // Puts the screen back in the mobile-number step: the name and code inputs are cleared,
        // enabled and hidden, and the mobile field can be edited again.
        edtMobile.setText("");
        edtMobile.setEnabled(true);
        inputLayoutEdtName.setVisibility(View.INVISIBLE);
        edtName.setText("");
        edtName.setVisibility(View.INVISIBLE);
        edtName.setEnabled(true);
        tvSmile.setVisibility(View.INVISIBLE);
        inputLayoutEdtCode.setVisibility(View.INVISIBLE);
        edtCode.setText("");
        edtCode.setVisibility(View.INVISIBLE);
        edtCode.setEnabled(true);
        tvTimer.setVisibility(View.INVISIBLE);
        timerRunning = false;
        // Cancelling the countdown stops onTick from writing to the now hidden timer text and lets
        // a later step start a new one.
        resendTimer.cancel();
        tvReset.setVisibility(View.INVISIBLE);
        setFieldIcon("removeLeft", R.drawable.ic_authentication, R.drawable.ic_mobile, edtMobile);
        setFieldIcon("removeLeft", R.drawable.ic_authentication, R.drawable.ic_account, edtName);
        setFieldIcon("removeLeft", R.drawable.ic_authentication, R.drawable.ic_lock_open, edtCode);
        // Restoring this text sends the next button press into the mobile-code branch of
        // btnDoOperationClicked.
        btnDoOperation.setText(R.string.login_send_mobile);
    }

    @OnClick(R.id.tvGoRules)
    public void tvGoRulesClicked() {
        initBranch();
        // Opens the rules page in WebViewActivity by passing its address under HTML_DATA_KEY and
        // the title string under TITLE_DATA_KEY, and logs the click as an analytics event.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("HTML_DATA_KEY", "https://jobportal.example/rules").putExtra("TITLE_DATA_KEY", getString(R.string.general_text_kaarix_rules)));
        analytics.logParamEvent(AnalyticsEvent.LOGIN_ACTIVITY_GO_TO_RULES_CLICK);
    }

    @Override
    public void showLoading() {
        // On API 21 and above the circular button morphs into a spinner; older devices show the
        // separate ProgressBar instead, and hideLoading undoes the same choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnDoOperation.startAnimation();
        } else {
            pbLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnDoOperation.revertAnimation();
        } else {
            pbLogin.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void showErrorMessage(String errorMessage) {

        // If the error text contains the "name" or "family" word, the name field is opened again
        // and shown in red so the user can correct it.
        if (errorMessage.contains(getString(R.string.general_text_name)) || errorMessage.contains(getString(R.string.general_text_family))) {
            setFieldIcon("removeLeft", R.drawable.ic_authentication, R.drawable.ic_account, edtName);
            edtName.setEnabled(true);
            edtName.setTextColor(Color.RED);
            // The red colour is replaced with the normal dark grey once the user has typed more
            // than one character.
            edtName.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (s.toString().length() > 1) {
                        edtName.setTextColor(Color.parseColor("#ff484848"));
                    }
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnDoOperation.revertAnimation();
            btnDoOperation.stopAnimation();
        } else {
            pbLogin.setVisibility(View.INVISIBLE);
        }
        // An empty message, for example the one passed when device info fails, falls back to the
        // network error string.
        if (!errorMessage.isEmpty()) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.error_on_connecting_to_network, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clearErrors() {
        // Shows only the authentication icon on the left of the mobile field, as the "removeRight"
        // state does.
        setFieldIcon("removeRight", R.drawable.ic_authentication, R.drawable.ic_mobile, edtMobile);
    }

    @Override
    public void showToast(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to makeText.
        Toast.makeText(LoginActivity.this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCodeField() {
        // Moves to the name step: the countdown starts unless one is already running, the mobile
        // number is locked, and the button text becomes "send name" so the next press calls
        // submitName.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnDoOperation.revertAnimation(() -> {
                tvTimer.setVisibility(View.VISIBLE);
                tvReset.setVisibility(View.VISIBLE);
                if (!timerRunning) {
                    resendTimer = new ResendTimer(120000, 1000);
                    resendTimer.start();
                }
                edtMobile.setEnabled(false);
                showInputStep(edtName, inputLayoutEdtName, btnDoOperation, getString(R.string.login_send_name));
            });
        } else {
            tvTimer.setVisibility(View.VISIBLE);
            tvReset.setVisibility(View.VISIBLE);
            if (!timerRunning) {
                resendTimer = new ResendTimer(120000, 1000);
                resendTimer.start();
            }
            edtMobile.setEnabled(false);
            showInputStep(edtName, inputLayoutEdtName, btnDoOperation, getString(R.string.login_send_name));
        }
    }

    @Override
    public void showUserNotFound() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnDoOperation.revertAnimation(() -> {
                tvTimer.setVisibility(View.VISIBLE);
                tvReset.setVisibility(View.VISIBLE);
                if (!timerRunning) {
                    resendTimer = new ResendTimer(120000, 1000);
                    resendTimer.start();
                }
                edtMobile.setEnabled(false);
                // Removes the name input from the layout and goes straight to the code step; the
                // name sent with the code is then whatever edtName contains.
                inputLayoutEdtName.setVisibility(View.GONE);
                showInputStep(edtCode, inputLayoutEdtCode, btnDoOperation, getString(R.string.login_send_verify_code));
                tvSmile.setVisibility(View.VISIBLE);
            });
        } else {
            tvTimer.setVisibility(View.VISIBLE);
            tvReset.setVisibility(View.VISIBLE);
            if (!timerRunning) {
                resendTimer = new ResendTimer(120000, 1000);
                resendTimer.start();
            }
            edtMobile.setEnabled(false);
            inputLayoutEdtName.setVisibility(View.GONE);
            showInputStep(edtCode, inputLayoutEdtCode, btnDoOperation, getString(R.string.login_send_verify_code));
            tvSmile.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openJobRegistration() {
        rlPositionSelection.setVisibility(View.VISIBLE);
        // This flag makes onBackPressed ignore the back key, and the class never clears it, so
        // back stays disabled once the panel is shown.
        positionSelectionShown = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            final float value = (float) animation.getAnimatedValue();
            Logger.info(TAG, "ImgNotify: " + value);
            rlPositionSelection.setAlpha(value);
        });
        animator.start();
    }

    @Override
    public void openMainScreen() {
        // Shows the forbidden layout instead of navigating; its links call openHomeScreen through
        // tvGotoMainForbiddenClick.
        findViewById(R.id.rlForbidden).setVisibility(View.VISIBLE);
    }

    public void tvGoMainClick() {
        openHomeScreen();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Storing the new intent means later getIntent calls, such as the ACTION_FINISH read and
        // the data passed to initBranch, see the latest launch rather than the first one.
        setIntent(intent);
    }

    // Starts the referral session once, only for the branchIo build
    private void initBranch() {
        if (!"googlePlay".equals("Dev")) {
            if ("googlePlay".equals("branchIo") && !branchInitialized) {
                branchInitialized = true;
                // The callback only logs the referring parameters or the error message, and any
                // exception thrown while logging is caught so it does not escape the session
                // callback.
                io.branch.referral.Branch.getInstance().initSession((referringParams, error) -> {
                    try {
                        if (error == null) {
                            Logger.info("BRANCH SDK :", "" + referringParams.toString());
                        } else {
                            Logger.info("BRANCH SDK Error :", error.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, this.getIntent().getData(), this);
            }
        }
    }

    @Override
    public void showAliasName(String ref) {
        // A non-empty reference fills in the name field and is saved in referralName; a null or
        // empty one instead logs an installation-reference analytics event.
        if (ref != null && !ref.equals("")) {
            edtName.setText(ref);
            referralName = ref;
        } else {
            analytics.logParamEvent(AnalyticsEvent.APP_INSTALLATION_REFERENCE, ReferenceParam.Reference.setValue("googlePlay"));
        }
    }

    @Override
    public void openLoginScreen() {
        // finish only marks the activity for closing, so startActivity still launches the next
        // screen and this one leaves the back stack.
        finish();
        startActivity(IntentUtils.registerAdsIntent(LoginActivity.this));
    }

    public void openRegister() {
        finish();
        startActivity(IntentUtils.showGoUserProfileIntent(LoginActivity.this));
    }

    @Override
    public void navigateTo(String data) {
        String profileAction = "goJustuserProfile";
        // Only the exact string "goJustuserProfileForApprove" is passed through; any other value
        // opens the register screen with "goJustuserProfile".
        if (data.equals("goJustuserProfileForApprove")) {
            profileAction = "goJustuserProfileForApprove";
        }
        startActivity(new Intent(this, RegisterActivity.class).putExtra("USER_PROFILE", profileAction));
        finish();
    }

    @Override
    public void openHomeScreen() {
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void openAfterVerify() {
        // Closes the screen without starting anything, so the activity below it in the back stack
        // appears again.
        finish();
    }

    // Counts down until the verification code may be requested again
    public class ResendTimer extends CountDownTimer {
        /**
         * millisInFuture is the total wait and countDownInterval is the time between ticks; the
         * callers pass 120000 and 1000.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag here is what lets tvTimerOnClick send a new request, and the text
            // changes to the resend prompt.
            timerRunning = false;
            tvTimer.setText(R.string.login_resending_code_text);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timerRunning = true;
            // Minutes are the total minutes minus whole hours, and seconds are the total seconds
            // minus whole minutes; for 90000 ms left this gives 1 and 30, formatted as "01:30".
            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            tvTimer.setVisibility(View.VISIBLE);
            tvTimer.setText(AppUtils.toPersianDigits(hms));
        }
    }

    /**
     * Reveals a hidden step: the field and its layout become visible, the layout slides in, and
     * the new button text decides what the next press of btnDoOperation does.
     */
    private void showInputStep(EditText editText, TextInputLayout input, Button button, String buttonText) {
        editText.setVisibility(View.VISIBLE);
        input.setVisibility(View.VISIBLE);
        input.startAnimation(slideAnimation);
        button.setText(buttonText);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the compound drawables for a field: "removeLeft" clears all of them, and any other
     * state, "removeRight" included, shows only the left icon.
     */
    private void setFieldIcon(String state, int leftIcon, int rightIcon, TextView textBox) {
        float dpi = getResources().getDisplayMetrics().density;
        Drawable leftDrawable = AppCompatResources.getDrawable(this, leftIcon);
        Drawable rightDrawable = AppCompatResources.getDrawable(this, rightIcon);
        // Icons are sized to 24 dp; with a density of 2.0 this gives 48 × 48 pixels.
        int px = (int) Math.round(24 * dpi);
        int pxr = (int) Math.round(24 * dpi);
        leftDrawable.setBounds(0, 0, px, pxr);
        rightDrawable.setBounds(0, 0, px, pxr);
        if (state.equals("removeRight")) {
            textBox.setCompoundDrawables(leftDrawable, null, null, null);
        } else if (state.equals("removeLeft")) {
            textBox.setCompoundDrawables(null, null, null, null);
        } else {
            textBox.setCompoundDrawables(leftDrawable, null, null, null);
        }
    }

    // Reads the five-digit verification code from incoming SMS messages
    public class SmsCodeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An SMS_RECEIVED broadcast carries the raw messages as a "pdus" array of byte arrays,
            // one entry for each message part.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    for (int i = 0; i < pdus.length; i++) {
                        SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        sms.getDisplayOriginatingAddress();
                        String message = sms.getDisplayMessageBody();
                        // Matches any run of five digits, so in "Your code 12345" the code field
                        // receives "12345"; if several runs match, the last one stays in the
                        // field.
                        String regEx = "\\d\\d\\d\\d\\d";
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(message);
                        // The code is submitted automatically only when the button already shows
                        // the verify text, so an SMS that arrives during an earlier step just
                        // fills the field.
                        while (m.find()) {
                            edtCode.setText(message.substring(m.start(), m.end()));
                            if (btnDoOperation.getText().toString().equals(getString(R.string.login_send_verify_code))) {
                                setFieldIcon("removeLeft", R.drawable.ic_authentication, R.drawable.ic_lock_open, edtCode);
                                btnDoOperationClicked();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void hideKeyboard(EditText editText) {
        // Uses the field's window token, so it closes the keyboard for the window that holds that
        // field.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in this order: the open position panel swallows them, an open
        // help overlay closes, an armed exit closes the app, and otherwise the exit is armed.
        if(positionSelectionShown){
            return;
        }else if (helpVisible){
            setHelpVisible(false);
        }else if (exitPending) {
            finish();
            System.exit(0);
            super.onBackPressed();
        } else {
            // Arms the exit and shows the "press again" toast; the delayed task disarms it after
            // four seconds.
            exitPending = true;
            Toast.makeText(getApplicationContext(), R.string.message_on_back_pressed_for_exit, Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 4000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 3 matches the SMS permission request in requestMobileCode; granting it
        // registers the receiver, and refusing it shows a centred toast, after which the code has
        // to be typed in.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                registerSmsReceiver();
            } else {
                Toast msg = Toast.makeText(this, R.string.permission_read_verification_code_is_accepted, Toast.LENGTH_LONG);
                msg.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                msg.show();
            }
        }
        // This runs after any permission result, granted or not, so the code request that
        // requestMobileCode held back is still sent.
        presenter.requestSmsCode(edtMobile.getText().toString(), false);

    }
}

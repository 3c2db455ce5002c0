/*
 * Binds the views of the login layout to the activity's fields and routes clicks on ten views to
 * the activity's handler methods. The constructor looks up each view by id inside the given source
 * view, casts it where the field has a concrete type, and wraps each handler in a debouncing click
 * listener. The clicked views are kept in fields so that unbind can detach their listeners later.
 * unbind may be called at most once after construction; it clears the activity's fields and the
 * listeners and releases the target.
 */
package lanberio.kaarix.features.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.JustifiedWebView;

import job.hamgam.kaarix.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private LoginActivity target;

    /**
     * Views that carry click listeners, kept so unbind can remove them; four of them (the three
     * register cards and the two go-to-main views are among the ten) have no matching field on the
     * activity where only a method is bound.
     */
    private View imgNotifyView;
    private View tvTimerView;
    private View tvResetView;
    private View tvGoRulesView;
    private View btnDoOperationView;
    private View cvRegisterJobView;
    private View cvRegisterAdsView;
    private View cvRegisterBeginnerView;
    private View tvGotoMainView;
    private View tvGotoMainForbiddenView;

    /**
     * Must run on the UI thread. Each required lookup throws if the id is missing from source or
     * the view has the wrong type, and the quoted description names the field or method in the
     * error message.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.layoutHelp = Utils.findRequiredView(source, R.id.layoutHelp, "field 'layoutHelp'");
        target.webLoginHelp = Utils.findRequiredViewAsType(source, R.id.webLoginHelp, "field 'webLoginHelp'", JustifiedWebView.class);
        // This local is reused for each view that needs both a field and a listener, so the
        // listener is attached to the same view that was cast into the field.
        View view;
        view = Utils.findRequiredView(source, R.id.imgNotify, "field 'imgNotify' and method 'imgNotifyClick'");
        target.imgNotify = Utils.castView(view, R.id.imgNotify, "field 'imgNotify'", ImageView.class);
        imgNotifyView = view;
        // The debouncing listener ignores taps that follow a handled tap before the main thread's
        // next pass, so a quick double tap calls imgNotifyClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the constructor parameter target rather than this.target,
                // so it would still reach the activity after unbind nulls the field; removing the
                // listener in unbind is what stops further calls.
                target.imgNotifyClick();
            }
        });
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", EditText.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edtCode, "field 'edtCode'", EditText.class);
        target.inputLayoutEdtMobile = Utils.findRequiredViewAsType(source, R.id.inputLayoutEdtMobile, "field 'inputLayoutEdtMobile'", TextInputLayout.class);
        target.inputLayoutEdtName = Utils.findRequiredViewAsType(source, R.id.inputLayoutEdtName, "field 'inputLayoutEdtName'", TextInputLayout.class);
        target.inputLayoutEdtCode = Utils.findRequiredViewAsType(source, R.id.inputLayoutEdtCode, "field 'inputLayoutEdtCode'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.tvTimer, "field 'tvTimer' and method 'tvTimerOnClick'");
        target.tvTimer = Utils.castView(view, R.id.tvTimer, "field 'tvTimer'", TextView.class);
        tvTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvTimerOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'tvResetClicked'");
        target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
        tvResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvResetClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGoRules, "field 'tvGoRules' and method 'tvGoRulesClicked'");
        target.tvGoRules = Utils.castView(view, R.id.tvGoRules, "field 'tvGoRules'", TextView.class);
        tvGoRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvGoRulesClicked();
            }
        });
        // tvSmile, pbLogin and rlPositionSelection are bound as fields only, with no click
        // handling.
        target.tvSmile = Utils.findRequiredViewAsType(source, R.id.tvSmile, "field 'tvSmile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnDoOperation, "field 'btnDoOperation' and method 'btnDoOperationClicked'");
        target.btnDoOperation = Utils.castView(view, R.id.btnDoOperation, "field 'btnDoOperation'", CircularProgressButton.class);
        btnDoOperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnDoOperationClicked();
            }
        });
        target.pbLogin = Utils.findRequiredViewAsType(source, R.id.pbLogin, "field 'pbLogin'", ProgressBar.class);
        target.rlPositionSelection = Utils.findRequiredViewAsType(source, R.id.rlPositionSelection, "field 'rlPositionSelection'", RelativeLayout.class);
        // The register cards are looked up only to attach a listener; the activity gets no field
        // for them, so the description names only the method.
        view = Utils.findRequiredView(source, R.id.cvRegisterJob, "method 'cvRegisterJobClicked'");
        cvRegisterJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cvRegisterJobClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cvRegisterAds, "method 'cvRegisterAdsClicked'");
        cvRegisterAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cvRegisterAdsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cvRegisterBeginner, "method 'cvRegisterBeginnerClicked'");
        cvRegisterBeginnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cvRegisterBeginnerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGotoMain, "method 'tvGotoMainClicked'");
        tvGotoMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvGotoMainClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGotoMainForbidden, "method 'tvGotoMainForbiddenClick'");
        tvGotoMainForbiddenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvGotoMainForbiddenClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws here, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the per-field work, so the check above catches any repeat call.
        this.target = null;

        // Nulling the activity's view fields lets the views be collected while the activity lives
        // on; any later use of these fields in the activity throws NullPointerException.
        target.layoutHelp = null;
        target.webLoginHelp = null;
        target.imgNotify = null;
        target.edtMobile = null;
        target.edtName = null;
        target.edtCode = null;
        target.inputLayoutEdtMobile = null;
        target.inputLayoutEdtName = null;
        target.inputLayoutEdtCode = null;
        target.tvTimer = null;
        target.tvReset = null;
        target.tvGoRules = null;
        target.tvSmile = null;
        target.btnDoOperation = null;
        target.pbLogin = null;
        target.rlPositionSelection = null;

        // Removing each listener stops the debounced handler, which holds the activity, from
        // firing into an unbound activity; only then is the stored view reference dropped.
        imgNotifyView.setOnClickListener(null);
        imgNotifyView = null;
        tvTimerView.setOnClickListener(null);
        tvTimerView = null;
        tvResetView.setOnClickListener(null);
        tvResetView = null;
        tvGoRulesView.setOnClickListener(null);
        tvGoRulesView = null;
        btnDoOperationView.setOnClickListener(null);
        btnDoOperationView = null;
        cvRegisterJobView.setOnClickListener(null);
        cvRegisterJobView = null;
        cvRegisterAdsView.setOnClickListener(null);
        cvRegisterAdsView = null;
        cvRegisterBeginnerView.setOnClickListener(null);
        cvRegisterBeginnerView = null;
        tvGotoMainView.setOnClickListener(null);
        tvGotoMainView = null;
        tvGotoMainForbiddenView.setOnClickListener(null);
        tvGotoMainForbiddenView = null;
    }
}

/*
 * ButterKnife binding for the leave screen. The constructor finds every annotated view in the
 * given root and assigns it to the activity's fields. It also wires the three click handlers and
 * keeps their views so unbind can detach them. unbind reverses all of this, clearing the fields
 * and listeners, and may run only once.
 */
package lanberio.kaarix.features.user.Leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import job.hamgam.kaarix.R;

public class RequestLeaveActivity_ViewBinding implements Unbinder {
  private RequestLeaveActivity target;

  private View viewRegisterVocation;

  private View viewCancelVacation;

  private View viewBackToolbar;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from the layout or has
   * the wrong type, so the layout must contain every listed view.
   */
  @UiThread
  public RequestLeaveActivity_ViewBinding(final RequestLeaveActivity target, View source) {
    this.target = target;

    View view;
    // The two layouts are bound as plain Views because the activity only changes their visibility.
    target.layoutCancelVacation = Utils.findRequiredView(source, R.id.layoutCancelVacation, "field 'layoutCancelVacation'");
    target.layoutRegisterVacation = Utils.findRequiredView(source, R.id.layoutRegisterVacation, "field 'layoutRegisterVacation'");
    target.txtVacationMessage = Utils.findRequiredViewAsType(source, R.id.txtVacationMessage, "field 'txtVacationMessage'", TextView.class);
    target.txtVacationMessageTitle = Utils.findRequiredViewAsType(source, R.id.txtVacationMessageTitle, "field 'txtVacationMessageTitle'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtBeforeDayCount = Utils.findRequiredViewAsType(source, R.id.txtBeforeDayCount, "field 'txtBeforeDayCount'", TextView.class);
    target.edtVacationDayCount = Utils.findRequiredViewAsType(source, R.id.edtVacationDayCount, "field 'edtVacationDayCount'", EditText.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.refreshViewLoading = Utils.findRequiredViewAsType(source, R.id.refreshViewLoading, "field 'refreshViewLoading'", RefreshView.class);
    target.radioOnlyApproved = Utils.findRequiredViewAsType(source, R.id.radioOnlyApproved, "field 'radioOnlyApproved'", RadioButton.class);
    target.radioToTime = Utils.findRequiredViewAsType(source, R.id.radioToTime, "field 'radioToTime'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnRegisterVocation, "method 'onBtnVocationRegisterClicked'");
    viewRegisterVocation = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, which keeps a double tap from opening two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVocationRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelVacation, "method 'onBtnVacationCancelClicked'");
    viewCancelVacation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVacationCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'onImgBackToolbarClicked'");
    viewBackToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBackToolbarClicked();
      }
    });
  }

  /**
   * target is cleared first, so a second call fails with IllegalStateException instead of clearing
   * things twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    RequestLeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCancelVacation = null;
    target.layoutRegisterVacation = null;
    target.txtVacationMessage = null;
    target.txtVacationMessageTitle = null;
    target.txtTitle = null;
    target.txtBeforeDayCount = null;
    target.edtVacationDayCount = null;
    target.tvTitleToolbar = null;
    target.toolbar = null;
    target.refreshViewLoading = null;
    target.radioOnlyApproved = null;
    target.radioToTime = null;

    // Removing the listeners stops the views' click listeners from referencing this binding and
    // its activity after unbinding.
    viewRegisterVocation.setOnClickListener(null);
    viewRegisterVocation = null;
    viewCancelVacation.setOnClickListener(null);
    viewCancelVacation = null;
    viewBackToolbar.setOnClickListener(null);
    viewBackToolbar = null;
  }
}

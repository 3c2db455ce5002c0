/*
 * Binds ReportDialog's loading layout, report list and child view from the inflated layout, and
 * routes clicks on the register button to btnRegisterReportClicked. unbind undoes this exactly
 * once.
 */
package lanberio.kaarix.utils.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  /**
   * Held only so unbind can detach the click listener; the button itself isn't stored on the
   * dialog.
   */
  private View btnRegisterReportView;

  @UiThread
  public ReportDialog_ViewBinding(final ReportDialog target, View source) {
    this.target = target;

    target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
    target.rvReport = Utils.findRequiredViewAsType(source, R.id.rvReport, "field 'rvReport'", RecyclerView.class);
    target.childView = Utils.findRequiredView(source, R.id.childView, "field 'childView'");
    View view;
    view = Utils.findRequiredView(source, R.id.btnRegisterReport, "method 'btnRegisterReportClicked'");
    btnRegisterReportView = view;
    // Debounced, so rapid taps call btnRegisterReportClicked once per re-enable, which limits
    // repeated submitReport calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRegisterReportClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind throw at the check above.
    this.target = null;

    target.lLoading = null;
    target.rvReport = null;
    target.childView = null;

    btnRegisterReportView.setOnClickListener(null);
    btnRegisterReportView = null;
  }
}

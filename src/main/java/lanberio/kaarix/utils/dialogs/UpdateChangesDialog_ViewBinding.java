/*
 * Binds UpdateChangesDialog's two text views and routes clicks on the OK button to closeWithButton
 * through a debounced listener. unbind clears the fields and the button listener, and it throws if
 * called a second time.
 */
package lanberio.kaarix.utils.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class UpdateChangesDialog_ViewBinding implements Unbinder {
  private UpdateChangesDialog target;

  /**
   * Kept only so unbind can detach the OK button's listener, since the dialog has no field for
   * that button.
   */
  private View viewOk;

  @UiThread
  public UpdateChangesDialog_ViewBinding(final UpdateChangesDialog target, View source) {
    this.target = target;

    View view;
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    // The lookup fails if the layout has no btnOk view.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'closeWithButton'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeWithButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateChangesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppVersion = null;
    target.tvAppName = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}

/*
 * Binds IncomeActivity's twelve view fields and three click handlers to the inflated layout, and
 * releases them in unbind. The constructor looks up each view by id and writes it into the
 * activity. It then gives the back, finance and billing views debounced listeners that call the
 * matching activity methods. unbind may run only once: it clears every field, removes the three
 * listeners, and throws IllegalStateException on a second call.
 */
package lanberio.kaarix.features.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  /**
   * The three clickable views are kept here because the activity holds no reference to them, and
   * unbind needs them to remove the listeners.
   */
  private View imgBackToolbarView;

  private View btnFinanceView;

  private View btnBillingView;

  @UiThread
  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    // target is stored for unbind; the listeners below capture the final parameter.
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the activity's layout or has another type. So
    // every id bound here must exist in the layout set in onCreate.
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvEntered = Utils.findRequiredViewAsType(source, R.id.tvEntered, "field 'tvEntered'", TextView.class);
    target.tvJobRegistered = Utils.findRequiredViewAsType(source, R.id.tvJobRegistered, "field 'tvJobRegistered'", TextView.class);
    target.tvApproved = Utils.findRequiredViewAsType(source, R.id.tvApproved, "field 'tvApproved'", TextView.class);
    target.tvExited = Utils.findRequiredViewAsType(source, R.id.tvExited, "field 'tvExited'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tvTotalIncome, "field 'tvTotalIncome'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tvPayment, "field 'tvPayment'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", ConstraintLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
    // The local view is reused for each clickable view in turn, and each one is saved to its own
    // field before the listener is set.
    view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'onImgBackToolbarClicked'");
    imgBackToolbarView = view;
    // The debounced listener ignores quick repeat taps, so finish, the web page start and the
    // billing request each run once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBackToolbarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFinance, "method 'onBtnFinanceClick'");
    btnFinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFinanceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBilling, "method 'onBtnBillingClick'");
    btnBillingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBillingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeActivity target = this.target;
    // A second unbind reaches this check because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleToolbar = null;
    target.toolbar = null;
    target.imgAvatar = null;
    target.tvEntered = null;
    target.tvJobRegistered = null;
    target.tvApproved = null;
    target.tvExited = null;
    target.tvTotalIncome = null;
    target.tvPayment = null;
    target.layoutContent = null;
    target.tvDescription = null;
    target.lLoading = null;

    // Each anonymous listener captures the activity, so removing it stops a surviving view from
    // keeping the activity reachable.
    imgBackToolbarView.setOnClickListener(null);
    imgBackToolbarView = null;
    btnFinanceView.setOnClickListener(null);
    btnFinanceView = null;
    btnBillingView.setOnClickListener(null);
    btnBillingView = null;
  }
}

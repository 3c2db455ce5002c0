/*
 * Connects PromotionActivity's annotated view fields to views found by id in the source view, and
 * wires two click handlers. The invoice button calls btnRegisterPaymentClicked, and the back image
 * calls onImgBackClick. Every lookup is required, so a missing id fails construction with a
 * message naming the field or method. unbind nulls every field and detaches both listeners, and
 * may run only once.
 */
package lanberio.kaarix.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class PromotionActivity_ViewBinding implements Unbinder {
  private PromotionActivity target;

  /**
   * Kept so unbind can remove the click listeners; the activity itself has no field for the back
   * image.
   */
  private View btnShowFactureView;

  private View imgBackView;

  @UiThread
  public PromotionActivity_ViewBinding(final PromotionActivity target, View source) {
    this.target = target;

    View view;
    target.rvPromotion = Utils.findRequiredViewAsType(source, R.id.rvGeneral, "field 'rvPromotion'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rlShop, "field 'rlShop'", RelativeLayout.class);
    // The invoice button is both a field and a click target, so it is looked up once, then cast,
    // with a description naming both uses.
    view = Utils.findRequiredView(source, R.id.btnShowFacture, "field 'btnShowFacture' and method 'btnRegisterPaymentClicked'");
    target.btnShowFacture = Utils.castView(view, R.id.btnShowFacture, "field 'btnShowFacture'", Button.class);
    btnShowFactureView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap runs
    // btnRegisterPaymentClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRegisterPaymentClicked();
      }
    });
    target.tvSumValue = Utils.findRequiredViewAsType(source, R.id.tvSumValue, "field 'tvSumValue'", TextView.class);
    target.refreshViewLoading = Utils.findRequiredViewAsType(source, R.id.refreshViewLoading, "field 'refreshViewLoading'", RefreshView.class);
    target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'loadinglayout'", LoadingLayout.class);
    // The back image is only a click target and is never assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'onImgBackClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPromotion = null;
    target.swipeRefresh = null;
    target.toolBar = null;
    target.tvTitleToolbar = null;
    target.rlShop = null;
    target.btnShowFacture = null;
    target.tvSumValue = null;
    target.refreshViewLoading = null;
    target.loadinglayout = null;

    // Removing the listeners drops their references to the activity.
    btnShowFactureView.setOnClickListener(null);
    btnShowFactureView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

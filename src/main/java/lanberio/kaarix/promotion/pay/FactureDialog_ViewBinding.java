/*
 * Butter Knife binding that finds the toolbar title view and wires the toolbar back image to
 * FactureDialog.onImgBackClick. The constructor sets the view fields on the target; unbind clears
 * them and removes the click listener so the dialog no longer holds the views.
 */
package lanberio.kaarix.promotion.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class FactureDialog_ViewBinding implements Unbinder {
  private FactureDialog target;

  private View imgBackView;

  @UiThread
  public FactureDialog_ViewBinding(final FactureDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given field description if the id is missing or has a
    // different type.
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'onImgBackClick'");
    imgBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers a single back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImgBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FactureDialog target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleToolbar = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

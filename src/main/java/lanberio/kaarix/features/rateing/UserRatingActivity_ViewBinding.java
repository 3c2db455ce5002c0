/*
 * Wires UserRatingActivity to its layout: the constructor finds each required view by ID, casts it
 * into the activity's fields and attaches debounced click listeners that forward to the activity's
 * three click handlers, keeping those clicked views in private fields. unbind later clears the
 * activity's fields and removes the listeners through the kept references.
 */
package lanberio.kaarix.features.rateing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class UserRatingActivity_ViewBinding implements Unbinder {
  private UserRatingActivity target;

  /**
   * These references to the clicked views let unbind detach their listeners after the activity's
   * own fields have already been nulled.
   */
  private View viewImgBackToolbar;

  private View viewBtnCancelRating;

  /**
   * The register button is bound only for its click and has no field in the activity, so this is
   * its only stored reference.
   */
  private View viewBtnRegisterRating;

  @UiThread
  public UserRatingActivity_ViewBinding(final UserRatingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    // The lookup and the cast are separate steps because the same view also gets a listener; a
    // missing view or a wrong type fails with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.imgBackToolbar, "field 'imgBackToolbar' and method 'imgBackToolbarClicked'");
    target.imgBackToolbar = Utils.castView(view, R.id.imgBackToolbar, "field 'imgBackToolbar'", ImageView.class);
    viewImgBackToolbar = view;
    // DebouncingOnClickListener forwards the click to the activity's handler and filters out rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.imgBackToolbarClicked();
      }
    });
    target.rvUserRating = Utils.findRequiredViewAsType(source, R.id.rvUserRating, "field 'rvUserRating'", RecyclerView.class);
    target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCancelRating, "field 'btnCancelRating' and method 'btnCancelRatingClicked'");
    target.btnCancelRating = Utils.castView(view, R.id.btnCancelRating, "field 'btnCancelRating'", Button.class);
    viewBtnCancelRating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnCancelRatingClicked();
      }
    });
    target.refreshViewLoading = Utils.findRequiredViewAsType(source, R.id.refreshViewLoading, "field 'refreshViewLoading'", RefreshView.class);
    view = Utils.findRequiredView(source, R.id.btnRegisterRating, "method 'btnRegisterRatingClicked'");
    viewBtnRegisterRating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnRegisterRatingClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRatingActivity target = this.target;
    // Throws on a second call, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitleToolbar = null;
    target.imgBackToolbar = null;
    target.rvUserRating = null;
    target.lLoading = null;
    target.btnCancelRating = null;
    target.refreshViewLoading = null;

    // Removing the listeners stops these views from calling back into the released activity.
    viewImgBackToolbar.setOnClickListener(null);
    viewImgBackToolbar = null;
    viewBtnCancelRating.setOnClickListener(null);
    viewBtnCancelRating = null;
    viewBtnRegisterRating.setOnClickListener(null);
    viewBtnRegisterRating = null;
  }
}

/*
 * Binds the zoom screen's views and button handlers onto a ZoomActivity using ButterKnife. The
 * constructor looks up each required view in the source layout, assigns it to the activity's
 * field, and wires the set-avatar, delete-avatar and business-card buttons to the matching
 * activity methods. unbind undoes this once by clearing every view field, detaching the three
 * click listeners and dropping the activity reference.
 */
package lanberio.kaarix.features.main.workerdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.ViewPagerFixed;

import job.hamgam.kaarix.R;

public class ZoomActivity_ViewBinding implements Unbinder {
  private ZoomActivity activityTarget;

  private View setAvatarView;

  private View deleteAvatarView;

  private View businessCardView;

  @UiThread
  public ZoomActivity_ViewBinding(final ZoomActivity target, View source) {
    this.activityTarget = target;

    // Each required lookup throws with the quoted field name if the id is absent or the view has
    // another type, so the layout must contain every id below.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitleToolbar =
        Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    target.vpSlider = Utils.findRequiredViewAsType(source, R.id.vpSlider, "field 'vpSlider'", ViewPagerFixed.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.imgBackgroundWatermark =
        Utils.findRequiredViewAsType(source, R.id.imgBackgroundWatermark, "field 'imgBackgroundWatermark'",
            ImageView.class);
    target.tvSliderCounter =
        Utils.findRequiredViewAsType(source, R.id.tvSliderCounter, "field 'tvSliderCounter'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btnSetAvatar, "field 'btnSetAvatar' and method "
        + "'btnSetAvatarClicked'");
    target.btnSetAvatar =
        Utils.castView(view, R.id.btnSetAvatar, "field 'btnSetAvatar'", Button.class);
    // The button views are kept in separate fields so unbind can detach their listeners after the
    // activity's fields are cleared.
    setAvatarView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has finished with
    // the first one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnSetAvatarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeleteAvatar, "field 'btnDeleteAvatar' and method "
        + "'btnDeleteAvatarClicked'");
    target.btnDeleteAvatar =
        Utils.castView(view, R.id.btnDeleteAvatar, "field 'btnDeleteAvatar'", Button.class);
    deleteAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnDeleteAvatarClicked();
      }
    });
    target.refreshViewLoading =
        Utils.findRequiredViewAsType(source, R.id.refreshViewLoading, "field 'refreshViewLoading'", RefreshView.class);
    view = Utils.findRequiredView(source, R.id.btnBusinessCard, "field 'btnBusinessCard' and method "
        + "'btnBusinessCardClicked'");
    target.btnBusinessCard =
        Utils.castView(view, R.id.btnBusinessCard, "field 'btnBusinessCard'", Button.class);
    businessCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnBusinessCardClicked();
      }
    });
    target.containerAvatar =
        Utils.findRequiredViewAsType(source, R.id.containerAvatar, "field 'containerAvatar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoomActivity target = activityTarget;
    // Clearing activityTarget first makes a second unbind fail with IllegalStateException instead
    // of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activityTarget = null;

    target.toolbar = null;
    target.tvTitleToolbar = null;
    target.vpSlider = null;
    target.imgClose = null;
    target.imgBackgroundWatermark = null;
    target.tvSliderCounter = null;
    target.btnSetAvatar = null;
    target.btnDeleteAvatar = null;
    target.refreshViewLoading = null;
    target.btnBusinessCard = null;
    target.containerAvatar = null;

    // The anonymous listeners capture the activity, so removing them lets the views stop referring
    // to it.
    setAvatarView.setOnClickListener(null);
    setAvatarView = null;
    deleteAvatarView.setOnClickListener(null);
    deleteAvatarView = null;
    businessCardView.setOnClickListener(null);
    businessCardView = null;
  }
}

/*
 * Connects NotificationActivity's toolbar views and back-button click to the layout, and clears
 * them again on unbind. The constructor looks up each required view by id and throws if a view is
 * absent or has the wrong type. unbind reverses every assignment and may run only once.
 */
package lanberio.kaarix.features.user.notifiecation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View imgBackView;

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'imgBackClicked'");
    imgBackView = view;
    // The debouncing listener suppresses a second click that arrives in quick succession, so
    // imgBackClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTitleToolbar = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

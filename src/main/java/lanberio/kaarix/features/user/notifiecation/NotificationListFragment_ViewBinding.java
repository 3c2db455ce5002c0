/*
 * Connects the four view fields of NotificationListFragment to the inflated layout and clears them
 * on unbind. Each lookup throws if its id is missing or the view has another type, so the layout
 * must contain lLoading, rvGeneral, swipeRefresh and rlRoot. unbind sets every field and the
 * target to null, and calling it a second time throws IllegalStateException.
 */
package lanberio.kaarix.features.user.notifiecation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class NotificationListFragment_ViewBinding implements Unbinder {
  private NotificationListFragment target;

  @UiThread
  public NotificationListFragment_ViewBinding(NotificationListFragment target, View source) {
    this.target = target;

    target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'loadinglayout'", LoadingLayout.class);
    target.rvGeneral = Utils.findRequiredViewAsType(source, R.id.rvGeneral, "field 'rvGeneral'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListFragment target = this.target;
    // The fragment sets its Unbinder to null after the first call, so it does not reach this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadinglayout = null;
    target.rvGeneral = null;
    target.swipeRefresh = null;
    target.rlRoot = null;
  }
}

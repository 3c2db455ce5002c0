/*
 * Connects a UserJobsFragment to its layout: the constructor stores three required views in the
 * fragment's fields, and unbind, allowed once, sets them back to null.
 */
package lanberio.kaarix.features.user.manage_register_job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class UserJobsFragment_ViewBinding implements Unbinder {
  private UserJobsFragment target;

  @UiThread
  public UserJobsFragment_ViewBinding(UserJobsFragment target, View source) {
    this.target = target;

    // The field rvJobs is filled from the view with id rvGeneral; a missing or mistyped view
    // throws here.
    target.rvJobs = Utils.findRequiredViewAsType(source, R.id.rvGeneral, "field 'rvJobs'", RecyclerView.class);
    target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'loadinglayout'", LoadingLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserJobsFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJobs = null;
    target.loadinglayout = null;
    target.swipeRefresh = null;
  }
}

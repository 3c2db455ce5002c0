/*
 * Binds the fragment's four annotated views by resource id and clears them again. The constructor
 * finds each required view under the given root and casts it to the field's type. unbind nulls the
 * same fields and the stored target, so only one unbind is allowed.
 */
package lanberio.kaarix.features.main.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import job.hamgam.kaarix.R;

public class UsersInfoFragment_ViewBinding implements Unbinder {

  private UsersInfoFragment target;

  @UiThread
  public UsersInfoFragment_ViewBinding(UsersInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or has the
    // wrong type.
    target.rvUsersInfo = Utils.findRequiredViewAsType(source, R.id.rvGeneral, "field 'rvUsersInfo'", EndlessRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersInfoFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUsersInfo = null;
    target.loadingLayout = null;
    target.swipeRefresh = null;
    target.refreshView = null;
  }
}

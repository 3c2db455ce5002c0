/*
 * Fills the fragment's four view fields from the inflated layout and clears them again. The
 * constructor looks each view up by id with ButterKnife's required lookups, failing at bind time
 * if a view is missing or of another type. unbind nulls the stored fragment first, so a second
 * call throws, and then nulls the four fields so the fragment no longer holds those views.
 */
package lanberio.kaarix.features.main.ads;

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

public class AdsFragment_ViewBinding implements Unbinder {
  private AdsFragment target;

  @UiThread
  public AdsFragment_ViewBinding(AdsFragment target, View source) {
    this.target = target;

    target.rvAds = Utils.findRequiredViewAsType(source, R.id.rvGeneral, "field 'rvAds'", EndlessRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAds = null;
    target.loadingLayout = null;
    target.swipeRefresh = null;
    target.refreshView = null;
  }
}

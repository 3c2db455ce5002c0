/*
 * Binds the fragment's recycler, loading layout and swipe-refresh fields from the inflated view,
 * and clears them on unbind. Each lookup throws if its id is missing or holds another view type,
 * so the layout must contain all three. A second unbind throws because target is already null.
 */
package lanberio.kaarix.features.main.ads.manage_ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class UserAdsFragment_ViewBinding
    implements Unbinder {
  private UserAdsFragment target;

  @UiThread
  public UserAdsFragment_ViewBinding(UserAdsFragment target,
      View source) {
    this.target = target;

    // The rvAds field is filled from the rvGeneral id, so the field name and the id differ.
    target.rvAds = Utils.findRequiredViewAsType(source, R.id.rvGeneral, "field 'rvAds'", RecyclerView.class);
    target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'loadinglayout'", LoadingLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAdsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAds = null;
    target.loadinglayout = null;
    target.swipeRefresh = null;
  }
}

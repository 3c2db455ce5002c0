/*
 * Binds the views of one row of the user's ads list into the AdsViewHolder fields, and clears them
 * again on unbind. The constructor looks up each id in source and assigns it to the matching
 * field. findRequiredViewAsType throws when an id is missing or its view has another type, so the
 * row layout must contain all ten views. unbind may run only once; a second call throws because
 * target is already null.
 */
package lanberio.kaarix.features.main.ads.manage_ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import job.hamgam.kaarix.R;

public class AdapterUserAdsManage$AdsViewHolder_ViewBinding
    implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the bindings as cleared.
   */
  private AdapterUserAdsManage.AdsViewHolder target;

  @UiThread
  public AdapterUserAdsManage$AdsViewHolder_ViewBinding(AdapterUserAdsManage.AdsViewHolder target,
      View source) {
    this.target = target;

    target.btnPeopleList = Utils.findRequiredViewAsType(source, R.id.btnPeopleList, "field 'btnPeopleList'", Button.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btnPreview, "field 'btnPreview'", Button.class);
    target.btnEnabled = Utils.findRequiredViewAsType(source, R.id.btnEnabled, "field 'btnEnabled'", Button.class);
    target.tvAdsTitle = Utils.findRequiredViewAsType(source, R.id.tvAdsTitle, "field 'tvAdsTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvExperts = Utils.findRequiredViewAsType(source, R.id.tvExperts, "field 'tvExperts'", TextView.class);
    // layoutBtn and rootUserAds are plain View fields, so they are found without a type cast.
    target.layoutBtn = Utils.findRequiredView(source, R.id.layoutBtn, "field 'layoutBtn'");
    target.rootUserAds = Utils.findRequiredView(source, R.id.rootUserAds, "field 'rootUserAds'");
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterUserAdsManage.AdsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPeopleList = null;
    target.btnEdit = null;
    target.btnPreview = null;
    target.btnEnabled = null;
    target.tvAdsTitle = null;
    target.tvStatus = null;
    target.tvExperts = null;
    target.layoutBtn = null;
    target.rootUserAds = null;
    target.refreshView = null;
  }
}

/*
 * Connects an AdLocationModel.HeaderHolder to its row view by looking up the address layout, map
 * button, fragment frame, city and help texts and the MapView by id, then storing them in the
 * holder. Each lookup also checks the view's type, so a missing view or a wrong widget class in
 * the layout throws during construction. unbind nulls every field and clears target, so calling it
 * twice throws IllegalStateException.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import job.hamgam.kaarix.R;

public class AdLocationModel$HeaderHolder_ViewBinding implements Unbinder {
  private AdLocationModel.HeaderHolder target;

  @UiThread
  public AdLocationModel$HeaderHolder_ViewBinding(AdLocationModel.HeaderHolder target, View source
  ) {
    this.target = target;

    target.rlInflateAddress = Utils.findRequiredViewAsType(source, R.id.rlInflateAddress, "field 'rlInflateAddress'", LinearLayout.class);
    target.btnShowMap = Utils.findRequiredViewAsType(source, R.id.btnShowMap, "field 'btnShowMap'", Button.class);
    target.frameLayoutModel = Utils.findRequiredViewAsType(source, R.id.frameLayoutModel, "field 'frameLayoutModel'", FrameLayout.class);
    target.tvCitiesName = Utils.findRequiredViewAsType(source, R.id.tvCitiesName, "field 'tvCitiesName'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    // The layout id is mapView while the holder field is mMapView; both must match the BindView
    // annotation in the model.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdLocationModel.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlInflateAddress = null;
    target.btnShowMap = null;
    target.frameLayoutModel = null;
    target.tvCitiesName = null;
    target.tvHelp = null;
    target.mMapView = null;
  }
}

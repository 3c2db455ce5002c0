/*
 * Looks up the six view fields of LocationModel.HeaderHolder, including a Google Maps MapView,
 * under a source view, and sets them back to null in unbind.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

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

public class LocationModel$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * unbind clears this field; a null value marks the binding as already released.
   */
  private LocationModel.HeaderHolder target;

  @UiThread
  public LocationModel$HeaderHolder_ViewBinding(LocationModel.HeaderHolder target, View source) {
    this.target = target;

    target.rlInflateAddress = Utils.findRequiredViewAsType(source, R.id.rlInflateAddress, "field 'rlInflateAddress'", LinearLayout.class);
    target.btnShowMap = Utils.findRequiredViewAsType(source, R.id.btnShowMap, "field 'btnShowMap'", Button.class);
    target.frameLayoutModel = Utils.findRequiredViewAsType(source, R.id.frameLayoutModel, "field 'frameLayoutModel'", FrameLayout.class);
    target.tvCitiesName = Utils.findRequiredViewAsType(source, R.id.tvCitiesName, "field 'tvCitiesName'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    // The field is named mMapView while the layout id is mapView; the quoted name in any error
    // message is the field name.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationModel.HeaderHolder target = this.target;
    // A repeated unbind throws IllegalStateException instead of doing nothing.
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

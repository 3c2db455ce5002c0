/*
 * Connects the fragment's view fields to the inflated layout by id and routes clicks on the city
 * button to btnSelectCity(). The constructor looks up each required view in source, and the
 * description string names the field in the error if a view is missing or has another type.
 * unbind() clears those fields and the click listener, and it can run only once per binding.
 */
package lanberio.kaarix.features.district_zone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class DistrictZoneFragment_ViewBinding implements Unbinder {
  private DistrictZoneFragment target;

  private View viewSelectCity;

  @UiThread
  public DistrictZoneFragment_ViewBinding(final DistrictZoneFragment target, View source) {
    this.target = target;

    View view;
    target.rvDistrict = Utils.findRequiredViewAsType(source, R.id.rvDistrict, "field 'rvDistrict'", RecyclerView.class);
    target.rvZone = Utils.findRequiredViewAsType(source, R.id.rvZone, "field 'rvZone'", RecyclerView.class);
    target.tvHelpDistricZone = Utils.findRequiredViewAsType(source, R.id.tvHelpDistricZone, "field 'tvHelpDistricZone'", TextView.class);
    target.edtSearchRegionDistrict = Utils.findRequiredViewAsType(source, R.id.edtSearchRegionDistrict, "field 'edtSearchRegionDistrict'", EditText.class);
    target.pbDistrictZone = Utils.findRequiredViewAsType(source, R.id.pbDistrictZone, "field 'pbDistrictZone'", ProgressBar.class);
    target.rlRootDistrictZone = Utils.findRequiredViewAsType(source, R.id.rlRootDistrictZone, "field 'rlRootDistrictZone'", RelativeLayout.class);
    // The city button is looked up once and serves both as the field and as the click source;
    // viewSelectCity keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btnSelectCity, "field 'btnSelectCity' and method 'btnSelectCity'");
    target.btnSelectCity = Utils.castView(view, R.id.btnSelectCity, "field 'btnSelectCity'", Button.class);
    viewSelectCity = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls btnSelectCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSelectCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistrictZoneFragment target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDistrict = null;
    target.rvZone = null;
    target.tvHelpDistricZone = null;
    target.edtSearchRegionDistrict = null;
    target.pbDistrictZone = null;
    target.rlRootDistrictZone = null;
    target.btnSelectCity = null;

    // Removing the listener stops the button from calling into a fragment whose view fields are
    // now null.
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
  }
}

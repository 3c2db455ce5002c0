/*
 * Looks up the activity's six views by id and routes clicks on btnOk and btnSelectCity to
 * btnOkClick and openCitiesFragment. The constructor does the binding. unbind clears every bound
 * field and click listener and may run only once.
 */
package lanberio.kaarix.features.register.joblocation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;
import com.wang.avi.RefreshView;

import job.hamgam.kaarix.R;

public class AreaSelectionActivity_ViewBinding implements Unbinder {
  private AreaSelectionActivity target;

  private View viewBtnOk;

  private View viewBtnSelectCity;

  @UiThread
  public AreaSelectionActivity_ViewBinding(final AreaSelectionActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when a view id is missing from the layout or has the wrong
    // type, so the layout must hold all six views.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'btnOkClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    // DebouncingOnClickListener ignores clicks that come right after an accepted one, so a quick
    // double tap does not run btnOkClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectCity, "field 'btnSelectCity' and method 'openCitiesFragment'");
    target.btnSelectCity = Utils.castView(view, R.id.btnSelectCity, "field 'btnSelectCity'", Button.class);
    viewBtnSelectCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCitiesFragment();
      }
    });
    target.badgePinCount = Utils.findRequiredViewAsType(source, R.id.badgePinCount, "field 'badgePinCount'", MaterialBadgeTextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
    target.tvTitleApp = Utils.findRequiredViewAsType(source, R.id.tvTitleApp, "field 'tvTitleApp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaSelectionActivity target = this.target;
    // A second unbind fails here, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.btnOk = null;
    target.btnSelectCity = null;
    target.badgePinCount = null;
    target.refreshView = null;
    target.tvTitleApp = null;

    // Listeners are removed so the buttons no longer reach the activity.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnSelectCity.setOnClickListener(null);
    viewBtnSelectCity = null;
  }
}

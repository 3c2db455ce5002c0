/*
 * Looks up the three views of CitiesFragment by id in an inflated layout and clears them on
 * unbind. A missing id or a wrong view type throws during binding.
 */
package lanberio.kaarix.features.cities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class CitiesFragment_ViewBinding implements Unbinder {
  private CitiesFragment target;

  @UiThread
  public CitiesFragment_ViewBinding(CitiesFragment target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.imBack, "field 'imBack'", ImageView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.imBack = null;
    target.rvItems = null;
  }
}

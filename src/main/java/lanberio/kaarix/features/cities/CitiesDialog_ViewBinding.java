/*
 * Looks up the four views of CitiesDialog by id in an inflated layout and clears the fields again
 * on unbind. The required lookups throw at bind time if an id is missing or the view has the wrong
 * type, so a field is not left null.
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

public class CitiesDialog_ViewBinding implements Unbinder {
  private CitiesDialog target;

  @UiThread
  public CitiesDialog_ViewBinding(CitiesDialog target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.imBack, "field 'imBack'", ImageView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesDialog target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.imBack = null;
    target.rvItems = null;
    target.contentView = null;
  }
}

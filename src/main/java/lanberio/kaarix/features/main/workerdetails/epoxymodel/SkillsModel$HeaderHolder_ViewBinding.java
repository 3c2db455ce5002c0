/*
 * Looks up the three views of SkillsModel.HeaderHolder by id from a row's view tree and nulls them
 * on unbind.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class SkillsModel$HeaderHolder_ViewBinding implements Unbinder {
  private SkillsModel.HeaderHolder target;

  @UiThread
  public SkillsModel$HeaderHolder_ViewBinding(SkillsModel.HeaderHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so a layout mismatch shows up as soon as the binding is created.
    target.rvSkills = Utils.findRequiredViewAsType(source, R.id.rvSkills, "field 'rvSkills'", RecyclerView.class);
    target.tvTitleLicenses = Utils.findRequiredViewAsType(source, R.id.tvTitleLicenses, "field 'tvTitleLicenses'", TextView.class);
    target.rvLicenses = Utils.findRequiredViewAsType(source, R.id.rvLicenses, "field 'rvLicenses'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillsModel.HeaderHolder target = this.target;
    // A second unbind throws because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSkills = null;
    target.tvTitleLicenses = null;
    target.rvLicenses = null;
  }
}

/*
 * Binds the three TextViews of an AdSkillsModel.HeaderHolder by id from the row view and clears
 * them in unbind, which may run only once per binding.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class AdSkillsModel$HeaderHolder_ViewBinding implements Unbinder {
  private AdSkillsModel.HeaderHolder target;

  @UiThread
  public AdSkillsModel$HeaderHolder_ViewBinding(AdSkillsModel.HeaderHolder target, View source) {
    this.target = target;

    // Each view must exist with the TextView type, or the lookup fails naming the quoted field.
    target.tvTitleMain = Utils.findRequiredViewAsType(source, R.id.tvTitleMain, "field 'tvTitleMain'", TextView.class);
    target.tvTitleSkill = Utils.findRequiredViewAsType(source, R.id.tvTitleSkill, "field 'tvTitleSkill'", TextView.class);
    target.tvExpertise = Utils.findRequiredViewAsType(source, R.id.tvExpertise, "field 'tvExpertise'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdSkillsModel.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tvTitleMain = null;
    target.tvTitleSkill = null;
    target.tvExpertise = null;
  }
}

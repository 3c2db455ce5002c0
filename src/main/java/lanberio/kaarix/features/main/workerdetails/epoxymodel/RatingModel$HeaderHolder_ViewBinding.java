/*
 * Fills the rvVotes field of RatingModel.HeaderHolder from a row's view tree and nulls it again on
 * unbind.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class RatingModel$HeaderHolder_ViewBinding implements Unbinder {
  private RatingModel.HeaderHolder target;

  @UiThread
  public RatingModel$HeaderHolder_ViewBinding(RatingModel.HeaderHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if rvVotes is missing from the layout or is not a
    // RecyclerView.
    target.rvVotes = Utils.findRequiredViewAsType(source, R.id.rvVotes, "field 'rvVotes'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingModel.HeaderHolder target = this.target;
    // target is cleared before the field, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVotes = null;
  }
}

/*
 * Looks up the three view fields of DescriptionModel.HeaderHolder under a source view and nulls
 * them in unbind. lDesc is fetched as a plain View with no type check; the other two are checked
 * as TextView.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class DescriptionModel$HeaderHolder_ViewBinding implements Unbinder {
  private DescriptionModel.HeaderHolder target;

  @UiThread
  public DescriptionModel$HeaderHolder_ViewBinding(DescriptionModel.HeaderHolder target,
      View source) {
    this.target = target;

    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.lDesc = Utils.findRequiredView(source, R.id.lDesc, "field 'lDesc'");
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionModel.HeaderHolder target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.lDesc = null;
    target.tvDescription = null;
  }
}

/*
 * Connects an AdDescriptionModel.HeaderHolder to its row view: the constructor looks up the title,
 * description and link text views by id and stores them in the holder, and unbind clears them
 * again. A view missing from the layout makes the lookup throw, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class AdDescriptionModel$HeaderHolder_ViewBinding implements Unbinder {
  private AdDescriptionModel.HeaderHolder target;

  @UiThread
  public AdDescriptionModel$HeaderHolder_ViewBinding(AdDescriptionModel.HeaderHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdDescriptionModel.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.tvLink = null;
  }
}

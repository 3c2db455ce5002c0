/*
 * Fills the ten view fields of a CardVisitModel.HeaderHolder with views found under a source view,
 * and clears them again on unbind. The constructor looks up each field by its resource id through
 * ButterKnife's Utils. unbind nulls the same ten fields, so the holder stops referencing the row's
 * views, and then refuses any further call.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class CardVisitModel$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private CardVisitModel.HeaderHolder target;

  @UiThread
  public CardVisitModel$HeaderHolder_ViewBinding(CardVisitModel.HeaderHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes ButterKnife throw,
    // and the quoted field name appears in its error message.
    target.rlRootCardvisit = Utils.findRequiredViewAsType(source, R.id.rlRootCardvisit, "field 'rlRootCardvisit'", RelativeLayout.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.imgApproved = Utils.findRequiredViewAsType(source, R.id.imgApproved, "field 'imgApproved'", ImageView.class);
    target.tvAliasName = Utils.findRequiredViewAsType(source, R.id.tvAliasName, "field 'tvAliasName'", TextView.class);
    target.tvTitleKaarixId = Utils.findRequiredViewAsType(source, R.id.tvTitleKaarixId, "field 'tvTitleKaarixId'", TextView.class);
    target.tvKaarixId = Utils.findRequiredViewAsType(source, R.id.tvKaarixId, "field 'tvKaarixId'", TextView.class);
    target.tvTitletvExpertises = Utils.findRequiredViewAsType(source, R.id.tvTitletvExpertises, "field 'tvTitletvExpertises'", TextView.class);
    target.tvExpertises = Utils.findRequiredViewAsType(source, R.id.tvExpertises, "field 'tvExpertises'", TextView.class);
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.imgQrcode, "field 'imgQrcode'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardVisitModel.HeaderHolder target = this.target;
    // A second unbind throws here instead of nulling fields on a holder that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootCardvisit = null;
    target.imgAvatar = null;
    target.imgApproved = null;
    target.tvAliasName = null;
    target.tvTitleKaarixId = null;
    target.tvKaarixId = null;
    target.tvTitletvExpertises = null;
    target.tvExpertises = null;
    target.imgQrcode = null;
    target.imgShare = null;
  }
}

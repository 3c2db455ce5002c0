/*
 * Looks up the nine view fields of OptionsModel.HeaderHolder under a source view and sets them
 * back to null in unbind. The holder's two cached ColorStateList fields are not touched by either
 * method.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class OptionsModel$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * unbind clears this field; a null value makes any later unbind throw.
   */
  private OptionsModel.HeaderHolder target;

  @UiThread
  public OptionsModel$HeaderHolder_ViewBinding(OptionsModel.HeaderHolder target, View source) {
    this.target = target;

    target.imgSpecial = Utils.findRequiredViewAsType(source, R.id.imgSpecial, "field 'imgSpecial'", ImageView.class);
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tvSpecial, "field 'tvSpecial'", TextView.class);
    target.imgAuthentication = Utils.findRequiredViewAsType(source, R.id.imgAuthentication, "field 'imgAuthentication'", ImageView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tvAuthentication, "field 'tvAuthentication'", TextView.class);
    target.tvDiscountValue = Utils.findRequiredViewAsType(source, R.id.tvDiscountValue, "field 'tvDiscountValue'", TextView.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'tvDiscountTitle'", TextView.class);
    target.tvSuggestionValue = Utils.findRequiredViewAsType(source, R.id.tvSuggestionValue, "field 'tvSuggestionValue'", TextView.class);
    // The field tvSuggestionTitle is bound to the id tvSugesstionTitle, which is spelled
    // differently; renaming either one means updating this lookup.
    target.tvSuggestionTitle = Utils.findRequiredViewAsType(source, R.id.tvSugesstionTitle, "field 'tvSuggestionTitle'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionsModel.HeaderHolder target = this.target;
    // A repeated unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSpecial = null;
    target.tvSpecial = null;
    target.imgAuthentication = null;
    target.tvAuthentication = null;
    target.tvDiscountValue = null;
    target.tvDiscountTitle = null;
    target.tvSuggestionValue = null;
    target.tvSuggestionTitle = null;
    target.tvAge = null;
  }
}

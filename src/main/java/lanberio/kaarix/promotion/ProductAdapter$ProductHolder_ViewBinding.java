/*
 * Binds each view a product card row needs onto ProductHolder when ButterKnife.bind runs in its
 * constructor, and nulls them again on unbind. Each lookup finds a view by id in the row and
 * requires it to be of the named class. unbind clears the holder reference before the fields, so
 * calling it twice throws IllegalStateException rather than repeating the clears. After unbind
 * every bound field on the holder is null.
 */
package lanberio.kaarix.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class ProductAdapter$ProductHolder_ViewBinding implements Unbinder {
  private ProductAdapter.ProductHolder target;

  @UiThread
  public ProductAdapter$ProductHolder_ViewBinding(ProductAdapter.ProductHolder target, View source) {
    this.target = target;

    // The found view must be of the given class, so an id that points at a different widget type
    // fails here, when the row is created.
    target.cvPayRoot = Utils.findRequiredViewAsType(source, R.id.cvPayRoot, "field 'cvPayRoot'", CardView.class);
    target.tvTitlePay = Utils.findRequiredViewAsType(source, R.id.tvTitlePay, "field 'tvTitlePay'", TextView.class);
    target.checkBoxPay = Utils.findRequiredViewAsType(source, R.id.checkBoxPay, "field 'checkBoxPay'", CheckBox.class);
    target.rvPay = Utils.findRequiredViewAsType(source, R.id.rvPay, "field 'rvPay'", RecyclerView.class);
    target.imgIconSpecial = Utils.findRequiredViewAsType(source, R.id.imgIconSpecial, "field 'imgIconSpecial'", ImageView.class);
    target.ratingBarPay = Utils.findRequiredViewAsType(source, R.id.ratingBarPay, "field 'ratingBarPay'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.ProductHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvPayRoot = null;
    target.tvTitlePay = null;
    target.checkBoxPay = null;
    target.rvPay = null;
    target.imgIconSpecial = null;
    target.ratingBarPay = null;
  }
}

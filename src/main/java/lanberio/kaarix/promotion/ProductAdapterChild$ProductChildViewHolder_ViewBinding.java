/*
 * Binds the card and title views of a child product row holder by id, failing if either id is
 * missing from the source view. unbind nulls both fields again.
 */
package lanberio.kaarix.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class ProductAdapterChild$ProductChildViewHolder_ViewBinding implements Unbinder {
  private ProductAdapterChild.ProductChildViewHolder target;

  @UiThread
  public ProductAdapterChild$ProductChildViewHolder_ViewBinding(
      ProductAdapterChild.ProductChildViewHolder target, View source) {
    this.target = target;

    target.cvRoot = Utils.findRequiredViewAsType(source, R.id.cvRoot, "field 'cvRoot'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapterChild.ProductChildViewHolder target = this.target;
    // Clearing target first means unbind can run only once; a second call throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvRoot = null;
    target.tvTitle = null;
  }
}

/*
 * Supplies ButterKnife's binding for the donate row: the constructor finds edtPrice in the row
 * view and stores it on the holder, and unbind nulls both the holder reference and that field.
 */
package lanberio.kaarix.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class ProductAdapter$ProductDonateHeader_ViewBinding implements Unbinder {
  private ProductAdapter.ProductDonateHeader target;

  @UiThread
  public ProductAdapter$ProductDonateHeader_ViewBinding(ProductAdapter.ProductDonateHeader target,
      View source) {
    this.target = target;

    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edtPrice, "field 'edtPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.ProductDonateHeader target = this.target;
    // Nulling target before the field makes a second unbind throw instead of clearing nothing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPrice = null;
  }
}

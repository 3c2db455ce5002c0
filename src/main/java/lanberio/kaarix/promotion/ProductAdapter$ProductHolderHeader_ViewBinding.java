/*
 * Connects the wallet header holder's views to the row passed to ButterKnife.bind, and clears them
 * again on unbind. The constructor fills each field by looking up an id and casting it to the
 * given class, using the required form of lookup, so every id here is expected in the header row.
 * unbind drops the holder reference before nulling the fields, so a repeated call fails with
 * IllegalStateException.
 */
package lanberio.kaarix.promotion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class ProductAdapter$ProductHolderHeader_ViewBinding implements Unbinder {
  private ProductAdapter.ProductHolderHeader target;

  @UiThread
  public ProductAdapter$ProductHolderHeader_ViewBinding(ProductAdapter.ProductHolderHeader target,
      View source) {
    this.target = target;

    target.btnRegisterLanberioCode = Utils.findRequiredViewAsType(source, R.id.btnRegisterLanberioCode, "field 'btnRegisterLanberioCode'", Button.class);
    target.edtCodeLanberioCard = Utils.findRequiredViewAsType(source, R.id.edtCodeLanberioCard, "field 'edtCodeLanberioCard'", EditText.class);
    // Field and id names differ here: btnUserWallet is filled from R.id.userWallet.
    target.btnUserWallet = Utils.findRequiredViewAsType(source, R.id.userWallet, "field 'btnUserWallet'", Button.class);
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rvPrice, "field 'rvPrice'", RecyclerView.class);
    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edtPrice, "field 'edtPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.ProductHolderHeader target = this.target;
    // The check runs before any field is touched, so a second unbind leaves the holder as the
    // first one left it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegisterLanberioCode = null;
    target.edtCodeLanberioCard = null;
    target.btnUserWallet = null;
    target.rvPrice = null;
    target.edtPrice = null;
  }
}

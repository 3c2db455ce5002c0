/*
 * Connects a SearchFilterDialog's fields to views in its layout and routes clicks on three views
 * to the dialog's handler methods, in the ButterKnife binding style. The constructor looks up each
 * required view by id and fails if any is missing. It keeps the clickable views so that unbind can
 * detach their listeners. unbind nulls the dialog's bound fields and this binding's own
 * references, and it may run only once.
 */
package lanberio.kaarix.utils.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class SearchFilterDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here marks the binding as already released.
   */
  private SearchFilterDialog target;

  /**
   * Kept so unbind can remove this view's click listener; the target also holds the same view in
   * its own field.
   */
  private View viewRequireApprovedName;

  private View viewRequireApprovedMobile;

  /**
   * The close view has no matching field on the target, so this is the only reference through
   * which its listener can be removed.
   */
  private View viewClose;

  @UiThread
  public SearchFilterDialog_ViewBinding(final SearchFilterDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.edtNameSearch = Utils.findRequiredViewAsType(source, R.id.edtNameSearch, "field 'edtNameSearch'", EditText.class);
    target.edtMobileSearch = Utils.findRequiredViewAsType(source, R.id.edtMobileSearch, "field 'edtMobileSearch'", EditText.class);
    target.edtAgeSearch = Utils.findRequiredViewAsType(source, R.id.edtAgeSearch, "field 'edtAgeSearch'", EditText.class);
    target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
    target.btnApplyFilter = Utils.findRequiredViewAsType(source, R.id.btnApplyFilter, "field 'btnApplyFilter'", Button.class);
    target.btnClearFilter = Utils.findRequiredViewAsType(source, R.id.btnClearFilter, "field 'btnClearFilter'", Button.class);
    // The rvSearchFilter field is filled from the view whose id is rvFilter.
    target.rvSearchFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvSearchFilter'", RecyclerView.class);
    // This view serves both a field and a click handler. It is found once without a type, then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tvRequireApprovedName, "field 'tvRequireApprovedName' and method 'tvRequireApprovedNameClicked'");
    target.tvRequireApprovedName = Utils.castView(view, R.id.tvRequireApprovedName, "field 'tvRequireApprovedName'", TextView.class);
    viewRequireApprovedName = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before the handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvRequireApprovedNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRequireApprovedMobile, "field 'tvRequireApprovedMobile' and method 'tvRequireApprovedMobileClicked'");
    target.tvRequireApprovedMobile = Utils.castView(view, R.id.tvRequireApprovedMobile, "field 'tvRequireApprovedMobile'", TextView.class);
    viewRequireApprovedMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvRequireApprovedMobileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'imfCloseClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imfCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFilterDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNameSearch = null;
    target.edtMobileSearch = null;
    target.edtAgeSearch = null;
    target.lLoading = null;
    target.btnApplyFilter = null;
    target.btnClearFilter = null;
    target.rvSearchFilter = null;
    target.tvRequireApprovedName = null;
    target.tvRequireApprovedMobile = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the dialog.
    viewRequireApprovedName.setOnClickListener(null);
    viewRequireApprovedName = null;
    viewRequireApprovedMobile.setOnClickListener(null);
    viewRequireApprovedMobile = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}

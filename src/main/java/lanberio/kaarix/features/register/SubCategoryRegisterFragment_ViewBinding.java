/*
 * Connects a SubCategoryRegisterFragment to its layout. The constructor looks up each required
 * view in the source view by id, stores it in the fragment's fields, and attaches debounced click
 * listeners that call the fragment's handler methods. The seven clickable views are also kept
 * here, because unbind needs them to detach those listeners after clearing the fragment's fields.
 * Construction is marked for the UI thread, and unbind may run only once per binding; a second
 * call throws IllegalStateException.
 */
package lanberio.kaarix.features.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;
import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class SubCategoryRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private SubCategoryRegisterFragment target;

  /**
   * This and the following view fields are kept only so unbind can remove their listeners.
   */
  private View viewSelectLocation;

  private View viewSelectLicense;

  private View viewSelectResume;

  private View viewIncreaseDiscount;

  private View viewDecreaseDiscount;

  private View viewRegister;

  private View viewAddOtherJob;

  @UiThread
  public SubCategoryRegisterFragment_ViewBinding(final SubCategoryRegisterFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'tagGroup'", GeoloTagGroup.class);
    target.refreshViewLoading = Utils.findRequiredViewAsType(source, R.id.refreshViewLoading, "field 'refreshViewLoading'", RefreshView.class);
    target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
    target.rlRootRegister = Utils.findRequiredViewAsType(source, R.id.rlRootRegister, "field 'rlRootRegister'", RelativeLayout.class);
    // This field is filled from R.id.btnCompelete, whose name differs from the field's.
    target.btnCompeleteSelectExpertForAdsEvand = Utils.findRequiredViewAsType(source, R.id.btnCompelete, "field 'btnCompeleteSelectExpertForAdsEvand'", Button.class);
    target.pbLoadingRegister = Utils.findRequiredViewAsType(source, R.id.pbLoadingRegister, "field 'pbLoadingRegister'", ProgressBar.class);
    target.tvTitleTypeSkill = Utils.findRequiredViewAsType(source, R.id.tvTitleTypeSkill, "field 'tvTitleTypeSkill'", TextView.class);
    target.tvTitleSkillSelected = Utils.findRequiredViewAsType(source, R.id.tvTitleSkillSelected, "field 'tvTitleSkillSelected'", TextView.class);
    target.tvTitlePrice = Utils.findRequiredViewAsType(source, R.id.tvTitlePrice, "field 'tvTitlePrice'", TextView.class);
    target.edtWorkExperience = Utils.findRequiredViewAsType(source, R.id.edtWorkExperience, "field 'edtWorkExperience'", EditText.class);
    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edtPrice, "field 'edtPrice'", EditText.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rlDiscount, "field 'rlDiscount'", RelativeLayout.class);
    target.checkBoxDiscount = Utils.findRequiredViewAsType(source, R.id.checkBoxDiscount, "field 'checkBoxDiscount'", CheckBox.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.badgeDiscount = Utils.findRequiredViewAsType(source, R.id.badgeDiscount, "field 'badgeDiscount'", MaterialBadgeTextView.class);
    target.rvLicenses = Utils.findRequiredViewAsType(source, R.id.rvLicenses, "field 'rvLicenses'", RecyclerView.class);
    target.rvResume = Utils.findRequiredViewAsType(source, R.id.rvResume, "field 'rvResume'", RecyclerView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layoutAddress, "field 'layoutAddress'", LinearLayout.class);
    // Click views are looked up without a type check; the quoted text names the handler method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.btnSelectLocation, "method 'btnSelectLocationCLicked'");
    viewSelectLocation = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click's posted re-enable has run, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener holds the fragment through the captured final target, which is why unbind
        // detaches it.
        target.btnSelectLocationCLicked();
      }
    });
    // Each remaining button follows the same steps: find it by id, keep the view, and attach a
    // debounced listener that calls one handler.
    view = Utils.findRequiredView(source, R.id.btnSelectLicense, "method 'btnSelectLicenseClicked'");
    viewSelectLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnSelectLicenseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectResume, "method 'btnSelectPortfolioClicked'");
    viewSelectResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnSelectPortfolioClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgIncreaseDiscount, "method 'imgIncreaseDiscountClicked'");
    viewIncreaseDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.imgIncreaseDiscountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDecreaseDiscount, "method 'imgDecreaseDiscountClicked'");
    viewDecreaseDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.imgDecreaseDiscountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'btnRegisterCLicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnRegisterCLicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddOtherJob, "method 'btnAddOtherJobClicked'");
    viewAddOtherJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnAddOtherJobClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, because the field is nulled before the fragment's fields are
    // cleared.
    SubCategoryRegisterFragment target = this.target;
    // A second unbind finds target already null and throws here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views of the layout being torn down.
    target.tvHint = null;
    target.tagGroup = null;
    target.refreshViewLoading = null;
    target.lLoading = null;
    target.rlRootRegister = null;
    target.btnCompeleteSelectExpertForAdsEvand = null;
    target.pbLoadingRegister = null;
    target.tvTitleTypeSkill = null;
    target.tvTitleSkillSelected = null;
    target.tvTitlePrice = null;
    target.edtWorkExperience = null;
    target.edtPrice = null;
    target.rlDiscount = null;
    target.checkBoxDiscount = null;
    target.tvDiscount = null;
    target.badgeDiscount = null;
    target.rvLicenses = null;
    target.rvResume = null;
    target.layoutAddress = null;

    // Removing each listener ends its hold on the fragment, and the view reference is then
    // released.
    viewSelectLocation.setOnClickListener(null);
    viewSelectLocation = null;
    viewSelectLicense.setOnClickListener(null);
    viewSelectLicense = null;
    viewSelectResume.setOnClickListener(null);
    viewSelectResume = null;
    viewIncreaseDiscount.setOnClickListener(null);
    viewIncreaseDiscount = null;
    viewDecreaseDiscount.setOnClickListener(null);
    viewDecreaseDiscount = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewAddOtherJob.setOnClickListener(null);
    viewAddOtherJob = null;
  }
}

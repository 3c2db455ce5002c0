/*
 * Connects a UserJobEditFragment to its inflated layout. The constructor looks up each view by id
 * in source and stores it in the matching fragment field, and for six views it registers a click
 * listener that calls a fragment method. unbind, allowed once, nulls those fields and removes the
 * listeners, so the layout no longer holds the fragment through them.
 */
package lanberio.kaarix.features.user.manage_register_job;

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

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class UserJobEditFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private UserJobEditFragment target;

  /**
   * Raw references to each clicked view, kept so unbind can remove the listeners; four of these
   * views have no fragment field to reach them through.
   */
  private View viewBtnRegister;

  private View viewBtnSelectLocation;

  private View viewBtnSelectLicense;

  private View viewBtnSelectResume;

  private View viewImgIncreaseDiscount;

  private View viewImgDecreaseDiscount;

  @UiThread
  public UserJobEditFragment_ViewBinding(final UserJobEditFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException, quoting the description string,
    // when the id is absent or the view has another type, so a layout mismatch surfaces here at
    // bind time.
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'tagGroup'", GeoloTagGroup.class);
    target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
    target.rlRootRegister = Utils.findRequiredViewAsType(source, R.id.rlRootRegister, "field 'rlRootRegister'", RelativeLayout.class);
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
    target.btnAddOtherJob = Utils.findRequiredViewAsType(source, R.id.btnAddOtherJob, "field 'btnAddOtherJob'", Button.class);
    // Views that have both a field and a click method are looked up once, cast for the field, and
    // kept uncast for unbinding.
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'btnRegisterCLicked'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
    // The debouncing listener ignores further debounced clicks until a re-enable it posts to the
    // main thread has run, so a double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not the field, so the listener would
        // still call it after unbind clears the field; removing the listener in unbind is what
        // stops those calls.
        target.btnRegisterCLicked();
      }
    });
    // Follows the same pattern as the register button: one lookup serves the field, the kept
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.btnSelectLocation, "field 'btnSelectLocation' and method 'btnSelectLocationCLicked'");
    target.btnSelectLocation = Utils.castView(view, R.id.btnSelectLocation, "field 'btnSelectLocation'", Button.class);
    viewBtnSelectLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectLocationCLicked();
      }
    });
    // Click-only views: no fragment field is set, only the listener.
    view = Utils.findRequiredView(source, R.id.btnSelectLicense, "method 'btnSelectLicenseClicked'");
    viewBtnSelectLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectLicenseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectResume, "method 'btnSelectPortfolioClicked'");
    viewBtnSelectResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectPortfolioClicked();
      }
    });
    // The increase and decrease controls each call their own fragment method; neither gets a
    // field.
    view = Utils.findRequiredView(source, R.id.imgIncreaseDiscount, "method 'imgIncreaseDiscountClicked'");
    viewImgIncreaseDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgIncreaseDiscountClicked();
      }
    });
    // The method name is as the fragment declares it.
    view = Utils.findRequiredView(source, R.id.imgDecreaseDiscount, "method 'imgimgDecreaseDiscountClicked'");
    viewImgDecreaseDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgimgDecreaseDiscountClicked();
      }
    });
  }

  /**
   * May be called once; subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserJobEditFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the destroyed views be collected while the fragment lives on.
    target.tagGroup = null;
    target.lLoading = null;
    target.rlRootRegister = null;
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
    target.btnAddOtherJob = null;
    target.btnRegister = null;
    target.btnSelectLocation = null;

    // Each removal drops the anonymous listener and, with it, that listener's reference to the
    // fragment.
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnSelectLocation.setOnClickListener(null);
    viewBtnSelectLocation = null;
    viewBtnSelectLicense.setOnClickListener(null);
    viewBtnSelectLicense = null;
    viewBtnSelectResume.setOnClickListener(null);
    viewBtnSelectResume = null;
    viewImgIncreaseDiscount.setOnClickListener(null);
    viewImgIncreaseDiscount = null;
    viewImgDecreaseDiscount.setOnClickListener(null);
    viewImgDecreaseDiscount = null;
  }
}

/*
 * Wires the views of an AdOptionsModel.HeaderHolder. The constructor looks up ten views in the
 * given row view by id and stores them in the holder's fields, and unbind clears them again. Each
 * lookup requires the view to exist with the stated class, and the quoted field text is what the
 * error names when one is missing or has another type. A binding serves one holder, and unbind may
 * run only once.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class AdOptionsModel$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which marks the binding as
   * released.
   */
  private AdOptionsModel.HeaderHolder target;

  @UiThread
  public AdOptionsModel$HeaderHolder_ViewBinding(AdOptionsModel.HeaderHolder target, View source) {
    this.target = target;

    target.imgTime = Utils.findRequiredViewAsType(source, R.id.imgTime, "field 'imgTime'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgCompleteSoldierOrIsOnline = Utils.findRequiredViewAsType(source, R.id.imgCompleteSoldierOrIsOnline, "field 'imgCompleteSoldierOrIsOnline'", ImageView.class);
    target.tvCompleteSoldier = Utils.findRequiredViewAsType(source, R.id.tvCompleteSoldier, "field 'tvCompleteSoldier'", TextView.class);
    // These two fields are AppCompatImageView, so the layout views with these ids must have that
    // type.
    target.imgAgeOrCertificate = Utils.findRequiredViewAsType(source, R.id.imgAgeOrCertificate, "field 'imgAgeOrCertificate'", AppCompatImageView.class);
    target.tvMaxAge = Utils.findRequiredViewAsType(source, R.id.tvMaxAge, "field 'tvMaxAge'", TextView.class);
    target.imgSalary = Utils.findRequiredViewAsType(source, R.id.imgSalary, "field 'imgSalary'", ImageView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tvSalary, "field 'tvSalary'", TextView.class);
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.imgGender, "field 'imgGender'", AppCompatImageView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdOptionsModel.HeaderHolder target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field keeps the holder from retaining the row's views after release.
    target.imgTime = null;
    target.tvTime = null;
    target.imgCompleteSoldierOrIsOnline = null;
    target.tvCompleteSoldier = null;
    target.imgAgeOrCertificate = null;
    target.tvMaxAge = null;
    target.imgSalary = null;
    target.tvSalary = null;
    target.imgGender = null;
    target.tvGender = null;
  }
}

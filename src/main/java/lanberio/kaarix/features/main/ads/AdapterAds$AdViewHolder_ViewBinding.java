/*
 * Connects an ad row's view fields to the views in its inflated layout and later releases them.
 * The constructor looks up each of the eleven views by id under the given source view and stores
 * it in the holder. unbind clears the holder reference and nulls those same fields, and it can
 * succeed only once per binding.
 */
package lanberio.kaarix.features.main.ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import job.hamgam.kaarix.R;

public class AdapterAds$AdViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. It is null once unbind has run, which is how a second unbind
   * is detected.
   */
  private AdapterAds.AdViewHolder target;

  @UiThread
  public AdapterAds$AdViewHolder_ViewBinding(AdapterAds.AdViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. ButterKnife's Utils raises an exception naming the quoted field
    // when the id is absent, and the AsType variants also cast to the given class. A layout change
    // that drops or retypes one of these views therefore fails here, when the holder is created,
    // rather than later on bind.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvExperts = Utils.findRequiredViewAsType(source, R.id.tvExperts, "field 'tvExperts'", TextView.class);
    target.tvImmediate = Utils.findRequiredViewAsType(source, R.id.tvImmediate, "field 'tvImmediate'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tvSalary, "field 'tvSalary'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", RoundedImageView.class);
    target.imgImmediate = Utils.findRequiredViewAsType(source, R.id.imgImmediate, "field 'imgImmediate'", ImageView.class);
    target.imgFave = Utils.findRequiredViewAsType(source, R.id.imgFave, "field 'imgFave'", ImageView.class);
    target.tvSeenCount = Utils.findRequiredViewAsType(source, R.id.tvSeenCount, "field 'tvSeenCount'", TextView.class);
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAds.AdViewHolder target = this.target;
    // The target is read and cleared before the fields are nulled, so a repeated call hits this
    // check instead of working on a holder a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.root = null;
    target.tvTitle = null;
    target.tvCity = null;
    target.tvExperts = null;
    target.tvImmediate = null;
    target.tvSalary = null;
    target.imgPhoto = null;
    target.imgImmediate = null;
    target.imgFave = null;
    target.tvSeenCount = null;
    target.imgEvent = null;
  }
}

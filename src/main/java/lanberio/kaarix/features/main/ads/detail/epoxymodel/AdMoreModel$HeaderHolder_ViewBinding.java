/*
 * Connects an AdMoreModel.HeaderHolder to its row view by looking up imgMoreFile as a PhotoView
 * and storing it in the holder; a missing or differently typed view throws during construction.
 * unbind nulls the field and clears target, so a second call throws IllegalStateException.
 */
package lanberio.kaarix.features.main.ads.detail.epoxymodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import job.hamgam.kaarix.R;

public class AdMoreModel$HeaderHolder_ViewBinding implements Unbinder {
  private AdMoreModel.HeaderHolder target;

  @UiThread
  public AdMoreModel$HeaderHolder_ViewBinding(AdMoreModel.HeaderHolder target, View source) {
    this.target = target;

    target.imgMoreFile = Utils.findRequiredViewAsType(source, R.id.imgMoreFile, "field 'imgMoreFile'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdMoreModel.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMoreFile = null;
  }
}

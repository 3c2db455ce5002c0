/*
 * Connects a HeaderModel.HeaderHolder to its row layout by finding the avatar image and the three
 * text views by ID; unbind nulls them again and may run only once.
 */
package lanberio.kaarix.features.rateing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class HeaderModel$HeaderHolder_ViewBinding implements Unbinder {
  private HeaderModel.HeaderHolder target;

  @UiThread
  public HeaderModel$HeaderHolder_ViewBinding(HeaderModel.HeaderHolder target, View source) {
    this.target = target;

    // Field names and layout IDs differ here: imgAvatar comes from imgAvatarPic and, further down,
    // tvDateCall comes from tvDate.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatarPic, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSkills = Utils.findRequiredViewAsType(source, R.id.tvSkills, "field 'tvSkills'", TextView.class);
    target.tvDateCall = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDateCall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderModel.HeaderHolder target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvSkills = null;
    target.tvDateCall = null;
  }
}

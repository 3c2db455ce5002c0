/*
 * Looks up the fragment's JustifiedWebView by id when bound and clears the field on unbind. The
 * lookup throws if the view is missing or has another type. A second unbind throws, because the
 * first one sets target to null.
 */
package lanberio.kaarix.features.user.notifiecation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.JustifiedWebView;

import job.hamgam.kaarix.R;

public class NotificationContainsFragment_ViewBinding implements Unbinder {
  private NotificationContainsFragment target;

  @UiThread
  public NotificationContainsFragment_ViewBinding(NotificationContainsFragment target,
      View source) {
    this.target = target;

    target.justifiedWebView = Utils.findRequiredViewAsType(source, R.id.justifiedWebView, "field 'justifiedWebView'", JustifiedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationContainsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.justifiedWebView = null;
  }
}

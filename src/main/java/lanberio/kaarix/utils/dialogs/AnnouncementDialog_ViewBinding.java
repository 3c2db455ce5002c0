/*
 * Connects AnnouncementDialog's two TextView fields and its OK click handler to views in an
 * inflated layout, and undoes this on unbind. The constructor looks each view up by id as a
 * required view. It routes OK clicks through a debouncing listener to closeWithButton. unbind
 * clears the fields and the listener, and may run only once.
 */
package lanberio.kaarix.utils.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import job.hamgam.kaarix.R;

public class AnnouncementDialog_ViewBinding implements Unbinder {
  private AnnouncementDialog target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View btnOkView;

  @UiThread
  public AnnouncementDialog_ViewBinding(final AnnouncementDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitleAnnouncement = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitleAnnouncement, "field 'tvTitleAnnouncement'", TextView.class);
    target.tvBodyAnnouncement = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvBodyAnnouncement, "field 'tvBodyAnnouncement'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnOk, "method 'closeWithButton'");
    btnOkView = view;
    // The debouncing listener ignores rapid repeat clicks, which reduces double calls to
    // closeWithButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeWithButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleAnnouncement = null;
    target.tvBodyAnnouncement = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}

/*
 * ButterKnife binding for AdsWorkerListActivity. The constructor looks up each annotated view in
 * source, assigns it to the activity's fields, and wires the send button and the back image to
 * sendMail and imgBackClicked through debouncing click listeners. unbind reverses this by nulling
 * the fields and removing both listeners, and it may run only once.
 */
package lanberio.kaarix.features.main.worker.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class AdsWorkerListActivity_ViewBinding implements Unbinder {
  private AdsWorkerListActivity target;

  private View view2131296395;

  private View view2131296615;

  @UiThread
  public AdsWorkerListActivity_ViewBinding(final AdsWorkerListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendMail'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    // Kept so that unbind can remove the listener from this same view.
    view2131296395 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMail();
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    // The back image is looked up only for its click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'imgBackClicked'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsWorkerListActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.btnSend = null;
    target.toolBar = null;
    target.tvTitleToolbar = null;

    // Removing the listeners drops the references to the activity that they hold.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}

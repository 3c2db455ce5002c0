/*
 * Binds CommentActivity's views by looking each one up by id in the given root view and assigning
 * it to the matching field, and routes clicks on the back image to imgBackToolbarClicked. A
 * required view that is missing or has the wrong type makes the lookup throw. unbind reverses this
 * by clearing the fields and the click listener.
 */
package lanberio.kaarix.features.rateing.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View imgBackToolbarView;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
    view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'imgBackToolbarClicked'");
    imgBackToolbarView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a burst of taps
    // does not call finish repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgBackToolbarClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // unbind may run only once, because target is nulled below and a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.toolbar = null;
    target.tvTitleToolbar = null;
    target.lLoading = null;
    target.refreshView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    imgBackToolbarView.setOnClickListener(null);
    imgBackToolbarView = null;
  }
}

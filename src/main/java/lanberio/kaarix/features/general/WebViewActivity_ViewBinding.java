/*
 * Connects WebViewActivity's view fields and back-button click to the inflated layout, and
 * releases them on unbind. The constructor finds each required view by id and writes it into the
 * activity's package-private fields. It then registers a debounced click listener that calls
 * imgBackClicked. unbind clears the fields and the listener. It works once; a second call throws
 * IllegalStateException.
 */
package lanberio.kaarix.features.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import job.hamgam.kaarix.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * The back view is kept so that unbind can remove the listener set on it.
   */
  private View imgBackToolbarView;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted description appears in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'imgBackClicked'");
    imgBackToolbarView = view;
    // ButterKnife's debouncing listener ignores quick repeat clicks, so a double tap calls
    // imgBackClicked only once.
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
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later unbind fails the null check above.
    this.target = null;

    target.webView = null;
    target.refreshView = null;
    target.tvTitleToolbar = null;

    imgBackToolbarView.setOnClickListener(null);
    imgBackToolbarView = null;
  }
}

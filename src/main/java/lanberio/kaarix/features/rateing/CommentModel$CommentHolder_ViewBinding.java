/*
 * Connects a CommentModel.CommentHolder to its row layout: the constructor finds the suggest
 * button and the comment field by ID and stores them in the holder, failing if either is missing
 * or of the wrong type, and unbind clears both again.
 */
package lanberio.kaarix.features.rateing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class CommentModel$CommentHolder_ViewBinding implements Unbinder {
  private CommentModel.CommentHolder target;

  @UiThread
  public CommentModel$CommentHolder_ViewBinding(CommentModel.CommentHolder target, View source) {
    this.target = target;

    target.btnSuggest = Utils.findRequiredViewAsType(source, R.id.btnSuggest, "field 'btnSuggest'", Button.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentModel.CommentHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSuggest = null;
    target.edtComment = null;
  }
}

/*
 * Binds ImageEditorActivity's toolbar, crop view and four image buttons from a source view, and
 * wires the done, close, rotate-right and rotate-left buttons to their click methods through
 * debouncing listeners. unbind reverses this: it nulls the target's fields, removes the listeners
 * and drops the held views. It may run only once.
 */
package lanberio.kaarix.imaqe_editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;

import job.hamgam.kaarix.R;

public class ImageEditorActivity_ViewBinding implements Unbinder {
  private ImageEditorActivity target;

  /**
   * These four fields keep the clickable views so unbind can still remove their listeners after
   * the target's fields are nulled.
   */
  private View view2131296670;

  private View view2131296630;

  private View view2131296622;

  private View view2131296671;

  @UiThread
  public ImageEditorActivity_ViewBinding(final ImageEditorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // error message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.imgDone, "field 'imgDone' and method 'imgDoneOnClick'");
    target.imgDone = Utils.castView(view, R.id.imgDone, "field 'imgDone'", ImageView.class);
    view2131296630 = view;
    // The debouncing listener ignores further clicks until it resets, so a fast double tap on Done
    // calls imgDoneOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgDoneOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'imgCloseOnClick'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgCloseOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRotateRight, "field 'imgRotateRight' and method 'imgRotateRightOnClick'");
    target.imgRotateRight = Utils.castView(view, R.id.imgRotateRight, "field 'imgRotateRight'", ImageView.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgRotateRightOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRotateLeft, "field 'imgRotateLeft' and method 'imgRotateLeftOnClick'");
    target.imgRotateLeft = Utils.castView(view, R.id.imgRotateLeft, "field 'imgRotateLeft'", ImageView.class);
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgRotateLeftOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageEditorActivity target = this.target;
    // A second unbind throws instead of doing nothing, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cropImageView = null;
    target.imgDone = null;
    target.imgClose = null;
    target.imgRotateRight = null;
    target.imgRotateLeft = null;

    // Listeners are removed through the kept view references, because the target's own fields are
    // already null.
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
  }
}

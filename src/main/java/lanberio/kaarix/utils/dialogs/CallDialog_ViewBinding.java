/*
 * Binds the call dialog's views from an inflated layout into the CallDialog's fields and wires two
 * listeners: touches on the note field go to onEdtNoteTouch and clicks on the no-permission card
 * go to noPermissionClick. The constructor does all the binding in one pass. unbind undoes it
 * once, clearing the fields and detaching both listeners.
 */
package lanberio.kaarix.utils.dialogs;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class CallDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null here is how unbind detects a second
   * call.
   */
  private CallDialog target;

  /**
   * Held only so unbind can detach the touch listener from the note field.
   */
  private View edtNoteView;

  private View cvNotPermissionView;

  /**
   * The lint suppression covers the touch listener below, which passes events to the dialog
   * without calling performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CallDialog_ViewBinding(final CallDialog target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when its id is missing from source, so a
    // layout lacking any of these ids stops the dialog from binding.
    target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edtNote, "field 'edtNote' and method 'onEdtNoteTouch'");
    target.edtNote = Utils.castView(view, R.id.edtNote, "field 'edtNote'", EditText.class);
    edtNoteView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The boolean from onEdtNoteTouch is returned unchanged, so the dialog decides whether the
        // touch is consumed; false lets the EditText handle it as usual.
        return target.onEdtNoteTouch();
      }
    });
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
    target.layoutMail = Utils.findRequiredView(source, R.id.layoutMail, "field 'layoutMail'");
    target.tvUserTelegram = Utils.findRequiredViewAsType(source, R.id.tvUserTelegram, "field 'tvUserTelegram'", TextView.class);
    target.layoutTelegram = Utils.findRequiredView(source, R.id.layoutTelegram, "field 'layoutTelegram'");
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tvLeave, "field 'tvLeave'", TextView.class);
    target.cvCall = Utils.findRequiredViewAsType(source, R.id.cvCall, "field 'cvCall'", CardView.class);
    target.cvSms = Utils.findRequiredViewAsType(source, R.id.cvSms, "field 'cvSms'", CardView.class);
    target.cvRootCallDialog = Utils.findRequiredViewAsType(source, R.id.cvRootCallDialog, "field 'cvRootCallDialog'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cvNotPermission, "field 'cvNotPermission' and method 'noPermissionClick'");
    target.cvNotPermission = Utils.castView(view, R.id.cvNotPermission, "field 'cvNotPermission'", CardView.class);
    cvNotPermissionView = view;
    // Debouncing drops repeat clicks that arrive before its re-enable runs on the main thread, so
    // a quick double tap calls noPermissionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noPermissionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views means a second unbind fails at the check above instead of
    // touching fields that were already nulled.
    this.target = null;

    target.lLoading = null;
    target.edtNote = null;
    target.tvUserEmail = null;
    target.layoutMail = null;
    target.tvUserTelegram = null;
    target.layoutTelegram = null;
    target.tvLeave = null;
    target.cvCall = null;
    target.cvSms = null;
    target.cvRootCallDialog = null;
    target.cvNotPermission = null;

    // Removing the listeners drops the anonymous classes, each of which captured the dialog as
    // target.
    edtNoteView.setOnTouchListener(null);
    edtNoteView = null;
    cvNotPermissionView.setOnClickListener(null);
    cvNotPermissionView = null;
  }
}

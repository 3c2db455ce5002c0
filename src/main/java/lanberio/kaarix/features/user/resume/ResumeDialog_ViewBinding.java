/*
 * Binds the dialog's RadioGroup and three clickable views by id and routes each click to the
 * matching dialog method. Every click goes through DebouncingOnClickListener, which drops a second
 * click that arrives before the first has been handled. unbind reverses all of this and can run
 * only once per binding.
 */
package lanberio.kaarix.features.user.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class ResumeDialog_ViewBinding implements Unbinder {
  private ResumeDialog target;

  private View selectResumeView;

  private View myResumePdfView;

  private View registerResumeView;

  @UiThread
  public ResumeDialog_ViewBinding(final ResumeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type,
    // and the message names the field.
    target.rgResume = Utils.findRequiredViewAsType(source, R.id.rgResume, "field 'rgResume'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnSelectResume, "method 'btnSelectResumeClicked'");
    selectResumeView = view;
    // Debouncing keeps a fast double tap from starting the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectResumeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMyResumepdf, "method 'imgPdfClicked'");
    myResumePdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPdfClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegisterResume, "method 'btnRegisterResumeClicked'");
    registerResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegisterResumeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgResume = null;

    // Removing the listeners drops their references to the dialog, so the views no longer keep it
    // reachable.
    selectResumeView.setOnClickListener(null);
    selectResumeView = null;
    myResumePdfView.setOnClickListener(null);
    myResumePdfView = null;
    registerResumeView.setOnClickListener(null);
    registerResumeView = null;
  }
}

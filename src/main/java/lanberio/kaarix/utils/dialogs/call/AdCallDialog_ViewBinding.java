/*
 * Connects AdCallDialog's annotated fields to views in its inflated layout and forwards touches on
 * the note editor to onEdtNoteTouch. The constructor fills every field at once. unbind reverses
 * this by clearing the fields and removing the touch listener, and it can run only once per
 * binding.
 */
package lanberio.kaarix.utils.dialogs.call;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;

public class AdCallDialog_ViewBinding implements Unbinder {
    private AdCallDialog target;

    private View edtNoteView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public AdCallDialog_ViewBinding(final AdCallDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the layout lacks the id, naming the field in its message.
        target.lLoading = Utils.findRequiredViewAsType(source, job.hamgam.kaarix.R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
        // Looked up as a plain view first so it can both fill edtNote and carry the touch
        // listener; the reference is kept for unbind.
        view = Utils.findRequiredView(source, job.hamgam.kaarix.R.id.edtNote, "field 'edtNote' and method 'onEdtNoteTouch'");
        target.edtNote = Utils.castView(view, job.hamgam.kaarix.R.id.edtNote, "field 'edtNote'", EditText.class);
        edtNoteView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onEdtNoteTouch();
            }
        });
        target.rvCall = Utils.findRequiredViewAsType(source, job.hamgam.kaarix.R.id.rvCall, "field 'rvCall'", RecyclerView.class);
        target.tvLeave = Utils.findRequiredViewAsType(source, job.hamgam.kaarix.R.id.tvLeave, "field 'tvLeave'", TextView.class);
        target.cvRootCallDialog = Utils.findRequiredViewAsType(source, job.hamgam.kaarix.R.id.cvRootCallDialog, "field 'cvRootCallDialog'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdCallDialog target = this.target;
        // A second unbind throws, because the first already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLoading = null;
        target.edtNote = null;
        target.rvCall = null;
        target.tvLeave = null;
        target.cvRootCallDialog = null;

        edtNoteView.setOnTouchListener(null);
        edtNoteView = null;
    }
}

/*
 * Links TicketActivity to its layout. The constructor finds each view by id, stores it in the
 * matching activity field and attaches click listeners that call btnCallClicked,
 * imgBackToolbarClicked and btnSendClicked. The three clickable views are kept so that unbind can
 * remove their listeners, and unbind also nulls every bound view field on the activity. The
 * activity keeps this object as its Unbinder and calls unbind from onDestroy.
 */
package lanberio.kaarix.features.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.geolo.library.taggroup.GeoloTagGroup;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class TicketActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private TicketActivity target;

    private View btnCallView;
    private View imgBackView;
    private View btnSendView;

    @UiThread
    public TicketActivity_ViewBinding(TicketActivity target, View source) {
        this.target = target;

        // Each findRequired call throws when the id is missing or the view has the wrong type; the
        // string names the field or method in that error.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", EditText.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
        target.tagTeam = Utils.findRequiredViewAsType(source, R.id.tagTeam, "field 'tagTeam'", GeoloTagGroup.class);
        target.rvUserTicket = Utils.findRequiredViewAsType(source, R.id.rvTicket, "field 'rvUserTicket'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        // btnCall is both a field and a click target, so its view is looked up once, cast for the
        // field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.btnCall, "field 'btnCall' and method 'btnCallClicked'");
        target.btnCall = Utils.castView(view, R.id.btnCall, "field 'btnCall'", Button.class);
        btnCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnCallClicked();
            }
        });
        // The back image is only a click target, not a field, so only its view is kept.
        view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'imgBackToolbarClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imgBackToolbarClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSend, "method 'btnSendClicked'");
        btnSendView = view;
        // The debouncing listener ignores clicks that come too close together, so a quick double
        // tap on Send makes a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnSendClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TicketActivity target = this.target;
        // Calling unbind twice is an error. target is cleared before the fields are nulled, so the
        // check catches the second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitleToolbar = null;
        target.loadingLayout = null;
        target.edtTitle = null;
        target.edtContent = null;
        target.tagTeam = null;
        target.rvUserTicket = null;
        target.nestedScrollView = null;
        target.btnCall = null;

        // Removing the listeners releases the anonymous click classes, which hold a reference back
        // to the activity.
        btnCallView.setOnClickListener(null);
        btnCallView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}

/*
 * Binds ContactsActivity's views from the layout and wires the back image's click to
 * imgBackClicked. The constructor looks up each view by id and casts it, failing if one is
 * missing. unbind undoes this once, nulling the fields and removing the click listener.
 */
package lanberio.kaarix.features.user.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class ContactsActivity_ViewBinding implements Unbinder {
    private ContactsActivity target;

    private View imgBackToolbarView;

    @UiThread
    public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
        this.target = target;

        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
        target.rvUserContact = Utils.findRequiredViewAsType(source, R.id.rvGeneral, "field 'rvUserContact'", RecyclerView.class);
        target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'loadinglayout'", LoadingLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
        // Kept in a field so unbind can remove the listener later.
        view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'imgBackClicked'");
        imgBackToolbarView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself on
        // the next main-thread pass, so a double tap does not run the back action twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.imgBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.tvTitleToolbar = null;
        target.rvUserContact = null;
        target.loadinglayout = null;
        target.swipeRefresh = null;
        target.refreshView = null;

        // Removing the listener drops the view's reference to this binding and, through it, to the
        // activity.
        imgBackToolbarView.setOnClickListener(null);
        imgBackToolbarView = null;
    }
}

/*
 * Binds the dialog's annotated fields to views found under a given root, and wires three click
 * handlers through debouncing listeners. unbind undoes this. Each lookup fails with the quoted
 * field or method name if a required view is missing or has the wrong type. The three click views
 * are kept in fields only so that unbind can remove their listeners.
 */
package lanberio.kaarix.features.rateing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class UserRatingDialog_ViewBinding implements Unbinder {
    private UserRatingDialog target;

    /**
     * These keep the clickable views so unbind can detach their listeners after the dialog's
     * fields are cleared.
     */
    private View viewBackToolbar;

    private View viewCancelRating;

    private View viewRegisterRating;

    @UiThread
    public UserRatingDialog_ViewBinding(UserRatingDialog target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
        // The view is found first and cast separately, because it serves both a field and a click
        // method. The error text names both.
        view = Utils.findRequiredView(source, R.id.imgBackToolbar, "field 'imgBackToolbar' and method 'BackClicked'");
        target.imgBackToolbar = Utils.castView(view, R.id.imgBackToolbar, "field 'imgBackToolbar'", ImageView.class);
        viewBackToolbar = view;
        // ButterKnife's debouncing wrapper ignores further clicks until the current click has been
        // handled and the main thread has moved on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.BackClicked();
            }
        });
        target.rvUserRating = Utils.findRequiredViewAsType(source, R.id.rvUserRating, "field 'rvUserRating'", RecyclerView.class);
        target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
        target.refreshViewLoading = Utils.findRequiredViewAsType(source, R.id.refreshViewLoading, "field 'refreshViewLoading'", RefreshView.class);
        target.llButtons = Utils.findRequiredViewAsType(source, R.id.llButtons, "field 'llButtons'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnCancelRating, "field 'btnCancelRating' and method 'btnCancelRatingClicked'");
        target.btnCancelRating = Utils.castView(view, R.id.btnCancelRating, "field 'btnCancelRating'", Button.class);
        viewCancelRating = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCancelRatingClicked();
            }
        });
        target.childView = Utils.findRequiredView(source, R.id.childView, "field 'childView'");
        // The register button has no field, only the click method, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.btnRegisterRating, "method 'btnRegisterRatingClicked'");
        viewRegisterRating = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnRegisterRatingClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRatingDialog target = this.target;
        // A second unbind call throws, because target is cleared right below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitleToolbar = null;
        target.imgBackToolbar = null;
        target.rvUserRating = null;
        target.lLoading = null;
        target.refreshViewLoading = null;
        target.llButtons = null;
        target.btnCancelRating = null;
        target.childView = null;

        // Removing each listener drops its captured reference to the dialog. The view fields are
        // cleared afterward.
        viewBackToolbar.setOnClickListener(null);
        viewBackToolbar = null;
        viewCancelRating.setOnClickListener(null);
        viewCancelRating = null;
        viewRegisterRating.setOnClickListener(null);
        viewRegisterRating = null;
    }
}

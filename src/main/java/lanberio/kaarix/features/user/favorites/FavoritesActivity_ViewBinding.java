/*
 * Fills FavoritesActivity's bound view fields and wires its back image to imgBackClicked, then
 * undoes both in unbind. Each required view is looked up in the source root by id and type, and a
 * missing one fails with the quoted field or method name. unbind works once: it clears the fields
 * and the click listener, and a second call throws.
 */
package lanberio.kaarix.features.user.favorites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class FavoritesActivity_ViewBinding implements Unbinder {
    private FavoritesActivity target;

    private View imgBackToolbarView;

    @UiThread
    public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
        this.target = target;

        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'imgBackClicked'");
        imgBackToolbarView = view;
        // The debouncing listener drops a second tap that arrives before the first is handled, so
        // a quick double tap calls imgBackClicked once.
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
        FavoritesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind fail the check above.
        this.target = null;

        target.toolBar = null;
        target.tvTitleToolbar = null;
        target.frameLayout = null;
        target.tabLayout = null;

        imgBackToolbarView.setOnClickListener(null);
        imgBackToolbarView = null;
    }
}

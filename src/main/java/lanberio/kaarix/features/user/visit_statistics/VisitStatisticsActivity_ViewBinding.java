/*
 * Connects VisitStatisticsActivity's view fields to views found by id in a source view and routes
 * clicks on the back image to imgBackToolbarClicked. The constructor throws when a required view
 * is missing or of the wrong type. unbind nulls every assigned field, removes the click listener
 * and throws when called a second time.
 */
package lanberio.kaarix.features.user.visit_statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class VisitStatisticsActivity_ViewBinding implements Unbinder {
    private VisitStatisticsActivity target;

    private View imgBackToolbarView;

    @UiThread
    public VisitStatisticsActivity_ViewBinding(VisitStatisticsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
        target.tvFollowerCount = Utils.findRequiredViewAsType(source, R.id.tvFollowerCount, "field 'tvFollowerCount'", TextView.class);
        target.tvFake = Utils.findRequiredViewAsType(source, R.id.tvFake, "field 'tvFake'", TextView.class);
        target.chartBarView = Utils.findRequiredViewAsType(source, R.id.chartBarView, "field 'chartBarView'", ChartBarView.class);
        target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.loadinglayout, "field 'loadinglayout'", LoadingLayout.class);
        target.cvIncreaseVisit = Utils.findRequiredViewAsType(source, R.id.cvIncreaseVisit, "field 'cvIncreaseVisit'", CardView.class);
        view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'imgBackToolbarClicked'");
        // Kept so unbind can clear its listener.
        imgBackToolbarView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imgBackToolbarClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitStatisticsActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitleToolbar = null;
        target.tvFollowerCount = null;
        target.tvFake = null;
        target.chartBarView = null;
        target.loadinglayout = null;
        target.cvIncreaseVisit = null;

        imgBackToolbarView.setOnClickListener(null);
        imgBackToolbarView = null;
    }
}

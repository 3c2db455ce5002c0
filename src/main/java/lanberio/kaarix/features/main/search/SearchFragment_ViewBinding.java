/*
 * Binds SearchFragment's view fields to views found by ID in a source view, and wires the
 * clear-filter icon's click to the fragment's imgClearFilterClicked. Binding happens in the
 * constructor. unbind sets all those fields back to null and removes the click listener, and it
 * may be called only once.
 */
package lanberio.kaarix.features.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import job.hamgam.kaarix.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's own field has been
     * cleared.
     */
    private View imgClearFilterView;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws an exception naming the field if the ID is absent from the
        // layout. rvSearch is looked up by the rvCat ID.
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvCat, "field 'rvSearch'", EndlessRecyclerView.class);
        target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
        target.llSearchHistories = Utils.findRequiredViewAsType(source, R.id.llSearchHistories, "field 'llSearchHistories'", LinearLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
        target.scrollViewFilter = Utils.findRequiredViewAsType(source, R.id.scrollViewFilter, "field 'scrollViewFilter'", HorizontalScrollView.class);
        // The view is fetched untyped first, so the same reference serves both the typed field and
        // the listener setup.
        view = Utils.findRequiredView(source, R.id.imgClearFilter, "field 'imgClearFilter' and method 'imgClearFilterClicked'");
        target.imgClearFilter = Utils.castView(view, R.id.imgClearFilter, "field 'imgClearFilter'", ImageView.class);
        imgClearFilterView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before it resets, so a fast
        // double tap calls imgClearFilterClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.imgClearFilterClicked();
            }
        });
        target.rvSearchFilter = Utils.findRequiredViewAsType(source, R.id.rvSearchFilter, "field 'rvSearchFilter'", RecyclerView.class);
        target.tvSearchFilter = Utils.findRequiredViewAsType(source, R.id.tvSearchFilter, "field 'tvSearchFilter'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.floating_search_view, "field 'searchView'", FloatingSearchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSearch = null;
        target.lLoading = null;
        target.llSearchHistories = null;
        target.refreshView = null;
        target.scrollViewFilter = null;
        target.imgClearFilter = null;
        target.rvSearchFilter = null;
        target.tvSearchFilter = null;
        target.searchView = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        imgClearFilterView.setOnClickListener(null);
        imgClearFilterView = null;
    }
}

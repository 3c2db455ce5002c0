/*
 * Connects a CategoryFragment to its layout. The constructor looks up each view by id in the
 * source view, stores it in the fragment's fields and wires click handlers to fragment methods;
 * unbind reverses all of it. The clickable views are also kept in this binding's own fields,
 * because unbind must still reach them to remove listeners, and btnSearchFilter is bound only to a
 * method with no fragment field. The constructor runs on the UI thread against an inflated layout,
 * and unbind may run only once.
 */
package lanberio.kaarix.features.main.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import job.hamgam.kaarix.R;

public class CategoryFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private CategoryFragment target;

    /**
     * These clickable views are kept so unbind can clear their listeners after the fragment fields
     * are nulled.
     */
    private View viewActionLeft;
    private View viewBtnClear;
    private View viewImgClearFilter;
    private View viewFrameLayoutSearchHistory;
    private View viewBtnSearchFilter;

    @UiThread
    public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.rvCat = Utils.findRequiredViewAsType(source, R.id.rvCat, "field 'rvCat'", EndlessRecyclerView.class);
        target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
        target.scrollViewFilter = Utils.findRequiredViewAsType(source, R.id.scrollViewFilter, "field 'scrollViewFilter'", HorizontalScrollView.class);
        // A view that is both a field and a click target is found once, cast and stored on the
        // fragment, kept in a binding field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.actionLeft, "field 'imgActionLeft' and method 'onActionLeftClick'");
        target.imgActionLeft = Utils.castView(view, R.id.actionLeft, "field 'imgActionLeft'", ImageView.class);
        viewActionLeft = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap runs
        // onActionLeftClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionLeftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onBtnClearClick'");
        target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageView.class);
        viewBtnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClearClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgClearFilter, "field 'imgClearFilter' and method 'imgClearFilterClicked'");
        target.imgClearFilter = Utils.castView(view, R.id.imgClearFilter, "field 'imgClearFilter'", ImageView.class);
        viewImgClearFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgClearFilterClicked();
            }
        });
        target.edtSearchBar = Utils.findRequiredViewAsType(source, R.id.edtSearchBar, "field 'edtSearchBar'", EditText.class);
        target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rvSearchHistory, "field 'rvSearchHistory'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.frameLayoutSearchHistory, "field 'frameLayoutSearchHistory' and method 'frameLayoutSearchHistoryClicked'");
        target.frameLayoutSearchHistory = Utils.castView(view, R.id.frameLayoutSearchHistory, "field 'frameLayoutSearchHistory'", FrameLayout.class);
        viewFrameLayoutSearchHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.frameLayoutSearchHistoryClicked();
            }
        });
        target.rvSearchFilter = Utils.findRequiredViewAsType(source, R.id.rvSearchFilter, "field 'rvSearchFilter'", RecyclerView.class);
        target.tvSearchFilter = Utils.findRequiredViewAsType(source, R.id.tvSearchFilter, "field 'tvSearchFilter'", TextView.class);
        // This button is only a click target, so it is found but never cast or stored on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.btnSearchFilter, "method 'btnFilterClicked'");
        viewBtnSearchFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnFilterClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryFragment target = this.target;
        // Because target is cleared first, a second unbind throws here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment's views be collected while the fragment object
        // itself lives on.
        target.rvCat = null;
        target.lLoading = null;
        target.refreshView = null;
        target.scrollViewFilter = null;
        target.imgActionLeft = null;
        target.btnClear = null;
        target.imgClearFilter = null;
        target.edtSearchBar = null;
        target.rvSearchHistory = null;
        target.frameLayoutSearchHistory = null;
        target.rvSearchFilter = null;
        target.tvSearchFilter = null;

        // Removing each listener drops its reference to the fragment before the view field is
        // nulled.
        viewActionLeft.setOnClickListener(null);
        viewActionLeft = null;
        viewBtnClear.setOnClickListener(null);
        viewBtnClear = null;
        viewImgClearFilter.setOnClickListener(null);
        viewImgClearFilter = null;
        viewFrameLayoutSearchHistory.setOnClickListener(null);
        viewFrameLayoutSearchHistory = null;
        viewBtnSearchFilter.setOnClickListener(null);
        viewBtnSearchFilter = null;
    }
}

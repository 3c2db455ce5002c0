/*
 * Fills CategoryRegisterFragment's view fields from views found under the given root and routes
 * touches on the search field to onEdtSearchTouch. Each lookup throws if the id is missing or the
 * view has the wrong type. unbind() nulls every field and removes the touch listener, and it may
 * run only once, since a second call throws IllegalStateException.
 */
package lanberio.kaarix.features.register;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import job.hamgam.kaarix.R;

public class CategoryRegisterFragment_ViewBinding implements Unbinder {
    private CategoryRegisterFragment target;

    private View etSearchView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public CategoryRegisterFragment_ViewBinding(final CategoryRegisterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType uses the quoted field name in the message it throws when the view
        // is absent or of another type.
        target.tvHelpCategory = Utils.findRequiredViewAsType(source, R.id.tvHelpCategory, "field 'tvHelpCategory'", TextView.class);
        target.imgActionEdtSearch = Utils.findRequiredViewAsType(source, R.id.imgActionEdtSearch, "field 'imgActionEdtSearch'", ImageView.class);
        target.rvCat = Utils.findRequiredViewAsType(source, R.id.rvCat, "field 'rvCat'", EndlessRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onEdtSearchTouch'");
        target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
        // Kept here because unbind() clears the fragment's etSearch field but still has to remove
        // this listener.
        etSearchView = view;
        // Returns whatever onEdtSearchTouch returns, so the fragment decides whether the touch is
        // consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onEdtSearchTouch();
            }
        });
        target.lLoading = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'lLoading'", LoadingLayout.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryRegisterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind hit the check above.
        this.target = null;

        target.tvHelpCategory = null;
        target.imgActionEdtSearch = null;
        target.rvCat = null;
        target.etSearch = null;
        target.lLoading = null;
        target.rlSearch = null;

        etSearchView.setOnTouchListener(null);
        etSearchView = null;
    }
}

/*
 * Fills ManagementUserJobActivity's bound view fields and connects two click targets, the toggle
 * button and the back image, to setBtnRegisterJobsClicked and imgBackClicked. unbind undoes all of
 * it. Each required view is looked up in the source root by id and type, and a missing or mistyped
 * view fails with the quoted field or method description. The two clickable views are kept in
 * their own fields so unbind can reach them after the activity's fields are cleared.
 */
package lanberio.kaarix.features.user.manage_register_job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class ManagementUserJobActivity_ViewBinding implements Unbinder {
    private ManagementUserJobActivity target;

    private View btnRegisterJobsView;
    private View imgBackToolbarView;

    @UiThread
    public ManagementUserJobActivity_ViewBinding(final ManagementUserJobActivity target, View source) {
        this.target = target;

        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
        target.btnSkillName = Utils.findRequiredViewAsType(source, R.id.btnSkillName, "field 'btnSkillName'", Button.class);
        target.btnExpertises = Utils.findRequiredViewAsType(source, R.id.btnExpertises, "field 'btnExpertises'", Button.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
        // btnRegisterJobs is both a field and a click target, so a single lookup is cast into the
        // field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.btnRegisterJobs, "field 'btnRegisterJobs' and method 'setBtnRegisterJobsClicked'");
        target.btnRegisterJobs = Utils.castView(view, R.id.btnRegisterJobs, "field 'btnRegisterJobs'", Button.class);
        btnRegisterJobsView = view;
        // Debounced, so a quick repeat tap before the first is handled does not toggle the screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnRegisterJobsClicked();
            }
        });
        target.scrollViewSelectedExpertise = Utils.findRequiredViewAsType(source, R.id.scrollViewSelectedExpertise, "field 'scrollViewSelectedExpertise'", HorizontalScrollView.class);
        view = Utils.findRequiredView(source, R.id.imgBackToolbar, "method 'imgBackClicked'");
        imgBackToolbarView = view;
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
        ManagementUserJobActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind fail the check above.
        this.target = null;

        target.toolBar = null;
        target.tvTitleToolbar = null;
        target.btnSkillName = null;
        target.btnExpertises = null;
        target.arrow = null;
        target.btnRegisterJobs = null;
        target.scrollViewSelectedExpertise = null;

        // Removing the listeners drops their captured reference to the activity.
        btnRegisterJobsView.setOnClickListener(null);
        btnRegisterJobsView = null;
        imgBackToolbarView.setOnClickListener(null);
        imgBackToolbarView = null;
    }
}

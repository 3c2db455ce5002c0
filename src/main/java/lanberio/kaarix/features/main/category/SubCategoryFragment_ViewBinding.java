/*
 * Binds SubCategoryFragment's annotated fields to views in the inflated layout, and routes fab
 * taps to fabShowTagGroupClicked through a debouncing listener. Every lookup is required, so a
 * layout that lacks any of these ids fails at bind time, and the error names the field. unbind
 * nulls the fields and removes the fab's listener.
 */
package lanberio.kaarix.features.main.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import job.hamgam.kaarix.R;

public class SubCategoryFragment_ViewBinding implements Unbinder {
  private SubCategoryFragment target;

  /**
   * The fab view is kept so that unbind can remove its click listener.
   */
  private View fabView;

  @UiThread
  public SubCategoryFragment_ViewBinding(final SubCategoryFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitleSkills = Utils.findRequiredViewAsType(source, R.id.tvTitleSkills, "field 'tvTitleSkills'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'tagGroup'", GeoloTagGroup.class);
    // The rvCat id feeds the rvUsersInfo field.
    target.rvUsersInfo = Utils.findRequiredViewAsType(source, R.id.rvCat, "field 'rvUsersInfo'", EndlessRecyclerView.class);
    target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.lLoading, "field 'loadinglayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.fabShowTagGroup, "field 'fabShowTagGroup' and method 'fabShowTagGroupClicked'");
    target.fabShowTagGroup = Utils.castView(view, R.id.fabShowTagGroup, "field 'fabShowTagGroup'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before fabShowTagGroupClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabShowTagGroupClicked();
      }
    });
    target.cvTagGroup = Utils.findRequiredViewAsType(source, R.id.cvTagGroup, "field 'cvTagGroup'", CardView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    SubCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleSkills = null;
    target.tagGroup = null;
    target.rvUsersInfo = null;
    target.loadinglayout = null;
    target.fabShowTagGroup = null;
    target.cvTagGroup = null;
    target.refreshView = null;

    // Removing the listener drops the listener's reference to the fragment along with the view
    // reference.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}

/*
 * Fills the three view fields of UsersInfoParentFragment from an inflated view tree and clears
 * them again. The constructor sets vpSlider, tvSliderCounter and tabLayout, and fails if an id is
 * absent or has the wrong type; unbind sets them back to null.
 */
package lanberio.kaarix.features.main.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.ViewPagerFixed;

import job.hamgam.kaarix.R;

public class UsersInfoParentFragment_ViewBinding implements Unbinder {
  private UsersInfoParentFragment target;

  @UiThread
  public UsersInfoParentFragment_ViewBinding(UsersInfoParentFragment target, View source) {
    this.target = target;

    target.vpSlider = Utils.findRequiredViewAsType(source, R.id.vpSlider, "field 'vpSlider'", ViewPagerFixed.class);
    target.tvSliderCounter = Utils.findRequiredViewAsType(source, R.id.tvSliderCounter, "field 'tvSliderCounter'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersInfoParentFragment target = this.target;
    // A second unbind finds target already cleared and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSlider = null;
    target.tvSliderCounter = null;
    target.tabLayout = null;
  }
}

/*
 * Connects AdsParentFragment's annotated fields and click handler to views found under a given
 * root. The constructor looks up rlRegisterAds, tabLayout and imgRegisterAds, failing if any of
 * them is missing, and routes image clicks through a debouncing listener to imgRegisterAdsClicked.
 * unbind reverses this once, clearing the fields and the listener.
 */
package lanberio.kaarix.features.main.ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class AdsParentFragment_ViewBinding implements Unbinder {
  private AdsParentFragment target;

  private View viewImgRegisterAds;

  @UiThread
  public AdsParentFragment_ViewBinding(final AdsParentFragment target, View source) {
    this.target = target;

    View view;
    target.rlRegisterAds = Utils.findRequiredViewAsType(source, R.id.rlRegisterAds, "field 'rlRegisterAds'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.imgRegisterAds, "method 'imgRegisterAdsClicked'");
    viewImgRegisterAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgRegisterAdsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsParentFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRegisterAds = null;
    target.tabLayout = null;

    // Removing the listener drops the anonymous class's hold on the fragment it captured.
    viewImgRegisterAds.setOnClickListener(null);
    viewImgRegisterAds = null;
  }
}

/*
 * Connects RegisterActivity's annotated view fields to views looked up in source, and sends clicks
 * on the back arrow and the profile button to the matching handler methods. unbind reverses this
 * by clearing the fields and detaching the listeners.
 */
package lanberio.kaarix.features.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import job.hamgam.kaarix.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private RegisterActivity target;

  /**
   * Raw view references kept so unbind can still remove the listeners after the target's fields
   * have been nulled.
   */
  private View viewImgBackToolbar;

  private View viewBtnGoUserProfile;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.imgBackToolbar, "field 'imgBackToolbar' and method 'imgBackToolbarClicked'");
    target.imgBackToolbar = Utils.castView(view, R.id.imgBackToolbar, "field 'imgBackToolbar'", ImageView.class);
    viewImgBackToolbar = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so imgBackToolbarClicked cannot
    // call finish twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgBackToolbarClicked();
      }
    });
    target.tvTitleToolBar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolBar, "field 'tvTitleToolBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGoUserProfile, "field 'btnGoUserProfile' and method 'setBtnGoUserProfileClicked'");
    target.btnGoUserProfile = Utils.castView(view, R.id.btnGoUserProfile, "field 'btnGoUserProfile'", Button.class);
    viewBtnGoUserProfile = view;
    // The profile button handler toggles modes, so debouncing keeps a double tap from switching
    // the mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBtnGoUserProfileClicked();
      }
    });
    target.tvjobGroup = Utils.findRequiredViewAsType(source, R.id.tvjobGroup, "field 'tvjobGroup'", TextView.class);
    target.rvJobStep = Utils.findRequiredViewAsType(source, R.id.rvJobStep, "field 'rvJobStep'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.imgBackToolbar = null;
    target.tvTitleToolBar = null;
    target.btnGoUserProfile = null;
    target.tvjobGroup = null;
    target.rvJobStep = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are already null.
    viewImgBackToolbar.setOnClickListener(null);
    viewImgBackToolbar = null;
    viewBtnGoUserProfile.setOnClickListener(null);
    viewBtnGoUserProfile = null;
  }
}

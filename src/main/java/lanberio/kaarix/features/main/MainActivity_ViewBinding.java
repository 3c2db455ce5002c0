/*
 * Binds the views of a MainActivity layout to the activity's fields and wires taps on ten of them
 * to the activity's handler methods. The constructor looks up each view by id in source and casts
 * it to the field's type. It also keeps a private reference to every view that got a listener.
 * unbind later nulls the activity's fields and removes those listeners through the kept
 * references. The constructor must run before unbind, and unbind may run only once, since a second
 * call throws.
 */
package lanberio.kaarix.features.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import job.hamgam.kaarix.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * This and the view fields below each hold a view that received a listener, so unbind can detach
   * it after the activity's field is nulled; viewNavHeader and viewUserProfile have no matching
   * activity field at all.
   */
  private View viewUserName;

  private View viewUserWallet;

  private View viewAddSkill;

  private View viewMenu;

  private View viewCity;

  private View viewAppVersion;

  private View viewLogout;

  private View viewTitleApp;

  private View viewNavHeader;

  private View viewUserProfile;

  /**
   * Annotated to run on the UI thread. Each lookup is a required one, and the description string
   * passed with it names the field and methods tied to that id for the lookup's failure message.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for every view that also gets a listener: it is looked up once, cast for the activity
    // field, then kept in a private field for unbind.
    View view;
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.imgUserAvatar, "field 'imgUserAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'onUserNameClick'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    viewUserName = view;
    // The debouncing listener from ButterKnife calls doClick and drops clicks that follow too
    // closely on an earlier one, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserNameClick();
      }
    });
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tvUserMobile, "field 'tvUserMobile'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
    // The view id tvUserWallet is bound to the activity field tvUserWalletStock, and taps go to
    // tvUserWalletClick.
    view = Utils.findRequiredView(source, R.id.tvUserWallet, "field 'tvUserWalletStock' and method 'tvUserWalletClick'");
    target.tvUserWalletStock = Utils.castView(view, R.id.tvUserWallet, "field 'tvUserWalletStock'", TextView.class);
    viewUserWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvUserWalletClick();
      }
    });
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rlUpdate, "field 'rlUpdate'", RelativeLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    target.tvSettingDebugApp = Utils.findRequiredViewAsType(source, R.id.tvSettingDebugApp, "field 'tvSettingDebugApp'", TextView.class);
    target.fabAddSkillLayout = Utils.findRequiredViewAsType(source, R.id.fabAddSkillLayout, "field 'fabAddSkillLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fabAddSkill, "field 'fabAddSkill' and method 'fabAddSkillClicked'");
    target.fabAddSkill = Utils.castView(view, R.id.fabAddSkill, "field 'fabAddSkill'", FloatingActionButton.class);
    viewAddSkill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fabAddSkillClicked();
      }
    });
    target.viewOccasion = Utils.findRequiredViewAsType(source, R.id.viewOccasion, "field 'viewOccasion'", WebView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.imgMenu, "field 'imgMenu' and method 'imgMenuClicked'");
    target.imgMenu = Utils.castView(view, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgMenuClicked();
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'tvCityClicked'");
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvCityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAppVersion, "field 'tvAppVersion' and method 'onVersionClick'");
    target.tvAppVersion = Utils.castView(view, R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
    viewAppVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVersionClick();
      }
    });
    // This one view carries both a click handler and a long-click handler, so unbind has to clear
    // both.
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout', method 'tvLogoutClicked', and method 'tvLogoutLongClicked'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvLogoutClicked();
      }
    });
    // Not debounced; the boolean from tvLogoutLongClicked goes back to the framework, where true
    // marks the long press as consumed so no click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.tvLogoutLongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleApp, "field 'tvTitleApp' and method 'tvTitleAppClicked'");
    target.tvTitleApp = Utils.castView(view, R.id.tvTitleApp, "field 'tvTitleApp'", TextView.class);
    viewTitleApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvTitleAppClicked();
      }
    });
    target.flexStateUser = Utils.findRequiredViewAsType(source, R.id.flexStateUser, "field 'flexStateUser'", FlexboxLayout.class);
    target.tvProfileNotComplete = Utils.findRequiredViewAsType(source, R.id.tvProfileNotComplete, "field 'tvProfileNotComplete'", TextView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tvAuthentication, "field 'tvAuthentication'", TextView.class);
    // navHeader and rlUserProfile are looked up only to attach listeners; no activity field holds
    // them.
    view = Utils.findRequiredView(source, R.id.navHeader, "method 'navHeaderClick'");
    viewNavHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navHeaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserProfile, "method 'rlUserProfileClicked'");
    viewUserProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rlUserProfileClicked();
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target before anything else makes a second unbind call throw IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.imgUserAvatar = null;
    target.tvUserName = null;
    target.tvUserMobile = null;
    target.tvUserEmail = null;
    target.tvUserWalletStock = null;
    target.rlUpdate = null;
    target.tvUpdate = null;
    target.btnUpdate = null;
    target.tvSettingDebugApp = null;
    target.fabAddSkillLayout = null;
    target.fabAddSkill = null;
    target.viewOccasion = null;
    target.drawer_layout = null;
    target.imgMenu = null;
    target.toolBar = null;
    target.tvCity = null;
    target.tvAppVersion = null;
    target.tvLogout = null;
    target.tvTitleApp = null;
    target.flexStateUser = null;
    target.tvProfileNotComplete = null;
    target.tvAuthentication = null;

    // Listeners are removed through the kept views, since the activity fields are already null;
    // each handler captures the activity, so a listener left in place would keep the activity
    // reachable from its view.
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewUserWallet.setOnClickListener(null);
    viewUserWallet = null;
    viewAddSkill.setOnClickListener(null);
    viewAddSkill = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewAppVersion.setOnClickListener(null);
    viewAppVersion = null;
    // Logout had two listeners set, so both are removed before the reference is dropped.
    viewLogout.setOnClickListener(null);
    viewLogout.setOnLongClickListener(null);
    viewLogout = null;
    viewTitleApp.setOnClickListener(null);
    viewTitleApp = null;
    viewNavHeader.setOnClickListener(null);
    viewNavHeader = null;
    viewUserProfile.setOnClickListener(null);
    viewUserProfile = null;
  }
}

/*
 * Binds MapMainFragment's view fields to views found by id under the given root and wires two
 * click handlers, then undoes all of it in unbind. The constructor must run on the UI thread once
 * the layout is inflated. unbind may be called once, after which target is null and a second call
 * throws. The two clickable views are kept in fields so unbind can detach their listeners, which
 * hold a reference to the fragment.
 */
package lanberio.kaarix.features.main.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class MapMainFragment_ViewBinding implements Unbinder {
  private MapMainFragment target;

  private View btnSelectSkillView;

  private View imgMyLocationView;

  @UiThread
  public MapMainFragment_ViewBinding(final MapMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted description names the field in that message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    View view;
    // The view is looked up once and then cast, because the same view backs both a field and a
    // click method; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btnSelectSkill, "field 'btnSelectSkill' and method 'BtnSelectSkillSelected'");
    target.btnSelectSkill = Utils.castView(view, R.id.btnSelectSkill, "field 'btnSelectSkill'", Button.class);
    btnSelectSkillView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's queue re-enables
    // them, so a quick double tap calls BtnSelectSkillSelected once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BtnSelectSkillSelected();
      }
    });
    target.tvSelectedSkill = Utils.findRequiredViewAsType(source, R.id.tvSelectedSkill, "field 'tvSelectedSkill'", TextView.class);
    target.bottomSheetViewScroll = Utils.findRequiredViewAsType(source, R.id.bottomSheetViewScroll, "field 'bottomSheetViewScroll'", NestedScrollView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.imgAuthentication = Utils.findRequiredViewAsType(source, R.id.imgAuthentication, "field 'imgAuthentication'", ImageView.class);
    target.ratingBarAll = Utils.findRequiredViewAsType(source, R.id.ratingBarAll, "field 'ratingBarAll'", RatingBar.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.imgNote = Utils.findRequiredViewAsType(source, R.id.imgNote, "field 'imgNote'", ImageView.class);
    target.imgCertificate = Utils.findRequiredViewAsType(source, R.id.imgCertificate, "field 'imgCertificate'", ImageView.class);
    target.txtSuggestion = Utils.findRequiredViewAsType(source, R.id.txtSuggestion, "field 'txtSuggestion'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.txtSkill, "field 'tvSkill'", TextView.class);
    target.imgMunicipality = Utils.findRequiredViewAsType(source, R.id.imgMunicipality, "field 'imgMunicipality'", ImageView.class);
    target.txtCityZone = Utils.findRequiredViewAsType(source, R.id.txtCityZone, "field 'txtCityZone'", TextView.class);
    target.imgSpecial = Utils.findRequiredViewAsType(source, R.id.imgSpecial, "field 'imgSpecial'", ImageView.class);
    target.userDetailRoot = Utils.findRequiredView(source, R.id.userDetailRoot, "field 'userDetailRoot'");
    target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.loadinglayout, "field 'loadinglayout'", LoadingLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
    // imgMyLocation is stored as a plain View with no cast, so any view type under this id fits.
    view = Utils.findRequiredView(source, R.id.imgMyLocation, "field 'imgMyLocation' and method 'goToMyLocation'");
    target.imgMyLocation = view;
    imgMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMyLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapMainFragment target = this.target;
    // Copying target to a local and then nulling the field makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the fragment from holding on to its views after they are
    // torn down.
    target.mMapView = null;
    target.btnSelectSkill = null;
    target.tvSelectedSkill = null;
    target.bottomSheetViewScroll = null;
    target.imgAvatar = null;
    target.imgAuthentication = null;
    target.ratingBarAll = null;
    target.txtName = null;
    target.imgNote = null;
    target.imgCertificate = null;
    target.txtSuggestion = null;
    target.txtDiscount = null;
    target.tvSkill = null;
    target.imgMunicipality = null;
    target.txtCityZone = null;
    target.imgSpecial = null;
    target.userDetailRoot = null;
    target.loadinglayout = null;
    target.refreshView = null;
    target.imgMyLocation = null;

    // Clearing the listeners drops the anonymous classes' captured reference to the fragment,
    // which the views would otherwise keep alive.
    btnSelectSkillView.setOnClickListener(null);
    btnSelectSkillView = null;
    imgMyLocationView.setOnClickListener(null);
    imgMyLocationView = null;
  }
}

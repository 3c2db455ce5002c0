/*
 * Shows a map of nearby workers for a chosen job group and a bottom sheet with the details of a
 * tapped worker. Creating the view checks Play Services and then starts the map; once the map is
 * ready, the presenter loads preferences and the last search. Choosing a leaf job group in the
 * nested skill lists sets the search centre and radius, and the presenter then calls back with
 * markers for the cluster manager. Camera movement reloads users when the view drifts far enough
 * from the last search, and a successful result saves the camera state for the next start.
 */
package lanberio.kaarix.features.main.map;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.squareup.picasso.Picasso;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.cities.CitiesDialog;
import lanberio.kaarix.features.cities.OnCitySelectedListener;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.map.model.CameraState;
import lanberio.kaarix.features.main.map.model.UserMarker;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.location.LocationInfo;
import lanberio.kaarix.location.LocationUnavailableException;
import lanberio.kaarix.location.PlayServicesLocationFinder;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoDetails;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.AnnouncementDialog;

import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class MapMainFragment extends Fragment implements GoogleMap.OnCameraIdleListener, PlayServicesLocationFinder.FinderCallback, OnCitySelectedListener<City>, MapContract.MapContractView {
    private static final String TAG = "MapMainFragment";
    /**
     * Static, so it outlives the fragment instance; every map call first checks it for null
     * because it is only set once getMapAsync delivers the map.
     */
    private static GoogleMap googleMap;
    @Inject
    MapContract.MapContractPresenter presenter;
    private View rootView;
    private Context context;
    /**
     * Updated on each camera idle and read by the cluster renderer to decide whether markers group
     * into clusters.
     */
    private float zoomLevel = 12f;
    private ClusterManager<UserMarker> clusterManager;
    /**
     * -1 means no leaf job group is chosen, which turns off the reloads that camera movement would
     * otherwise trigger.
     */
    private int selectedJobGroupId = -1;
    private Marker currentLocationMarker;
    private LocationInfo currentLocation;
    private UserMarker selectedItem;
    /**
     * Search radius in metres that was sent with the last nearby-users request; the reload
     * thresholds in the camera-idle handler are fractions of it.
     */
    private float clusterRadius;
    /**
     * Centre of the last nearby-users request; it is set together with selectedJobGroupId, so it
     * is non-null whenever that id is not -1.
     */
    private Location lastLocation;
    private SelectableListSkillFragment skillFragment;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Three path slots filled by the presenter through showJobPath and partly cleared by
     * refreshSelectedSkills; the non-empty entries are joined for tvSelectedSkill.
     */
    private String[] selectedSkills = new String[3];
    /**
     * False while a nearby-users request is pending and true after markers arrive; a reused view
     * reloads preferences only when this is false.
     */
    private boolean dataLoaded = false;
    /**
     * Filled by showSearchText; if it contains "b" in any case, tapping a worker shows an
     * announcement instead of loading details.
     */
    private String accountStatus = null;
    @Inject
    Picasso picasso;

    // UI Views
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.loadinglayout)
    LoadingLayout loadinglayout;
    @BindView(R.id.imgMyLocation)
    View imgMyLocation;
    @BindView(R.id.btnSelectSkill)
    Button btnSelectSkill;
    @BindView(R.id.tvSelectedSkill)
    TextView tvSelectedSkill;

    @BindView(R.id.userDetailRoot)
    View userDetailRoot;
    @BindView(R.id.bottomSheetViewScroll)
    NestedScrollView bottomSheetViewScroll;

    @BindView(R.id.refreshView)
    RefreshView refreshView;

    @BindView(R.id.imgAuthentication)
    ImageView imgAuthentication;
    @BindView(R.id.imgNote)
    ImageView imgNote;
    @BindView(R.id.imgCertificate)
    ImageView imgCertificate;
    @BindView(R.id.txtSuggestion)
    TextView txtSuggestion;
    @BindView(R.id.txtDiscount)
    TextView txtDiscount;
    @BindView(R.id.imgMunicipality)
    ImageView imgMunicipality;
    @BindView(R.id.txtCityZone)
    TextView txtCityZone;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtSkill)
    TextView tvSkill;
    @BindView(R.id.ratingBarAll)
    RatingBar ratingBarAll;
    @BindView(R.id.imgSpecial)
    ImageView imgSpecial;
    @BindView(R.id.imgAvatar)
    ImageView imgAvatar;
    /**
     * Texts and store links for the Play Services dialog; checkPlayServices fills them before
     * showPlayServicesDialog reads them.
     */
    String playServiceMessage = "";
    String playStoreMarketUrl = "";
    String playStoreWebUrl = "";
    String avvalMarketUrl = "";
    String avvalMarketFallbackUrl = "";
    String avvalMarketButtonText = "";
    String playStoreButtonText = "";

    public static MapMainFragment newInstance() {
        return new MapMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must happen before the presenter calls below, because presenter is null until
        // the component fills it.
        KaarixApplication.getAppComponent()
            .mapInjector(new MapModule())
            .inject(MapMainFragment.this);
        presenter.attachView(this);
        presenter.loadLastSearch(false);
        presenter.loadSearchText();
        // The fragment can outlive its view, so a kept rootView is returned as is; this leaves the
        // map, bindings and bottom sheet from the first inflation untouched.
        if (rootView != null) {
            if (!dataLoaded)
                presenter.loadPreferences();
        } else {
            this.rootView = inflater.inflate(R.layout.fragment_map_main, container, false);
            ButterKnife.bind(this, rootView);
            txtDiscount.setBackgroundResource(R.drawable.ic_discount);
            txtSuggestion.setBackgroundResource(R.drawable.ic_suggestion_tag);
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetViewScroll);
            // The sheet starts hidden and expands only when worker details arrive.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            if (mMapView != null) {
                // MapView needs its lifecycle forwarded by hand; onResume is called here as well,
                // so the map renders on the first inflation.
                mMapView.onCreate(savedInstanceState);
                mMapView.onResume();
            }
            checkPlayServices();
            // Drops a category list left on the child back stack so the skill picker starts fresh.
            if (getCurrentCategoryFragment() != null)
                getChildFragmentManager().beginTransaction().remove(getCurrentCategoryFragment()).commit();
        }
        return rootView;
    }

    /**
     * Only asks when no location is known yet; the 4-second delay lets the map appear before the
     * permission prompt, and the finder starts only when requestPermissions reports the permission
     * as granted.
     */
    public void requestLocationAccess() {
        if (currentLocation == null) {
            new Handler().postDelayed(() -> {
                if (AppUtils.requestPermissions(getActivity(), 1, context.getResources().getString(R.string.permissionAccessLocationBody),
                    context.getResources().getString(R.string.permissionAccessLocationAction), Manifest.permission.ACCESS_FINE_LOCATION))
                    new PlayServicesLocationFinder(context)
                        .setCallback(this)
                        .connect();
            }, 4000);
        }
    }
    
    @Override
    public void onLocation(PlayServicesLocationFinder locationFinder, LocationInfo currentLocation) {
        // The first fix zooms in to 15; the finder is disconnected after one result, so later
        // moves do not follow the device.
        moveToMyLocation(currentLocation, 15f);
        locationFinder.disconnect();
    }
    
    /**
     * Keeps a single current-location marker by removing the old one; the z-index of 1000 draws it
     * above markers with a lower z-index. A zoom of -1 or less only places the marker and leaves
     * the camera where it is.
     */
    private void moveToMyLocation(LocationInfo currentLocation, float zoom) {
        this.currentLocation = currentLocation;
        if (currentLocationMarker != null)
            currentLocationMarker.remove();
        currentLocationMarker = googleMap.addMarker(new MarkerOptions().zIndex(1000f).position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())).title("مکان من " + currentLocation.getAddress()).icon(AppUtils.bitmapDescriptorFromResource(context, R.drawable.ic_marker_my_location)));
        if (zoom > -1f)
            moveCamera(currentLocation.getLatitude(), currentLocation.getLongitude(), (int) zoom);
    }
    
    @Override
    public void onError2(PlayServicesLocationFinder locationFinder, Exception e) {
        // An unavailable location opens the GPS settings prompt, missing Play Services shows its
        // own toast, and any other error shows a general tracking error.
        if (e instanceof LocationUnavailableException)
            showGpsDisabledDialog(context);
        else if (e instanceof GooglePlayServicesNotAvailableException)
            Toast.makeText(context, R.string.google_play_service_not_found, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, R.string.error_in_track_your_location, Toast.LENGTH_SHORT).show();
    }

    private void showGpsDisabledDialog(final Context context) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(R.string.gps_is_turned_off);
        alertDialogBuilder.setCancelable(true);
        // Settings
        alertDialogBuilder.setPositiveButton(R.string.go_to_settings, (dialog, id) -> {
            Intent callGPSSettingIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Opens the system location settings; the result comes back to this fragment under
            // request code 200.
            startActivityForResult(callGPSSettingIntent, 200);
            dialog.cancel();
        });
        // Ok
        alertDialogBuilder.setNegativeButton(R.string.ok_later, (dialog, id) -> dialog.cancel());
        alertDialogBuilder.show();
    }

    private void moveCamera(double latitude, double longitude, int zoom) {
        if (googleMap == null)
            return;
        CameraPosition cameraPosition;
        // With -1, no zoom is set on the new position; any other value is applied as given.
        if (zoom == -1) {
            cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))
                .build();
        } else {
            cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))
                .zoom(zoom)
                .build();
        }
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
    
    private void initMap(boolean getLocation) {
        // The maps SDK is initialized before getMapAsync so that marker icons and camera updates
        // work in the callback.
        MapsInitializer.initialize(context.getApplicationContext());
            mMapView.getMapAsync(googleMap -> {
                MapMainFragment.googleMap = googleMap;
                if (MapMainFragment.googleMap != null) {
                    // Only the startup path passes true; when selectJobGroup falls back to
                    // building the map, it passes false and no location is requested.
                    if (getLocation)
                        requestLocationAccess();
                    MapMainFragment.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    // The zoom can never go below 12, so the visible radius used for searches
                    // stays city-sized.
                    MapMainFragment.googleMap.setMinZoomPreference(12.0f);
                    // Preferences are loaded only after the map exists, because the presenter's
                    // replies move the camera and select groups on it.
                    presenter.loadPreferences();
                }
        });
    }

    @OnClick(R.id.imgMyLocation)
    public void goToMyLocation() {
        // A known location is reused at zoom 10 without asking for a new fix; otherwise a finder
        // is started and onLocation zooms to 15.
        if (AppUtils.requestPermissions(getActivity(), 1, context.getResources().getString(R.string.permissionAccessLocationBody),
                context.getResources().getString(R.string.permissionAccessLocationAction), Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (currentLocation == null) {
                new PlayServicesLocationFinder(context)
                        .setCallback(this)
                        .connect();
            } else
                moveToMyLocation(currentLocation, 10f);
        }
    }

    @OnClick(R.id.btnSelectSkill)
    public void BtnSelectSkillSelected() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        AppUtils.hideKeyboard(tvSelectedSkill);
        getChildFragmentManager().popBackStack();
        tvSelectedSkill.setText("");
        tvSelectedSkill.setVisibility(View.INVISIBLE);
        skillFragment = SelectableListSkillFragment.newInstance(0);
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit)
                .add(R.id.frameLayoutCategory, skillFragment, "categoryMap" + "-1")
                .addToBackStack("categoryMap" + "-1")
                .commit();
        if (googleMap != null) {
            // Tilts the current camera to 45 degrees without moving its target or zoom.
            CameraPosition currentPlace = CameraPosition.builder(googleMap.getCameraPosition()).tilt(45).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
        }
    }

    @Override
    public void onDestroyView() {
        // Lets the presenter release its view and any pending work before the view goes away.
        if (presenter != null)
            presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        if (mMapView != null)
            mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mMapView != null)
            mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showError() {
        refreshView.setVisibility(View.INVISIBLE);
        Toast.makeText(context, R.string.error_on_receive_data_toast, Toast.LENGTH_SHORT).show();
        // Builds the cluster manager on first use; if one exists, this clears the markers from the
        // map.
        setupClusterManager();
    }

    @Override
    public void showJobGroups(List<JobGroup> jobGroups) {
        skillFragment.showAllSkills(jobGroups);
    }

    @Override
    public void showSearchResults(List<JobGroup> jobGroups) {
        skillFragment.showSearchResults(jobGroups);
    }

    /**
     * Creates the cluster manager, its renderer and all map listeners on the first call, and only
     * clears items on later calls, so showNearbyUsers always starts from an empty set.
     */
    private void setupClusterManager() {
        if (clusterManager == null) {
            clusterManager = new ClusterManager<UserMarker>(context, googleMap) {
                @Override
                public void onCameraIdle() {
                    super.onCameraIdle();
                    // Zoom is recorded before the reload check so the renderer uses the zoom the
                    // user settled on.
                    zoomLevel = googleMap.getCameraPosition().zoom;
                    Location CameraLocation = new Location("");
                    CameraLocation.setLatitude(googleMap.getCameraPosition().target.latitude);
                    CameraLocation.setLongitude(googleMap.getCameraPosition().target.longitude);
                    LatLng farestRight = googleMap.getProjection().getVisibleRegion().farRight;
                    Location farestRightLocation = new Location("");
                    farestRightLocation.setLatitude(farestRight.latitude);
                    farestRightLocation.setLongitude(farestRight.longitude);
                    // The new radius is the distance from the camera target to the far-right
                    // corner of the visible region.
                    float newRadius = CameraLocation.distanceTo(farestRightLocation);
                    // Reloads when the centre has moved at least 70% of the last radius or the
                    // view has grown to 130% of it. Example: with a radius of 10,000 m, a pan of
                    // 7,000 m or zooming out to 13,000 m triggers a load. The stored radius
                    // becomes the raw corner distance, without the 1.5 factor that selectJobGroup
                    // applies.
                    if (selectedJobGroupId != -1 && (lastLocation.distanceTo(CameraLocation) >= clusterRadius * 0.7 || newRadius >= clusterRadius * 1.3)) {
                        lastLocation = CameraLocation;
                        clusterRadius = newRadius;
                        dataLoaded = false;
                        presenter.loadNearbyUsers(lastLocation.getLatitude(), lastLocation.getLongitude(), selectedJobGroupId, (int) clusterRadius);
                    }
                }
            };
            // Tapping a cluster fits the camera to all of its members with 200 px padding;
            // returning true stops the default marker handling.
            clusterManager.setOnClusterClickListener(cluster -> {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (ClusterItem item : cluster.getItems()) {
                    builder.include(item.getPosition());
                }
                // creating cameraUpdate
                final LatLngBounds bounds = builder.build();
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
                return true;
            });
            // The manager takes camera-idle and marker clicks, so its onCameraIdle above runs on
            // every camera stop.
            googleMap.setOnCameraIdleListener(clusterManager);
            googleMap.setOnMarkerClickListener(clusterManager);
            clusterManager.setRenderer(new DefaultClusterRenderer<UserMarker>(context, googleMap, clusterManager) {
                @Override
                protected boolean shouldRenderAsCluster(Cluster cluster) {
                    // Below zoom 21, two or more nearby workers are grouped; at zoom 21 or higher,
                    // every worker is drawn as its own marker.
                    return cluster.getSize() > 1 && zoomLevel < 21;
                }

                @Override
                protected void onBeforeClusterItemRendered(UserMarker item, MarkerOptions markerOptions) {
                    // The icon is set before the default renderer applies its own options.
                    markerOptions.icon(AppUtils.bitmapDescriptorFromResource(context, R.drawable.ic_marker));
                    super.onBeforeClusterItemRendered(item, markerOptions);
                }
            });

            googleMap.setOnMapClickListener(latLng -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN));
            clusterManager.setOnClusterItemClickListener(userMarker -> {
                // An open sheet is hidden first so it expands again for the newly tapped worker.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                // Kept for the details-row click, which opens the full profile of this worker.
                selectedItem = userMarker;
                if (accountStatus != null && accountStatus.toLowerCase().contains("b")) {
                    AnnouncementDialog.newInstance(getString(R.string.announcement_user_block)).show(getFragmentManager(), "");
                } else
                    presenter.loadUserDetails(userMarker.userId);
                return true;
            });
        } else {
            clusterManager.clearItems();
            clusterManager.cluster();
        }
    }

    @Override
    public void showNearbyUsers(List<UserMarker> userInfos) {
        // Clears the markers from the previous search before adding the new set.
        setupClusterManager();
        clusterManager.addItems(userInfos);
        clusterManager.cluster();
        dataLoaded = true;
        // The camera is saved as the last search only when something was found, after a 2-second
        // delay so the camera can settle; the null checks cover a view that was destroyed during
        // the delay.
        if (userInfos.size() > 0)
            new Handler().postDelayed(() -> {
                if (googleMap != null && presenter != null)
                    presenter.saveLastSearchedJob(new CameraState(selectedJobGroupId, googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude, (int) googleMap.getCameraPosition().zoom));
            }, 2000);
    }

    @Override
    public void showUserDetails(UsersInfoDetails userInfo2) {
        UsersInfo userInfo = userInfo2.usersInfo;
        picasso.load(userInfo.avatarUrl).resize(256, 256).placeholder(R.drawable.img_account).into(imgAvatar);
        ratingBarAll.setRating(userInfo.rate);
        txtName.setText(userInfo.aliasName);
        imgAuthentication.setVisibility(userInfo.isAuthentication ? View.VISIBLE : View.GONE);
        imgNote.setVisibility(userInfo.isFavorite ? View.VISIBLE : View.GONE);
        if (userInfo.isFavorite && userInfo.isHaveFavoriteNote) {
            imgNote.setImageResource(R.drawable.ic_note2);
            com.arlib.floatingsearchview.util.Util.setIconColor(imgNote, Color.parseColor("#f5d220"));
        } else if (userInfo.isFavorite) {
            imgNote.setImageResource(R.drawable.ic_favorite_off);
            com.arlib.floatingsearchview.util.Util.setIconColor(imgNote, Color.parseColor("#f5d220"));
        }
        imgCertificate.setVisibility((userInfo.certificateCount != null && userInfo.certificateCount > 0) ? View.VISIBLE : View.GONE);
        if (userInfo.suggestionCount != null && userInfo.suggestionCount > 0) {
            String suggestionCount;
            txtSuggestion.setVisibility(View.VISIBLE);
            // Counts of 1,000 and up are shortened with integer division. For example, 999 shows
            // as "999", 1,500 as "1K" and 2,500,000 as "2M", each then converted to Persian
            // digits.
            if (userInfo.suggestionCount < 1000)
                suggestionCount = AppUtils.toPersianDigits(String.valueOf(userInfo.suggestionCount));
            else if (userInfo.suggestionCount < 1_000_000)
                suggestionCount = AppUtils.toPersianDigits(String.valueOf(userInfo.suggestionCount / 1000) + "K");
            else
                suggestionCount = AppUtils.toPersianDigits(String.valueOf(userInfo.suggestionCount / 1_000_000) + "M");
            txtSuggestion.setText(suggestionCount);
        } else
            txtSuggestion.setVisibility(View.INVISIBLE);
        if (userInfo.discount != null && userInfo.discount > 0) {
            txtDiscount.setVisibility(View.VISIBLE);
            // Only the trailing percent sign is enlarged to 1.2 times; for example, a discount of
            // 15 shows as "15%" with a larger "%".
            SpannableString ss1 = new SpannableString(AppUtils.toPersianNumber(userInfo.discount.intValue()) + "%");
            ss1.setSpan(new RelativeSizeSpan(1.2f), ss1.length() - 1, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtDiscount.setText(ss1);
        } else
            txtDiscount.setVisibility(View.GONE);
        // The district badge uses only the first district of the first skill expertise, and it is
        // hidden when the list, the districts or that first entry is missing.
        if (userInfo.userSkillExpertises == null || userInfo.userSkillExpertises.size() <= 0 || userInfo.userSkillExpertises.get(0).districtNo.size() <= 0 || userInfo.userSkillExpertises.get(0).districtNo.get(0) == null) {
            txtCityZone.setVisibility(View.GONE);
            imgMunicipality.setVisibility(View.GONE);
        } else {
            userInfo.zoneMunicipalityBitmap = AppUtils.createWatermarkedBitmap(context, R.drawable.img_municipality, getString(R.string.district), AppUtils.toPersianNumber(userInfo.userSkillExpertises.get(0).districtNo.get(0)));
            imgMunicipality.setImageBitmap(userInfo.zoneMunicipalityBitmap);
            txtCityZone.setVisibility(View.VISIBLE);
            imgMunicipality.setVisibility(View.VISIBLE);
        }
        imgSpecial.setVisibility((userInfo.isSpecial != null && userInfo.isSpecial) ? View.VISIBLE : View.GONE);

        if (userInfo2.jobUserSkills != null) {

            StringBuilder stringBuilder = new StringBuilder();
            List<JobUserSkills> jobSkills = userInfo2.jobUserSkills;
            if (jobSkills != null) {
                // maxCount is the total number of expertises across all skills; it lets the loop
                // stop once every title is taken, even when fewer than 8 exist.
                int maxCount = 0;
                for (int i = 0; i < jobSkills.size(); i++) {
                    maxCount += jobSkills.get(i).jobUserExpertises.size();
                }
                int size = jobSkills.size();
                int skillIndex = 0;
                int j = 0;
                int count = 0;
                // takes the j-th expertise of every skill in turn, up to 8 titles
                while (skillIndex < size) {
                    List<JobGroup> jobUsers = jobSkills.get(skillIndex).jobUserExpertises;
                    if (jobUsers.size() > j) {
                        stringBuilder.append(jobUsers.get(j).title + "-");
                        count++;
                    }
                    // Example: skills A with [a1, a2] and B with [b1] give maxCount 3, and the
                    // loop takes a1, b1, then wraps to j = 1 and takes a2, so the text reads
                    // "a1-b1-a2". With no expertises at all, count 0 equals min(0, 8) on the first
                    // pass and the loop stops.
                    if (count == Math.min(maxCount, 8))
                        break;
                    if (++skillIndex >= size) {
                        j++;
                        skillIndex = 0;
                    }
                }
            }

            // Removes the trailing "-" added after the last title.
            if (stringBuilder.length() > 0)
                tvSkill.setText(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
            else
                tvSkill.setText("");
        }
        // The listener is set again for each worker, but it reads selectedItem when clicked, so it
        // opens the worker last tapped.
        userDetailRoot.setOnClickListener(v -> {
            Intent intent = new Intent(context, WorkerDetailsActivity.class);
            intent.putExtra("USER_ID", selectedItem.userId);
            intent.putExtra("SHOW_CONTACT_CONFIRM", true);
            startActivity(intent);
        });
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void showJobPath(String[] selectedSkills) {
        this.selectedSkills = selectedSkills;
        StringBuilder selectedSkillsStringBuild = new StringBuilder();
        // Entries are joined with no separator; null and empty slots are skipped.
        for (String selectedSkill : this.selectedSkills) {
            if (selectedSkill != null && !selectedSkill.isEmpty())
                selectedSkillsStringBuild.append(selectedSkill);
        }
        tvSelectedSkill.setText(selectedSkillsStringBuild.toString());
    }

    @Override
    public void showLoading() {
        refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        refreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCity(City city) {
        Logger.info(TAG, "" + city.toString());
        ((MainActivity) context).onCitySet(city, true);
    }

    /**
     * Restores the saved camera and then replays the saved job group as a leaf (level 2), so
     * selectJobGroup starts the nearby-users search without popping any lists.
     */
    @Override
    public void showLastSearch(CameraState cameraState) {
        Logger.info(TAG, "showLastSearchedJob: " + cameraState.toString());
        moveCamera(cameraState.getLatitude(), cameraState.getLongitude(), cameraState.getZoom());
        JobGroup jobGroup = new JobGroup();
        jobGroup.jobGroupLevel = 2;
        jobGroup.jobGroupId = cameraState.getExpertId();
        selectJobGroup(jobGroup, false);
    }

    @Override
    public void showSearchText(String searchText) {
        accountStatus = searchText;
    }

    /**
     * Handles the back action in the skill picker. With one list open, a non-empty search is
     * cleared first; otherwise the top list is popped. Two entries clear the first two path slots
     * and hide the path text, and three entries clear only the second slot.
     */
    public void refreshSelectedSkills() {
        AppUtils.hideKeyboard(tvSelectedSkill);
        int backStackCount = getChildFragmentManager().getBackStackEntryCount();
        if (backStackCount == 1 && skillFragment.clearSearch()) {
            return;
        }
        if (backStackCount > 1) {
            // The root list was added under "categoryMap-1", so it is found again by that tag and
            // re-attached to become the current skill fragment.
            skillFragment = (SelectableListSkillFragment) getChildFragmentManager().findFragmentByTag("categoryMap" + "-1");
            getChildFragmentManager().beginTransaction().attach(skillFragment).commit();
        }
        if (backStackCount == 2) {
            selectedSkills[0] = "";
            selectedSkills[1] = "";
            tvSelectedSkill.setVisibility(View.INVISIBLE);
        } else if (backStackCount == 3)
            selectedSkills[1] = "";
        StringBuilder selectedSkillsStringBuil = new StringBuilder();
        for (String selectedSkill : selectedSkills) {
            if (selectedSkill != null && !selectedSkill.isEmpty())
                selectedSkillsStringBuil.append(selectedSkill);
        }
        tvSelectedSkill.setText(selectedSkillsStringBuil.toString());
        getChildFragmentManager().popBackStack();
    }

    public void onCategorySelected(int parentId) {
        presenter.loadJobGroups(parentId);
    }

    /**
     * A null group is ignored. Without a map, the map is built and the group is not applied in
     * this call. A positive id shows the path and notifies the presenter. Level 2 groups start a
     * search; other levels open a child list.
     */
    public void selectJobGroup(JobGroup jobGroup, boolean backed) {
        if (jobGroup == null)
            return;
        if (googleMap == null)
            initMap(false);
        else {
            if (jobGroup.jobGroupId > 0) {
                tvSelectedSkill.setVisibility(View.VISIBLE);
                presenter.selectJobGroup(jobGroup);
            }

            if (jobGroup.jobGroupLevel == 2) {
                if (backed) {
                    // When a leaf is picked from the lists, every open list is popped so the map
                    // is visible again.
                    for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); i++)
                        getChildFragmentManager().popBackStack();
                    AppUtils.hideKeyboard(tvSelectedSkill);
                }
                selectedJobGroupId = jobGroup.jobGroupId;
                Location CameraLocation = new Location("");
                CameraLocation.setLatitude(googleMap.getCameraPosition().target.latitude);
                CameraLocation.setLongitude(googleMap.getCameraPosition().target.longitude);
                lastLocation = CameraLocation;
                LatLng farestRight = googleMap.getProjection().getVisibleRegion().farRight;
                Location farestRightLocation = new Location("");
                farestRightLocation.setLatitude(farestRight.latitude);
                farestRightLocation.setLongitude(farestRight.longitude);
                // The first search radius is 1.5 times the centre-to-corner distance; for example,
                // 4,000 m to the corner gives 6,000 m, so small pans stay inside the loaded area.
                clusterRadius = lastLocation.distanceTo(farestRightLocation);
                clusterRadius += clusterRadius / 2;
                presenter.loadNearbyUsers(lastLocation.getLatitude(), lastLocation.getLongitude(), selectedJobGroupId, (int) clusterRadius);
            } else {
                getChildFragmentManager().beginTransaction().remove(getCurrentCategoryFragment()).commit();
                skillFragment = SelectableListSkillFragment.newInstance(jobGroup.id);
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit)
                        .add(R.id.frameLayoutCategory, skillFragment, jobGroup.id + "categoryMap" + jobGroup.jobGroupLevel)
                        .addToBackStack(jobGroup.id + "categoryMap" + jobGroup.jobGroupLevel)
                        .commit();
            }
        }
    }

    /**
     * Returns the list on top of the child back stack, or null when the stack is empty; this
     * relies on every added list using its back-stack name as its tag.
     */
    private Fragment getCurrentCategoryFragment() {
        if (getChildFragmentManager().getBackStackEntryCount() == 0)
            return null;
        String fragmentTag = getChildFragmentManager().getBackStackEntryAt(getChildFragmentManager().getBackStackEntryCount() - 1).getName();
        return getChildFragmentManager().findFragmentByTag(fragmentTag);
    }

    public void search(String value) {
        presenter.searchJobs(value);
    }

    @Override
    public void onCameraIdle() {

    }

    /**
     * Only an available status builds the map; the not-installed and update-required statuses show
     * the download dialog, and any other status leaves the map unbuilt.
     */
    public void checkPlayServices() {
        playStoreMarketUrl = "market://details?id=" + "com.google.android.gms";
        playStoreWebUrl = "https://play.google.com/store/apps/details?id=" + "com.google.android.gms" + "&hl=en";
        avvalMarketUrl = "https://avvalmarket.ir/apps/" + "com.google.android.gms";
        avvalMarketFallbackUrl = "https://avvalmarket.ir/apps/" + "com.google.android.gms";
        // 1: not installed, 2: update required, 0: available
        if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 1) {
            playServiceMessage = getString(R.string.google_play_service_not_installed);
            avvalMarketButtonText = getString(R.string.download_from_avval_market);
            playStoreButtonText = getString(R.string.download_from_play_store);
            showPlayServicesDialog();
        } else if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 2) {
            playServiceMessage = getString(R.string.google_play_service_needed_to_update);
            avvalMarketButtonText = getString(R.string.download_from_avval_market);
            playStoreButtonText = getString(R.string.download_from_play_store);
            showPlayServicesDialog();
        } else if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0)
            initMap(true);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Each store button first tries its
     * primary link and, if starting that activity throws, opens the fallback link instead.
     */
    private void showPlayServicesDialog() {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setCancelable(false);
            dialog.setOnCancelListener(dialog1 -> dialog1.dismiss());
            dialog.setMessage(playServiceMessage);
            dialog.setPositiveButton(avvalMarketButtonText.trim(), (dialog12, which) -> {
                dialog12.dismiss();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(avvalMarketUrl)));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(avvalMarketFallbackUrl)));
                }
            });
            dialog.setNeutralButton(getString(R.string.ok_later).trim(), (dialog13, which) -> dialog13.dismiss());
            dialog.setNegativeButton(playStoreButtonText.trim(), (dialog14, which) -> {
                dialog14.dismiss();
                try {
                    // The market scheme needs a store app to handle it; when none is found,
                    // startActivity throws and the web page is opened.
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreMarketUrl));
                    startActivity(webIntent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreWebUrl)));
                }
            });
            dialog.create().show();
    }
    
    @Override
    public void refresh() {
        // Called by the presenter for an expired session; it opens login and flags the token as
        // expired.
        startActivity(new Intent(context, LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }
    
    public void showCitiesDialog() {
        // The dialog is sized to 0.8 and 0.7 of the screen, and this fragment receives the chosen
        // city.
        CitiesDialog.newInstance(0.8f, 0.7f, this).show(getChildFragmentManager(), "");
    }

    @Override
    public void onCitySelected(City city) {
        // The choice is saved through the presenter, announced to MainActivity as user-picked, and
        // the camera is moved to the city at zoom 13.
        presenter.saveCity(city);
        ((MainActivity) context).onCitySet(city, false);
        moveCamera(city.latitude, city.longitude, 13);
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for every toast, dialog, intent and icon in this fragment; the calls in
        // onCreateView happen after this point in the lifecycle.
        this.context = context;
    }
}

/*
 * Lets the user pin up to maxCount places on a Google map and returns them as the "areas" result;
 * each place is tied to a chosen city. onCreate reads any existing ranges from the intent and asks
 * the presenter for the cap and for the city of the last range. It then either shows that city or
 * opens the city picker. A map tap builds a temporary MarkerOptions and looks up the address
 * through LocationInfo; addMarker then draws the pin and addRange appends a JobUserActivityRange.
 * Tapping a marker's info window removes both. ranges and selectedCount must move together,
 * because the cap is checked against the count while the badge shows the list size.
 */
package lanberio.kaarix.features.register.joblocation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.matrixxun.starry.badgetextview.MaterialBadgeTextView;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.cities.CitiesFragment;
import lanberio.kaarix.features.cities.OnBackFromCityListListener;
import lanberio.kaarix.features.cities.OnCitySelectedListener;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.location.LocationInfo;
import lanberio.kaarix.location.LocationUnavailableException;
import lanberio.kaarix.location.PlayServicesLocationFinder;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.JobUserActivityRange;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.services.session.CityPageParam;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

/**
 * Acts as its own map tap, info-window, location-finder, city-picker and presenter-view callback,
 * so all of these events arrive on the fields below.
 */
public class AreaSelectionActivity extends BaseActivity
        implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener,
        PlayServicesLocationFinder.FinderCallback,
        OnBackFromCityListListener, OnCitySelectedListener<City>, AreaSelectionContract.View2 {
    /**
     * Sent with the permission request and matched in onRequestPermissionsResult to detect a
     * denial.
     */
    private static final int LOCATION_REQUEST_CODE = 222;
    /**
     * Request code for the location-settings screen opened from showGpsDialog.
     */
    private static final int GPS_REQUEST_CODE = 200;

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.btnSelectCity)
    Button btnSelectCity;
    @BindView(R.id.badgePinCount)
    MaterialBadgeTextView badgePinCount;
    @BindView(R.id.tvTitleApp)
    TextView tvTitleApp;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @Inject
    AreaSelectionContract.Presenter presenter;
    @Inject
    AnalyticsLogger analytics;
    private final String tag = AreaSelectionActivity.class.getSimpleName();
    /**
     * Ranges picked so far. The intent's "areas" list replaces it when present, and it is sent
     * back as the result, so it must stay an ArrayList for the cast in btnOkClick.
     */
    private List<JobUserActivityRange> ranges = new ArrayList<>();
    private GoogleMap map;
    /**
     * Last MarkerOptions built by showTempMarker; addMarker and showRanges read it right after
     * building, so it must be set before they run.
     */
    private MarkerOptions marker;
    /**
     * Cap on pins, set from the presenter's value or fixed at 3 when the intent carries TITLE_ADS.
     */
    private int maxCount = 0;
    private boolean fromAds;
    /**
     * Number of pins, kept in step with ranges by addRange and removeRange; onCreate seeds it from
     * ranges.size().
     */
    private int selectedCount = 0;
    /**
     * City that new pins are attached to; set by showCity or onCitySelected and null until one of
     * them runs.
     */
    private City selectedCity;
    /**
     * A single picker instance for the activity's whole life, so isAdded() in onMapClick tells
     * whether it is currently showing.
     */
    private CitiesFragment citiesFragment = CitiesFragment.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before anything below, so presenter and analytics are already set when
        // first used.
        KaarixApplication.getAppComponent()
                .jobLocationInjector(new AreaSelectionModule())
                .inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_selection);
        ButterKnife.bind(AreaSelectionActivity.this);

        if (getIntent().hasExtra("areas")) {
            ranges = getIntent().getParcelableArrayListExtra("areas");
        }
        // The view must be attached before loadMaxCount, which calls back into setMaxCount at once
        // with the preference value.
        presenter.attachView(this);
        presenter.loadMaxCount();

        // An ad flow is marked by TITLE_ADS: its text becomes the title and the cap is fixed at 3.
        // Otherwise the title shows the maxCount just loaded.
        if (getIntent().getExtras() != null && getIntent().getExtras()
                .containsKey("TITLE_ADS")) {
            tvTitleApp.setText(
                    getIntent().getExtras()
                            .getString("TITLE_ADS"));
            maxCount = 3;
            fromAds = true;
        } else {
            tvTitleApp.setText(
                    AppUtils.toPersianNumber(maxCount) + " محـله مثلا محـل کار، منـزل و کارگـاه");
        }

        // Passed-in pins count against the cap; for example, 2 areas passed in with a cap of 3
        // leave room for one more tap.
        selectedCount = ranges.size();


        // MapView needs lifecycle calls forwarded by hand, starting here; a failure in
        // MapsInitializer is only printed.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks for fine location before the map loads; initMap copes if the permission is still
        // missing.
        checkLocationPermission(this);
        initMap();

        // With no pins, the OK button is gone and the badge hidden. With pins, the city of the
        // last range is fetched so new pins attach to it; with none, the city picker opens at
        // once.
        btnOk.setVisibility(selectedCount < 1 ? View.GONE : View.VISIBLE);
        badgePinCount.setVisibility(selectedCount < 1 ? View.INVISIBLE : View.VISIBLE);
        badgePinCount.setText(AppUtils.toPersianNumber(selectedCount));
        if (selectedCount > 0) {
            presenter.loadCityById(ranges.get(selectedCount - 1).cityId);
        } else {
            openCitiesFragment();
        }

    }

    /**
     * Sets up the map once it is ready. It draws the passed-in ranges, or falls back to a fixed
     * default position at zoom 16 when there are none. It then wires the tap and info-window
     * listeners, stops zoom-out below 12 and starts a PlayServicesLocationFinder whose result
     * comes back to onLocation or onError2.
     */
    private void initMap() {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;

                if (map != null) {
                    map.getUiSettings()
                            .setMyLocationButtonEnabled(false);
                    showRanges(ranges);

                    if (ranges.size() < 1) {
                        moveCamera(35.7008618, 51.3914237, 16);
                    }

                    map.setOnMapClickListener((GoogleMap.OnMapClickListener) AreaSelectionActivity.this);
                    map.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) AreaSelectionActivity.this);
                    map.setMinZoomPreference(12.0F);


                    try {
                        // If this throws, setup carries on and the finder below still connects.
                        map.setMyLocationEnabled(true);
                    } catch (SecurityException e) {
                        // location permission not granted yet
                    }
                    new PlayServicesLocationFinder(AreaSelectionActivity.this).setCallback(
                            AreaSelectionActivity.this)
                            .connect();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * detachView is empty in AreaSelectionPresenter, so after this pair the view stays attached
     * through its weak reference.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.detachView();
    }

    /**
     * Returns true when fine location is already granted or the device is below API 23. Otherwise
     * it starts the request and returns false, and both rationale branches ask in the same way.
     * The answer arrives in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {

            //checking for android marshmallow or higher version
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                if (
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            LOCATION_REQUEST_CODE);

                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            LOCATION_REQUEST_CODE);
                }
            } else {
                return true;
            }

        } else {

            //lower version of android we don't need permission for location request
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial, or an empty result from a cancelled request, is handled; a grant leaves
        // the screen as it is.
        if (requestCode == LOCATION_REQUEST_CODE
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.denied_map_permission),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void showCity(City city) {
        Logger.info(tag, "showMyCity: " + city.title);
        selectedCity = city;
        btnSelectCity.setText(city.title);
    }

    @Override
    public void setMaxCount(int newProperty) {
        this.maxCount = newProperty;
        if (getIntent().getExtras() != null && getIntent().getExtras()
                .containsKey("TITLE_ADS")) {
            this.maxCount = 3;
        }
    }


    /**
     * Completes a tap started in onMapClick using the MarkerOptions from showTempMarker. It adds
     * the address as the snippet and shows the info window. It then restores the tap listener
     * cleared in onMapClick, records the range and hides the progress view. Runs on both a
     * successful and a lost lookup.
     */
    private void addMarker(LocationInfo info) {

        marker.snippet(info.getCity() + "," + info.getZone() + "," + info.getLocality());
        map.addMarker(marker.icon(
                AppUtils.bitmapDescriptorFromResource(this, R.drawable.ic_marker)))
                .showInfoWindow();
        map.setOnMapClickListener((GoogleMap.OnMapClickListener) AreaSelectionActivity.this);
        addRange(info);
        refreshView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hands back the whole ranges list as "areas" with RESULT_OK. Back press takes the same path,
     * so leaving always returns the current pins.
     */
    @OnClick(R.id.btnOk)
    public void btnOkClick() {
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("areas", (ArrayList<? extends Parcelable>) ranges);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        btnOkClick();
    }

    @Override
    public void onMapClick(LatLng latLng) {

        if (fromAds && selectedCount >= maxCount) return;
        if (fromAds) {
            for (int i = 0; i < ranges.size(); i++) {
                if (ranges.get(i).cityId == selectedCity.id) {

                    Toast.makeText(AreaSelectionActivity.this,
                            "در هر شهر فقط می توانید یک مکان را انتخاب کنید. با زدن روی پین، آن را حذف کنید.",
                            Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            }
        }
        if (selectedCity == null && !citiesFragment.isAdded()) {
            openCitiesFragment();
            return;
        }
        if (selectedCount < maxCount) {
            refreshView.setVisibility(View.VISIBLE);
            // Further taps are blocked until the address lookup reaches addMarker, which puts the
            // listener back.
            map.setOnMapClickListener((GoogleMap.OnMapClickListener) null);
            showTempMarker(latLng);
            Location loc = new Location("gps");
            loc.setLatitude(latLng.latitude);
            loc.setLongitude(latLng.longitude);

            // Reverse lookup for the tapped point. Both onNext and onLost add the pin, so a failed
            // lookup still yields a range.
            LocationInfo info = new LocationInfo(loc, this);
            info.requestResult(new LocationInfo.ResultListener() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(LocationInfo locationInfo) {
                    Logger.info("onPreparedFeature", "onNext: " + locationInfo.getFeatureName());
                    addMarker(locationInfo);
                }

                @Override
                public void onLost(Exception e, LocationInfo locationInfo) {
                    Logger.info(tag, "onLost: " + e.getMessage());
                    addMarker(locationInfo);
                }
            });
        } else {
            String stringText = "نمی توانیـد بیـش از ";
            stringText += (AppUtils.toPersianNumber(maxCount) + " آدرس انتـخـاب کنیـد.");

            Toast.makeText(this, stringText, Toast.LENGTH_SHORT)
                    .show();
        }

    }


    /**
     * Builds, but does not draw, a marker at the point and leaves it in the marker field for the
     * caller to finish.
     */
    private void showTempMarker(LatLng latLng) {
        marker = new MarkerOptions().position(latLng)
                .title("حذف")
                .icon(
                        AppUtils.bitmapDescriptorFromResource(this, R.drawable.ic_marker));
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        removeRange(marker);
        marker.remove();
    }

    /**
     * Drops every range whose latitude and longitude exactly equal the marker's position, lowering
     * selectedCount once per match. It then resets the badge and OK button from ranges.size().
     */
    private void removeRange(Marker markerToRemove) {
        Iterator<JobUserActivityRange> iterator = ranges.iterator();
        while (iterator.hasNext()) {
            final JobUserActivityRange range = iterator.next();
            if (markerToRemove.getPosition().longitude == range.longitude && markerToRemove.getPosition().latitude == range.latitude) {
                iterator.remove();
                selectedCount--;
            }
        }
        badgePinCount.setText(AppUtils.toPersianNumber(ranges.size()));

        badgePinCount.setVisibility(ranges.size() < 1 ? View.INVISIBLE : View.VISIBLE);
        btnOk.setVisibility(ranges.size() < 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a range from the lookup result and the current city, appends it and bumps
     * selectedCount. districtNO is the zone text with a fixed word removed, then trimmed.
     * Afterwards the city button pulses while room is left, otherwise the OK button does; with cap
     * 3, the second pin pulses the city button and the third the OK button.
     */
    private void addRange(LocationInfo locationInfo) {
        final JobUserActivityRange myRange = new JobUserActivityRange();
        myRange.address = locationInfo.getCity() + "," + locationInfo.getZone() + "," + locationInfo.getLocality();
        myRange.districtNO = ("" + locationInfo.getZone().replace("منطقه", "")).trim();
        myRange.zone = locationInfo.getZone();
        myRange.city = locationInfo.getCity();
        myRange.cityId = selectedCity.id;
        myRange.state = locationInfo.getState();
        myRange.latitude = locationInfo.getLatitude();
        myRange.longitude = locationInfo.getLongitude();
        myRange.cityName = selectedCity.title;
        ranges.add(myRange);
        selectedCount += 1;
        btnOk.setVisibility(View.VISIBLE);
        badgePinCount.setText(AppUtils.toPersianNumber(ranges.size()));
        badgePinCount.setVisibility(View.VISIBLE);
        if (selectedCount < maxCount) {
            animateView(btnSelectCity);
        } else {
            animateView(btnOk);
        }

    }

    /**
     * clearAnimation first, so a running zoom is stopped before it starts again.
     */
    private void animateView(View view) {
        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
    }

    /**
     * Draws one marker per saved range with its address as the snippet, then centres on the last
     * one at zoom 16. With an empty list and no earlier marker, the camera stays put.
     */
    private void showRanges(List<JobUserActivityRange> ranges1) {

        for (JobUserActivityRange range : ranges1) {
            showTempMarker(new LatLng(range.latitude, range.longitude));
            marker.snippet(range.address);
            map.addMarker(marker);
            btnOk.setVisibility(View.VISIBLE);
        }
        if (marker != null) {
            moveCamera(marker.getPosition().latitude, marker.getPosition().longitude, 16);
        }
    }

    /**
     * Does nothing until onMapReady has set map, so calls made earlier have no effect.
     */
    private void moveCamera(double latitude, double longitude, int zoomLevel) {
        if (map == null) {
            return;
        }
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))
                .zoom(zoomLevel)
                .build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

    }

    @Override
    public void onLocation(PlayServicesLocationFinder finder, LocationInfo locationInfo) {

        if (ranges.size() < 1) {
            moveCamera(locationInfo.getLatitude(), locationInfo.getLongitude(), 16);
        }
        finder.disconnect();
    }

    @Override
    public void onError2(PlayServicesLocationFinder finder, Exception error) {
        finder.disconnect();
        if (error instanceof LocationUnavailableException) {
            showGpsDialog();
        } else if (error instanceof GooglePlayServicesNotAvailableException) {
            Toast.makeText(this,
                    "گوگل پلی سرویس یافت نشد لطفا برای نصب آن به پلی استور مراجعه کنید.",
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, "خطا در موقعیت یابی شما!", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Offers to open the system location settings; the negative button only closes the dialog.
     */
    private void showGpsDialog() {
        AlertDialog.Builder dialog =
                new AlertDialog.Builder(this);
        dialog.setMessage("جی پی اس شما روشن نیست برای روشن کردن به تنظیمات می روید؟")
                .setPositiveButton(
                        "برو به تنظیمات", (dialog12, which) -> {
                            Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(viewIntent, GPS_REQUEST_CODE);
                            dialog12.cancel();
                        });
        dialog.setNegativeButton("باشه بعدا", (dialog1, which) -> {
            dialog1.cancel();
        });

        dialog.show();
    }


    @OnClick(R.id.btnSelectCity)
    public void openCitiesFragment() {
        if (fromAds && ranges.size() >= 3) {
            Toast toast = Toast.makeText(this,
                    "شما تا سه شهر می توانید انتخاب کنید.",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        btnSelectCity.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayoutRoot, citiesFragment)
                .addToBackStack("cities")
                .commit();
        analytics.logParamEvent(AnalyticsEvent.CITY_BUTTON_CLICK,
                CityPageParam.Page.setValue("AreaSelectionActivity"));
    }

    @Override
    public void onBackFromCityList() {
        if (selectedCity == null) {
            btnOkClick();
            return;
        }
        getSupportFragmentManager().popBackStack();
        btnSelectCity.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCitySelected(City city) {
        analytics.logParamEvent(AnalyticsEvent.CITY_ITEM_SELECT,
                CityPageParam.Page.setValue("AreaSelectionActivity"),
                CityPageParam.CityName.setValue(city.title));

        selectedCity = city;
        btnSelectCity.setText(city.title);
        btnSelectCity.setVisibility(View.VISIBLE);
        Logger.info("idCity",
                "CityId = " + city.id + " CityName = " + city.title + " Lat = " +
                        city.latitude + " Lng = " + city.longitude);
        moveCamera(city.latitude, city.longitude, 13);
        getSupportFragmentManager().popBackStack();
        if (fromAds) {
            Toast.makeText(AreaSelectionActivity.this,
                    "محل مصاحبـه یا رویـداد",
                    Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(AreaSelectionActivity.this,
                    "لطفا " +
                            AppUtils.toPersianNumber(maxCount - selectedCount) +
                            " مکان را روی نقشـه انتخـاب کنیـد.",
                    Toast.LENGTH_LONG)
                    .show();
        }

    }

    @Override
    public void refresh() {
        startActivity(new Intent(this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }
}

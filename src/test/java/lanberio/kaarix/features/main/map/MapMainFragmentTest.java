/*
 * Robolectric tests that drive the third bottom tab, the map, with the Play Store and Play
 * services set up by PlayServices before the screen opens. openMap opens the main screen, switches
 * to the tab and captures the GoogleMap through getMapAsync, so each test can read markers and the
 * camera. The tests cover the skill picker's three levels leading to a nearest-workers request and
 * its markers, a tapped marker and its bottom sheet, the city picker moving the camera and storing
 * the city, and three Play services and location cases. In those cases Play services are disabled
 * or missing, the location permission is refused, or it is granted with both location providers
 * off.
 */
package lanberio.kaarix.features.main.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.MainHost;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import server.RouteSpy;

/** The map tab: nearby workers of a chosen skill, their details, and the Play services check. */
@Config(qualifiers = "h1200dp")
public class MapMainFragmentTest extends MainHost {

    /**
     * Set by openMap, which every test calls first.
     */
    private MainActivity main;

    /**
     * The callback writes into a one-element array because a lambda can only capture effectively
     * final variables; the idle lets it run, and if it never does the result is null.
     */
    private GoogleMap openMap() throws Exception {
        main = openMain("09120000001");
        // Child 2 of the bottom tab bar is the map tab.
        click(((ViewGroup) main.findViewById(R.id.mainBottomTab)).getChildAt(2));
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void aChosenSkillShowsItsNearbyWorkersAndATappedMarkerOpensTheWorker() throws Exception {
        // false installs Play services as well as the Play Store.
        PlayServices.install(app, false);
        // Records each request to the nearest-workers route, so the tests can count them and read
        // their text.
        List<String> asked = RouteSpy.record(server, "GET /api/Data/GetNearestUsers");
        GoogleMap map = openMap();
        // Opening the map asks once, before any skill is chosen.
        waitUntil(() -> asked.size() == 1);

        // Picks a group, then a skill, then an expertise, waiting each time for the next level's
        // rows.
        click(main.findViewById(R.id.btnSelectSkill));
        waitUntil(() -> texts(topView(main, R.id.rvItems)).contains("ساختمان و تاسیسات"));
        tap(topView(main, R.id.rvItems), "ساختمان و تاسیسات");
        waitUntil(() -> texts(topView(main, R.id.rvItems)).contains("لوله‌کشی"));
        tap(topView(main, R.id.rvItems), "لوله‌کشی");
        waitUntil(() -> texts(topView(main, R.id.rvItems)).contains("تعمیر آبگرمکن"));
        tap(topView(main, R.id.rvItems), "تعمیر آبگرمکن");
        waitUntil(() -> asked.size() == 2 && !map.getMarkers().isEmpty());
        // An expertise asks for the workers of its skill.
        assertTrue(asked.get(1), asked.get(1).contains("expertiseId=101,"));
        assertTrue(((TextView) main.findViewById(R.id.tvSelectedSkill)).getText().toString().contains("تعمیر آبگرمکن"));

        Marker ali = map.getMarkers().get(0);
        // The first marker is Ali's, at latitude 35.7.
        assertEquals(35.7, ali.getPosition().latitude, 1e-6);
        map.performMarkerClick(ali);
        waitUntil(() -> "علی رضایی".equals(((TextView) main.findViewById(R.id.txtName)).getText().toString()));
        // The bottom sheet shows the worker's skills and the district of his first work area.
        assertTrue(texts(main.findViewById(R.id.userDetailRoot)).contains("لوله‌کشی آب"));
        // The municipality icon belongs to the district of his first work area.
        assertTrue(main.findViewById(R.id.imgMunicipality).isShown());
        click(main.findViewById(R.id.userDetailRoot));
        Intent details = taken(main);
        assertEquals(WorkerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // USER_ID carries the id of account 09120000001.
        assertEquals(server.state.accounts.get("09120000001").id, details.getStringExtra("USER_ID"));
    }

    @Test
    public void theCityPickerCentresTheMapOnTheChosenCity() throws Exception {
        PlayServices.install(app, false);
        GoogleMap map = openMap();
        click(main.findViewById(R.id.tvCity));
        // The city picker is the latest dialog shown.
        android.view.View cities = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> texts(cities).contains("اصفهان"));
        tap(cities, "اصفهان");
        waitUntil(() -> texts(cities).contains("کاشان"));
        tap(cities, "کاشان");
        // Choosing کاشان centres the camera at latitude 33.985 at zoom 13.
        assertEquals(33.985, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(13f, map.getCameraPosition().zoom, 0f);
        assertEquals("کاشان", ((TextView) main.findViewById(R.id.tvCity)).getText().toString());
        // The chosen city is kept under MAP_CITY in the UserSettings preferences.
        assertTrue(app.getSharedPreferences("UserSettings", 0).getString("MAP_CITY", "").contains("کاشان"));
    }

    @Test
    public void withPlayServicesTurnedOffMyLocationSaysTheyAreMissing() throws Exception {
        PlayServices.install(app, false);
        // Play services are installed and then disabled, so the package exists but is not usable.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.google.android.gms").applicationInfo.enabled = false;
        openMap();
        // The permission is granted first, so the click gets past the permission step to the Play
        // services check.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        click(main.findViewById(R.id.imgMyLocation));
        assertEquals(main.getString(R.string.google_play_service_not_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLocationPermissionIsAskedARefusalIsToldAndWithGpsOffTheSettingsAreOffered() throws Exception {
        PlayServices.install(app, false);
        openMap();
        // Five idle seconds let the permission explanation dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.view.View ask = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(ask).contains(main.getString(R.string.permissionAccessLocationBody)));
        // button1 is the dialog's positive button, which leads to the system permission request.
        click(ask.findViewById(android.R.id.button1));
        String[] fine = {android.Manifest.permission.ACCESS_FINE_LOCATION};
        assertEquals(fine[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The result is delivered by hand with request code 1 and a denial.
        main.onRequestPermissionsResult(1, fine, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("مجوز موقعیت مکانی از جانب شما رد شد.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Allowed, with the GPS off: the app offers the location settings.
        org.robolectric.shadows.ShadowLocationManager locations = shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        // Both providers are turned off, so no location source is available once permission is
        // granted.
        locations.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        shadowOf(app).grantPermissions(fine);
        main.onRequestPermissionsResult(1, fine, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.app.Dialog gps = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(gps.getWindow().getDecorView()).contains(main.getString(R.string.gps_is_turned_off)));
        click(gps.getWindow().getDecorView().findViewById(android.R.id.button1));
        // The settings screen is opened for a result, with the location-source settings action.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, lastForResult(main).intent.getAction());
    }

    @Test
    public void withoutPlayServicesTheMapOffersToInstallThem() throws Exception {
        // true leaves Play services out, and only the Play Store is installed.
        PlayServices.install(app, true);
        openMap();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.google_play_service_not_installed), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button opens the Play Store page of the Play services package.
        assertEquals("market://details?id=com.google.android.gms", taken(main).getDataString());
    }
}

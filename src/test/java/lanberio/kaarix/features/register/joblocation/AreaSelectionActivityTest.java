/*
 * Covers the work-area map screen: reaching it from the register form through the location
 * permission, picking a city, and dropping pins whose addresses come from the shadowed geocoder.
 * It also covers removing a pin and handing the pins back to the form. The
 * ALLOWABLE_ACTIVE_LOCATION preference sets the count named in the title, and the screen refuses a
 * pin beyond it. The last test feeds a position through the platform location manager. With every
 * provider off it expects the offer of the GPS settings.
 */
package lanberio.kaarix.features.register.joblocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.register.WorkHost;

public class AreaSelectionActivityTest extends WorkHost {

    @Test
    public void pinsPickedOnTheMapGoBackToTheRegisterForm() throws Exception {
        signIn("09120000006");
        RegisterActivity register = openRegisterForm("ساختمان و تاسیسات", "لوله‌کشی");
        View form = register.subCategoryFragment.getView();

        // First the app asks for the location permission, then opens the map.
        click(form.findViewById(R.id.btnSelectLocation));
        // No location permission is granted yet, so the button first shows an explanation dialog
        // whose positive button asks for it.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(register).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the request but gives no answer, so the grant is set and the result
        // delivered by hand; the map screen opens only after that.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        register.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        AreaSelectionActivity areas = openedAreaSelection(register);

        tap(areas, "تهران");
        tap(areas, "تهران");
        // With no allowance stored the hint asks for three places; with the allowance set to two,
        // the next test's title shows two.
        assertEquals("لطفا ۳ مکان را روی نقشـه انتخـاب کنیـد.", ShadowToast.getTextOfLatestToast());
        assertEquals("تهران", ((TextView) areas.findViewById(R.id.btnSelectCity)).getText().toString());
        GoogleMap map = mapOf(areas);
        // Each pin gets its own address, since the geocoder answers with whatever was set last.
        deviceAddress("تهران", "تهران", "منطقه 3", "ونک");
        dropPin(map, 35.757, 51.410);
        deviceAddress("تهران", "تهران", "منطقه 6", "یوسف آباد");
        dropPin(map, 35.730, 51.405);
        // The badge counts pins in Persian digits.
        assertEquals("۲", ((TextView) areas.findViewById(R.id.badgePinCount)).getText().toString());

        Marker first = map.getMarkers().get(0);
        // Tapping a marker's info window removes it, leaving the second pin, the one in zone 6.
        map.performInfoWindowClick(first);
        assertEquals(1, map.getMarkers().size());
        assertEquals("۱", ((TextView) areas.findViewById(R.id.badgePinCount)).getText().toString());
        // Only the remaining pin reaches the form, as a single address row.
        confirmAreas(register, areas);

        LinearLayout rows = form.findViewById(R.id.layoutAddress);
        assertEquals(1, rows.getChildCount());
        assertEquals("تهران,منطقه 6,یوسف آباد", ((TextView) rows.getChildAt(0).findViewById(R.id.tvLocation)).getText().toString());

        // Opened again, the map shows the chosen pin and its city (from cache.db), with no city list.
        click(form.findViewById(R.id.btnSelectLocation));
        areas = openedAreaSelection(register);
        // The form's one area comes back as the map's only marker.
        assertEquals(1, mapOf(areas).getMarkers().size());
        assertEquals("تهران", ((TextView) areas.findViewById(R.id.btnSelectCity)).getText().toString());
        // That city appears only in the city list, so its absence shows the list is not open.
        assertTrue(find(areas.getWindow().getDecorView(), "اصفهان") == null);
    }

    @Test
    public void aPinBeyondTheAllowedCountIsRefused() throws Exception {
        signIn("09120000006");
        // An allowance of two changes the count in the title and caps the pins at two.
        app.getSharedPreferences("UserSettings", 0).edit().putInt("ALLOWABLE_ACTIVE_LOCATION", 2).commit();
        AreaSelectionActivity areas = startAreaSelection();
        assertEquals("۲ محـله مثلا محـل کار، منـزل و کارگـاه", ((TextView) areas.findViewById(R.id.tvTitleApp)).getText().toString());
        tap(areas, "اصفهان");
        tap(areas, "اصفهان");
        GoogleMap map = mapOf(areas);
        dropPin(map, 32.65, 51.66);
        dropPin(map, 32.66, 51.67);

        // Called directly rather than through dropPin, which would wait for a third marker that
        // never appears.
        map.performMapClick(new com.google.android.gms.maps.model.LatLng(32.67, 51.68));
        advance(500);
        assertEquals("نمی توانیـد بیـش از ۲ آدرس انتـخـاب کنیـد.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, map.getMarkers().size());
    }

    @Test
    public void mapCentresOnTheDeviceOrOffersTheGpsSettings() throws Exception {
        signIn("09120000006");
        // The device has the Play Store but not Play services: the app finds the position through
        // the platform's location providers.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS is on, so the position comes from the GPS provider.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AreaSelectionActivity areas = startAreaSelection();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.2605);
        here.setLongitude(59.6168);
        locations.simulateLocation(here);
        GoogleMap map = mapOf(areas);
        // Waits until the camera reaches the simulated fix, then expects its longitude and zoom
        // 16.
        await(() -> map.getCameraPosition().target.latitude == 36.2605);
        assertEquals(59.6168, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);

        // With both providers off, a fresh map screen offers the location settings instead.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        areas = startAreaSelection();
        advance(500);
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(gps);
        click(gps.getButton(DialogInterface.BUTTON_POSITIVE));
        // The settings screen is started for a result, and the dialog is dismissed.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(areas).getNextStartedActivityForResult().intent.getAction());
        assertFalse(gps.isShowing());
    }
}

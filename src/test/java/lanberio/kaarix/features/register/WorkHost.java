package lanberio.kaarix.features.register;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import job.hamgam.kaarix.R;
import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.register.joblocation.AreaSelectionActivity;
import lanberio.kaarix.imaqe_editor.ImageEditorActivity;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.MyResponseBody;

/**
 * Host helpers for the registering-work tests: the device's parts the app leaves to Android (the
 * geocoder, the gallery and camera apps answering a picker intent), taps by visible text, and the
 * server's answer to the signed-in user's job list.
 */
@Config(shadows = WorkHost.DeviceGeocoder.class)
public abstract class WorkHost extends AppTest {

    /** The device's geocoder: every point lies in the address the test sets (none by default). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        public static Address address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> out = new ArrayList<>();
            if (address != null) {
                Address found = new Address(Locale.getDefault());
                found.setAdminArea(address.getAdminArea());
                found.setLocality(address.getLocality());
                found.setSubLocality(address.getSubLocality());
                found.setThoroughfare(address.getThoroughfare());
                found.setLatitude(latitude);
                found.setLongitude(longitude);
                out.add(found);
            }
            return out;
        }
    }

    protected static void deviceAddress(String state, String city, String zone, String street) {
        Address address = new Address(new Locale("fa"));
        address.setAdminArea(state);
        address.setLocality(city);
        address.setSubLocality(zone);
        address.setThoroughfare(street);
        DeviceGeocoder.address = address;
    }

    /** Lets the main looper's clock run (delayed posts, animations). */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Like waitUntil, but lets the clock run too (work delayed on other threads' loopers). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            advance(100);
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    protected static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on the visible text (or the clickable row holding it). */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("\"" + text + "\" is not shown: " + texts(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** A tap; ButterKnife takes the next tap only after the looper has run. */
    protected static void click(View view) {
        view.performClick();
        advance(50);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        advance(50);
    }

    /** A small picture in the device's storage, as the gallery app would hand it over. */
    protected File picture(String name) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) image.setRGB(x, y, x < 60 ? 0x2E7D32 : 0xF9A825);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * The photo dialog the host shows: the user taps "gallery", the app sends the picker intent and
     * the gallery answers with the given picture.
     */
    protected static void pickFromGallery(FragmentActivity host, String dialogTag, File picture) {
        advance(2000);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(dialogTag);
        click(dialog.getDialog().findViewById(R.id.cvGallery));
        advance(2000);
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        if (!Intent.ACTION_PICK.equals(pick.intent.getAction())) throw new AssertionError("no gallery intent: " + pick.intent);
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        advance(50);
    }

    /** The crop screen the app opens for a picked picture: the user crops and confirms. */
    protected ImageEditorActivity cropAndConfirm(FragmentActivity host) throws Exception {
        ShadowActivity.IntentForResult edit = shadowOf(host).getNextStartedActivityForResult();
        ImageEditorActivity editor = (ImageEditorActivity) start(edit.intent).get();
        await(() -> ((ImageView) editor.findViewById(R.id.cropImageView)).getDrawable() != null);
        click(editor.findViewById(R.id.imgDone));
        await(editor::isFinishing);
        shadowOf(host).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        advance(50);
        return editor;
    }

    /** The register screen, opened by the main screen's add-skill button. */
    protected RegisterActivity openRegister() throws Exception {
        Activity main = start(new Intent(app, MainActivity.class)).get();
        advance(1000);
        click(main.findViewById(R.id.fabAddSkill));
        RegisterActivity register = (RegisterActivity) start(nextStarted(main)).get();
        advance(2000);
        return register;
    }

    /**
     * The register screen after the signed-in user picked a job group and a skill: the form of that
     * skill's expertises, price, photos and work areas.
     */
    protected RegisterActivity openRegisterForm(String group, String skill) throws Exception {
        RegisterActivity register = openRegister();
        tap(register, group);
        advance(1000);
        tap(register, skill);
        advance(1000);
        return register;
    }

    private static ShadowActivity.IntentForResult areaRequest;

    /** The map screen the host has just asked for (its work areas, for a result). */
    protected AreaSelectionActivity openedAreaSelection(FragmentActivity host) throws Exception {
        areaRequest = shadowOf(host).getNextStartedActivityForResult();
        AreaSelectionActivity areas = (AreaSelectionActivity) start(areaRequest.intent).get();
        advance(1000);
        return areas;
    }

    /** The map screen started with the register form's intent (its work areas so far: none). */
    protected AreaSelectionActivity startAreaSelection() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AreaSelectionActivity areas = (AreaSelectionActivity) start(new Intent(app, AreaSelectionActivity.class)
                .putParcelableArrayListExtra("areas", new ArrayList<>())).get();
        advance(1000);
        return areas;
    }

    /** The map's confirm button, and its result handed back to the host as Android does. */
    protected static void confirmAreas(FragmentActivity host, AreaSelectionActivity areas) {
        click(areas.findViewById(R.id.btnOk));
        shadowOf(host).receiveResult(areaRequest.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        advance(100);
    }

    /** The map the screen's MapView hands out. */
    protected static GoogleMap mapOf(Activity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        advance(50);
        return map[0];
    }

    /** A tap on the map; the pin shows once the address lookup has answered. */
    protected static void dropPin(GoogleMap map, double latitude, double longitude) throws InterruptedException {
        int pins = map.getMarkers().size();
        map.performMapClick(new LatLng(latitude, longitude));
        await(() -> map.getMarkers().size() > pins);
    }

    /** The dialog of the given type the activity shows (after its delay and entry animation). */
    protected static <T extends DialogFragment> T dialog(FragmentActivity host, Class<T> type) {
        advance(2500);
        for (android.support.v4.app.Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The job list the server hands out for the account (GET api/UserJobSkill). */
    protected List<JobUserSkills> userJobs(String mobile) throws Exception {
        MyResponseBody<JobUserSkills> body = new Gson().fromJson(call("GET", "api/UserJobSkill", mobile, null),
                new TypeToken<MyResponseBody<JobUserSkills>>() {}.getType());
        return body.Message;
    }
}

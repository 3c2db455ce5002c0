/*
 * Drives the launcher's splash screen under Robolectric against the API server from AppTest and
 * checks where it sends the user next. Each test first seeds server state or preferences, then
 * launches. It reads the next started intent through nextStarted, waiting with waitUntil because
 * the splash decides only after its calls return. Results are read from the "UserSettings"
 * preferences, where the splash writes the profile and ban flags. Entries built by update() go
 * into the server's updateData array before launch so the version check sees them.
 */
package lanberio.kaarix.features.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import job.hamgam.kaarix.R;
import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import server.ApiServer;

public class SplashActivityTest extends AppTest {

    @Test
    public void launcherShowsSplashAndSendsAUserWithoutTokenToLogin() throws Exception {
        Activity splash = launch().get();
        assertTrue(splash instanceof SplashActivity);
        // The wait is needed because the splash decides after an asynchronous check. Without a
        // stored token it must go to login and finish itself.
        waitUntil(() -> nextStarted(splash) != null);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserPassesTheGateToMainWithTheProfileStored() throws Exception {
        // signIn stores a token, so the splash's gate call succeeds and the profile reply is
        // written to preferences. REGISTER_STATUS must match the server account's value exactly.
        signIn("09120000001");
        Activity splash = launch().get();
        assertEquals(MainActivity.class.getName(), arrival(splash));
        SharedPreferences prefs = settings();
        assertEquals("علی رضایی", prefs.getString("ALIAS_NAME", ""));
        assertEquals(server.state.accounts.get("09120000001").profile.registerStatus, prefs.getString("REGISTER_STATUS", ""));
    }

    @Test
    public void offlineShowsRetryWhichGoesOnOnceTheNetworkIsBack() throws Exception {
        // The online network info is kept so it can be restored later. Setting the active network
        // to null makes the splash see no connection.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = launch().get();
        // Idling 300 ms of the main looper lets the splash's posted work show the retry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen(splash).contains(app.getString(R.string.error_internet_retry)));

        splash.findViewById(R.id.btnRetry).performClick();
        // A retry while still offline must start nothing, even after a second of posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted(splash));

        // With the network restored, one more retry takes the normal path. With no token stored,
        // that path ends at login.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        splash.findViewById(R.id.btnRetry).performClick();
        assertEquals(LoginActivity.class.getName(), arrival(splash));
    }

    @Test
    public void aNecessaryNewerVersionBlocksTheWayAndOffersTheDownload() throws Exception {
        // A necessary entry with version 14 and a download link. The worker test expects the
        // installed version code to be 13, so this entry is newer and must hold the user on the
        // update panel.
        server.state.array("updateData").add(update(1, 14, true, server.baseUrl() + "files/kaarix14.apk"));
        signIn("09120000001");
        Activity splash = launch().get();
        View panel = splash.findViewById(R.id.rlUpdate);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        // Two more seconds of idle time show that the panel never gives way to navigation on its
        // own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted(splash));

        // The update button opens the entry's link with ACTION_VIEW, so the intent carries exactly
        // the LinkUpdate URL.
        splash.findViewById(R.id.btnUpdate).performClick();
        Intent download = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "files/kaarix14.apk", download.getDataString());
    }

    @Test
    public void bansForThisVersionSetTheFlagsAndAnOptionalUpdateLetsThrough() throws Exception {
        // None of these entries is necessary. Together the test expects them to set FORBIDDANCE,
        // clear FORBIDDEN_ADS, and still let the user through to login.
        server.state.array("updateData").add(update(1, 14, false, "http://example.invalid/kaarix14.apk"));
        server.state.array("updateData").add(update(11, 13, false, ""));
        server.state.array("updateData").add(update(14, 12, false, ""));
        // FORBIDDEN_ADS starts true so the test can see the splash overwrite it with false.
        settings().edit().putBoolean("FORBIDDEN_ADS", true).commit();
        Activity splash = launch().get();
        assertEquals(LoginActivity.class.getName(), arrival(splash));
        assertTrue(settings().getBoolean("FORBIDDANCE", false));
        assertFalse(settings().getBoolean("FORBIDDEN_ADS", true));
    }

    @Test
    public void aTokenTheServerRefusesSendsTheUserToLogin() throws Exception {
        // The server does not know this token, so the gate call is refused and the splash falls
        // back to login, as with no token at all.
        settings().edit().putString("TOKEN", "expired").commit();
        Activity splash = launch().get();
        assertEquals(LoginActivity.class.getName(), arrival(splash));
    }

    @Test
    public void aFailedUpdateCheckShowsRetryWhichAsksAgain() throws Exception {
        // The counter makes only the first update check fail with a 500, and later calls return an
        // empty list. The final count of 2 proves a retry repeats the request exactly once.
        AtomicInteger calls = new AtomicInteger();
        server.route("GET", "/api/UpdateData/GetUpdateData", call -> {
            if (calls.getAndIncrement() == 0) throw new ApiServer.Reply(500, "خطای سرور");
            return new ArrayList<>();
        });
        Activity splash = launch().get();
        View retry = splash.findViewById(R.id.btnRetrySplash);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("خطا در ارتباط"));

        retry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), arrival(splash));
        assertEquals(2, calls.get());
    }

    /**
     * Mode 0 is MODE_PRIVATE, so the same name gives the same preferences the splash writes into.
     */
    private SharedPreferences settings() {
        return app.getSharedPreferences("UserSettings", 0);
    }

    /**
     * Waits for the next started activity, then returns its class name for comparison with the
     * expected screen.
     */
    private String arrival(Activity splash) throws InterruptedException {
        waitUntil(() -> nextStarted(splash) != null);
        return nextStarted(splash).getComponent().getClassName();
    }

    /**
     * Builds one updateData entry with the server's JSON field names. The type goes into Id and
     * the title is made from the version, so version 14 gives a title ending in 14.
     */
    private static JsonObject update(int type, int version, boolean necessary, String link) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Id", type);
        entry.addProperty("Title", "نسخه " + version);
        entry.addProperty("NecessaryStatus", necessary);
        entry.addProperty("LinkUpdate", link);
        entry.addProperty("Version", version);
        return entry;
    }
}

package lanberio.kaarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import server.ApiServer;
import server.State;

/**
 * The host for the app's tests: a fresh server stand-in per test, the app pointed at it through its
 * own LINK_API / LINK_REDIS settings, and WorkManager started by the manifest's startup provider.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        server = new ApiServer("stubs/server/seed.json");
        server.start();
        app = RuntimeEnvironment.getApplication();
        pointAppAt(app, server);
        Robolectric.setupContentProvider(InitializationProvider.class, "job.hamgam.kaarix.androidx-startup");
        // Picasso takes its context from its manifest provider; its singleton is static and would
        // still hold the app of the test before.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class, "job.hamgam.kaarix.com.squareup.picasso");
        // FileProvider keeps the paths it resolved, with an earlier test's data folders, in a static.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        enableTaps();
        // The device plays the app's raw sounds (each a short tone).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * ButterKnife ignores taps until a runnable it posted after the last tap has run; a test that
     * ended right after a tap leaves that runnable unrun, so the flag is set again here.
     */
    private static void enableTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** What the start command and the tests do before the app's first network call. */
    static void pointAppAt(Application app, ApiServer server) {
        String base = server.baseUrl();
        prefs(app).edit()
                .putString("LINK_API", base)
                .putString("LINK_REDIS", base.substring(0, base.length() - 1))
                .commit();
    }

    static SharedPreferences prefs(Application app) {
        return app.getSharedPreferences("UserSettings", 0);
    }

    /** Signs a seed account in on the server and stores its token as the login screen would. */
    protected void signIn(String mobile) {
        State.Account account = server.state.accounts.get(mobile);
        prefs(app).edit().putString("TOKEN", server.state.newToken(account)).putString("USER_ID", account.id).commit();
    }

    /** The launcher activity from the manifest, as Android starts it. */
    protected ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** A tap, between runs of the main looper (ButterKnife takes one tap a frame). */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call to the server as another client of it would make (to set up or read a test's situation). */
    protected String call(String method, String path, String mobile, String json) throws IOException {
        String token = server.state.newToken(server.state.accounts.get(mobile));
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + token)
                .method(method, body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** The visible texts of the activity's view tree, joined with " | ". */
    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts of a view tree, joined with " | ". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

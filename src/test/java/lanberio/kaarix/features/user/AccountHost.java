package lanberio.kaarix.features.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.main.navigation.NavigationItemView;
import lanberio.kaarix.imaqe_editor.ImageEditorActivity;

/** The way to the "my account" screens: signed in, from the launcher to the main screen's drawer. */
public abstract class AccountHost extends AppTest {

    public static final String ALI = "a1000000-0000-4000-8000-000000000001";
    public static final String HOSSEIN = "a1000000-0000-4000-8000-000000000003";

    /**
     * Signs the account in and starts the launcher, whose splash stores the profile in the
     * preferences; returns the intent it opens the main screen with.
     */
    protected Intent splash(String mobile) throws Exception {
        signIn(mobile);
        storeJobCounts(mobile);
        Activity splash = launch().get();
        waitUntil(() -> nextStarted(splash) != null);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The counts of active and inactive skills that the login screen stores from the server's
     * verify reply (signIn stores only the token and id).
     */
    private void storeJobCounts(String mobile) throws IOException {
        String skills = call("GET", "api/UserJobSkill", mobile, null);
        int active = skills.split("\"IsActive\":true", -1).length - 1;
        int inactive = skills.split("\"IsActive\":false", -1).length - 1;
        app.getSharedPreferences("UserSettings", 0).edit().putInt("NO_OF_ACTIVE_JOB_REGISTERED", active)
                .putInt("NO_OF_DEACTIVE_JOB_REGISTERED", inactive).commit();
    }

    /** The main screen, as the splash starts it. */
    protected MainActivity mainScreen(String mobile) throws Exception {
        return (MainActivity) start(splash(mobile)).get();
    }

    /** Taps the drawer item and starts the screen it opens. */
    protected <T extends Activity> T drawer(MainActivity main, NavigationItem item) throws Exception {
        views(main.getWindow().getDecorView(), NavigationItemView.class).stream()
                .filter(view -> view.getNavItem() == item).findFirst().get().performClick();
        @SuppressWarnings("unchecked") T screen = (T) start(nextStarted(main)).get();
        return screen;
    }

    /**
     * The user picks a picture in the gallery the app opened from host (EasyImage's ACTION_PICK),
     * and the app's own editor crops it; the editor's answer goes back to host.
     */
    protected void pickAndCrop(FragmentActivity host) throws Exception {
        Intent pick = nextStarted(host);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.getCacheDir(), "picked-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> nextStarted(host) != pick);
        Intent edit = nextStarted(host);
        assertEquals(ImageEditorActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = start(edit).get();
        // the picture shows in the crop frame once Picasso has loaded it (Picasso hands over its
        // results in batches, after a delay on the clock)
        waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return ((android.widget.ImageView) editor.findViewById(job.hamgam.kaarix.R.id.cropImageView)).getDrawable() != null;
        });
        tap(editor.findViewById(job.hamgam.kaarix.R.id.imgDone));
        waitUntil(editor::isFinishing);
        shadowOf(host).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The views of the given type under root, in tree order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The shown fragment (a dialog, say) of the given type with its view made, or null. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    public interface Check {
        boolean get() throws Exception;
    }

    /** For waitUntil: a check that may call the server. */
    public static boolean holds(Check check) {
        try {
            return check.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

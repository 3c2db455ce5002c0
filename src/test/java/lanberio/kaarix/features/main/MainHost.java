package lanberio.kaarix.features.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import lanberio.kaarix.AppTest;

/** Test helpers for the main shell: a signed-in start up to MainActivity, and view lookups. */
public abstract class MainHost extends AppTest {

    /** Taps the view as a user would and lets the main looper run what the tap posted. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lifecycle of the MainActivity openMain started (to leave it for a screen and come back). */
    protected ActivityController<? extends Activity> mainController;

    /** Signs the account in and starts the app from its launcher, following the splash to Main. */
    protected MainActivity openMain(String mobile) throws Exception {
        signIn(mobile);
        Activity splash = launch().get();
        waitUntil(() -> nextStarted(splash) != null);
        Intent next = taken(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainController = start(next);
        return (MainActivity) mainController.get();
    }

    /** The activity the app started last, taken off the queue. */
    protected static Intent taken(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first shown view with exactly this text (or containing it, when part is true). */
    protected static TextView text(View root, String text) {
        for (View view : all(root)) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        }
        throw new AssertionError("no view shows " + text);
    }

    protected static boolean shows(Activity activity, String text) {
        return screen(activity).contains(text);
    }

    /** Every view under root, depth first. */
    protected static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (View view : all(root)) if (type.isInstance(view)) out.add((T) view);
        return out;
    }
}

package lanberio.kaarix.features.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.AppTest;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

/** Test helpers for the main shell: a signed-in start up to MainActivity, and view lookups. */
public abstract class MainHost extends AppTest {

    /** Taps the view as a user would and lets the main looper run what the tap posted. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the shown view with exactly this text, or the row holding it (its nearest clickable
     * parent). A view in the closed drawer counts (the drawer's slide does not run here).
     */
    protected static void tap(View root, String text) {
        for (boolean shownOnly : new boolean[]{true, false}) {
            for (View view : all(root)) {
                if (view instanceof TextView && (view.isShown() || !shownOnly) && ((TextView) view).getText().toString().equals(text)) {
                    View target = view;
                    while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
                    click(target);
                    return;
                }
            }
        }
        throw new AssertionError("nothing shows " + text + ": " + texts(root));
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

    /** Like waitUntil, but lets the main looper's clock run too (work the app delays). */
    protected static void awaitClock(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The activity the app started (for a result) last; the older starts are dropped. */
    protected static ShadowActivity.IntentForResult lastForResult(Activity activity) {
        ShadowActivity.IntentForResult last = shadowOf(activity).getNextStartedActivityForResult();
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // Robolectric hands these out newest first.
        }
        return last;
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

    /** The last view with this id in drawing order: the one on top when fragments are stacked. */
    protected static View topView(Activity activity, int id) {
        View top = null;
        for (View view : all(activity.getWindow().getDecorView())) if (view.getId() == id) top = view;
        return top;
    }

    /** The topmost shown paged list under the view with this id. */
    protected static RecyclerView shownList(Activity activity, int rootId) {
        RecyclerView top = null;
        for (EndlessRecyclerView list : all(activity.findViewById(rootId), EndlessRecyclerView.class)) if (list.isShown()) top = list;
        return top;
    }

    /** The worker names a list of workers shows, top to bottom. */
    protected static List<String> workerNames(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return out;
    }

    /** The row of a list of workers that shows this name. */
    protected static View workerRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + workerNames(list));
    }

    /** The shown dialog of this type. */
    @SuppressWarnings("unchecked")
    protected static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) return (T) fragment;
        }
        return null;
    }
}

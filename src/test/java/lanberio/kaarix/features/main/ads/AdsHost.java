package lanberio.kaarix.features.main.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import job.hamgam.kaarix.R;
import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.main.MainActivity;

/** The way to the ads screens: signed in, from the launcher through the splash to the main screen. */
public abstract class AdsHost extends AppTest {

    /** The main screen as the splash starts it. */
    protected MainActivity mainScreen(String mobile) throws Exception {
        signIn(mobile);
        Activity splash = launch().get();
        waitUntil(() -> nextStarted(splash) != null);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return (MainActivity) start(next).get();
    }

    /** The main screen with its bottom tab of ads tapped. */
    protected MainActivity adsTab(String mobile) throws Exception {
        MainActivity main = mainScreen(mobile);
        ViewGroup tabs = main.findViewById(R.id.mainBottomTab);
        tabs.getChildAt(3).performClick();
        waitUntil(() -> main.findViewById(R.id.rvGeneral) != null);
        return main;
    }

    /** Lets answers that would come arrive (a second of idling), before checking that none did. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The view of the shown dialog fragment of the given type, laid out, or null. */
    protected static View dialog(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                layout(fragment.getView());
                return fragment.getView();
            }
        }
        return null;
    }

    /** Taps the drawer item of the main screen and returns the intent it started. */
    protected static Intent drawer(MainActivity main, lanberio.kaarix.features.main.navigation.NavigationItem item) {
        find(main.getWindow().getDecorView(), item).performClick();
        return nextStarted(main);
    }

    private static View find(View view, lanberio.kaarix.features.main.navigation.NavigationItem item) {
        if (view instanceof lanberio.kaarix.features.main.navigation.NavigationItemView
                && ((lanberio.kaarix.features.main.navigation.NavigationItemView) view).getNavItem() == item) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), item);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Measures and lays out the view on a phone-sized frame, so lists create their rows. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}

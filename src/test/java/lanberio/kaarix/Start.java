package lanberio.kaarix;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * The README's start command: the server stand-in, then the launcher activity from the manifest,
 * following each screen it starts, and the visible texts of the screen it arrives at.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + server.baseUrl());
        Activity activity = launch().get();
        for (int screens = 0; screens < 5; screens++) {
            Activity shown = activity;
            try {
                waitUntil(() -> nextStarted(shown) != null);
            } catch (AssertionError settled) {
                break;
            }
            Intent next = shadowNext(activity);
            System.out.println(activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            activity = start(next).get();
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + screen(activity));
    }

    private static Intent shadowNext(Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }
}

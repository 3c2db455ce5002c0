/*
 * Robolectric tests that the rating dialog opens for a confirmed contact once it is at least two
 * days old, and only until it is rated. contactConfirmed records one contact from Ali to Maryam
 * both on the server and in the app's cache, dated the given number of days back. The first test
 * rates every star bar at five and checks that the server holds six fives and that a later return
 * to the home list shows no dialog. The second test checks that a contact one day old brings up no
 * dialog.
 */
package lanberio.kaarix.features.main.worker;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.MainHost;
import lanberio.kaarix.features.rateing.UserRatingDialog;
import lanberio.kaarix.interactors.cache.CacheDbManager;
import server.State;
import server.WorkerFacts;

/** Back on the home list, confirmed contacts not yet rated bring up the rating dialog. */
public class RatingPromptTest extends MainHost {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** Ali called Maryam and confirmed the contact (as the worker profile stores it) days ago. */
    private void contactConfirmed(long daysAgo) {
        State.Account ali = server.state.accounts.get("09120000001");
        State.Account maryam = server.state.accounts.get("09120000002");
        // One extra minute puts the time clearly past the day boundary: for daysAgo 3 it is three
        // days and one minute before now.
        long when = System.currentTimeMillis() - daysAgo * DAY - 60000;
        WorkerFacts.confirmedContact(ali, maryam, when);
        // The cached contact carries the same time as the server's record.
        new CacheDbManager(app).saveContact(maryam.id, ali.id, "مریم احمدی", "avatar_maryam.png", "رنگ مو-میکاپ-", true, when);
    }

    @Test
    public void aContactConfirmedTwoDaysAgoAsksForARatingUntilItIsRated() throws Exception {
        // Three days old, past the two-day wait.
        contactConfirmed(3);
        MainActivity main = openMain("09120000001");
        // Waits for the dialog and for all six of its star bars.
        waitUntil(() -> dialog(main, UserRatingDialog.class) != null && stars(dialog(main, UserRatingDialog.class)).size() == 6);
        UserRatingDialog rating = dialog(main, UserRatingDialog.class);
        assertTrue(texts(rating.getView()).contains("مریم احمدی"));
        for (RatingBar bar : stars(rating)) {
            // Five right presses on each bar raise it to five, which the server then records as
            // six fives.
            for (int i = 0; i < 5; i++) bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        click(rating.getView().findViewById(R.id.btnRegisterRating));
        waitUntil(() -> "نظـر شما با موفقیت ثبـت شـد.".equals(ShadowToast.getTextOfLatestToast()));
        String ali = server.state.accounts.get("09120000001").id;
        assertTrue(WorkerFacts.ratings(server.state.accounts.get("09120000002")).contains(ali + " [5, 5, 5, 5, 5, 5]"));

        // Returning to the home list again asks no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Pausing, stopping and resuming the activity brings the home list back, where the prompt
        // would be shown again.
        mainController.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(dialog(main, UserRatingDialog.class));
    }

    @Test
    public void aContactConfirmedLessThanTwoDaysAgoWaits() throws Exception {
        // One day old, inside the two-day wait.
        contactConfirmed(1);
        MainActivity main = openMain("09120000001");
        // The home list loading first and then two idle seconds give the dialog time to appear if
        // it would.
        waitUntil(() -> !workerNames(shownList(main, R.id.frameLayout)).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(dialog(main, UserRatingDialog.class));
    }

    private static List<RatingBar> stars(UserRatingDialog dialog) {
        return all(dialog.getView(), RatingBar.class);
    }
}

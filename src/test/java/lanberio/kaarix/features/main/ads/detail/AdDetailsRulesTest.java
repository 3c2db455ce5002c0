/*
 * Checks the ad details screen against the test server: seen counting, notes and favourites,
 * reports, the call dialog and its errors, comments, and an unknown ad. Tests open the screen
 * directly with the extras the ads list sends and wait until its button row shows, which marks the
 * ad as loaded. AdsState, created in shown, reads what the server recorded, such as seen counts,
 * favourites and reports, so each action is checked on the server side and not only on screen.
 */
package lanberio.kaarix.features.main.ads.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.ads.AdsHost;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;
import lanberio.kaarix.utils.dialogs.NoteDialog;
import lanberio.kaarix.utils.dialogs.ReportDialog;
import lanberio.kaarix.utils.dialogs.call.AdCallDialog;
import server.AdsState;
import server.RouteSpy;

/** The rules and branches of the ad details screen, opened as the ads list opens it. */
public class AdDetailsRulesTest extends AdsHost {

    static final String ABRAH = "ff1e88e5-0a1d-4c1e-9b1a-000000000001";
    static final String ALI = "09120000001";
    static final String SARA = "09120000006";

    private AdsState ads;

    /**
     * Starts the screen directly with an AD_ID extra and POSITION 0, without going through the
     * list.
     */
    private AdDetailsActivity open(String adId) throws Exception {
        Intent intent = new Intent(app, AdDetailsActivity.class).putExtra("AD_ID", adId).putExtra("POSITION", 0);
        AdDetailsActivity details = (AdDetailsActivity) start(intent).get();
        return details;
    }

    /**
     * A null mobile skips sign-in, for tests that have already signed in through the main screen.
     */
    private AdDetailsActivity shown(String mobile, String adId) throws Exception {
        if (mobile != null) signIn(mobile);
        ads = new AdsState(server);
        AdDetailsActivity details = open(adId);
        waitUntil(() -> details.findViewById(R.id.llButtonsAdsDetails).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void anAdIsCountedSeenOncePerFiveMinutes() throws Exception {
        AdDetailsActivity first = shown(SARA, ABRAH);
        // The first opening counts a view and brings the ad to 35; reopening within five minutes
        // must leave it at 35, and once the seen records are moved back it rises to 36.
        waitUntil(() -> ads.ad(ABRAH).seenCount == 35);
        first.finish();
        AdDetailsActivity again = open(ABRAH);
        waitUntil(() -> again.findViewById(R.id.llButtonsAdsDetails).getVisibility() == View.VISIBLE);
        // settle gives a late count time to arrive, so the unchanged 35 is not simply read too
        // early.
        settle();
        assertEquals(35, (int) ads.ad(ABRAH).seenCount);
        again.finish();

        fiveMinutesPass();
        open(ABRAH);
        waitUntil(() -> ads.ad(ABRAH).seenCount == 36);
    }

    /** Moves the app's record of when each ad was seen five minutes and a second back. */
    private void fiveMinutesPass() {
        // The app's cache.db is opened directly because the test moves the stored times back
        // rather than moving a clock forward.
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getDatabasePath("cache.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        // Five minutes and a second is 301000 ms, taken off every stored time, so each record
        // looks just over five minutes old.
        db.execSQL("UPDATE AdsSeen SET SeenTime = SeenTime - ?", new Object[]{Duration.ofMinutes(5).plusSeconds(1).toMillis()});
        db.close();
    }

    @Test
    public void aNoteKeepsTheAdAsFavouriteAndTheFavouriteWithItsNoteGoesOnlyAfterConfirming() throws Exception {
        AdDetailsActivity details = shown(SARA, ABRAH);
        details.findViewById(R.id.imgNote).performClick();
        waitUntil(() -> dialog(details, NoteDialog.class) != null);
        View note = dialog(details, NoteDialog.class);
        ((EditText) note.findViewById(R.id.edtNote)).setText("تماس بعد از ظهر");
        note.findViewById(R.id.btnRegisterNote).performClick();
        waitUntil(() -> "یادداشت شما ذخیره شد".equals(ShadowToast.getTextOfLatestToast()));
        // Saving a note stores it on the server as the favourite's value for this ad.
        assertEquals("تماس بعد از ظهر", ads.favorites(SARA).get(ABRAH));

        details.findViewById(R.id.imgFave).performClick();
        waitUntil(() -> dialog(details, ConfirmDialog.class) != null);
        // While the confirm dialog is open the favourite stays; only its OK button removes it
        // together with the note.
        assertTrue(ads.favorites(SARA).containsKey(ABRAH));
        dialog(details, ConfirmDialog.class).findViewById(R.id.btnOk).performClick();
        waitUntil(() -> !ads.favorites(SARA).containsKey(ABRAH));
    }

    @Test
    public void aReportSendsTheTickedReasons() throws Exception {
        AdDetailsActivity details = shown(SARA, ABRAH);
        details.findViewById(R.id.imgReport).performClick();
        waitUntil(() -> {
            View report = dialog(details, ReportDialog.class);
            return report != null && ((RecyclerView) report.findViewById(R.id.rvReport)).getChildCount() > 2;
        });
        RecyclerView reasons = dialog(details, ReportDialog.class).findViewById(R.id.rvReport);
        // Ticking the first and third rows sends reasons 1 and 3, and a single report holds both.
        reasons.getChildAt(0).performClick();
        reasons.getChildAt(2).performClick();
        dialog(details, ReportDialog.class).findViewById(R.id.btnRegisterReport).performClick();
        waitUntil(() -> ads.reports(SARA, ABRAH).size() == 1);
        assertEquals(Arrays.asList(1, 3), ads.reports(SARA, ABRAH).get(0));
    }

    @Test
    public void callShowsTheAdsContactsToAUserWithAJobAndDialsOne() throws Exception {
        // Ali signs in through the main screen, so shown is called with null and skips its own
        // sign-in.
        mainScreen(ALI);
        AdDetailsActivity details = shown(null, ABRAH);
        details.findViewById(R.id.btnCall).performClick();
        waitUntil(() -> {
            View call = dialog(details, AdCallDialog.class);
            return call != null && ((RecyclerView) call.findViewById(R.id.rvCall)).getChildCount() > 0;
        });
        String calls = texts(dialog(details, AdCallDialog.class));
        assertTrue(calls, calls.contains("09120000001") && calls.contains("02188776655") && calls.contains("09121112233"));
        RecyclerView rows = dialog(details, AdCallDialog.class).findViewById(R.id.rvCall);
        // The call icon on the second row must start a dial intent with that row's number as a
        // tel: URI.
        rows.getChildAt(1).findViewById(R.id.imgCall).performClick();
        Intent dial = nextStarted(details);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02188776655", dial.getDataString());
    }

    @Test
    public void aServerErrorOnTheCallInfoShowsTheErrorInTheCallDialog() throws Exception {
        mainScreen(ALI);
        AdDetailsActivity details = shown(null, ABRAH);
        // The failure is set after the details have loaded, so only the call-info request fails
        // and the call dialog shows the general error title.
        RouteSpy.fail(server, "GET /api/Ads/GetAdsCallInfo", 1, 500);
        details.findViewById(R.id.btnCall).performClick();
        String title = app.getString(R.string.generalErrorTitle);
        waitUntil(() -> dialog(details, AdCallDialog.class) != null && texts(dialog(details, AdCallDialog.class)).contains(title));
    }

    @Test
    public void aUserWithoutAJobIsAskedToRegisterOneBeforeCalling() throws Exception {
        AdDetailsActivity details = shown(SARA, ABRAH);
        details.findViewById(R.id.btnCall).performClick();
        waitUntil(() -> dialog(details, ConfirmDialog.class) != null);
        // For a user without a job, the call goes to a confirm dialog and no call dialog opens;
        // confirming starts RegisterActivity.
        assertNull(dialog(details, AdCallDialog.class));
        dialog(details, ConfirmDialog.class).findViewById(R.id.btnOk).performClick();
        assertEquals(lanberio.kaarix.features.register.RegisterActivity.class.getName(), nextStarted(details).getComponent().getClassName());
    }

    @Test
    public void theCommentsButtonListsTheCommentsOnTheAd() throws Exception {
        // Ali posts a comment on the ad before Sara opens it, so the comments list has a known
        // entry and author.
        call("POST", "api/AdsComment", ALI, "{\"advertisingAndCourseId\":\"" + ABRAH + "\",\"commentOnAds\":\"حقوق ماهانه پرداخت می شود؟\"}");
        AdDetailsActivity details = shown(SARA, ABRAH);
        tap(details.findViewById(R.id.btnComments));
        Intent comments = nextStarted(details);
        // The comments screen receives the ad id under the WORKER_ID extra.
        assertEquals(ABRAH, comments.getStringExtra("WORKER_ID"));
        android.app.Activity list = start(comments).get();
        waitUntil(() -> screen(list).contains("حقوق ماهانه پرداخت می شود؟"));
        assertTrue(screen(list), screen(list).contains("علی رضایی"));
    }

    @Test
    public void anUnknownAdShowsNotFound() throws Exception {
        signIn(SARA);
        AdDetailsActivity missing = open("no-such-ad");
        // An id the server has no ad for shows the not-found title.
        waitUntil(() -> screen(missing).contains(app.getString(R.string.workerDetailsNotFoundUserTitle)));
        assertTrue(screen(missing), screen(missing).contains(app.getString(R.string.workerDetailsNotFoundUserTitle)));
    }
}

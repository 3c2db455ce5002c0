/*
 * Robolectric tests of the worker profile screen. Most tests reach it the way a user does, through
 * open: it signs in, taps a row on the home list, stops MainActivity and starts the intent that
 * the tap produced. The tests then read back the fake server's state through WorkerFacts
 * (visitors, favourites, contacts, reports), or check the intents and result recorded by the
 * shadow activity. The main field keeps the home activity so that a test can bring it back later,
 * as the call test does after dialing. Dialogs are found with the inherited dialog helper and
 * driven by clicking their buttons.
 */
package lanberio.kaarix.features.main.workerdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.MainHost;
import lanberio.kaarix.utils.dialogs.CallDialog;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;
import lanberio.kaarix.utils.dialogs.ContactConfirmDialog;
import lanberio.kaarix.utils.dialogs.NoteDialog;
import lanberio.kaarix.utils.dialogs.ReportDialog;
import server.State;
import server.WorkerFacts;

/** A worker's profile, opened from the home list as a user taps it (a tall screen shows it all). */
@Config(qualifiers = "h3000dp")
public class WorkerDetailsActivityTest extends MainHost {

    /**
     * This mobile number is the key of the worker account used in most tests.
     * server.state.accounts is looked up by mobile number, while intents carry the account's id.
     */
    private static final String MARYAM = "09120000002";

    /**
     * Set by open, or directly by a test. The call test restarts this activity after the profile
     * finishes.
     */
    private MainActivity main;

    /** Signs in, taps the worker on the home list and opens the profile the tap asks for. */
    private WorkerDetailsActivity open(String mobile, String name) throws Exception {
        main = openMain(mobile);
        waitUntil(() -> workerNames(shownList(main, R.id.frameLayout)).contains(name));
        click(workerRow(shownList(main, R.id.frameLayout), name));
        Intent tapped = taken(main);
        // The home activity is paused and stopped before the profile starts, so a later
        // restart().resume() on mainController follows a valid lifecycle order.
        mainController.pause().stop();
        WorkerDetailsActivity details = (WorkerDetailsActivity) start(tapped).get();
        // The call button being shown is the sign that the profile has loaded.
        waitUntil(() -> details.findViewById(R.id.btnCall).isShown());
        return details;
    }

    @Test
    public void profileShowsTheWorkerCountsTheVisitAndTakesAFavouriteAndANote() throws Exception {
        WorkerDetailsActivity details = open("09120000001", "مریم احمدی");
        State.Account maryam = server.state.accounts.get(MARYAM);
        String screen = screen(details);
        assertTrue(screen, screen.contains("آرایشگری زنانه") && screen.contains("رنگ مو - میکاپ") && screen.contains("آرایشگر زنانه؛ رنگ مو و میکاپ."));
        assertTrue(screen, screen.contains("#قیمت مناسب #کارآموز") && screen.contains("maryam_ahmadi") && screen.contains("مسلط به کار"));
        // Opening the profile, with no other action, adds the viewer's id to the worker's visitors
        // on the server.
        waitUntil(() -> WorkerFacts.visitors(maryam).contains(server.state.accounts.get("09120000001").id));

        click(details.findViewById(R.id.imgFave));
        waitUntil(() -> WorkerFacts.favourites(server.state.accounts.get("09120000001")).containsKey(maryam.id));
        // A note is kept with the favourite; its delete button leaves none, and a new one is kept.
        for (String text : new String[]{"رنگ موی عید", null, "رنگ موی عید"}) {
            // Each round advances the main looper one second before tapping, so the work queued on
            // the main thread by the previous round has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            click(details.findViewById(R.id.imgNote));
            NoteDialog note = dialog(details, NoteDialog.class);
            if (text != null) ((EditText) note.getView().findViewById(R.id.edtNote)).setText(text);
            click(note.getView().findViewById(text == null ? R.id.btnDeleteNote : R.id.btnRegisterNote));
            // Deleting leaves the favourite in place with an empty note, not a missing entry. The
            // three rounds therefore expect the text, then "", then the text again.
            String kept = text == null ? "" : text;
            waitUntil(() -> kept.equals(WorkerFacts.favourites(server.state.accounts.get("09120000001")).get(maryam.id)));
        }

        // A second tap on the star asks first, then removes the favourite with its note.
        click(details.findViewById(R.id.imgFave));
        // Unlike the first tap, removing a favourite asks through ConfirmDialog before anything
        // reaches the server.
        ConfirmDialog confirm = dialog(details, ConfirmDialog.class);
        click(confirm.getView().findViewById(R.id.btnOk));
        waitUntil(() -> WorkerFacts.favourites(server.state.accounts.get("09120000001")).isEmpty());

        // Leaving hands the list its row's new state.
        details.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The default is true, so the check fails if the IS_FAVE extra is missing instead of
        // passing by accident.
        assertFalse(shadowOf(details).getResultIntent().getBooleanExtra("IS_FAVE", true));
    }

    @Test
    public void callShowsTheNumberDialsItAndTheContactIsConfirmedBackOnTheHomeList() throws Exception {
        WorkerDetailsActivity details = open("09120000001", "مریم احمدی");
        click(details.findViewById(R.id.btnCall));
        CallDialog call = dialog(details, CallDialog.class);
        // The dialog fills in the worker's contact details after opening, so the wait runs until
        // the handle text appears.
        waitUntil(() -> texts(call.getView()).contains("@maryam_beauty"));
        click(call.getView().findViewById(R.id.cvCall));
        Intent dial = taken(details);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, and
        // that number is the worker's mobile.
        assertEquals("tel:" + MARYAM, dial.getDataString());

        // Back on the home list, the worker just called asks whether the contact happened.
        details.finish();
        // Restarting and resuming the home activity is what leads it to start the profile again
        // with SHOW_CONTACT_CONFIRM for the worker just called.
        mainController.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent confirmation = taken(main);
        assertTrue(confirmation.getBooleanExtra("SHOW_CONTACT_CONFIRM", false));
        WorkerDetailsActivity again = (WorkerDetailsActivity) start(confirmation).get();
        waitUntil(() -> again.findViewById(R.id.btnCall).isShown());
        // The confirmation dialog is looked for only after two seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ContactConfirmDialog contact = dialog(again, ContactConfirmDialog.class);
        assertTrue(texts(contact.getView()).contains("مریم احمدی"));
        click(contact.getView().findViewById(R.id.btnYes));
        String maryamId = server.state.accounts.get(MARYAM).id;
        // The contact is expected on the caller's account as the worker's id followed by true,
        // meaning the contact was confirmed.
        waitUntil(() -> WorkerFacts.contacts(server.state.accounts.get("09120000001")).contains(maryamId + " true"));
        assertEquals(again.getString(R.string.worker_detail_evaluation_after_48_hour), ShadowToast.getTextOfLatestToast());
        // The default "?" means a missing CONTACT_ID key fails the check, so the test proves the
        // key is present and cleared to empty.
        assertEquals("", prefs().getString("CONTACT_ID", "?"));
    }

    @Test
    public void callsAreRefusedToAnUnapprovedCallerAndToAnIncompleteProfile() throws Exception {
        // Zahra shows her number to approved users only: Maryam is offered the approval page.
        WorkerDetailsActivity details = open(MARYAM, "زهرا موسوی");
        click(details.findViewById(R.id.btnCall));
        CallDialog call = dialog(details, CallDialog.class);
        // For a caller the worker does not accept, the same CallDialog shows a block message, and
        // its retry button leads to the approval page instead.
        waitUntil(() -> texts(call.getView()).contains(details.getString(R.string.callBlockErrorTitle)));
        click(call.getView().findViewById(R.id.btnRetry));
        // Only the extra on the started intent is checked; the page it opens is not run.
        assertEquals("goJustuserProfileForApprove", taken(details).getStringExtra("USER_PROFILE"));

        // Sara has not completed her profile: the call asks her to complete it first.
        WorkerDetailsActivity incomplete = open("09120000006", "مریم احمدی");
        click(incomplete.findViewById(R.id.btnCall));
        // An incomplete profile gets no CallDialog at all. A ConfirmDialog takes its place, and
        // its OK button leads to the plain goJustuserProfile flow rather than the approval one.
        assertTrue(dialog(incomplete, CallDialog.class) == null);
        ConfirmDialog complete = dialog(incomplete, ConfirmDialog.class);
        click(complete.getView().findViewById(R.id.btnOk));
        assertEquals("goJustuserProfile", taken(incomplete).getStringExtra("USER_PROFILE"));
    }

    @Test
    public void aReportGoesToTheServerWithTheTickedReasons() throws Exception {
        WorkerDetailsActivity details = open("09120000001", "مریم احمدی");
        click(details.findViewById(R.id.imgReport));
        ReportDialog report = dialog(details, ReportDialog.class);
        RecyclerView reasons = report.getView().findViewById(R.id.rvReport);
        // Five reason rows are loaded. The rows at positions 1 and 3 are ticked, and the server
        // records them as reasons 2 and 4.
        waitUntil(() -> reasons.getChildCount() == 5);
        click(reasons.getChildAt(1));
        click(reasons.getChildAt(3));
        click(report.getView().findViewById(R.id.btnRegisterReport));
        waitUntil(() -> "گـزارش شـما با موفقیـت ثبـت شد.".equals(ShadowToast.getTextOfLatestToast()));
        String ali = server.state.accounts.get("09120000001").id;
        // Reports are stored on the reported account and keyed by the reporter's id.
        assertEquals(Arrays.asList(2, 4), WorkerFacts.reports(server.state.accounts.get(MARYAM)).get(ali));
    }

    @Test
    public void shareSendsTheProfileCardImageWithItsLink() throws Exception {
        // External storage is mounted and the write permission granted because the share sends the
        // card image as a file stream.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Maryam never chose an ID: her card carries a link made from her user id.
        State.Account maryam = server.state.accounts.get(MARYAM);
        // With userLink null, the expected link is the base address followed by the account id.
        maryam.profile.userLink = null;
        WorkerDetailsActivity details = open("09120000001", "مریم احمدی");
        click(details.findViewById(R.id.imgShare));
        // The card view appears after the share tap once one second of looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View card = details.findViewById(R.id.rlRootCardvisit);
        click(card);
        Intent sent = taken(details);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.workerprofiles.example/" + maryam.id));
        // The image travels as EXTRA_STREAM, next to the link in EXTRA_TEXT.
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anUnknownWorkerShowsNotFoundAndOwnProfileAndGuestsAreTurnedAside() throws Exception {
        main = openMain("09120000001");
        // An unknown id is opened directly, without going through the home list, to reach the
        // not-found state.
        WorkerDetailsActivity missing = (WorkerDetailsActivity) start(new Intent(app, WorkerDetailsActivity.class).putExtra("USER_ID", "no-such-worker")).get();
        waitUntil(() -> screen(missing).contains(missing.getString(R.string.workerDetailsNotFoundUserTitle)));

        // On one's own profile the call button only warns.
        click(main.findViewById(R.id.navHeader));
        WorkerDetailsActivity mine = (WorkerDetailsActivity) start(taken(main)).get();
        waitUntil(() -> mine.findViewById(R.id.btnCall).isShown());
        click(mine.findViewById(R.id.btnCall));
        assertEquals(mine.getString(R.string.worker_detail_are_you_sure_want_to_call_yourself), ShadowToast.getTextOfLatestToast());

        // Without a token a favourite asks to sign in first.
        String userId = server.state.accounts.get(MARYAM).id;
        WorkerDetailsActivity guest = (WorkerDetailsActivity) start(new Intent(app, WorkerDetailsActivity.class).putExtra("USER_ID", userId)).get();
        waitUntil(() -> guest.findViewById(R.id.btnCall).isShown());
        // The token is cleared after the profile has loaded, so only the favourite tap sees the
        // signed-out state. commit writes synchronously, before the click.
        prefs().edit().putString("TOKEN", "").commit();
        click(guest.findViewById(R.id.imgFave));
        assertEquals(LoginActivity.class.getName(), taken(guest).getComponent().getClassName());
    }

    private android.content.SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. This is the UserSettings file in which the tests read TOKEN and
        // CONTACT_ID.
        return app.getSharedPreferences("UserSettings", 0);
    }
}

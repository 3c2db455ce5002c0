/*
 * Drives `LoginActivity` through its steps: mobile number, then a name step when the server's
 * reply asks for one, then the texted code. The action button's label tells which step is current.
 * `loginScreen` reaches the screen through the splash, and `toCodeStep` covers the first two
 * steps. `settings` reads the token and user id a sign-in stores under `UserSettings`. Each test
 * then compares these with `server.state`, or checks which screen, if any, comes next.
 */
package lanberio.kaarix.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import job.hamgam.kaarix.R;
import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import server.State;

public class LoginActivityTest extends AppTest {

    @Test
    public void aKnownWorkerSignsInWithTheTextedCodeAfterAWrongCodeIsRefused() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.edtMobile, "09120000001");
        tap(login.findViewById(R.id.btnDoOperation));
        // The button label switches to the name step, with the name field prefilled from the
        // account's stored name.
        waitUntil(() -> step(login).equals(app.getString(R.string.login_send_name)));
        assertEquals("علی رضایی", text(login, R.id.edtName));

        tap(login.findViewById(R.id.btnDoOperation));
        // Idles the main looper 500 ms so work posted after the tap runs before the step label is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(app.getString(R.string.login_send_verify_code), step(login));

        String code = server.state.smsCodes.get("09120000001");
        // The wrong code is whichever of two fixed codes differs from the texted one, so it can
        // never match by chance.
        type(login, R.id.edtCode, code.equals("12345") ? "54321" : "12345");
        // Setting the code text alone is expected to submit it; no button tap follows in this
        // test.
        waitUntil(() -> "کد تایید وارد شده صحیح نیست".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no screen.
        assertNull(nextStarted(login));

        type(login, R.id.edtCode, code);
        waitUntil(() -> nextStarted(login) != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The stored token must belong to this mobile's account on the server, and the stored user
        // id must equal that account's id.
        State.Account account = server.state.byToken(settings("TOKEN"));
        assertEquals("09120000001", account.mobile);
        assertEquals(account.id, settings("USER_ID"));
    }

    @Test
    public void aNewNumberSkipsTheNameStepSignsUpAndIsAskedWhatNext() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.edtMobile, "09121234567");
        tap(login.findViewById(R.id.btnDoOperation));
        // An unknown number skips straight to the code step, with the name field hidden.
        waitUntil(() -> step(login).equals(app.getString(R.string.login_send_verify_code)));
        assertEquals(View.GONE, login.findViewById(R.id.inputLayoutEdtName).getVisibility());

        type(login, R.id.edtCode, server.state.smsCodes.get("09121234567"));
        View whatNext = login.findViewById(R.id.rlPositionSelection);
        waitUntil(() -> whatNext.getVisibility() == View.VISIBLE);
        // Sign-up created the account on the server, and the stored token resolves to it.
        State.Account account = server.state.accounts.get("09121234567");
        assertEquals(account, server.state.byToken(settings("TOKEN")));

        tap(login.findViewById(R.id.cvRegisterJob));
        Intent next = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The what-next panel's job-registration choice opens `RegisterActivity` with
        // `SHOW_GO_USER_PROFILE` set.
        assertTrue(next.getBooleanExtra("SHOW_GO_USER_PROFILE", false));
    }

    @Test
    public void aWorkerWhoseIdentityIsNotApprovedIsSentToTheProfileForApproval() throws Exception {
        Activity login = loginScreen();
        toCodeStep(login, "09120000002");
        type(login, R.id.edtCode, server.state.smsCodes.get("09120000002"));
        waitUntil(() -> nextStarted(login) != null);
        Intent next = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // Instead of the main screen, an unapproved worker gets `RegisterActivity` with the
        // `USER_PROFILE` value for approval.
        assertEquals("goJustuserProfileForApprove", next.getStringExtra("USER_PROFILE"));
    }

    @Test
    public void aLoginOpenedForARefusedTokenClosesOnceSignedInAgain() throws Exception {
        // With `ACTION_FINISH` set, a successful sign-in is expected to close this screen and
        // start nothing else.
        Activity login = start(new Intent(app, LoginActivity.class).putExtra("ACTION_FINISH", true)).get();
        toCodeStep(login, "09120000003");
        type(login, R.id.edtCode, server.state.smsCodes.get("09120000003"));
        waitUntil(login::isFinishing);
        assertNull(nextStarted(login));
        assertEquals(server.state.accounts.get("09120000003"), server.state.byToken(settings("TOKEN")));
    }

    @Test
    public void aBadNumberAnIncompleteNameOrAnEmptyCodeIsRefusedOnTheSpot() throws Exception {
        Activity login = loginScreen();
        // A four-digit number is refused before any request is made: no code is recorded on the
        // server.
        type(login, R.id.edtMobile, "0912");
        tap(login.findViewById(R.id.btnDoOperation));
        assertEquals("شماره موبایل صحیح نمی باشد", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.smsCodes.isEmpty());

        type(login, R.id.edtMobile, "09120000002");
        tap(login.findViewById(R.id.btnDoOperation));
        waitUntil(() -> step(login).equals(app.getString(R.string.login_send_name)));
        // A one-word name is refused with the name alert, and the step stays on the name.
        type(login, R.id.edtName, "مریم");
        tap(login.findViewById(R.id.btnDoOperation));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(app.getString(R.string.login_validation_input_name_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.login_send_name), step(login));

        // A two-word name passes. The second tap then finds an empty code field, shows the code
        // alert and starts nothing.
        type(login, R.id.edtName, "مریم احمدی");
        tap(login.findViewById(R.id.btnDoOperation));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(login.findViewById(R.id.btnDoOperation));
        assertEquals(app.getString(R.string.login_input_verification_code_alert), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
    }

    @Test
    public void theRulesLineOpensTheRulesPage() throws Exception {
        Activity login = loginScreen();
        tap(login.findViewById(R.id.tvGoRules));
        Intent next = nextStarted(login);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.general_text_kaarix_rules), next.getStringExtra("TITLE_DATA_KEY"));
        assertEquals("https://jobportal.example/rules", next.getStringExtra("HTML_DATA_KEY"));
    }

    /** The app's start with no token: the splash hands over to the login screen. */
    private Activity loginScreen() throws Exception {
        // With no token stored, the splash's first started screen is expected to be the login.
        Activity splash = launch().get();
        waitUntil(() -> nextStarted(splash) != null);
        Activity login = start(shadowOf(splash).getNextStartedActivity()).get();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Mobile number, then the name step the server's reply asks for, up to the code step. */
    private static void toCodeStep(Activity login, String mobile) throws InterruptedException {
        type(login, R.id.edtMobile, mobile);
        tap(login.findViewById(R.id.btnDoOperation));
        waitUntil(() -> step(login).equals(login.getString(R.string.login_send_name)));
        // Accepts the name the server prefilled, then idles so the code step is shown before the
        // caller types.
        tap(login.findViewById(R.id.btnDoOperation));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String step(Activity login) {
        return text(login, R.id.btnDoOperation);
    }

    private String settings(String key) {
        // A missing key reads as the empty string.
        return app.getSharedPreferences("UserSettings", 0).getString(key, "");
    }
}

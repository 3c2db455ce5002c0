/*
 * Exercises the support screen, where a signed-in user picks a department tag, writes a subject
 * and text, and sends a ticket that then heads the ticket list. openSupport signs in when no token
 * is stored, then waits for the four department tags and at least one ticket row. The row and tag
 * helpers read views by index or text. The tests cover the validation order, the answer link and
 * dial button, and the retry after a failed department load.
 */
package lanberio.kaarix.features.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.geolo.library.taggroup.GeoloTagGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import job.hamgam.kaarix.R;
import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.register.RegisterActivity;

public class TicketActivityTest extends AppTest {

    /** The host plays the app's raw sounds (Robolectric's media player needs to know each source). */
    @Test
    public void sentTicketAppearsOnTopOfMyTickets() throws Exception {
        Activity support = openSupport();
        // Before anything is sent, the first seeded row must carry this text.
        assertTrue(row(support, 0).contains("امکان ثبت ساعت کاری"));

        tapDepartment(support, "مالی و پرداخت");
        ((EditText) support.findViewById(R.id.edtTitle)).setText("شارژ کیف پول");
        ((EditText) support.findViewById(R.id.edtContent)).setText("مبلغ از حساب کم شد ولی کیف پول شارژ نشد.");
        // After a successful send the subject field is cleared. The new ticket appears at index 0,
        // with department and subject joined by " | " and the text after a line break.
        tap(support.findViewById(R.id.btnSend));
        waitUntil(() -> "نظر شما با موفقیـت ثبـت شـد!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(row(support, 0).contains("مالی و پرداخت | شارژ کیف پول\nمبلغ از حساب کم شد ولی کیف پول شارژ نشد."));
        assertEquals("", ((EditText) support.findViewById(R.id.edtTitle)).getText().toString());

        // A second screen loads from the server, so 3 items, one more than the 2 seeded tickets,
        // prove the ticket was stored.
        Activity again = openSupport();
        assertTrue(row(again, 0).contains("شارژ کیف پول"));
        assertEquals(3, rows(again).getAdapter().getItemCount());
    }

    @Test
    public void ticketNeedsDepartmentSubjectAndText() throws Exception {
        Activity support = openSupport();
        EditText subject = support.findViewById(R.id.edtTitle);
        EditText text = support.findViewById(R.id.edtContent);

        // Validation runs in a fixed order: a toast for the department first, then field errors
        // for subject and text. A subject of spaces counts as empty.
        tap(support.findViewById(R.id.btnSend));
        assertEquals("لطفا واحد مربوطه را انتخاب کنید.", ShadowToast.getTextOfLatestToast());
        tapDepartment(support, "پشتیبانی فنی");
        subject.setText("   ");
        tap(support.findViewById(R.id.btnSend));
        assertEquals("لطفا موضوع را وارد کنید.", String.valueOf(subject.getError()));
        subject.setText("سوال");
        tap(support.findViewById(R.id.btnSend));
        assertEquals("لطفا متن پیام را وارد کنید.", String.valueOf(text.getError()));
        // A department ticked again is no longer chosen.
        text.setText("متن");
        tapDepartment(support, "پشتیبانی فنی");
        // The toast count tells a new toast apart from the earlier one with the same text.
        int toasts = ShadowToast.shownToastCount();
        tap(support.findViewById(R.id.btnSend));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("لطفا واحد مربوطه را انتخاب کنید.", ShadowToast.getTextOfLatestToast());

        // An empty wait lets posted work finish. A fresh screen still holding 2 tickets shows that
        // no rejected send reached the server.
        waitUntil(() -> true);
        assertEquals(2, rows(openSupport()).getAdapter().getItemCount());
    }

    @Test
    public void answerLinkOpensItsPageAndCallDialsSupport() throws Exception {
        Activity support = openSupport();
        // The row at index 1 is the seeded answered ticket carrying a direct link.
        View answered = rows(support).getChildAt(1);
        TextView link = answered.findViewById(R.id.btnDirect);
        assertEquals("ویرایش پروفایل", link.getText().toString());
        tap(link);
        Intent page = nextStarted(support);
        assertEquals(RegisterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("goJustuserProfile", page.getStringExtra("USER_PROFILE"));

        tap(support.findViewById(R.id.btnCall));
        Intent dial = nextStarted(support);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer with the number and needs no call permission.
        assertEquals("tel:02155501234", dial.getDataString());
    }

    @Test
    public void failedLoadOffersARetryThatLoadsTheTickets() throws Exception {
        // The one-element array is a counter the lambda can change. The first departments call
        // fails with 500, and later calls return the seeded departments.
        int[] calls = {0};
        server.route("GET", "/api/Data/Departments", call -> {
            call.user();
            if (calls[0]++ == 0) throw new server.ApiServer.Reply(500, "خطای سرور");
            return server.state.seedList("departments", lanberio.kaarix.pojo.Department.class);
        });
        signIn("09120000001");
        // The screen is started directly rather than through openSupport, whose wait for four tags
        // cannot be met before the retry.
        Activity support = start(new Intent(app, TicketActivity.class)).get();
        View retry = support.findViewById(R.id.btnRetry);
        waitUntil(() -> retry.isShown());

        tap(retry);
        // Four tags and two tickets after one retry show that both lists load once departments
        // succeed.
        waitUntil(() -> ((GeoloTagGroup) support.findViewById(R.id.tagTeam)).getChildCount() == 4);
        assertEquals(2, rows(support).getAdapter().getItemCount());
    }

    // ---- helpers

    /** Support as the drawer's "contact us" opens it, once departments and tickets are in. */
    private Activity openSupport() throws Exception {
        // Signs in only when no token is stored, so a test that already signed in keeps its
        // account.
        if (app.getSharedPreferences("UserSettings", 0).getString("TOKEN", "").isEmpty()) signIn("09120000001");
        Activity support = start(new Intent(app, TicketActivity.class)).get();
        waitUntil(() -> ((GeoloTagGroup) support.findViewById(R.id.tagTeam)).getChildCount() == 4
                && rows(support).getChildCount() > 0);
        return support;
    }

    private static RecyclerView rows(Activity support) {
        return support.findViewById(R.id.rvTicket);
    }

    private static String row(Activity support, int index) {
        // getChildAt counts attached child views, so the index matches the adapter position only
        // while the list sits at its top.
        return texts(rows(support).getChildAt(index));
    }

    /**
     * Tags are matched by exact text. An unknown title fails the test instead of leaving nothing
     * selected unnoticed.
     */
    private static void tapDepartment(Activity support, String title) throws InterruptedException {
        ViewGroup tags = support.findViewById(R.id.tagTeam);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(title)) {
                tap(tags.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no department " + title);
    }
}

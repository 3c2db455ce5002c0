/*
 * Exercises `IncomeActivity` against the server's account data. With the approval seeded through
 * `ReferralSeed`, the counts and a payable of 5,000 show, the funding page opens, and a payout
 * request brings the total back to zero. Without it, the total is zero and the payout is refused
 * with the server's message.
 */
package lanberio.kaarix.features.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import job.hamgam.kaarix.R;
import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.general.WebViewActivity;
import server.ReferralSeed;

public class IncomeActivityTest extends AppTest {

    @Test
    public void referralCountsAndPayableShowAndAPayoutIsRequested() throws Exception {
        // This approval is what gives the signed-in account a payable of 5,000 here; the second
        // test, without it, shows zero.
        ReferralSeed.approve(server.state.accounts.get("09120000002"));
        signIn("09120000001"); // no avatar stored: the placeholder shows
        ActivityController<? extends Activity> controller = start(new Intent(app, IncomeActivity.class));
        Activity income = controller.get();
        // Amounts show in Persian digits with a thousands separator, so 5000 appears as ۵,۰۰۰.
        waitUntil(() -> text(income, R.id.tvTotalIncome).contains("۵,۰۰۰"));
        assertEquals("۱ نفر", text(income, R.id.tvEntered));
        assertEquals("۱ نفر", text(income, R.id.tvApproved));
        assertEquals("۰ نفر", text(income, R.id.tvJobRegistered));

        // to the funding page and back
        tap(income.findViewById(R.id.btnFinance));
        assertEquals(WebViewActivity.class.getName(), nextStarted(income).getComponent().getClassName());
        // Runs the lifecycle from paused back to resumed as when returning from the page, so the
        // payout is tapped on a resumed screen.
        controller.pause().stop().restart().start().resume();

        tap(income.findViewById(R.id.btnBilling));
        // The confirmation toast writes 5000 in Latin digits, while the total on screen uses
        // Persian digits.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("درخواست برداشت 5000 تومان ثبت شد"));
        // After the payout the total is read again and is expected to show zero.
        waitUntil(() -> text(income, R.id.tvTotalIncome).contains(" ۰ تومان"));
    }

    @Test
    public void payoutWithNothingPayableShowsTheServersRefusal() throws Exception {
        signIn("09120000001");
        Activity income = start(new Intent(app, IncomeActivity.class)).get();
        waitUntil(() -> text(income, R.id.tvTotalIncome).contains(" ۰ تومان"));
        assertEquals("۱ نفر", text(income, R.id.tvEntered));
        assertEquals("۱ نفر", text(income, R.id.tvJobRegistered));

        tap(income.findViewById(R.id.btnBilling));
        waitUntil(() -> "مبلغی برای پرداخت به شما وجود ندارد".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused payout leaves the content layout visible.
        assertTrue(income.findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

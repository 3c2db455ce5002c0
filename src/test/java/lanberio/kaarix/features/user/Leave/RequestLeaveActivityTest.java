/*
 * Tests the leave screen, reached through the drawer or started directly once splash has stored
 * the profile. A radio button picks the option and confirm presses register, then OK in the
 * ConfirmDialog. Results are checked on screen and in the raw profile JSON fetched from the
 * server. The cases are a ten-day hidden-number leave and its cancel, the approved-callers-only
 * option, the day-count limits, and an account without an active skill.
 */
package lanberio.kaarix.features.user.Leave;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.user.AccountHost;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;

public class RequestLeaveActivityTest extends AccountHost {

    /**
     * Reads the raw profile JSON, so assertions can match exact field text such as "IsLeave":true.
     */
    private String profile(String mobile) throws Exception {
        return call("GET", "api/Data/UserProfile", mobile, null);
    }

    /**
     * Register only opens the ConfirmDialog, and the request follows OK. The dialog's view must
     * exist before its button can be clicked.
     */
    private static void confirm(RequestLeaveActivity leave) throws Exception {
        leave.findViewById(R.id.btnRegisterVocation).performClick();
        waitUntil(() -> fragment(leave, ConfirmDialog.class) != null);
        fragment(leave, ConfirmDialog.class).getView().findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void aLeaveOfTenDaysHidesTheNumberOnTheServerUntilItIsEnded() throws Exception {
        RequestLeaveActivity leave = drawer(mainScreen("09120000001"), NavigationItem.REQUEST_LEAVE);
        RadioButton toTime = leave.findViewById(R.id.radioToTime);
        toTime.performClick();
        ((EditText) leave.findViewById(R.id.edtVacationDayCount)).setText("10");
        assertEquals("عدم نمایش شماره به مدت 10 روز", toTime.getText().toString());
        confirm(leave);

        waitUntil(() -> screen(leave).contains("شما هم اکنـون در مرخـصی هستید!"));
        assertTrue(screen(leave).contains(" به مدت 10 روز نمایش داده نـمی شود."));
        assertEquals("ثبت مرخصی با موفقیت انجام شد.", ShadowToast.getTextOfLatestToast());
        assertTrue(profile("09120000001").contains("\"IsLeave\":true"));
        assertTrue(profile("09120000001").contains("\"LeaveDayCount\":10"));

        // Idling lets the on-leave state finish showing before cancel is clicked.
        shadowOf(getMainLooper()).idle();
        leave.findViewById(R.id.btnCancelVacation).performClick();
        waitUntil(() -> "لغو مرخصی با موفقیت انجام شد.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(leave.findViewById(R.id.layoutRegisterVacation).isShown());
        assertTrue(profile("09120000001").contains("\"IsLeave\":false"));
    }

    @Test
    public void onlyApprovedCallersIsKeptOnTheProfile() throws Exception {
        // splash stores the profile and job counts the screen reads; the activity is then started
        // without the drawer.
        splash("09120000001");
        RequestLeaveActivity leave = (RequestLeaveActivity) start(new Intent(app, RequestLeaveActivity.class)).get();
        leave.findViewById(R.id.radioOnlyApproved).performClick();
        confirm(leave);
        waitUntil(() -> screen(leave).contains("نمایش شماره شما فقط به افراد احراز هویت شده!"));
        assertTrue(profile("09120000001").contains("\"OnlyApprovedUser\":true"));
    }

    @Test
    public void theDayCountRunsFromOneToFortyFiveDaysAndAChoiceIsNeeded() throws Exception {
        splash("09120000001");
        RequestLeaveActivity leave = (RequestLeaveActivity) start(new Intent(app, RequestLeaveActivity.class)).get();
        leave.findViewById(R.id.btnRegisterVocation).performClick();
        assertEquals("لطفا یک گزینه را انتخاب کنید.", ShadowToast.getTextOfLatestToast());

        leave.findViewById(R.id.radioToTime).performClick();
        EditText days = leave.findViewById(R.id.edtVacationDayCount);
        // Appending 6 to 4 would give 46, above 45. The field keeps 4 and the maximum toast is
        // shown.
        days.setText("4");
        days.append("6");
        assertEquals("4", days.getText().toString());
        assertEquals("حداکثر تعداد روزهای مرخصی 45 روز می باشد.", ShadowToast.getTextOfLatestToast());
        days.setText("45");
        assertEquals("45", days.getText().toString());
        // Clearing first means 99 goes into an empty field. Being over 45, it is rejected and the
        // field stays empty.
        days.setText("");
        days.setText("99");
        assertEquals("", days.getText().toString());

        // Zero gets past the input limit but fails the check on register. That sets a field error
        // and opens no dialog.
        days.setText("0");
        shadowOf(getMainLooper()).idle();
        leave.findViewById(R.id.btnRegisterVocation).performClick();
        assertEquals("تعداد روز مرخصی باید عددی بیشتر از صفر باشد!", days.getError().toString());
        assertTrue(fragment(leave, ConfirmDialog.class) == null);
    }

    @Test
    public void anAccountWithoutAnActiveSkillMayNotTakeLeave() throws Exception {
        // This account has no active skill. After OK a toast refuses the leave and the profile
        // keeps OnlyApprovedUser false.
        splash("09120000006");
        RequestLeaveActivity leave = (RequestLeaveActivity) start(new Intent(app, RequestLeaveActivity.class)).get();
        leave.findViewById(R.id.radioOnlyApproved).performClick();
        confirm(leave);
        assertEquals("پروفایل یا شغل شما کامل نیست!", ShadowToast.getTextOfLatestToast());
        assertTrue(profile("09120000006").contains("\"OnlyApprovedUser\":false"));
    }
}

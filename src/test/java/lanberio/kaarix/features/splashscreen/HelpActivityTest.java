/*
 * Follows a push message that asks for the help page. The messaging service posts a notification
 * whose intent opens HelpActivity. That screen pages through twelve tips with one button, which
 * becomes the done button on the last page. Tapping it there starts the main screen and finishes
 * the help screen. Views are located by walking the view tree with a predicate.
 */
package lanberio.kaarix.features.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.Predicate;

import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.services.MyFirebaseMessagingService;

public class HelpActivityTest extends AppTest {

    /**
     * Button labels, spaces included; text() matches the whole text exactly.
     */
    private static final String NEXT = " نکته بعـدی ";
    private static final String DONE = " عـالـی بود! تمام.";

    @Test
    public void aPushedHelpPageShowsTwelveTipsAndDoneOpensMain() throws Exception {
        // Static flag set before delivering the message, so the service runs with the main screen
        // marked inactive.
        MainActivity.isActive = false;
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("kaarix")
                .addData("type", "openSpecifiecKaariXPage").addData("namePage", "helpKaarixPage")
                .addData("idNotificationForFollowUp", "9").addData("collapseKey", "help").addData("title", "راهنما").build());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the message's idNotificationForFollowUp, 9; its pending
        // intent is unwrapped to see the screen it opens.
        Intent intent = shadowOf(shadowOf(notifications).getNotification(9).contentIntent).getSavedIntent();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        Activity help = start(intent).get();
        ViewPager pager = (ViewPager) find(help.getWindow().getDecorView(), v -> v instanceof ViewPager);
        // Twelve pages, indices 0 to 11.
        assertEquals(12, pager.getAdapter().getCount());
        TextView next = text(help, NEXT);
        // Eleven taps step from page 0 through page 10, each moving one page, to end on the last
        // page, 11.
        for (int page = 0; page < 11; page++) {
            assertEquals(page, pager.getCurrentItem());
            next.performClick();
        }
        assertEquals(11, pager.getCurrentItem());
        // On the last page the same button shows the done label.
        assertEquals(DONE, next.getText().toString());
        assertTrue(screen(help).contains("تمـاس و ارسال پیشنهـاد"));

        next.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());
    }

    private static TextView text(Activity activity, String text) {
        return (TextView) find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Depth-first, returning the first match in child order; unlike WorkHost's find, it does not
     * skip hidden views.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }
}

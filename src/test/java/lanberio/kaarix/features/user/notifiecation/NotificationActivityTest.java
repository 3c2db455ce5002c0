/*
 * Checks the notifications page two ways: opened from the drawer with nothing to show, and opened
 * from a system notification built from a pushed message. In the second test the messaging service
 * gets a hand-built `RemoteMessage`, and the test reads the shown notification back from the
 * notification manager's shadow. It then starts the intent saved in that notification's content
 * `PendingIntent` and inspects the HTML the page loads into its web view.
 */
package lanberio.kaarix.features.user.notifiecation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.user.AccountHost;
import lanberio.kaarix.services.MyFirebaseMessagingService;
import lanberio.kaarix.utils.customview.JustifiedWebView;

public class NotificationActivityTest extends AccountHost {

    @Test
    public void theDrawersNotificationListOpensOnItsEmptyPage() throws Exception {
        // A fresh account state has no notifications, so the empty page is expected.
        NotificationActivity notifications = drawer(mainScreen("09120000001"), NavigationItem.NOTIFICATIONS);
        waitUntil(() -> screen(notifications).contains(notifications.getString(R.string.notificationEmptyTitle)));
        // The toolbar title stays visible with the empty state.
        assertTrue(screen(notifications).contains("نوتیفیکشن ها"));
    }

    @Test
    public void aPushedEmployerRequestOpensAsAPageFromItsNotification() throws Exception {
        splash("09120000001");
        // `html` set to "1" asks for an HTML page. `idNotificationForFollowUp` is later used as
        // the notification id.
        RemoteMessage request = new RemoteMessage.Builder("app").addData("type", "request").addData("title", "درخواست کار جدید")
                .addData("description", "لوله‌کشی آشپزخانه").addData("skill", "لوله‌کشی").addData("expertise", "لوله‌کشی آب")
                .addData("mobile", "09351112233").addData("employerName", "رضوی").addData("employerGender", "آقای")
                .addData("html", "1").addData("collapseKey", "request").addData("idNotificationForFollowUp", "41").build();
        // The service is created through Robolectric and the message is passed in directly, with
        // no Firebase delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(request);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 41 is looked up because it equals the message's `idNotificationForFollowUp`. A null
        // result would make the next line throw.
        Notification shown = shadowOf(manager).getNotification(41);
        // The shadow exposes the `Intent` wrapped by the `PendingIntent`, so the page opens
        // exactly as a tap would open it.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        NotificationActivity page = (NotificationActivity) start(opened).get();
        waitUntil(() -> page.findViewById(R.id.justifiedWebView) != null);
        assertTrue(screen(page).contains("درخواست کار جدید"));
        // The page's body is read from the last `loadDataWithBaseURL` call, not from rendered
        // text.
        String html = shadowOf((JustifiedWebView) page.findViewById(R.id.justifiedWebView)).getLastLoadDataWithBaseURL().data;
        // The mobile number must appear in Persian digits, and the font path must be in the
        // markup.
        assertTrue(html, html.contains("رضوی") && html.contains("۰۹۳۵۱۱۱۲۲۳۳") && html.contains("لوله‌کشی آشپزخانه") && html.contains("fonts/iran.ttf"));
    }
}

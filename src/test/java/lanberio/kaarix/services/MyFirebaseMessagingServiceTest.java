/*
 * Feeds RemoteMessages straight into MyFirebaseMessagingService.onMessageReceived and checks the
 * outcome in Robolectric's notification manager, in the messages' pending intents, in the
 * "UserSettings" preferences, in the logged analytics events and in the test server's account
 * state. Each push sets up a new service instance, so only what a message writes to preferences or
 * posts to the system carries over to the next. The "type" data field picks the handling, and
 * "idNotificationForFollowUp" becomes the notification id the tests look up. Around each test the
 * default ProxySelector is swapped so the click report's fixed host reaches the local test server,
 * and it is restored afterwards.
 */
package lanberio.kaarix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.splashscreen.SplashActivity;
import lanberio.kaarix.features.user.notifiecation.NotificationActivity;
import server.NotificationClicks;
import server.State;

public class MyFirebaseMessagingServiceTest extends AppTest {

    /**
     * Kept so restoreProxies can put it back; otherwise the rerouting would remain for later tests
     * in the same JVM.
     */
    private ProxySelector systemProxies;

    /**
     * The click report goes to the absolute address http://redis.service.example/getNotif: the
     * host's network routes that name to the server stand-in, as an HTTP proxy would.
     */
    @Before
    public void routeTheRedisHostToTheServer() {
        systemProxies = ProxySelector.getDefault();
        // Loopback at the test server's port, taken from its base URL.
        InetSocketAddress stand_in = new InetSocketAddress("127.0.0.1", URI.create(server.baseUrl()).getPort());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only the click report's host is proxied; every other URI goes through the saved
                // selector, so the app's other calls are unaffected.
                return "redis.service.example".equals(uri.getHost())
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, stand_in))
                        : systemProxies.select(uri);
            }

            // Nothing to do here; the connection error still reaches the caller.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @After
    public void restoreProxies() {
        ProxySelector.setDefault(systemProxies);
    }

    @Test
    public void aPushedPageIsNotifiedAndItsTapOpensThePageAndReportsTheClick() throws Exception {
        // Signing in lets the server record the click under this account.
        signIn("09120000001");
        push(new RemoteMessage.Builder("kaarix")
                .addData("type", "openSpecifiecKaariXPage").addData("namePage", "openApp")
                .addData("idNotificationForFollowUp", "77").addData("collapseKey", "visits")
                .addData("title", "بازدید تازه").addData("description", "پنج نفر پروفایل شما را دیدند"));

        // The message's id 77 is the id the notification is posted under.
        Notification notification = shadowOf(notifications()).getNotification(77);
        // Inflating the custom RemoteViews into a throwaway parent gives the title and description
        // the user would see.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("بازدید تازه", text(shown, R.id.tvTitleNotification));
        assertEquals("پنج نفر پروفایل شما را دیدند", text(shown, R.id.tvDescriptionNotification));

        // Sending the content intent starts SplashActivity, which Robolectric records on the
        // application; starting that intent runs the path that reports the click.
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        Activity page = start(tap).get();
        State.Account account = server.state.accounts.get("09120000001");
        // Polls until the server has recorded click 77 for the account.
        waitUntil(() -> NotificationClicks.of(account).contains(77));
        assertNotNull(page);
        // lastEvent takes the latest event of that name, which carries the id as a string under
        // NavigationItem.
        assertEquals("77", lastEvent("PUSH_NOTIFICATION_CLICKED").getString("NavigationItem"));
    }

    @Test
    public void aLinkApiMessageChangesTheServerSettingsAndAnAnnouncementIsKeptWithoutNotifying() throws Exception {
        // A linkApi message with link fields stores them in preferences, and one with announcement
        // fields stores title and body joined by "--"; neither posts a notification.
        push(new RemoteMessage.Builder("kaarix").addData("type", "linkApi")
                .addData("linkApi", "http://10.0.0.5/").addData("linkRedis", "http://10.0.0.6")
                .addData("apiKey", "key-2").addData("collapseKey", "settings"));
        push(new RemoteMessage.Builder("kaarix").addData("type", "linkApi")
                .addData("announcement_title", "به‌روزرسانی").addData("announcement_body", "نسخه تازه آمد"));

        SharedPreferences settings = app.getSharedPreferences("UserSettings", 0);
        assertEquals("http://10.0.0.5/", settings.getString("LINK_API", ""));
        assertEquals("http://10.0.0.6", settings.getString("LINK_REDIS", ""));
        assertEquals("key-2", settings.getString("API_KEY", ""));
        assertEquals("به‌روزرسانی--نسخه تازه آمد", settings.getString("announcement", ""));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void anEmployerRequestShowsTheMobileAndOpensTheRequestAndAnUpdateOpensItsLink() throws Exception {
        push(new RemoteMessage.Builder("kaarix").addData("type", "request")
                .addData("idNotificationForFollowUp", "12").addData("collapseKey", "request")
                .addData("title", "درخواست کار").addData("description", "تعمیر آبگرمکن")
                .addData("skill", "لوله‌کشی").addData("mobile", "09125556677")
                .addData("html", "<p>درخواست</p>"));

        Notification notification = shadowOf(notifications()).getNotification(12);
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        // The request notification shows the mobile after a label.
        assertEquals("شماره تماس : 09125556677", text(shown, R.id.tvMobileNotification));
        // getSavedIntent reads the intent inside the PendingIntent without sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("درخواست کار", open.getStringExtra("NOTIF_TITLE"));
        assertEquals("<p>درخواست</p>", open.getStringExtra("NOTIF_HTML"));

        push(new RemoteMessage.Builder("kaarix").addData("type", "updateApp")
                .addData("idNotificationForFollowUp", "13").addData("collapseKey", "update")
                .addData("linkWeb", "https://store.example/kaarix"));
        // An updateApp message's tap intent views its linkWeb address.
        Intent update = shadowOf(shadowOf(notifications()).getNotification(13).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://store.example/kaarix", update.getDataString());
    }

    @Test
    public void aMessageForOlderAccountsSkipsNewerOnesAndAFollowUpRemovesTheLastOne() throws Exception {
        SharedPreferences settings = app.getSharedPreferences("UserSettings", 0);
        // The stored creation time is later than the date in the "createon" values, so a
        // createonless message skips this account and a createonmore one is shown.
        settings.edit().putString("CREATE_ON", "2024-06-01T12:00:00").commit();
        push(page("5").addData("createonless", "createon20240101"));
        assertNull(shadowOf(notifications()).getNotification(5));
        push(page("5").addData("createonmore", "createon20240101"));
        assertNotNull(shadowOf(notifications()).getNotification(5));

        // The same id with deleteLastNotification set cancels notification 5 instead of posting a
        // new one.
        push(new RemoteMessage.Builder("kaarix").addData("type", "openSpecifiecKaariXPage")
                .addData("idNotificationForFollowUp", "5").addData("deleteLastNotification", "true"));
        assertNull(shadowOf(notifications()).getNotification(5));
    }

    private static RemoteMessage.Builder page(String id) {
        // A ticket-page message that the tests extend with their targeting fields.
        return new RemoteMessage.Builder("kaarix").addData("type", "openSpecifiecKaariXPage")
                .addData("namePage", "ticketPage").addData("idNotificationForFollowUp", id)
                .addData("collapseKey", "tickets").addData("title", "پاسخ تیکت");
    }

    /** Delivers a message to the app's own push service, as Firebase does. */
    private void push(RemoteMessage.Builder message) {
        // setupService creates the service and runs its onCreate before the message is delivered.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(NOTIFICATION_SERVICE);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Bundle lastEvent(String name) {
        Bundle found = null;
        // Scans all logged events and keeps the last match, so the newest one wins; null when
        // there is none.
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(app).getLoggedEvents()) {
            if (event.first.equals(name)) found = event.second;
        }
        return found;
    }

    /**
     * A compile-time constant, so notifications() above can use it even though it is declared
     * later.
     */
    private static final String NOTIFICATION_SERVICE = android.content.Context.NOTIFICATION_SERVICE;
}

/*
 * Receives Firebase Cloud Messaging pushes and turns each one into stored settings, a custom
 * notification, or both. onMessageReceived injects the UserPreferences field first, then passes
 * any data payload to handleDataMessage and any notification payload to showNotification, and
 * reports escaping exceptions to Crashlytics. handleDataMessage reads optional keys with empty
 * defaults, saves announcement and endpoint values through the injected preferences, and otherwise
 * builds small and large RemoteViews whose tap target is the intent field, which openSpecifiedPage
 * may replace. The intent and autoCancel fields are rewritten for every data message, so they only
 * carry state between the steps of one message.
 */
package lanberio.kaarix.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.splashscreen.HelpActivity;
import lanberio.kaarix.features.splashscreen.SplashActivity;
import lanberio.kaarix.features.ticket.TicketActivity;
import lanberio.kaarix.features.user.Leave.RequestLeaveActivity;
import lanberio.kaarix.features.user.contacts.ContactsActivity;
import lanberio.kaarix.features.user.favorites.FavoritesActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.features.user.notifiecation.NotificationActivity;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsActivity;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.pojo.NotificationBody;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set by the members injector during the call at the top of onMessageReceived, and read in
     * handleDataMessage and openSpecifiedPage, so it is null until that call has run.
     */
    @Inject
    UserPreferences interactor;
    /**
     * Tap target for the data-message notification. It starts each message as SplashActivity and
     * is replaced by the type branches and by openSpecifiedPage before the PendingIntent is built
     * from it.
     */
    Intent intent;


    /**
     * Created lazily by getNotificationManager and reused for channel creation, notify and cancel
     * in the data path.
     */
    NotificationManager notificationManager;
    NotificationChannel notificationChannel;

    int defaultNotificationId = 222;
    /**
     * Channel id that both posting paths use on Android O and later; the same id is re-created on
     * every message.
     */
    String channelId = "job.hamgam.kaarix";
    CharSequence channelName = "SAMPLE_CHANNEL";

    /**
     * Reset on every data message from the "autoCancel" key, with true as the default when the key
     * is absent.
     */
    boolean autoCancel = true;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {

            // Injection runs again on every message before any preference is read; without it,
            // interactor would be null and the announcement, endpoint and page branches would
            // throw.
            KaarixApplication.getAppComponent().injectMessagingService(this);

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                // Only the keys are logged; the payload may carry API keys and endpoints.
                Logger.debug("MyFirebaseMessaging", "Message:data " + remoteMessage.getData().keySet());
                // A message that carries both a data and a notification payload goes through both
                // branches and can post two notifications.
                handleDataMessage(remoteMessage);
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }

        } catch (Exception e) {
            // Anything that escapes, including a NumberFormatException from the follow-up id
            // parse, is only reported and the message is dropped.
            Crashlytics.logException(e);
        }
    }

    /**
     * Reads the data map into local values and then either stores new endpoints (type "linkApi")
     * or builds and posts a custom notification. The post happens only when deleteLastNotification
     * is false, collapseKey is present and the optional creation-date filter passes.
     */
    private void handleDataMessage(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        // Missing keys leave empty strings, so the later equals and isEmpty calls do not throw for
        // absent fields.
        String type = "";
        String icon = "";
        String title = "";
        String description = "";
        String skill = "";

        String mobile = "";
        String employerName = "";
        String employerGender = "";
        String expertise = "";
        String imageLarge = "";
        String html = "";
        String linkWeb = "";
        String linkApi = "";
        String linkRedis = "";
        String apiKey = "";
        String namePage;
        boolean muteNotification = false;

        // Used as the notify id and the cancel id, so a later message with the same id replaces or
        // removes the earlier notification; defaults to 0.
        int idNotificationForFollowUp;
        boolean deleteLastNotification = false;
        // Stays null when the key is absent, and in that case no notification is posted at all.
        String collapseKey = null;

        String createOnLess = "";
        String createOnMore = "";

        if (data.containsKey("type")) {
            type = data.get("type");
        }

        if (data.containsKey("icon")) {
            icon = data.get("icon");
        }
        if (data.containsKey("title")) {
            title = data.get("title");
        }
        if (data.containsKey("description")) {
            description = data.get("description");
        }
        if (data.containsKey("skill")) {
            skill = data.get("skill");
        }
        if (data.containsKey("mobile")) {
            mobile = data.get("mobile");
        }
        if (data.containsKey("employerName")) {
            employerName = data.get("employerName");
        }
        if (data.containsKey("employerGender")) {
            employerGender = data.get("employerGender");
        }
        if (data.containsKey("expertise")) {
            expertise = data.get("expertise");
        }
        if (data.containsKey("imageLarge")) {
            imageLarge = data.get("imageLarge");
        }
        if (data.containsKey("html")) {
            html = data.get("html");
        }
        if (data.containsKey("linkWeb")) {
            linkWeb = data.get("linkWeb");
        }
        if (data.containsKey("linkApi")) {
            linkApi = data.get("linkApi");
        }
        if (data.containsKey("linkRedis")) {
            linkRedis = data.get("linkRedis");
        }
        if (data.containsKey("apiKey")) {
            apiKey = data.get("apiKey");
        }
        if (data.containsKey("namePage")) {
            namePage = data.get("namePage");
        } else {
            namePage = "";
        }
        if (data.containsKey("muteNotification")) {
            // parseBoolean gives true only for "true" in any letter case; any other text counts as
            // false.
            muteNotification = Boolean.parseBoolean(data.get("muteNotification"));
        }
        if (data.containsKey("deleteLastNotification")) {
            deleteLastNotification = Boolean.parseBoolean(data.get("deleteLastNotification"));
        }
        if (data.containsKey("collapseKey")) {
            collapseKey = data.get("collapseKey");
        }
        if (data.containsKey("idNotificationForFollowUp")) {
            // This parse is outside the inner try, so non-numeric text throws out to
            // onMessageReceived and ends handling of the message.
            idNotificationForFollowUp = Integer.parseInt(data.get("idNotificationForFollowUp"));
        } else {
            idNotificationForFollowUp = 0;
        }
        if (data.containsKey("autoCancel")) {
            autoCancel = Boolean.parseBoolean(data.get("autoCancel"));
        } else {
            autoCancel = true;
        }
        // These two keys are read in lower case, unlike the other camel-case keys.
        if (data.containsKey("createonless")) {
            createOnLess = data.get("createonless");
        }
        if (data.containsKey("createonmore")) {
            createOnMore = data.get("createonmore");
        }

        String announcement = "";
        if (data.containsKey("announcement_title")) {
            announcement = data.get("announcement_title");
        }
        // The announcement is saved only when a body is present. A title "A" with body "B" stores
        // "A--B", a body alone stores "--B", and a title alone is never saved.
        if (data.containsKey("announcement_body")) {
            announcement += "--" + data.get("announcement_body");
            interactor.setAnnouncement(announcement);
        }

        try {

            // An endpoint-update message only overwrites the non-empty values and posts no
            // notification; empty values leave the stored ones as they were.
            if (type.equals("linkApi")) {
                if (!linkApi.isEmpty())
                    interactor.setLinkApi(linkApi);

                if (!linkRedis.isEmpty())
                    interactor.setLinkRedis(linkRedis);

                if (!apiKey.isEmpty())
                    interactor.setApiKey(apiKey);

            } else {

                //RemoteViews For Build Notification.
                RemoteViews remoteViewSmall = new RemoteViews(getPackageName(), R.layout.notification_custom_small);
                RemoteViews remoteViewBig = new RemoteViews(getPackageName(), R.layout.notification_custom_large);

                intent = new Intent(getApplicationContext(), SplashActivity.class);

                // Only these two types carry the full NotificationBody plus the title and html
                // extras to NotificationActivity.
                if (type.trim().equals("request") || type.trim().equals("specialPage")) {
                    NotificationBody notificationbody = new NotificationBody();
                    notificationbody.type = type;
                    notificationbody.icon = icon;
                    notificationbody.title = title;
                    notificationbody.description = description;
                    notificationbody.skill = skill;
                    notificationbody.mobile = mobile;
                    notificationbody.employerName = employerName;
                    notificationbody.employerGender = employerGender;
                    notificationbody.expertises = expertise;
                    intent = new Intent(getApplicationContext(), NotificationActivity.class).putExtra("NOTIFICATION", notificationbody).putExtra("NOTIF_TITLE", title).putExtra("NOTIF_HTML", html);
                }

                // linkWeb is opened as an ACTION_VIEW URI, so the system picks an app that handles
                // it instead of an activity of this app.
                if (type.trim().equals("updateApp") || type.trim().equals("adsLink")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkWeb));
                }

                // Unknown or empty page names match no case and leave the SplashActivity intent in
                // place.
                if (type.equals("openSpecifiecKaariXPage"))
                    openSpecifiedPage(namePage, idNotificationForFollowUp);

                //addData to notification Bar
                if (type.equals("request")) {
                    //mobile number
                    remoteViewSmall.setTextViewText(R.id.tvMobileNotification, "شماره تماس : " + mobile);
                    remoteViewSmall.setViewVisibility(R.id.tvMobileNotification, View.VISIBLE);

                    remoteViewSmall.setTextViewText(R.id.tvDescriptionNotification, description + "(" + skill + ")" + mobile);

                    remoteViewBig.setTextViewText(R.id.tvDescriptionNotification, description + "(" + skill + ")" + mobile);
                } else {
                    remoteViewBig.setViewVisibility(R.id.tvMobileNotification, View.GONE);
                    remoteViewSmall.setViewVisibility(R.id.tvMobileNotification, View.GONE);

                    remoteViewBig.setTextViewText(R.id.tvDescriptionNotification, description);
                    remoteViewSmall.setTextViewText(R.id.tvDescriptionNotification, description);
                }


                // An absent title key yields an empty string, not null, so the app-name fallback
                // only applies when the map holds a null value.
                remoteViewSmall.setTextViewText(R.id.tvTitleNotification, title == null ? getString(R.string.app_name) : title);
                remoteViewBig.setTextViewText(R.id.tvTitleNotification, title == null ? getString(R.string.app_name) : title);


                // The cast applies to the time before the mask, leaving a non-negative 28-bit
                // request code. Each message therefore gets its own PendingIntent, and
                // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's
                // intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis() & 0xfffffff, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The "0" channel applies below Android O; from O on, setChannelId below replaces
                // it with channelId.
                NotificationCompat.Builder builder_deshboard = new NotificationCompat.Builder(getApplicationContext(), "0")
                        .setSmallIcon(R.drawable.ic_kaarix_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContent(remoteViewSmall)
                        .setContentTitle((CharSequence) "Custom Notification")
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(autoCancel)
                        .setWhen(System.currentTimeMillis());


                // 2 is RingtoneManager.TYPE_NOTIFICATION, so the default notification sound is
                // used unless the message asks to be muted.
                if (!muteNotification)
                    builder_deshboard.setSound(RingtoneManager.getDefaultUri(2));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    builder_deshboard.setChannelId(channelId);

                    if (!muteNotification)
                        builder_deshboard.setSound(RingtoneManager.getDefaultUri(2));

                    getNotificationManager().createNotificationChannel(notificationChannel);
                }


                // The download blocks the messaging thread; if it fails or cannot be decoded, the
                // layout keeps its default icon image.
                if (icon != null && !"".equals(icon.trim())) {
                    Bitmap bitmap = downloadBitmap(icon);
                    if (bitmap != null) {
                        remoteViewSmall.setImageViewBitmap(R.id.imgIconNotification, bitmap);
                        remoteViewBig.setImageViewBitmap(R.id.imgIconNotification, bitmap);
                    }

                }

                // type, imageLarge
                if (type.toString().trim().equals("updateApp")
                        || type.toString().trim().equals("openSpecifiecKaariXPage")
                        || type.toString().trim().equals("adsLink")) {

                    if (imageLarge != null && !"".equals(imageLarge.trim())) {
                        Bitmap bitmap = downloadBitmap(imageLarge);
                        if (bitmap != null) {
                            remoteViewBig.setImageViewBitmap(R.id.imgLargNotification, bitmap);
                            builder_deshboard.setCustomBigContentView(remoteViewBig);
                            // 2 is NotificationCompat.PRIORITY_MAX, which affects how the
                            // notification is shown on systems older than Android O.
                            builder_deshboard.setPriority(2);
                        }

                    }

                }

                // Deleting takes precedence: it cancels the notification with the follow-up id and
                // posts nothing new for this message.
                if (deleteLastNotification) {
                    getNotificationManager().cancel(idNotificationForFollowUp);
                } else if (collapseKey != null) {

                    // Filter by the user's creation date
                    if ((!createOnLess.isEmpty() || !createOnMore.isEmpty()) && !interactor.getCreateOn().isEmpty()) {
                        Long userDate = Long.parseLong(interactor.getCreateOn().split("T")[0].replaceAll("-", ""));
                        if (!createOnLess.isEmpty()) {
                            // The bound is read from character index 8 onward. If both bounds are
                            // sent, only createonless is checked, and the post happens when the
                            // user's date is at or before it.
                            Long moreDate = Long.parseLong(createOnLess.substring(8));

                            if (userDate <= moreDate) {
                                getNotificationManager().notify(idNotificationForFollowUp, builder_deshboard.build());
                            }
                        } else if (!createOnMore.isEmpty()) {

                            // Posts only when the user's date is at or after the parsed bound;
                            // otherwise the message is dropped silently.
                            Long lessDate = Long.parseLong(createOnMore.substring(8));
                            if (userDate >= lessDate)
                                getNotificationManager().notify(idNotificationForFollowUp, builder_deshboard.build());
                        }
                    } else {
                        getNotificationManager().notify(idNotificationForFollowUp, builder_deshboard.build());
                        Logger.info("myFirbasemwssaging", "notify occured");
                    }
                }
            }
        } catch (Throwable t) {
            Log.d("MYFCMLIST", "Error parsing FCM message", t);
        }
    }

    /**
     * Caches the system service on first use, so later calls in the same service instance reuse
     * it.
     */
    private NotificationManager getNotificationManager() {

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    /**
     * Replaces the intent field with the activity for a known page name. Every case except
     * "wallet" passes the follow-up id as NOTIFICATION_ID, and a name with no match keeps the
     * current intent.
     */
    private void openSpecifiedPage(String namePage, int idNotificationForFollowUp) {

        switch (namePage) {
            case "userProfileInformation":
                intent = new Intent(this, RegisterActivity.class).putExtra("USER_PROFILE", "goJustuserProfile").putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "userProfileDetails":
                // The user id is read from preferences when the message arrives, not when the
                // notification is tapped.
                intent = new Intent(this, WorkerDetailsActivity.class).putExtra("USER_ID", interactor.getUserId()).putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                Logger.info("MyfirebaseMessagingService", "userId:" + interactor.getUserId());
                break;

            case "registerUserJobs":
                intent = new Intent(this, RegisterActivity.class).putExtra("HIDE_BTN_GO_USERPROFILE", "hideBtnGoUserProfile").putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "statisticPage":
                intent = new Intent(this, VisitStatisticsActivity.class).putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "leavePage":
                intent = new Intent(this, RequestLeaveActivity.class).putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "ticketPage":
                intent = new Intent(this, TicketActivity.class).putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "editUserJobsPage":
                intent = new Intent(this, ManagementUserJobActivity.class).putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "favoritesPage":
                intent = new Intent(this, FavoritesActivity.class).putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "recentlyCall":
                intent = new Intent(this, ContactsActivity.class).putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "pricingPage":
                intent = new Intent(this, WebViewActivity.class).putExtra("HTML_DATA_KEY", "https://service.example/pricing").putExtra("TITLE_DATA_KEY", "لیسـت قیـمـت ها").putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "helpKaarixPage":
                intent = new Intent(this, HelpActivity.class).putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "openApp":
                intent = new Intent(this, SplashActivity.class).putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "notification":
                intent = new Intent(this, NotificationActivity.class).putExtra("NOTIFICATIONS", "notifications").putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "registerads":
                intent = new Intent(this, RegisterAdsActivity.class).putExtra("NOTIFICATION_ID", idNotificationForFollowUp);
                break;

            case "wallet":
                intent = new Intent(this, PromotionActivity.class).putExtra("PRODUCT_TYPE_ID_ARG", Product.ProductType.WALLET.getId());
                break;
        }
    }

    /**
     * Performs a blocking HTTP GET and decodes the body. It returns null on any IOException or
     * when BitmapFactory cannot decode the data, and it closes the stream before disconnecting.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Posts a plain big-text notification for the notification payload with no content intent. Its
     * id comes from the current time, so each call adds a separate entry instead of replacing one.
     */
    private void showNotification(String title, String messageBody) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.drawable.ic_kaarix_notification)
                .setContentTitle((CharSequence) title)
                .setContentText(messageBody)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .build();

        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify((int) System.currentTimeMillis(), notification);
    }


}

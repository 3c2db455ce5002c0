/*
 * Tests `MainActivity` as `openMain` opens it for the account of a given mobile. It covers the
 * drawer header, items and status chips and the intents they start, logout by long press, the
 * bottom tabs with back, a city change from the toolbar, the login's what-next panel, updates and
 * the first-start dialogs. Seeded accounts and state arrays on the server are changed before
 * `openMain` so the screen loads them. `taken` takes started intents one at a time, returning null
 * once none is left. `update` builds one `updateData` entry.
 */
package lanberio.kaarix.features.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.features.income.IncomeActivity;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.main.navigation.NavigationItemView;
import lanberio.kaarix.features.main.search.SearchFragment;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.splashscreen.HelpActivity;
import lanberio.kaarix.features.ticket.TicketActivity;
import lanberio.kaarix.features.user.Leave.RequestLeaveActivity;
import lanberio.kaarix.features.user.contacts.ContactsActivity;
import lanberio.kaarix.features.user.favorites.FavoritesActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.features.user.notifiecation.NotificationActivity;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsActivity;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.dialogs.AnnouncementDialog;
import lanberio.kaarix.utils.dialogs.UpdateChangesDialog;
import server.WorkerFacts;

public class MainActivityTest extends MainHost {

    @Test
    public void drawerShowsTheStoredProfileAndItsItemsAndHeaderOpenTheirScreens() throws Exception {
        MainActivity main = openMain("09120000002");
        assertEquals("مریم\n احمدی", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        // The mobile shows in Persian digits; `startsWith` allows further text after it.
        assertTrue(((TextView) main.findViewById(R.id.tvUserMobile)).getText().toString().startsWith("۰۹۱۲۰۰۰۰۰۰۲"));
        assertEquals("نیاز به احرازهویت", ((TextView) main.findViewById(R.id.tvAuthentication)).getText().toString());

        // Maps each drawer item to the screen its click must start. Entries are removed as they
        // are met, so any entry left at the end is an item the drawer lacked.
        Map<NavigationItem, Class<?>> screens = new HashMap<>();
        screens.put(NavigationItem.FAVORITE, FavoritesActivity.class);
        screens.put(NavigationItem.NOTIFICATIONS, NotificationActivity.class);
        screens.put(NavigationItem.CONTACTS, ContactsActivity.class);
        screens.put(NavigationItem.STATISTIC, VisitStatisticsActivity.class);
        screens.put(NavigationItem.EDIT_JOBS, ManagementUserJobActivity.class);
        screens.put(NavigationItem.REQUEST_LEAVE, RequestLeaveActivity.class);
        screens.put(NavigationItem.HELP, HelpActivity.class);
        screens.put(NavigationItem.REGISTER_ADS, RegisterAdsActivity.class);
        screens.put(NavigationItem.CONTACT_US, TicketActivity.class);
        screens.put(NavigationItem.PRICE_LIST, WebViewActivity.class);
        screens.put(NavigationItem.INCOME, IncomeActivity.class);
        screens.put(NavigationItem.WAY_REPLY, WebViewActivity.class);
        screens.put(NavigationItem.ABOUT_US, WebViewActivity.class);
        click(main.findViewById(R.id.imgMenu));
        for (NavigationItemView item : all(main.findViewById(R.id.drawer_layout), NavigationItemView.class)) {
            click(item);
            // Search is the one item that swaps the main screen's fragment instead of starting a
            // screen, so no intent is taken for it.
            if (item.getNavItem() == NavigationItem.SEARCH) {
                assertNull(taken(main));
                assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SearchFragment);
            } else {
                // `remove` returns null for an unmapped item or one met twice, which fails the
                // test. The item's name is the failure message.
                assertEquals(item.getNavItem().name(), screens.remove(item.getNavItem()).getName(), taken(main).getComponent().getClassName());
            }
        }
        assertTrue(screens.isEmpty());

        // A worker who is not special and has no licence sees those two chips.
        ViewGroup chips = main.findViewById(R.id.flexStateUser);
        // Account 02 gets exactly two chips, no licence first and ordinary user second.
        assertEquals(2, chips.getChildCount());
        assertEquals("عـدم گواهینامه کار", ((TextView) chips.getChildAt(0).findViewById(R.id.tvStateUser)).getText().toString());
        assertEquals("کاربـر عادی", ((TextView) chips.getChildAt(1).findViewById(R.id.tvStateUser)).getText().toString());
        click(main.findViewById(R.id.navHeader));
        Intent details = taken(main);
        assertEquals(WorkerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The header opens the worker details for the signed-in account's id.
        assertEquals(server.state.accounts.get("09120000002").id, details.getStringExtra("USER_ID"));
        click(main.findViewById(R.id.tvUserWallet));
        assertEquals(PromotionActivity.class.getName(), taken(main).getComponent().getClassName());
        click(main.findViewById(R.id.tvUserName));
        assertEquals("goJustuserProfile", taken(main).getStringExtra("USER_PROFILE"));
        click(main.findViewById(R.id.fabAddSkill));
        assertEquals(RegisterActivity.class.getName(), taken(main).getComponent().getClassName());
        click(main.findViewById(R.id.tvAppVersion));
        // The version line starts an intent that wraps another under `EXTRA_INTENT`; that inner
        // intent carries the share text with the app link.
        Intent share = taken(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://app.example/app"));
    }

    /** Every status chip of the drawer opens the screen that mends it. */
    @Test
    public void eachStatusChipOpensTheScreenThatMendsIt() throws Exception {
        // Each account is altered before its first `openMain`, so its drawer shows the chip under
        // test. Account 03 is put on leave with 5 and account 05 reported with 3. Account 04 loses
        // its birthday, and account 06 gets an alert of type 50.
        WorkerFacts.onLeave(server.state.accounts.get("09120000003"), 5);
        WorkerFacts.reported(server.state.accounts.get("09120000005"), 3);
        server.state.accounts.get("09120000004").profile.birthDayPersian = null;
        lanberio.kaarix.pojo.DescriptionAlert alert = new lanberio.kaarix.pojo.DescriptionAlert();
        alert.alertType = 50;
        alert.descriptionAlert = "کارت ملی خوانا نیست";
        server.state.accounts.get("09120000006").profile.descriptionAlert = new ArrayList<>(Arrays.asList(alert));
        // Each row holds a mobile, a chip text, the screen the chip must start and an optional
        // extra as key=value. Rows for one mobile are adjacent, so each account's main screen
        // opens once.
        String[][] expected = {
                {"09120000003", "عدم تخفیف در کار", ManagementUserJobActivity.class.getName(), null},
                {"09120000003", "در مرخـصی", RequestLeaveActivity.class.getName(), null},
                {"09120000003", "عـدم نمونه کار", ManagementUserJobActivity.class.getName(), null},
                {"09120000003", "کاربـر عادی", PromotionActivity.class.getName(), null},
                {"09120000005", "شما توسط کاربران ریپورت شدید.", TicketActivity.class.getName(), null},
                {"09120000004", "اکنون در لیست متخصصان نیستید.(اینجا بزنید)", RegisterActivity.class.getName(), "USER_PROFILE=goJustuserProfile"},
                {"09120000006", "کارت ملی خوانا نیست", RegisterActivity.class.getName(), "USER_PROFILE=goJustuserProfileForApprove"},
                {"09120000006", "اکنون در لیست متخصصان نیستید.(اینجا بزنید)", RegisterActivity.class.getName(), "HIDE_BTN_GO_USERPROFILE=hideBtnGoUserProfile"}};
        MainActivity main = null;
        String mobile = "";
        for (String[] chip : expected) {
            // A new mobile opens a fresh main screen, and later rows for the same mobile reuse it.
            if (!chip[0].equals(mobile)) {
                mobile = chip[0];
                main = openMain(mobile);
            }
            tap(main.findViewById(R.id.flexStateUser), chip[1]);
            Intent opened = taken(main);
            assertEquals(chip[1], chip[2], opened.getComponent().getClassName());
            // Splits key=value into the extra's name and its expected value; for example,
            // `USER_PROFILE=goJustuserProfile` checks that `USER_PROFILE` equals
            // `goJustuserProfile`.
            if (chip[3] != null) assertEquals(chip[3].split("=")[1], opened.getStringExtra(chip[3].split("=")[0]));
        }
    }

    @Test
    public void logoutNeedsALongPressReachesTheServerAndReturnsToLogin() throws Exception {
        MainActivity main = openMain("09120000001");
        String token = app.getSharedPreferences("UserSettings", 0).getString("TOKEN", "");
        // A plain click only toasts the two-second hint; the server still knows the token
        // afterwards.
        click(main.findViewById(R.id.tvLogout));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("دو ثانیه"));
        assertTrue(server.state.byToken(token) != null);

        // The long press logs out. The server forgets the token, the stored token is cleared,
        // login is started, and main finishes.
        main.findViewById(R.id.tvLogout).performLongClick();
        waitUntil(() -> nextStarted(main) != null);
        assertEquals(LoginActivity.class.getName(), taken(main).getComponent().getClassName());
        assertNull(server.state.byToken(token));
        // The default '?' tells an emptied token apart from a missing key.
        assertEquals("", app.getSharedPreferences("UserSettings", 0).getString("TOKEN", "?"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomTabsShowTheirFragmentsAndBackReturnsHome() throws Exception {
        MainActivity main = openMain("09120000001");
        ViewGroup tabs = main.findViewById(R.id.mainBottomTab);
        // Fragment class names by tab index; the visits go 1, 2, 3 and then 0, each checked
        // against the name at the same index.
        String[] shown = {"UsersInfoParentFragment", "CategoryFragment", "MapMainFragment", "AdsParentFragment"};
        for (int i : new int[]{1, 2, 3, 0}) {
            click(tabs.getChildAt(i));
            Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            assertEquals(shown[i], fragment.getClass().getSimpleName());
        }
        // From tab 3, back returns to the home tab rather than leaving. Idling lets the fragment
        // swap finish before the frame is read.
        click(tabs.getChildAt(3));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("UsersInfoParentFragment", main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass().getSimpleName());
        // On the home tab, back only toasts a request to press again.
        main.onBackPressed();
        assertEquals("برای خروج مجددا فشار دهید.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCityChosenFromTheToolbarRestartsTheMainScreenInThatCity() throws Exception {
        MainActivity main = openMain("09120000001");
        click(main.findViewById(R.id.tvCity));
        // Waiting for a province and then for one of its cities shows each list has loaded before
        // it is tapped.
        waitUntil(() -> screen(main).contains("فارس"));
        tap(main.findViewById(R.id.frameLayoutRoot), "فارس");
        waitUntil(() -> screen(main).contains("مرودشت"));
        tap(main.findViewById(R.id.frameLayoutRoot), "شیراز");
        // Picking a city finishes this main screen and starts a new one, whose toolbar then shows
        // the chosen city.
        Intent restart = taken(main);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        MainActivity again = (MainActivity) start(restart).get();
        assertEquals("شیراز", ((TextView) again.findViewById(R.id.tvCity)).getText().toString());
    }

    @Test
    public void goingToMainFromTheLoginsWhatNextPanelStartsOneMainScreen() throws Exception {
        // The launcher's first screen is the splash; the intent it starts leads to the login
        // screen.
        android.app.Activity login = launch().get();
        waitUntil(() -> nextStarted(login) != null);
        android.app.Activity signIn = start(taken(login)).get();
        ((TextView) signIn.findViewById(R.id.edtMobile)).setText("09121234567");
        click(signIn.findViewById(R.id.btnDoOperation));
        waitUntil(() -> server.state.smsCodes.containsKey("09121234567"));
        ((TextView) signIn.findViewById(R.id.edtCode)).setText(server.state.smsCodes.get("09121234567"));
        waitUntil(() -> signIn.findViewById(R.id.tvGotoMain).isShown());
        click(signIn.findViewById(R.id.tvGotoMain));
        assertEquals(MainActivity.class.getName(), taken(signIn).getComponent().getClassName());
        // A second `taken` returns null, so the panel started exactly one main screen.
        assertNull(taken(signIn));
    }

    @Test
    public void aNecessaryDirectUpdateIsDownloadedFromTheServerAndAnAppUpdateShowsItsBanner() throws Exception {
        // The apk body is four bytes beginning with PK, the zip signature, compared byte for byte
        // once downloaded.
        byte[] published = {'P', 'K', 3, 4};
        server.files.put("kaarix14.apk", published);
        // Version 14 is marked necessary and points at a file the server itself serves; version 15
        // is not necessary and links to the app page.
        server.state.array("updateData").add(update(9, 14, true, server.fileUrl("kaarix14.apk")));
        server.state.array("updateData").add(update(1, 15, false, "https://app.example/app"));
        MainActivity main = openMain("09120000001");
        // The path where the app caches the apk for version 14.
        File apk = new File(AppUtils.getApkCachePath(main, 14));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification marks the end of the download, after which the cached file must hold
        // the published bytes.
        waitUntil(() -> shadowOf(notifications).size() > 0);
        assertArrayEquals(published, java.nio.file.Files.readAllBytes(apk.toPath()));
        assertEquals("اعمال تغییرات جدید", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());

        // Idles 26 seconds, after which the update banner is expected to be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertTrue(main.findViewById(R.id.rlUpdate).isShown());
    }

    @Test
    public void firstStartShowsOccasionAndChangesDialogAndAStoredReminderComesBackAsAnnouncement() throws Exception {
        // One occasion whose toolbar page the server serves; its URL must end up loaded in the
        // occasion web view.
        JsonObject occasion = new JsonObject();
        occasion.addProperty("ToolBarTitleUrl", server.fileUrl("nowruz.html"));
        server.state.array("occasions").add(occasion);
        lanberio.kaarix.pojo.DescriptionAlert alert = new lanberio.kaarix.pojo.DescriptionAlert();
        // A stored alert of type 999 is expected to come back on the next start as the
        // announcement text.
        alert.alertType = 999;
        alert.descriptionAlert = "تمدید اشتراک";
        server.state.accounts.get("09120000001").profile.descriptionAlert = new ArrayList<>(Arrays.asList(alert));
        MainActivity main = openMain("09120000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // On the first start the changes dialog shows, and the occasion page loads.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateChangesDialog));
        assertEquals(server.fileUrl("nowruz.html"), shadowOf((android.webkit.WebView) main.findViewById(R.id.viewOccasion)).getLastLoadedUrl());

        // A second start shows no changes dialog but the stored announcement; its OK button
        // empties the stored announcement.
        MainActivity again = (MainActivity) start(new Intent(app, MainActivity.class)).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateChangesDialog));
        AnnouncementDialog announcement = (AnnouncementDialog) again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnnouncementDialog).findFirst().get();
        assertEquals("تمدید اشتراک", ((TextView) announcement.getView().findViewById(R.id.tvBodyAnnouncement)).getText().toString());
        click(announcement.getView().findViewById(R.id.btnOk));
        assertEquals("", new lanberio.kaarix.interactors.cache.UserPreferences(app.getSharedPreferences("UserSettings", 0)).getAnnouncement());
    }

    /**
     * Builds one update entry with the keys `Id`, `Version`, `NecessaryStatus` and `LinkUpdate`.
     */
    private static JsonObject update(int id, int version, boolean necessary, String link) {
        JsonObject update = new JsonObject();
        update.addProperty("Id", id);
        update.addProperty("Version", version);
        update.addProperty("NecessaryStatus", necessary);
        update.addProperty("LinkUpdate", link);
        return update;
    }
}

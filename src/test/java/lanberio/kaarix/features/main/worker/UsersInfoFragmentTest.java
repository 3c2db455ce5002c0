/*
 * Robolectric tests of the home worker list and its slideshow. Each test seeds the fake server
 * state first: slides through slide, extra workers through WorkerFacts, failures through RouteSpy.
 * It then opens MainActivity with the inherited openMain and polls the shown RecyclerView with
 * waitUntil until its names or row count match. The helpers rows, count and names reread the list
 * shown under R.id.frameLayout on every call, so they follow tab switches and reloads instead of
 * holding an earlier view.
 */
package lanberio.kaarix.features.main.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.MainHost;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.interactors.cache.SlideShowDatabase;
import lanberio.kaarix.pojo.SlideShow;
import server.RouteSpy;
import server.WorkerFacts;

/** The home screen's slideshow and its four tabs of workers (a tall screen shows every row). */
@Config(qualifiers = "h3000dp")
public class UsersInfoFragmentTest extends MainHost {

    @Test
    public void homeShowsTheSlidesAndNewestWorkersRefreshesAndATapOpensTheWorker() throws Exception {
        // The slide is put into the server state before openMain so that the first load returns
        // it. With one slide, the counter reads one of one in Persian digits.
        slide(7, "https://app.example/offer");
        MainActivity main = openMain("09120000001");
        listed(main, "[مریم احمدی, زهرا موسوی, رضا حسینی, علی رضایی, حسین کریمی]");
        assertTrue(main.findViewById(R.id.vpSlider).isShown());
        assertEquals("۱/۱", text(main.findViewById(R.id.tvSliderCounter), "/").getText().toString());

        // Only the server-side alias changes here; the list is expected to show it after the
        // refresh fired below.
        server.state.accounts.get("09120000002").profile.aliasName = "مریم احمدی‌نژاد";
        SwipeRefreshLayout swipe = visible(main, SwipeRefreshLayout.class);
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter
        // for it, so reflection fetches the listener and calls onRefresh directly instead of
        // simulating a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> names(main).contains("مریم احمدی‌نژاد"));
        // The count staying at five shows that the refresh replaced the rows rather than appending
        // a second copy.
        assertEquals(5, names(main).size());

        click(workerRow(rows(main), "مریم احمدی‌نژاد"));
        Intent details = taken(main);
        assertEquals(WorkerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tap passes the server-side account id under USER_ID, not the mobile number used as
        // the key of server.state.accounts.
        assertEquals(server.state.accounts.get("09120000002").id, details.getStringExtra("USER_ID"));
    }

    /** The rule of this part: which tab asks getUsersInfo for which workers. */
    @Test
    public void eachTabAsksTheServerForItsOwnWorkers() throws Exception {
        MainActivity main = openMain("09120000001");
        listed(main, "[مریم احمدی, زهرا موسوی, رضا حسینی, علی رضایی, حسین کریمی]");
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(0);
        // special: the special workers; discount: discounted or beginner workers of the stored
        // city (Tehran); top rating: best rated first; newest: every city, newest first.
        String[] expected = {"[مریم احمدی, زهرا موسوی, رضا حسینی, علی رضایی, حسین کریمی]", "[علی رضایی]", "[علی رضایی, مریم احمدی]",
                "[حسین کریمی, علی رضایی, مریم احمدی]"};
        // Tabs 1 to 3 are visited before tab 0. The last check therefore proves that the first tab
        // loads its own list again instead of keeping the previous tab's rows. expected is indexed
        // by tab position.
        for (int tab : new int[]{1, 2, 3, 0}) {
            click(strip.getChildAt(tab));
            listed(main, expected[tab]);
        }
    }

    @Test
    public void aFullPageAsksForTheNextOneAndAFailedFirstPageOffersRetry() throws Exception {
        // The 5 seeded workers plus 55 copies give 60 in all, more than one page. The first page
        // holds 50 rows, and scrolling to its end should bring the remaining 10.
        WorkerFacts.copies(server, server.state.accounts.get("09120000003"), 55);
        // Only the first ParseData call fails with 500, so the first page shows the error and the
        // retry then gets a normal answer.
        RouteSpy.fail(server, "POST /api/UserData/ParseData", 1, 500);
        MainActivity main = openMain("09120000001");
        waitUntil(() -> main.findViewById(R.id.btnRetry) != null && main.findViewById(R.id.btnRetry).isShown());
        assertTrue(shows(main, main.getString(R.string.generalErrorTitle)));

        click(main.findViewById(R.id.btnRetry));
        waitUntil(() -> count(main) == 50);
        // Scrolling to index 49, the last row of a full page, is what makes the list ask for the
        // next page.
        rows(main).scrollToPosition(49);
        waitUntil(() -> count(main) == 60);
    }

    /** A tapped slide opens its page and stays hidden for two days. */
    @Test
    public void aTappedSlideOpensItsPageAndHidesForTwoDays() throws Exception {
        slide(7, "https://app.example/offer");
        slide(8, "https://app.example/news");
        MainActivity main = openMain("09120000001");
        // A counter reading "of two" shows that both slides are loaded before the first pager
        // child is tapped.
        waitUntil(() -> shows(main, "/۲"));
        ViewGroup pager = main.findViewById(R.id.vpSlider);
        click(pager.getChildAt(0));
        Intent page = taken(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The slide's Description field is the link handed to WebViewActivity.
        assertEquals("https://app.example/offer", page.getStringExtra("HTML_DATA_KEY"));

        // The next start shows only the other slide (tapping it hides it as well).
        MainActivity again = (MainActivity) start(new Intent(app, MainActivity.class)).get();
        waitUntil(() -> shows(again, "۱/۱"));
        click(((ViewGroup) again.findViewById(R.id.vpSlider)).getChildAt(0));
        assertEquals("https://app.example/news", taken(again).getStringExtra("HTML_DATA_KEY"));

        // Once its two days are over, the first slide shows again.
        SlideShow clicked = new SlideShow();
        clicked.id = 7;
        // The stored click record of slide 7 is rewritten with this time. The next start then
        // shows slide 7 again, while slide 8, tapped above, is still hidden, so the counter reads
        // one of one.
        clicked.dateClicked = String.valueOf(System.currentTimeMillis() - 1);
        new SlideShowDatabase(app).updateSlideShow(clicked);
        MainActivity later = (MainActivity) start(new Intent(app, MainActivity.class)).get();
        waitUntil(() -> shows(later, "۱/۱"));
        click(((ViewGroup) later.findViewById(R.id.vpSlider)).getChildAt(0));
        assertEquals("https://app.example/offer", taken(later).getStringExtra("HTML_DATA_KEY"));
    }

    @Test
    public void noSlidesHideTheSlider() throws Exception {
        MainActivity main = openMain("09120000001");
        listed(main, "[مریم احمدی, زهرا موسوی, رضا حسینی, علی رضایی, حسین کریمی]");
        // With no slides in the server state, the pager is not shown at all.
        assertFalse(main.findViewById(R.id.vpSlider).isShown());
    }

    /** Waits until the shown list holds these names. */
    private static void listed(MainActivity main, String names) throws InterruptedException {
        try {
            waitUntil(() -> names(main).toString().equals(names));
        } catch (AssertionError timedOut) {
            // On a timeout, the error is rethrown with the names currently listed and the screen
            // text, which a bare waitUntil failure would not give.
            throw new AssertionError("list shows " + names(main) + ", screen: " + screen(main));
        }
    }

    /**
     * Appends one slide object to the server's slideShows array. It has to run before openMain so
     * that the first load includes the slide.
     */
    private void slide(int id, String link) {
        JsonObject slide = new JsonObject();
        slide.addProperty("Id", id);
        slide.addProperty("Title", "اسلاید " + id);
        slide.addProperty("FileUrl", "slide" + id + ".png");
        slide.addProperty("Description", link);
        server.state.array("slideShows").add(slide);
    }

    private static RecyclerView rows(MainActivity main) {
        return shownList(main, R.id.frameLayout);
    }

    private static int count(MainActivity main) {
        // -1 stands for "no list shown yet", so a wait on a count keeps polling instead of failing
        // with a NullPointerException.
        return rows(main) == null ? -1 : rows(main).getAdapter().getItemCount();
    }

    private static List<String> names(MainActivity main) {
        return workerNames(rows(main));
    }

    private static <T extends View> T visible(MainActivity main, Class<T> type) {
        // Hidden instances are skipped, so the first view of this type that is actually on screen
        // is returned. If none is shown, the result is null.
        for (T view : all(main.findViewById(R.id.frameLayout), type)) if (view.isShown()) return view;
        return null;
    }
}

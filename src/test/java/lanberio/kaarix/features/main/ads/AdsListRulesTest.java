/*
 * Drives the ads tab of the main screen through its inner tabs and checks which ads each tab
 * shows, the register bar, paging and recovery from an error. Each test reaches the tab with
 * adsTab, picks an inner tab with tab, waits for the adapter to reach an item count, then lays the
 * frame out so texts can read the rows. Where a test changes server state, it does so before it
 * opens the screen that must see the change.
 */
package lanberio.kaarix.features.main.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.utils.customview.LoadingLayout;
import server.AdsState;
import server.RouteSpy;

/** The tabs, paging and errors of the ads list. */
public class AdsListRulesTest extends AdsHost {

    /** Taps the ads tab at the position (0 newest, 1 for you, 2 high salary) and lays the list out. */
    private RecyclerView tab(MainActivity main, int position) throws Exception {
        // A TabLayout's first child is the strip holding one view per tab, so position indexes the
        // tabs directly.
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        waitUntil(() -> true);
        RecyclerView list = main.findViewById(R.id.rvGeneral);
        return list;
    }

    @Test
    public void forYouListsTheAdsOfMySkillsAndAsksAUserWithoutAJobToRegisterOne() throws Exception {
        MainActivity ali = adsTab("09120000001");
        RecyclerView mine = tab(ali, 1);
        waitUntil(() -> mine.getAdapter().getItemCount() > 0);
        // Laying out the frame makes the list create row views, which texts reads; the adapter
        // count alone carries no text.
        layout(ali.findViewById(R.id.frameLayout));
        // Ali's skills are plumbing (101, 102): the plumber ad and the one open to every skill.
        assertEquals(texts(mine), 2, mine.getAdapter().getItemCount());
        assertTrue(texts(mine).contains("استخدام لوله‌کش ماهر") && texts(mine).contains("استخدام کارشناس پشتیبانی تلفنی"));

        MainActivity sara = adsTab("09120000006");
        tab(sara, 1);
        // For Sara's account the for-you tab shows a suggestion to register a job, and its button
        // must start RegisterActivity.
        View suggest = sara.findViewById(R.id.ll_layout_suggest_registeruserjob);
        waitUntil(() -> suggest.getVisibility() == View.VISIBLE);
        sara.findViewById(R.id.btnRegisterUserJob).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(sara).getComponent().getClassName());
    }

    @Test
    public void theRegisterBarShowsUnlessTheServerForbidsAdsToThisVersion() throws Exception {
        MainActivity allowed = adsTab("09120000006");
        assertEquals(View.VISIBLE, allowed.findViewById(R.id.rlRegisterAds).getVisibility());

        // An update entry is added to the server's update data before the second main screen
        // opens, and it must hide the register bar that the first screen showed.
        com.google.gson.JsonObject forbid = new com.google.gson.JsonObject();
        forbid.addProperty("Id", 14);
        forbid.addProperty("Version", 13);
        forbid.addProperty("NecessaryStatus", false);
        server.state.array("updateData").add(forbid);
        MainActivity forbidden = adsTab("09120000006");
        assertEquals(View.GONE, forbidden.findViewById(R.id.rlRegisterAds).getVisibility());
    }

    @Test
    public void highSalaryPutsTheBestPaidFirst() throws Exception {
        MainActivity main = adsTab("09120000006");
        RecyclerView list = tab(main, 2);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        layout(main.findViewById(R.id.frameLayout));
        String rows = texts(list);
        // Positions in the joined row text give the order, so the three titles must appear in the
        // order listed.
        assertTrue(rows, rows.indexOf("استخدام مکانیک خودرو") < rows.indexOf("استخدام لوله‌کش ماهر")
                && rows.indexOf("استخدام لوله‌کش ماهر") < rows.indexOf("استخدام کارشناس پشتیبانی تلفنی"));
    }

    @Test
    public void aSecondPageComesWhenTheListIsScrolledNearItsEnd() throws Exception {
        // The six seeded ads plus 54 copies make 60: the first page brings 50 and the second
        // brings the remaining 10.
        new AdsState(server).publishCopies("ff1e88e5-0a1d-4c1e-9b1a-000000000001", 54);
        MainActivity main = adsTab("09120000006");
        RecyclerView list = main.findViewById(R.id.rvGeneral);
        waitUntil(() -> list.getAdapter().getItemCount() == 50);
        layout(main.findViewById(R.id.frameLayout));
        // scrollToPosition takes effect on the next layout, so the frame is laid out again to put
        // row 35 on screen near the end of the first page, which triggers the next load.
        list.scrollToPosition(35);
        layout(main.findViewById(R.id.frameLayout));
        waitUntil(() -> list.getAdapter().getItemCount() == 60);
    }

    @Test
    public void aFailedFirstPageShowsTheErrorAndRetryLoadsIt() throws Exception {
        // Only the first ads-list request answers 500, so the first page shows the general error
        // and the retry gets all six ads.
        RouteSpy.fail(server, "POST /api/Ads/List", 1, 500);
        MainActivity main = adsTab("09120000006");
        String error = main.getString(R.string.generalErrorTitle);
        waitUntil(() -> texts(main.findViewById(R.id.frameLayout)).contains(error));
        LoadingLayout loading = main.findViewById(R.id.lLoading);
        loading.findViewById(R.id.btnRetry).performClick();
        RecyclerView list = main.findViewById(R.id.rvGeneral);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
    }
}

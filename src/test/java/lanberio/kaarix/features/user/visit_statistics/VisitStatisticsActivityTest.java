/*
 * Reads the visits chart from the texts it draws on a Canvas, with three texts per bar, and checks
 * follower counts on the same screen. The server is seeded by posting a favourite and two views as
 * another account. A working account then sees 60 bars, while an account with no active skill, or
 * whose counts are not yet ready, sees an 11-bar sample behind the `tvFake` overlay. One test
 * makes the counts request fail once with a 500 so the retry button can be tapped.
 */
package lanberio.kaarix.features.user.visit_statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.user.AccountHost;
import server.RouteSpy;

/** The chart is read from what it draws (Robolectric's legacy canvas keeps the texts drawn). */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class VisitStatisticsActivityTest extends AccountHost {

    /** The texts the chart draws, three a bar: its count, weekday and date. */
    private static List<String> chart(VisitStatisticsActivity stats) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the bars grow in an animation
        // A blank canvas is enough, because only the drawn texts are read from its shadow.
        Canvas canvas = new Canvas();
        ((ChartBarView) stats.findViewById(R.id.chartBarView)).onDraw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // Text events are read in drawing order, so index `3 * bar` is that bar's count.
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.add(drawn.getDrawnTextEvent(i).text);
        return texts;
    }

    private static String followers(VisitStatisticsActivity stats) {
        return ((TextView) stats.findViewById(R.id.tvFollowerCount)).getText().toString();
    }

    private void visitsAndAFollowerOf(String workerId) throws Exception {
        // The favourite and the views are posted as another account, so the worker's own actions
        // play no part.
        call("POST", "api/Data/RegisterUserFavorite", "09120000005", "{\"userId\":\"" + workerId + "\"}");
        for (String viewer : new String[]{"v1", "v2"}) {
            // Two distinct viewer ids make two visits for today.
            call("POST", "setView", "09120000005", "{\"userId\":\"" + workerId + "\",\"viewerId\":\"" + viewer + "\"}");
        }
    }

    @Test
    public void aWorkingAccountSeesItsFollowersAndSixtyDaysOfVisits() throws Exception {
        visitsAndAFollowerOf(ALI);
        VisitStatisticsActivity stats = drawer(mainScreen("09120000001"), NavigationItem.STATISTIC);
        // The count is shown in Persian digits, and the first digit is one for the single
        // follower.
        waitUntil(() -> followers(stats).startsWith("۱"));
        // The sample overlay stays hidden for a working account with real data.
        assertEquals(View.INVISIBLE, stats.findViewById(R.id.tvFake).getVisibility());
        List<String> chart = chart(stats);
        // 60 bars of three texts make 180 entries.
        assertEquals(60 * 3, chart.size());
        // 59 * 3 = 177 is the count text of the last bar, today, which shows two.
        assertEquals("۲", chart.get(59 * 3)); // today's two visits
        // 58 * 3 = 174 is yesterday's count, which is zero.
        assertEquals("۰", chart.get(58 * 3));
    }

    @Test
    public void anAccountWithoutAnActiveSkillSeesSampleDataBehindTheOverlay() throws Exception {
        // Seeded user id of the account that signs in below.
        String sara = "a1000000-0000-4000-8000-000000000006";
        visitsAndAFollowerOf(sara);
        splash("09120000006");
        VisitStatisticsActivity stats = (VisitStatisticsActivity) start(new Intent(app, VisitStatisticsActivity.class)).get();
        waitUntil(() -> stats.findViewById(R.id.tvFake).isShown());
        assertTrue(followers(stats).startsWith("۰"));
        // The sample chart has 11 bars, 33 texts, even though this account has visits.
        assertEquals(11 * 3, chart(stats).size());
    }

    @Test
    public void aWorkingAccountWithoutVisitsYetSeesTheSampleChartAsBeingUpdated() throws Exception {
        splash("09120000001");
        // Only the first counts request fails with 500, so the retry reaches the real route.
        RouteSpy.fail(server, "POST /api/Data/GetFollowerAndViewCount", 1, 500);
        VisitStatisticsActivity stats = (VisitStatisticsActivity) start(new Intent(app, VisitStatisticsActivity.class)).get();
        // A server error offers retry.
        waitUntil(() -> stats.findViewById(R.id.btnRetry) != null && stats.findViewById(R.id.btnRetry).isShown());
        tap(stats.findViewById(R.id.btnRetry));
        waitUntil(() -> stats.findViewById(R.id.tvFake).isShown());
        // The overlay shows a being-updated message, not the no-skill message.
        assertTrue(((TextView) stats.findViewById(R.id.tvFake)).getText().toString().contains("در حال\nبروزرسانـی"));
        assertEquals(11 * 3, chart(stats).size());
    }
}

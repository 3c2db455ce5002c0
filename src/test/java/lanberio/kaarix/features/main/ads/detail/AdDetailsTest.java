/*
 * Drives the ads tab of the main screen against the test server and follows the first listed ad.
 * It checks that the details screen shows the ad and that the server records the ad as seen by the
 * signed-in mobile. It then checks that the ad is stored as a favourite, that sharing builds a
 * send intent carrying the ad's link, and that the favourite mark reaches the list row after going
 * back.
 */
package lanberio.kaarix.features.main.ads.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.ads.AdsHost;
import server.AdsState;

public class AdDetailsTest extends AdsHost {

    /**
     * Id of the ad expected first in the list; the server-side state is queried with it for the
     * seen and favourite marks.
     */
    static final String ABRAH = "ff1e88e5-0a1d-4c1e-9b1a-000000000001";
    static final String SARA = "09120000006";

    /**
     * Both are kept by openFirstAd so the test can later hand the details screen's result back to
     * the same main screen, under the intent that started it.
     */
    private MainActivity main;
    private Intent opened;

    /** The ads tab, a tap on the first ad, and the details screen it opens. */
    protected AdDetailsActivity openFirstAd(String mobile) throws Exception {
        main = adsTab(mobile);
        RecyclerView list = main.findViewById(R.id.rvGeneral);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Lays out the tab's container so the list has child rows before the first one is tapped.
        layout(main.findViewById(R.id.frameLayout));
        list.getChildAt(0).findViewById(R.id.root).performClick();
        opened = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        return (AdDetailsActivity) start(opened).get();
    }

    @Test
    public void detailsShowTheAdCountItAsSeenTakeItAsFavouriteAndShareIt() throws Exception {
        AdsState ads = new AdsState(server);
        AdDetailsActivity details = openFirstAd(SARA);
        waitUntil(() -> screen(details).contains("برای پروژه‌های ساختمانی"));
        assertTrue(screen(details), screen(details).contains("شرکت تاسیسات آبراه") && screen(details).contains("لوله‌کشی آب-لوله‌کشی گاز"));
        waitUntil(() -> ads.seen(SARA, ABRAH));

        details.findViewById(R.id.imgFave).performClick();
        waitUntil(() -> ads.favorites(SARA).containsKey(ABRAH));

        tap(details.findViewById(R.id.imgShare));
        Intent share = nextStarted(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("استخدام لوله‌کش ماهر") && text.contains(server.baseUrl() + "Abrah@KaariX"));

        // Back: the list's row takes the ad's new favourite mark.
        tap(details.findViewById(R.id.imgBack));
        assertTrue(details.isFinishing());
        org.robolectric.Shadows.shadowOf(main).receiveResult(opened, org.robolectric.Shadows.shadowOf(details).getResultCode(),
                org.robolectric.Shadows.shadowOf(details).getResultIntent());
        RecyclerView list = main.findViewById(R.id.rvGeneral);
        layout(main.findViewById(R.id.frameLayout));
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.imgFave).getVisibility());
    }
}

/*
 * Checks the first view of the ads tab: the three inner tab titles, the newest ads in date order
 * with their details, and that tapping a row opens the details screen for that ad.
 */
package lanberio.kaarix.features.main.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.ads.detail.AdDetailsActivity;

public class AdsListTest extends AdsHost {

    @Test
    public void adsTabListsTheNewestAdsUnderItsThreeTabsAndATapOpensTheAd() throws Exception {
        MainActivity main = adsTab("09120000006");
        View frame = main.findViewById(R.id.frameLayout);
        RecyclerView list = main.findViewById(R.id.rvGeneral);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // The list creates row views only once it is laid out, so the frame is laid out before its
        // text is read.
        layout(frame);
        String shown = texts(frame);
        assertTrue(shown, shown.contains(main.getString(R.string.employment_parent_tab_newest))
                && shown.contains(main.getString(R.string.employment_parent_tab_for_you))
                && shown.contains(main.getString(R.string.employment_parent_tab_top_fee)));
        // Newest first: the plumber ad (a day old) with its city, experts and salary.
        assertTrue(shown, shown.indexOf("استخدام لوله‌کش ماهر") < shown.indexOf("کارگاه ریاضی کنکور")
                && shown.contains("تهران،شهریار") && shown.contains("۱۲,۰۰۰,۰۰۰"));

        list.getChildAt(0).findViewById(R.id.root).performClick();
        Intent next = nextStarted(main);
        assertEquals(AdDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The first row carries the id of the ad shown first, which is passed on as the AD_ID
        // extra.
        assertEquals("ff1e88e5-0a1d-4c1e-9b1a-000000000001", next.getStringExtra("AD_ID"));
    }
}

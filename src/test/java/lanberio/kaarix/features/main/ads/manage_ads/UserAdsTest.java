/*
 * Reaches the signed-in advertiser's own ads through the drawer's manage-jobs item and exercises
 * the first row. Turning the ad off and on must update both the server's isActiveByUser flag and
 * the row's status text. The preview, edit and people buttons must each start their screen with
 * the ad, either as its id or as the parcelled Ads object.
 */
package lanberio.kaarix.features.main.ads.manage_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.ads.AdsHost;
import lanberio.kaarix.features.main.ads.detail.AdDetailsActivity;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.main.worker.resume.AdsWorkerListActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.pojo.Ads;
import server.AdsState;

public class UserAdsTest extends AdsHost {

    static final String SARA = "09120000006";
    static final String KALANOO = "ff6d4c41-7d4e-4f40-8e4d-000000000004";

    /** The drawer's "manage jobs" item, which opens on my ads for an advertiser without a job. */
    protected ManagementUserJobActivity myAds(String mobile) throws Exception {
        MainActivity main = mainScreen(mobile);
        Intent manage = drawer(main, NavigationItem.EDIT_JOBS);
        assertEquals(ManagementUserJobActivity.class.getName(), manage.getComponent().getClassName());
        ManagementUserJobActivity screen = (ManagementUserJobActivity) start(manage).get();
        // Waits for an adapter and a laid-out row, since every check in the test reads the first
        // child of the list.
        waitUntil(() -> {
            RecyclerView list = screen.findViewById(R.id.rvGeneral);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        return screen;
    }

    /**
     * Status text of the first row; the toggle checks compare it with the active and inactive
     * labels.
     */
    private static String status(RecyclerView list) {
        return ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString();
    }

    /**
     * One test walks the row's four buttons in order on the same screen.
     */
    @Test
    public void myAdsAreListedAndTurnOffAndOnPreviewEditAndShowTheirPeople() throws Exception {
        AdsState ads = new AdsState(server);
        ManagementUserJobActivity screen = myAds(SARA);
        RecyclerView list = screen.findViewById(R.id.rvGeneral);
        View row = list.getChildAt(0);
        assertTrue(texts(row), texts(row).contains("استخدام کارشناس پشتیبانی تلفنی"));
        assertEquals("فعال", status(list));

        tap(row.findViewById(R.id.btnEnabled));
        // The server flag is awaited before the row label, and both must change for a toggle to
        // count.
        waitUntil(() -> !ads.ad(KALANOO).isActiveByUser);
        waitUntil(() -> status(list).equals("غیرفعال"));
        tap(list.getChildAt(0).findViewById(R.id.btnEnabled));
        waitUntil(() -> ads.ad(KALANOO).isActiveByUser && status(list).equals("فعال"));

        tap(list.getChildAt(0).findViewById(R.id.btnPreview));
        Intent preview = nextStarted(screen);
        assertEquals(AdDetailsActivity.class.getName(), preview.getComponent().getClassName());
        // Preview passes only the id under AD_ID, while edit and people below pass the whole Ads
        // object under their own keys.
        assertEquals(KALANOO, preview.getStringExtra("AD_ID"));

        tap(list.getChildAt(0).findViewById(R.id.btnEdit));
        Intent edit = nextStarted(screen);
        assertEquals(RegisterAdsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(KALANOO, ((Ads) edit.getParcelableExtra("ARG_ADS_TO_EDIT")).id);

        tap(list.getChildAt(0).findViewById(R.id.btnPeopleList));
        Intent people = nextStarted(screen);
        assertEquals(AdsWorkerListActivity.class.getName(), people.getComponent().getClassName());
        assertEquals(KALANOO, ((Ads) people.getParcelableExtra("Ads")).id);
    }
}

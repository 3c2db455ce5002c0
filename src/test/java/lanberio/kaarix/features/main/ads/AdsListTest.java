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
    public void adsTabListsTheNewestAdsAndATapOpensItsDetails() throws Exception {
        MainActivity main = adsTab("09120000006");
        View frame = main.findViewById(R.id.frameLayout);
        RecyclerView list = main.findViewById(R.id.rvGeneral);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        layout(frame);
        System.out.println(texts(frame));
        list.getChildAt(0).findViewById(R.id.root).performClick();
        Intent next = nextStarted(main);
        assertEquals(AdDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ff1e88e5-0a1d-4c1e-9b1a-000000000001", next.getStringExtra("AD_ID"));
    }
}

/*
 * Covers two paths that start from the signed-in user's own ads list. Editing an ad opens the
 * register form prefilled with a locked title and Kaarix id, sends a changed salary as an update,
 * and finishes with an OK result and a FINISH flag, without a payment request. The ad's people
 * list shows the workers the user has marked as favourites on the server. Both tests start from
 * myAds, which signs in, stores a register status and waits for the first row.
 */
package lanberio.kaarix.features.main.ads.manage_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.ads.AdsHost;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity;
import lanberio.kaarix.features.main.worker.resume.AdsWorkerListActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import server.AdsState;

/** Editing my ad (adsUpdate) and the people of my ad, reached from my ads as the app reaches them. */
public class UserAdsRulesTest extends AdsHost {

    static final String SARA = "09120000006";
    static final String ALI = "09120000001";
    static final String KALANOO = "ff6d4c41-7d4e-4f40-8e4d-000000000004";

    /**
     * Signs SARA in and seeds the stored register status before the screen starts, because the
     * screen reads it when it first builds its list; the wait ends only once the list exists and
     * has a row.
     */
    private ManagementUserJobActivity myAds() throws Exception {
        signIn(SARA);
        // The register status the splash stores (with "A": the account has ads) decides the first list.
        prefs().edit().putString("REGISTER_STATUS", "1A").commit();
        ManagementUserJobActivity screen = (ManagementUserJobActivity) start(new Intent(app, ManagementUserJobActivity.class)).get();
        waitUntil(() -> {
            RecyclerView list = screen.findViewById(R.id.rvGeneral);
            return list != null && list.getChildCount() > 0;
        });
        return screen;
    }

    /**
     * The preferences file, opened with mode 0 (private), that the register status is written to.
     */
    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences("UserSettings", 0);
    }

    @Test
    public void editingMyAdKeepsItsIdentityAndSendsTheChangesAsAnUpdate() throws Exception {
        AdsState ads = new AdsState(server);
        ManagementUserJobActivity screen = myAds();
        RecyclerView list = screen.findViewById(R.id.rvGeneral);
        tap(list.getChildAt(0).findViewById(R.id.btnEdit));
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        RegisterAdsActivity form = (RegisterAdsActivity) start(edit).get();
        // The form is ready once both type options are added; the 200 ms of looper time after that
        // runs queued main-thread work so the prefilled fields are in place before they are read.
        waitUntil(() -> ((ViewGroup) form.findViewById(R.id.llType)).getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        EditText title = form.findViewById(R.id.edtTitle);
        assertEquals("استخدام کارشناس پشتیبانی تلفنی", title.getText().toString());
        assertFalse(title.isEnabled());
        assertFalse(form.findViewById(R.id.edtKaarixId).isEnabled());
        assertEquals("Kalanoo", ((EditText) form.findViewById(R.id.edtKaarixId)).getText().toString());
        // An edit shows no price, which matches the empty pay requests checked at the end.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.tvSumValue).getVisibility());

        ((EditText) form.findViewById(R.id.edtSalary)).setText("11000000");
        tap(form.findViewById(R.id.btnShowFacture));
        waitUntil(form::isFinishing);
        // The server keeps the ad under the same KALANOO id, with the new salary and the untouched
        // title.
        assertEquals(11000000, (int) ads.ad(KALANOO).atLeastSalary);
        assertEquals("استخدام کارشناس پشتیبانی تلفنی", ads.ad(KALANOO).title);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("تغییرات آگهی ثبت شد"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("FINISH", false));
        assertTrue(ads.payRequests().isEmpty());
    }

    @Test
    public void thePeopleOfMyAdAreTheWorkersIKeepAsFavourites() throws Exception {
        // Marks ALI's account as SARA's favourite worker through the API before any screen opens,
        // so the people list has someone to show.
        call("POST", "api/Data/RegisterUserFavorite", SARA, "{\"userId\":\"" + server.state.accounts.get(ALI).id + "\"}");

        ManagementUserJobActivity screen = myAds();
        RecyclerView list = screen.findViewById(R.id.rvGeneral);
        tap(list.getChildAt(0).findViewById(R.id.btnPeopleList));
        AdsWorkerListActivity people = (AdsWorkerListActivity) start(nextStarted(screen)).get();
        waitUntil(() -> screen(people).contains("علی رضایی"));
        assertTrue(screen(people), screen(people).contains("لیست افراد آماده به کار")
                && screen(people).contains(people.getString(R.string.ads_people_list_employment_hint)));
    }
}

/*
 * Registers an employment ad the way a user reaches it, through the ads tab's register bar, and
 * follows it up to the bank. The invoice lists the ad type, both extras and the 40000 total.
 * Pressing pay stores the ad on the server with a PENDING pay request. The connecting page then
 * hands off to an outside bank page and closes the screen. Without payment, the ad appears only in
 * the owner's list. fillBakeryAd and type are shared with RegisterAdsRulesTest.
 */
package lanberio.kaarix.features.main.ads.register_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.ads.AdsHost;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.promotion.pay.FactureDialog;
import server.AdsState;

public class RegisterAdsTest extends AdsHost {

    static final String SARA = "09120000006";

    /** The register screen as the ads tab's register bar opens it, with products and tags loaded. */
    protected RegisterAdsActivity registerScreen(String mobile) throws Exception {
        MainActivity main = adsTab(mobile);
        tap(main.findViewById(R.id.imgRegisterAds));
        RegisterAdsActivity register = (RegisterAdsActivity) start(nextStarted(main)).get();
        waitUntil(() -> ((ViewGroup) register.findViewById(R.id.llType)).getChildCount() == 2);
        // Runs the main looper for 200 ms after both type options appear, so the loaded products
        // and tags are on the form before a test uses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return register;
    }

    /** Types an employment ad open to every skill and city, as a user fills the form. */
    static void fillBakeryAd(RegisterAdsActivity register) {
        // With employment, every-skill and every-city chosen, this form costs 40000; the
        // lower-case sangak is stored on the server as Sangak.
        type(register, R.id.edtAdvertiser, "نانوایی سنگک");
        type(register, R.id.edtTitle, "استخدام شاطر نانوایی");
        register.findViewById(R.id.checkBoxAllPeople).performClick();
        register.findViewById(R.id.checkBoxAllCities).performClick();
        type(register, R.id.edtSalary, "8000000");
        type(register, R.id.edtDecription, "نانوایی در مرکز شهر به شاطر با تجربه نیاز دارد.");
        type(register, R.id.edtKaarixId, "sangak");
        type(register, R.id.edtTell, "09123334455");
    }

    /**
     * setText fires the field's text watchers, so price updates tied to the text, such as the link
     * charge, still run.
     */
    static void type(RegisterAdsActivity register, int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    @Test
    public void anAdIsRegisteredThroughItsInvoiceAndStaysUnpublishedWhenTheBankPageFails() throws Exception {
        AdsState ads = new AdsState(server);
        RegisterAdsActivity register = registerScreen(SARA);
        fillBakeryAd(register);
        assertEquals("40000", ((TextView) register.findViewById(R.id.tvSumValue)).getText().toString());

        register.findViewById(R.id.btnShowFacture).performClick();
        waitUntil(() -> dialog(register, FactureDialog.class) != null);
        String invoice = texts(dialog(register, FactureDialog.class));
        assertTrue(invoice, invoice.contains("ثبت آگهی استخدام") && invoice.contains("نمایش به همه مهارت‌ها")
                && invoice.contains("نمایش در همه شهرها") && invoice.contains("۴۰,۰۰۰ تومان"));

        dialog(register, FactureDialog.class).findViewById(R.id.btnPayment).performClick();
        waitUntil(() -> ads.payRequests().size() == 1);
        List<Ads> mine = ads.adsOf(SARA);
        Ads ad = mine.get(mine.size() - 1);
        assertEquals("استخدام شاطر نانوایی", ad.title);
        assertEquals("Sangak", ad.kaarixId);
        assertEquals(8000000, (int) ad.atLeastSalary);
        assertEquals("09123334455", ad.phoneNumbers);
        // The pay request is recorded as price:status:ad id, so the 40000 charge is tied to the
        // stored ad and is still pending.
        assertEquals("40000:PENDING:" + ad.id, ads.payRequests().get(0));

        // The invoice goes on to the bank: the connecting page, then the bank's own page outside.
        waitUntil(() -> dialog(register, FactureDialog.class).findViewById(R.id.paymentWebView) != null);
        WebView web = dialog(register, FactureDialog.class).findViewById(R.id.paymentWebView);
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/pay_connecting.html");
        // Once the connecting page has finished, three seconds of looper time pass before the bank
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent bank = nextStarted(register);
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        assertTrue(bank.getDataString(), bank.getDataString().startsWith(server.baseUrl() + "pay/"));
        assertTrue(register.isFinishing());

        // Leaving for the bank does not mark the ad paid, since no payment result comes back in
        // this test.
        assertFalse(ads.paid(ad.id));
        // Unpaid, it is among my ads but not in the list others see.
        assertTrue(call("GET", "api/Ads/myAdsListRegistered", SARA, null).contains("استخدام شاطر نانوایی"));
        assertFalse(call("POST", "api/Ads/List", SARA, "{\"pageNumber\":1,\"numberPerPage\":50,\"newest\":true}").contains("استخدام شاطر نانوایی"));
    }
}

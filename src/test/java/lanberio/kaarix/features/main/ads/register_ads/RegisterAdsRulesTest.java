package lanberio.kaarix.features.main.ads.register_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.ads.AdsHost;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.promotion.pay.FactureDialog;
import lanberio.kaarix.utils.IntentUtils;
import server.AdsState;

/** The price, the checks and the paid path of the register-ad screen, opened as the app opens it. */
public class RegisterAdsRulesTest extends AdsHost {

    static final String SARA = "09120000006";

    private RegisterAdsActivity open(String mobile) throws Exception {
        signIn(mobile);
        RegisterAdsActivity register = (RegisterAdsActivity) start(IntentUtils.registerAdsIntent(app)).get();
        waitUntil(() -> ((ViewGroup) register.findViewById(R.id.llType)).getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return register;
    }

    private static String sum(RegisterAdsActivity register) {
        return ((TextView) register.findViewById(R.id.tvSumValue)).getText().toString();
    }

    @Test
    public void thePriceIsTheSumOfTheChosenProducts() throws Exception {
        RegisterAdsActivity register = open(SARA);
        assertEquals("20000", sum(register));                       // an employment ad
        register.findViewById(R.id.checkBoxAllPeople).performClick();
        assertEquals("30000", sum(register));                       // + shown to every skill
        register.findViewById(R.id.checkBoxAllCities).performClick();
        assertEquals("40000", sum(register));                       // + shown in every city
        RegisterAdsTest.type(register, R.id.edtLink, "b");
        RegisterAdsTest.type(register, R.id.edtLink, "bakery.example");
        assertEquals("45000", sum(register));                       // + a link, counted once
        RegisterAdsTest.type(register, R.id.edtLink, "");
        assertEquals("40000", sum(register));
        register.findViewById(R.id.checkBoxAllCities).performClick();
        assertEquals("30000", sum(register));
        ((ViewGroup) register.findViewById(R.id.llType)).getChildAt(1).performClick();
        assertEquals("25000", sum(register));                       // an event instead of employment
        ((ViewGroup) register.findViewById(R.id.llType)).getChildAt(1).performClick();
        assertEquals("25000", sum(register));
    }

    @Test
    public void theFormIsCheckedBeforeTheInvoiceAndTheServerRefusesATakenKaarixId() throws Exception {
        AdsState ads = new AdsState(server);
        RegisterAdsActivity register = open(SARA);
        View invoice = register.findViewById(R.id.btnShowFacture);

        tap(invoice);
        assertEquals("عنوان را وارد نمایید.", ShadowToast.getTextOfLatestToast());
        RegisterAdsTest.type(register, R.id.edtTitle, "استخدام شاطر نانوایی");
        tap(invoice);                                     // no skill chosen
        register.findViewById(R.id.checkBoxAllPeople).performClick();
        tap(invoice);                                     // no city chosen
        waitUntil(() -> true);
        assertNull(dialog(register, FactureDialog.class));
        register.findViewById(R.id.checkBoxAllCities).performClick();
        tap(invoice);
        assertEquals("حداقل دستمزد را وارد نمایید.", ShadowToast.getTextOfLatestToast());
        RegisterAdsTest.type(register, R.id.edtSalary, "8000000");
        RegisterAdsTest.type(register, R.id.edtDecription, "نانوایی در مرکز شهر به شاطر با تجربه نیاز دارد.");
        RegisterAdsTest.type(register, R.id.edtKaarixId, "ab");
        tap(invoice);
        assertEquals("کاریکس آیدی را به درستی وارد نمایید.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        assertNull(dialog(register, FactureDialog.class));

        RegisterAdsTest.type(register, R.id.edtKaarixId, "abrah");
        tap(invoice);
        waitUntil(() -> dialog(register, FactureDialog.class) != null);
        int before = ads.adsOf(SARA).size();
        dialog(register, FactureDialog.class).findViewById(R.id.btnPayment).performClick();
        waitUntil(() -> "این کاریکس آیدی قبلا ثبت شده است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ads.adsOf(SARA).size());
        assertTrue(ads.payRequests().isEmpty());
    }

    @Test
    public void aWalletThatCoversThePricePaysAndPublishesTheAd() throws Exception {
        AdsState ads = new AdsState(server);
        ads.setWallet(SARA, 50000);
        RegisterAdsActivity register = open(SARA);
        RegisterAdsTest.fillBakeryAd(register);
        register.findViewById(R.id.btnShowFacture).performClick();
        waitUntil(() -> dialog(register, FactureDialog.class) != null);
        dialog(register, FactureDialog.class).findViewById(R.id.btnPayment).performClick();
        waitUntil(() -> dialog(register, FactureDialog.class).findViewById(R.id.paymentWebView) != null);

        WebView web = dialog(register, FactureDialog.class).findViewById(R.id.paymentWebView);
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/pay_connecting.html");
        String settled = shadowOf(web).getLastLoadedUrl();
        assertTrue(settled, settled.contains("paymentok.html"));
        shadowOf(web).getWebViewClient().onPageFinished(web, settled);
        waitUntil(() -> texts(dialog(register, FactureDialog.class)).contains(register.getString(R.string.payment_result_success_title)));

        dialog(register, FactureDialog.class).findViewById(R.id.imgBackToolbar).performClick();
        waitUntil(register::isFinishing);
        assertEquals("پرداخت با موفقیت انجام شد.", ShadowToast.getTextOfLatestToast());
        List<Ads> mine = ads.adsOf(SARA);
        assertTrue(ads.paid(mine.get(mine.size() - 1).id));
        assertEquals(10000L, (long) server.state.accounts.get(SARA).profile.walletStock);
    }
}

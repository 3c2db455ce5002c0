/*
 * Opens the register-ad screen straight from its intent for a signed-in user and checks its rules
 * against the test server. The checks cover how the displayed sum follows the chosen type and
 * extras, and the order of the form checks before the invoice dialog. They also cover the server
 * refusing a taken Kaarix id, an event needing a date after today, and a wallet that pays for and
 * publishes the ad. The last test checks that the chosen skill, cities and uploaded pictures reach
 * the stored ad. open signs in and waits for the loaded form, and pickPicture walks the gallery
 * and crop hand-offs by feeding their results back.
 */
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

    /**
     * Unlike RegisterAdsTest's registerScreen, this skips the ads tab and starts the screen from
     * IntentUtils' intent; the screen is ready once both type options are in llType.
     */
    private RegisterAdsActivity open(String mobile) throws Exception {
        signIn(mobile);
        RegisterAdsActivity register = (RegisterAdsActivity) start(IntentUtils.registerAdsIntent(app)).get();
        waitUntil(() -> ((ViewGroup) register.findViewById(R.id.llType)).getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return register;
    }

    /**
     * The sum as shown, a plain digit string such as 20000, unlike the invoice's formatted amount.
     */
    private static String sum(RegisterAdsActivity register) {
        return ((TextView) register.findViewById(R.id.tvSumValue)).getText().toString();
    }

    /**
     * Traces the price step by step. An employment ad alone is 20000, and the every-skill and
     * every-city boxes add 10000 each. A link adds 5000 however many times its text changes, and
     * the 5000 is dropped when the link is cleared. With every-skill still on, switching to the
     * event type gives 25000, so an event alone costs 15000. Tapping the event option again leaves
     * the sum unchanged rather than switching back.
     */
    @Test
    public void thePriceIsTheSumOfTheChosenProducts() throws Exception {
        RegisterAdsActivity register = open(SARA);
        assertEquals("20000", sum(register));                       // an employment ad
        register.findViewById(R.id.checkBoxAllPeople).performClick();
        assertEquals("30000", sum(register));                       // + shown to every skill
        register.findViewById(R.id.checkBoxAllCities).performClick();
        assertEquals("40000", sum(register));                       // + shown in every city
        RegisterAdsTest.type(register, R.id.edtLink, "b");
        // The second edit replaces the link text rather than adding a second link, so the link is
        // still charged once.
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

    /**
     * The checks come in a fixed order: title, then skill and city, then salary, then the form of
     * the Kaarix id. The title, salary and Kaarix id checks each show a toast naming the gap; for
     * skill and city no toast is asserted, only that the invoice stays closed. A well-formed id
     * fails only on the server, after payment is pressed.
     */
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
        // A two-letter id is refused by the form with a toast, and no invoice dialog opens.
        RegisterAdsTest.type(register, R.id.edtKaarixId, "ab");
        tap(invoice);
        assertEquals("کاریکس آیدی را به درستی وارد نمایید.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        assertNull(dialog(register, FactureDialog.class));

        // A five-letter id passes the form's check; the refusal comes from the server after the
        // payment button is pressed.
        RegisterAdsTest.type(register, R.id.edtKaarixId, "abrah");
        tap(invoice);
        waitUntil(() -> dialog(register, FactureDialog.class) != null);
        int before = ads.adsOf(SARA).size();
        dialog(register, FactureDialog.class).findViewById(R.id.btnPayment).performClick();
        waitUntil(() -> "این کاریکس آیدی قبلا ثبت شده است".equals(ShadowToast.getTextOfLatestToast()));
        // When the server refuses the id, no ad is stored and no payment is asked for.
        assertEquals(before, ads.adsOf(SARA).size());
        assertTrue(ads.payRequests().isEmpty());
    }

    /**
     * Switches to the event type, fills the bakery ad and retitles it, so the date is the only gap
     * left.
     */
    @Test
    public void anEventNeedsItsDateAfterToday() throws Exception {
        AdsState ads = new AdsState(server);
        RegisterAdsActivity register = open(SARA);
        ((ViewGroup) register.findViewById(R.id.llType)).getChildAt(1).performClick();
        RegisterAdsTest.fillBakeryAd(register);
        RegisterAdsTest.type(register, R.id.edtTitle, "کارگاه پخت نان");
        tap(register.findViewById(R.id.btnShowFacture));
        assertEquals("\u0644\u0637\u0640\u0641\u0627 \u062a\u0627\u0631\u06cc\u062e \u0648 \u0632\u0645\u0640\u0627\u0646 \u0631\u0627 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u0627\u0646\u062a\u0640\u062e\u0627\u0628 \u0646\u0645\u0640\u0627\u06cc\u06cc\u062f.",
                ShadowToast.getTextOfLatestToast());                // today is not after today
        assertNull(dialog(register, FactureDialog.class));

        android.widget.NumberPicker day = register.findViewById(R.id.npickerDay);
        android.widget.NumberPicker month = register.findViewById(R.id.npickerMonth);
        // Moves the date on by one day. Day 15 becomes 16. From day 28 on, month 5 becomes month
        // 6, day 1. In month 12, next stays 12, so the day is set to 30 instead.
        if (day.getValue() < 28) {
            day.setValue(day.getValue() + 1);
        } else {
            int next = Math.min(12, month.getValue() + 1);
            day.setValue(next > month.getValue() ? 1 : 30);
            month.setValue(next);
        }
        tap(register.findViewById(R.id.btnShowFacture));
        waitUntil(() -> dialog(register, FactureDialog.class) != null);
        assertTrue(texts(dialog(register, FactureDialog.class)).contains("ثبت رویداد آموزشی"));
        dialog(register, FactureDialog.class).findViewById(R.id.btnPayment).performClick();
        // The payment button first stores the ad, so a pay request shows the ad is saved, and the
        // last of SARA's ads is the new event.
        waitUntil(() -> ads.payRequests().size() == 1);
        List<Ads> mine = ads.adsOf(SARA);
        Ads event = mine.get(mine.size() - 1);
        assertEquals(11, event.adsType);
        // The picked date goes to the server as a date-time string joined by T.
        assertTrue(event.startCourseTime, event.startCourseTime != null && event.startCourseTime.contains("T"));
    }

    /**
     * With 50000 in the wallet, the 40000 bakery ad is paid from it, leaving the 10000 checked at
     * the end.
     */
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
        // The page-finished callbacks are fired by hand: after the connecting page, the client
        // loads the success page instead of leaving for the bank.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/pay_connecting.html");
        String settled = shadowOf(web).getLastLoadedUrl();
        assertTrue(settled, settled.contains("paymentok.html"));
        // Finishing the success page makes the dialog show its success title.
        shadowOf(web).getWebViewClient().onPageFinished(web, settled);
        waitUntil(() -> texts(dialog(register, FactureDialog.class)).contains(register.getString(R.string.payment_result_success_title)));

        dialog(register, FactureDialog.class).findViewById(R.id.imgBackToolbar).performClick();
        waitUntil(register::isFinishing);
        assertEquals("پرداخت با موفقیت انجام شد.", ShadowToast.getTextOfLatestToast());
        List<Ads> mine = ads.adsOf(SARA);
        assertTrue(ads.paid(mine.get(mine.size() - 1).id));
        assertEquals(10000L, (long) server.state.accounts.get(SARA).profile.walletStock);
        // Once paid, the ad appears in the list others see, unlike the unpaid ad in
        // RegisterAdsTest.
        assertTrue(call("POST", "api/Ads/List", SARA, "{\"pageNumber\":1,\"numberPerPage\":50,\"newest\":true}").contains("استخدام شاطر نانوایی"));
    }

    /** A picture in the app's cache, as the gallery would hand one over. */
    private java.io.File picture(String name) throws Exception {
        // A 64×64 bitmap of one colour, written as PNG at quality 100 under the given name;
        // opening the stream truncates any earlier file of that name.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.rgb(200, 120, 40));
        java.io.File file = new java.io.File(app.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a picture through the photo dialog, the gallery and the crop screen, as the app asks. */
    private void pickPicture(RegisterAdsActivity register, View opener, int cropType) throws Exception {
        tap(opener);
        waitUntil(() -> dialog(register, lanberio.kaarix.utils.dialogs.PhotoPickerDialog.class) != null);
        dialog(register, lanberio.kaarix.utils.dialogs.PhotoPickerDialog.class).findViewById(R.id.cvGallery).performClick();
        // Advances the main looper by a second before the started activity is read, so the gallery
        // request has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent gallery = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(register).receiveResult(gallery, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture("picked.png"))));
        Intent crop = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(lanberio.kaarix.imaqe_editor.ImageEditorActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives cropType under postion, the same number it sends back as
        // image_pos.
        assertEquals(cropType, crop.getIntExtra("postion", 0));
        // The crop screen (another job) hands back the cropped file and the position it was given.
        shadowOf(register).receiveResult(crop, android.app.Activity.RESULT_OK,
                new Intent().putExtra("image_url", picture("cropped" + cropType + ".png").getPath()).putExtra("image_pos", cropType));
    }

    /**
     * Feeds results back for the skill screen, the area map and two picture picks, then checks
     * that each reaches the stored ad and the invoice total.
     */
    @Test
    public void theChosenSkillCitiesAndPicturesGoWithTheAd() throws Exception {
        AdsState ads = new AdsState(server);
        RegisterAdsActivity register = open(SARA);
        RegisterAdsTest.type(register, R.id.edtTitle, "استخدام لوله‌کش");

        tap(register.findViewById(R.id.btnSelectSkill));
        Intent skill = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(lanberio.kaarix.features.register.RegisterActivity.class.getName(), skill.getComponent().getClassName());
        assertTrue(skill.hasExtra("REGISTER_ADS"));
        // The skill screen in ads mode (job 6) hands back the chosen expertise with its skill.
        lanberio.kaarix.pojo.JobGroup water = new lanberio.kaarix.pojo.JobGroup();
        // parentId becomes the ad's skillId (101), and jobExpertiseId becomes its only expert id
        // (1011), as the checks at the end confirm.
        water.parentId = 101;
        water.jobExpertiseId = 1011;
        water.title = "لوله‌کشی آب";
        java.util.ArrayList<lanberio.kaarix.pojo.JobGroup> chosen = new java.util.ArrayList<>();
        chosen.add(water);
        shadowOf(register).receiveResult(skill, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXPERTIESES", chosen));
        assertEquals("لوله‌کشی آب", ((TextView) register.findViewById(R.id.tvExpertiese)).getText().toString());

        // Location and storage are granted up front, so tapping the city button starts the area
        // screen directly.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(register.findViewById(R.id.btnSelectCity));
        Intent areas = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(lanberio.kaarix.features.register.joblocation.AreaSelectionActivity.class.getName(), areas.getComponent().getClassName());
        assertEquals(3, areas.getIntExtra("COUNT_CITY", 0));
        // The map (job 7) hands back the picked places.
        lanberio.kaarix.pojo.JobUserActivityRange tehran = new lanberio.kaarix.pojo.JobUserActivityRange();
        tehran.cityId = 44;
        tehran.cityName = "تهران";
        tehran.latitude = 35.7;
        tehran.longitude = 51.4;
        java.util.ArrayList<lanberio.kaarix.pojo.JobUserActivityRange> picked = new java.util.ArrayList<>();
        picked.add(tehran);
        shadowOf(register).receiveResult(areas, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("areas", picked));
        assertEquals("تهران", ((TextView) register.findViewById(R.id.tvCitiesName)).getText().toString());

        View busy = register.findViewById(R.id.refreshViewLoading);
        // Crop type 111 is the ad's picture from imgAddPicAds and 222 is the more-info file from
        // btnUploadPic; the server state records each upload.
        pickPicture(register, register.findViewById(R.id.imgAddPicAds), 111);
        waitUntil(() -> busy.getVisibility() != View.VISIBLE);     // uploaded and shown
        assertEquals(1, ads.uploads().size());
        tap(register.findViewById(R.id.imgAddPicAds));             // a picture is there: this deletes it
        waitUntil(() -> busy.getVisibility() != View.VISIBLE);
        assertTrue(ads.uploads().isEmpty());
        // A fresh pick is uploaded again, so the ad ends with one picture and one file, two
        // uploads in all.
        pickPicture(register, register.findViewById(R.id.imgAddPicAds), 111);
        waitUntil(() -> busy.getVisibility() != View.VISIBLE);
        pickPicture(register, register.findViewById(R.id.btnUploadPic), 222);
        waitUntil(() -> busy.getVisibility() != View.VISIBLE);
        assertEquals(2, ads.uploads().size());
        // 20000 for the employment ad plus 5000 for the more-info file; no every-skill or
        // every-city box is checked here.
        assertEquals("25000", sum(register));                       // employment + a more-info file

        RegisterAdsTest.type(register, R.id.edtSalary, "10000000");
        RegisterAdsTest.type(register, R.id.edtDecription, "لوله‌کش ساختمان با سابقه برای پروژه‌های تهران.");
        RegisterAdsTest.type(register, R.id.edtKaarixId, "lulekesh");
        tap(register.findViewById(R.id.btnShowFacture));
        waitUntil(() -> dialog(register, FactureDialog.class) != null);
        dialog(register, FactureDialog.class).findViewById(R.id.btnPayment).performClick();
        waitUntil(() -> ads.payRequests().size() == 1);
        List<Ads> mine = ads.adsOf(SARA);
        Ads ad = mine.get(mine.size() - 1);
        assertEquals(101, (int) ad.skillId);
        assertEquals(java.util.Collections.singletonList(1011), ad.expertIds_arrayList);
        assertEquals("تهران", ad.cityTitles);
        assertTrue(ad.image != null && ads.uploads().contains(ad.image));
        assertTrue(ad.moreInfoFile != null && ads.uploads().contains(ad.moreInfoFile));
        // Pay requests are recorded as price, status and ad id joined by colons, so this checks
        // only the charged 25000.
        assertTrue(ads.payRequests().get(0).startsWith("25000:"));
    }
}

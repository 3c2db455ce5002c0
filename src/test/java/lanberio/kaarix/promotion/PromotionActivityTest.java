/*
 * Drives the shop screen, PromotionActivity, under Robolectric against the AppTest server, seeding
 * the account's wallet and the "UserSettings" preferences, then tapping views and reading their
 * texts. openShop signs in only when no token is stored, starts the activity with an optional
 * product type extra and waits until the product list has an adapter; openInvoice then taps the
 * invoice button and finds the dialog fragment under the empty tag. Payment runs through a WebView
 * whose page loads the tests complete by hand with pageLoaded, since Robolectric's WebView only
 * records the URLs it is asked to load. Assertions check the server's account state as well as the
 * screen.
 */
package lanberio.kaarix.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import job.hamgam.kaarix.R;
import lanberio.kaarix.AppTest;
import lanberio.kaarix.pojo.Product;
import server.State;

public class PromotionActivityTest extends AppTest {

    /**
     * The account openShop signs in and account() reads back from the server state.
     */
    private static final String MOBILE = "09120000005";

    @Test
    public void walletTopUpGoesToTheBankPageWhichReportsFailure() throws Exception {
        // No product type extra, as when the drawer's wallet entry opens the shop.
        Activity shop = openShop(null);
        assertEquals("۰ تومان", text(shop, R.id.userWallet));

        // tapRow finds the row by its visible text, here the 50,000 preset, which then becomes the
        // total.
        tapRow(shop.findViewById(R.id.rvPrice), "۵۰,۰۰۰ تومان");
        assertEquals("۵۰,۰۰۰ تومان", text(shop, R.id.tvSumValue));
        View invoice = openInvoice(shop);
        assertTrue(texts(invoice).contains("پرداخت نشده | ۵۰,۰۰۰ تومان | شارژ کیف پول"));

        tap(invoice.findViewById(R.id.btnPayment));
        // Paying first loads the bundled connecting page, which connectingPage asserts before
        // returning the WebView.
        WebView web = connectingPage(invoice);
        assertEquals("در حال اتصـال به بانـک", text(invoice, R.id.tvTitleToolbar));
        // Finishing the connecting page and idling the main looper for three seconds runs the work
        // the activity posted with a delay, which hands the bank page to the browser.
        pageLoaded(web);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // the bank page opens in the browser and the shop closes
        assertTrue(shop.isFinishing());
        Intent browser = nextStarted(shop);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser is sent to the server's pay/ path, and the wallet stays at 0 because nothing
        // was paid.
        assertTrue(browser.getDataString().startsWith(server.baseUrl() + "pay/"));
        assertEquals(0L, (long) account().profile.walletStock);
    }

    @Test
    public void purchaseCoveredByASeededWalletEndsOnTheSuccessPage() throws Exception {
        // 50,000 in the wallet covers the 30,000 product, so the purchase completes in the app,
        // and the shop later shows 20,000 = 50,000 − 30,000.
        account().profile.walletStock = 50000L;
        // The register status under which the full list of eight products is offered, as the
        // product-count test shows.
        storedStatus("123");
        // the "special user" banner opens the shop with that product chosen
        Activity shop = openShop(Product.ProductType.SPECIAL.getId());
        // The preselected product's price is already the total, without any tap.
        assertEquals("۳۰,۰۰۰ تومان", text(shop, R.id.tvSumValue));
        View invoice = openInvoice(shop);

        tap(invoice.findViewById(R.id.btnPayment));
        WebView web = connectingPage(invoice);
        pageLoaded(web);
        // After the connecting page finishes, the WebView is sent to the payment-ok page;
        // finishing that page too leads the invoice to its success result.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://pay.example/paymentok.html"));
        pageLoaded(web);
        waitUntil(() -> texts(invoice).contains(shop.getString(R.string.payment_result_success_title)));
        assertEquals("نتیجـه پرداخـت", text(invoice, R.id.tvTitleToolbar));

        // Closing the result returns to the shop, and scrolling to the top brings the wallet row
        // back; userWallet can be null while that row is not laid out, hence the null check in the
        // wait.
        tap(invoice.findViewById(R.id.imgBackToolbar));
        ((RecyclerView) shop.findViewById(R.id.rvGeneral)).scrollToPosition(0);
        waitUntil(() -> shop.findViewById(R.id.userWallet) != null && text(shop, R.id.userWallet).equals("۲۰,۰۰۰ تومان"));
        // The server state confirms the debit and that buying the special product marked the
        // account special.
        assertEquals(20000L, (long) account().profile.walletStock);
        assertTrue(account().profile.isSpecial);
    }

    /** The product list follows the stored register status and the forbiddance flag. */
    @Test
    public void onlyWalletAndDonationAreOfferedUnlessTheUserHasSkillAndProfile() throws Exception {
        // With no stored register status only two products are offered; status "123" gives eight,
        // and the FORBIDDANCE flag brings it back to two even though the status is still set.
        assertEquals(2, productCount(openShop(null)));
        storedStatus("123");
        assertEquals(8, productCount(openShop(null)));
        prefs().edit().putBoolean("FORBIDDANCE", true).commit();
        assertEquals(2, productCount(openShop(null)));
    }

    @Test
    public void cardChargeIsRefusedAndTheWalletStaysEmpty() throws Exception {
        Activity shop = openShop(null);
        // Tapping with an empty code field only shows the enter-code toast.
        tap(shop.findViewById(R.id.btnRegisterLanberioCode));
        waitUntil(() -> "کد کارت را وارد نمایید".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        ((EditText) shop.findViewById(R.id.edtCodeLanberioCard)).setText("7391-2284-5510");
        tap(shop.findViewById(R.id.btnRegisterLanberioCode));
        waitUntil(() -> "کد کارت وارد شده معتبر نیست".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("۰ تومان", text(shop, R.id.userWallet));
        assertEquals(0L, (long) account().profile.walletStock);
    }

    @Test
    public void customAmountGoesOnTheInvoiceAndZeroLeavesItEmpty() throws Exception {
        Activity shop = openShop(null);
        tapRow(shop.findViewById(R.id.rvPrice), "مـبلغ دلخـواه");
        EditText amount = shop.findViewById(R.id.edtPrice);
        assertEquals(View.VISIBLE, amount.getVisibility());
        // The total follows the typed amount right away: 70000 appears grouped and in Persian
        // digits, and 0 gives a zero total.
        amount.setText("70000");
        assertEquals("۷۰,۰۰۰ تومان", text(shop, R.id.tvSumValue));

        amount.setText("0");
        assertEquals("۰ تومان", text(shop, R.id.tvSumValue));
        // With a zero total the invoice button only shows the choose-an-item toast, and no
        // fragment is added.
        tap(shop.findViewById(R.id.btnShowFacture));
        assertEquals("لطـفا یک مورد را انتـخـاب کـنـیـد", ShadowToast.getTextOfLatestToast());
        assertTrue(((AppCompatActivity) shop).getSupportFragmentManager().getFragments().isEmpty());
    }

    // ---- helpers

    private State.Account account() {
        // Looks the account up in the live server state, so changes made by the app's calls are
        // visible.
        return server.state.accounts.get(MOBILE);
    }

    private android.content.SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; this is the file from which openShop reads TOKEN and
        // where the tests store the status and flag.
        return app.getSharedPreferences("UserSettings", 0);
    }

    /** The register status as the splash stores it from the profile. */
    private void storedStatus(String status) {
        prefs().edit().putString("REGISTER_STATUS", status).commit();
    }

    /** The shop as the drawer's wallet (no extra) or a product banner (its type id) opens it. */
    private Activity openShop(Integer productTypeId) throws Exception {
        // The token stays in preferences, so later openShop calls in the same test reuse the
        // sign-in.
        if (prefs().getString("TOKEN", "").isEmpty()) signIn(MOBILE);
        Intent intent = new Intent(app, PromotionActivity.class);
        if (productTypeId != null) intent.putExtra("PRODUCT_TYPE_ID_ARG", productTypeId);
        Activity shop = start(intent).get();
        // The adapter is set only once the products are loaded, so its presence marks the shop as
        // ready.
        waitUntil(() -> ((RecyclerView) shop.findViewById(R.id.rvGeneral)).getAdapter() != null);
        return shop;
    }

    private static int productCount(Activity shop) {
        return ((RecyclerView) shop.findViewById(R.id.rvGeneral)).getAdapter().getItemCount();
    }

    private static View openInvoice(Activity shop) throws InterruptedException {
        tap(shop.findViewById(R.id.btnShowFacture));
        // The invoice dialog is added asynchronously under the empty tag, so the lookup waits
        // until it is present.
        waitUntil(() -> ((AppCompatActivity) shop).getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) shop).getSupportFragmentManager().findFragmentByTag("");
        // The invoice views live in the dialog's own window, not the activity's, so lookups go
        // through its decor view.
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static WebView connectingPage(View invoice) throws InterruptedException {
        waitUntil(() -> invoice.findViewById(R.id.paymentWebView) != null);
        WebView web = invoice.findViewById(R.id.paymentWebView);
        // The WebView must have started on the bundled connecting page before any bank URL.
        assertEquals("file:///android_asset/pay_connecting.html", shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /** The WebView engine reports the page it was last asked to load as finished. */
    private static void pageLoaded(WebView web) throws InterruptedException {
        // Calls the app's WebViewClient directly with the last requested URL, which is how the
        // client learns that a page finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitUntil(() -> true);
    }

    private static void tapRow(RecyclerView list, String label) throws InterruptedException {
        // Only rows currently laid out as children are searched, so a label on an off-screen row
        // is reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(label)) {
                tap(list.getChildAt(i));
                return;
            }
        }
        // The message lists the texts found in the list, to show what was there instead.
        throw new AssertionError("no row " + label + " in " + texts(list));
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncing re-arms there). */

    private static String text(Activity activity, int id) {
        // A view that is not a TextView fails with ClassCastException, and a missing id fails with
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

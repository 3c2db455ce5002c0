/*
 * Checks how the main screen handles store purchases left over at start. `StoreWithOnePurchase` is
 * installed as the store service through `StoreConnection`, and `restoreStore` resets it after
 * each test. `RouteSpy` records each purchase-check request the server receives. The test runs the
 * screen twice: once with no store installed and once with the seeded store. It then compares what
 * the store was asked to consume with what the server was asked to confirm, and reads the toast
 * shown after the server's refusal.
 */
package lanberio.kaarix.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.farsitel.bazaar.billing.InAppBillingService;
import com.farsitel.bazaar.billing.StoreConnection;
import com.farsitel.bazaar.billing.UnpaidBillingService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.main.MainActivity;
import server.RouteSpy;

public class BillingHelperTest extends AppTest {

    /** A store where this user still owns one unconsumed purchase (seeded by the test alone). */
    static class StoreWithOnePurchase implements InAppBillingService {
        /**
         * `getPurchases` and `getBuyIntent` start from this service's answers, so any keys it sets
         * besides the three purchase lists are kept as it sets them.
         */
        final InAppBillingService unpaid = new UnpaidBillingService();
        /**
         * Tokens passed to `consumePurchase`, in call order; the test expects exactly one entry,
         * `tok-1`.
         */
        final List<String> consumed = new ArrayList<>();

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return RESULT_OK;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = unpaid.getPurchases(apiVersion, packageName, type, continuationToken);
            // The three lists are parallel, so index 0 of the item, data and signature lists
            // describe the same purchase of product 22. Its data JSON carries `developerPayload`
            // 7, which reappears later as the path segment of the check request.
            bundle.putStringArrayList(INAPP_PURCHASE_ITEM_LIST, new ArrayList<>(Collections.singletonList("22")));
            bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<>(Collections.singletonList(
                    "{\"orderId\":\"ord-1\",\"productId\":\"22\",\"purchaseToken\":\"tok-1\",\"developerPayload\":\"7\"}")));
            bundle.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, new ArrayList<>(Collections.singletonList("sig")));
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return unpaid.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Only records the token and always reports `RESULT_OK`, so the app goes on to ask the
            // server to confirm this purchase.
            consumed.add(purchaseToken);
            return RESULT_OK;
        }
    }

    @After
    public void restoreStore() {
        // Passing null removes the seeded store, so a later test does not start with the purchase
        // still owned.
        StoreConnection.setService(null);
    }

    /**
     * On start the main screen consumes the store purchases left over and asks the server to
     * confirm each; the store stand-in owns none, and the server confirms none. (Only created:
     * checkPurchases runs in onCreate.)
     */
    @Test
    public void leftoverStorePurchasesAreConsumedButNeverConfirmed() throws Exception {
        // Recorded entries include the query string, which the last assertions search for the
        // purchase token and order id.
        List<String> checks = RouteSpy.record(server, "GET /api/RequestBuy/CheckResponseRequest/*");
        signIn("09120000001");
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).create();
        // The helper is expected right after `create` and is expected to go back to null once the
        // check ends. The empty record after that wait shows that no confirmation is sent while no
        // store purchases exist.
        assertNotNull(BillingHelper.getInstance());
        waitUntil(() -> BillingHelper.getInstance() == null);
        assertTrue(checks.isEmpty());

        StoreWithOnePurchase store = new StoreWithOnePurchase();
        StoreConnection.setService(store);
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).create();
        // Waits for both the request and a toast, because the toast only follows the server's
        // reply to that request.
        waitUntil(() -> !checks.isEmpty() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(Collections.singletonList("tok-1"), store.consumed);
        // The path segment 7 is the purchase's `developerPayload`, and the query carries
        // `purchaseData` and `orderId` from the same purchase JSON.
        assertTrue(checks.get(0).startsWith("/api/RequestBuy/CheckResponseRequest/7?"));
        assertTrue(checks.get(0).contains("purchaseData=tok-1") && checks.get(0).contains("orderId=ord-1"));
        // the server refuses the check (402); this call has no error mapping, so the generic text shows
        assertEquals("خطا در برقـراری ارتباط...", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Wraps the store's billing service behind one shared helper, and the service field decides how
 * every operation behaves. setup binds the service on the main looper and keeps it only if in-app
 * billing is supported. While the service is null, queries, consumes and buys answer
 * RESULT_BILLING_UNAVAILABLE, though consume checks the token first. queryInventory and
 * consumePurchase call the service on the caller's thread and post their listener to the main
 * handler. A purchase is split in two: launchPurchaseFlow stores the request code and listener,
 * and handleActivityResult matches the returning result against them. Every bundle's code goes
 * through getResponseCode, and each outcome comes back as a Result.
 */
package lanberio.kaarix.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.farsitel.bazaar.billing.InAppBillingService;
import com.farsitel.bazaar.billing.StoreConnection;

import lanberio.kaarix.pojo.PaymentMethod;
import lanberio.kaarix.utils.Logger;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app billing through the app store's billing service: connect (setup), query the purchases
 * not yet consumed, buy (the store's buy page answers the host's onActivityResult, which hands it
 * to handleActivityResult), consume, release. One helper is kept at a time (getInstance). A
 * purchase only counts once the app's server has checked its token and order id
 * (checkResponseRequestBy). Listeners are called on the main thread.
 */
public class BillingHelper {
    private static final String TAG = "BillingHelper";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    // helper's own result codes, beside the store's
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;

    /** The store this build sells through. */
    private static final PaymentMethod STORE = "googlePlay".equals("myket") ? PaymentMethod.MYKET : PaymentMethod.BAZAAR;

    /**
     * Created by the first setup, reused by later setups, and set back to null by release.
     */
    private static BillingHelper instance;

    /**
     * Always holds the application context, because setup passes getApplicationContext(). The
     * static instance therefore does not keep an activity alive.
     */
    private final Context context;
    /**
     * Runs setup's binding and the listeners that the other operations post, all on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until setup binds a service that supports billing. It is reset to null when setup fails
     * and on release, and isConnected reads it.
     */
    private InAppBillingService service;
    /**
     * Request code of the last launched flow; handleActivityResult answers only results that carry
     * it. It starts at 0.
     */
    private int requestCode;
    /**
     * Non-null only between a started flow and the moment handleActivityResult, dispose, release
     * or a failed send clears it.
     */
    private OnPurchaseFinishedListener purchaseListener;

    /**
     * Only setup creates helpers.
     */
    private BillingHelper(Context context) {
        this.context = context;
    }

    public interface SetupListener {
        void onSetupFinished(BillingHelper billingHelper);

        void onMarketMissing(PaymentMethod needToInstallPackage);
    }

    public interface BillingCallback {
        void onHelperReady(BillingHelper helper);

        void onMissingStore(PaymentMethod method);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(Result result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(PurchaseInfo purchase, Result result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(Result result, PurchaseInfo purchase);
    }

    /** The helper of the last setup, or null before any setup and after release. */
    public static BillingHelper getInstance() {
        // setup assigns the instance before billing is known to work, so a non-null helper can
        // still be unconnected.
        return instance;
    }

    /**
     * Connects to the store's billing service. The listener hears onSetupFinished, or
     * onMarketMissing when the store is not installed or sells nothing to this app.
     */
    public static void setup(Context context, SetupListener listener) {
        // Reuses the existing helper, so a second setup keeps the same service and the same
        // pending purchase state.
        if (instance == null) {
            instance = new BillingHelper(context.getApplicationContext());
        }
        final BillingHelper helper = instance;
        // The bind and the support check are queued on the main thread, and the listener hears the
        // outcome from there.
        helper.handler.post(() -> {
            // Binds only when no service is held, so repeated setups reuse one connection.
            if (helper.service == null) {
                helper.service = StoreConnection.bind(helper.context);
            }
            // A failed bind and a support answer other than RESULT_OK both count as a missing
            // store.
            if (helper.service == null || helper.service.isBillingSupported(API_VERSION,
                    helper.context.getPackageName(), ITEM_TYPE_INAPP) != InAppBillingService.RESULT_OK) {
                Logger.info(TAG, "setup: billing not available");
                // With the service dropped, isConnected returns false and later operations answer
                // RESULT_BILLING_UNAVAILABLE.
                helper.service = null;
                listener.onMarketMissing(STORE);
                return;
            }
            listener.onSetupFinished(helper);
        });
    }

    /**
     * Works like setup, but forwards onSetupFinished to onHelperReady and onMarketMissing to
     * onMissingStore.
     */
    public static void connect(Context context, BillingCallback callback) {
        setup(context, new SetupListener() {
            @Override
            public void onSetupFinished(BillingHelper billingHelper) {
                callback.onHelperReady(billingHelper);
            }

            @Override
            public void onMarketMissing(PaymentMethod needToInstallPackage) {
                callback.onMissingStore(needToInstallPackage);
            }
        });
    }

    /** Unbinds the store's service and forgets the helper. */
    public static void release(Context context) {
        // Does nothing before any setup or after an earlier release.
        if (instance == null) return;
        if (instance.service != null) {
            // Unbinds only when a service was bound; a helper whose setup failed holds none.
            StoreConnection.unbind(instance.context);
        }
        instance.service = null;
        instance.purchaseListener = null;
        // getInstance returns null until the next setup builds a new helper.
        instance = null;
    }

    public boolean isConnected() {
        return service != null;
    }

    /**
     * Gives the same answer as isConnected.
     */
    public boolean isReady() {
        return isConnected();
    }

    /** Ends a purchase flow still waiting for its answer, so a new operation can start. */
    public void dispose() {
        // Once the listener is gone, handleActivityResult returns false for a late result, and no
        // listener hears it.
        purchaseListener = null;
    }

    /** Reads the purchases the user owns and has not consumed yet. */
    public void queryInventory(Context context, QueryInventoryFinishedListener listener) {
        // Starts empty. On a failure the listener still receives it, holding whatever purchases
        // were read before the error.
        Inventory inventory = new Inventory();
        Result result;
        if (service == null) {
            result = new Result(InAppBillingService.RESULT_BILLING_UNAVAILABLE, "Billing service not connected.");
        } else {
            try {
                String continuationToken = null;
                int response = InAppBillingService.RESULT_OK;
                // Reads one page per call and follows the continuation token. For example, a first
                // page with a token and a second page without one make two calls and collect the
                // purchases of both.
                do {
                    Bundle owned = service.getPurchases(API_VERSION, this.context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
                    response = getResponseCode(owned);
                    // A failed page stops paging, and response keeps that code for the Result
                    // below.
                    if (response != InAppBillingService.RESULT_OK) break;
                    ArrayList<String> dataList = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
                    ArrayList<String> signatureList = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
                    if (dataList != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // A missing or shorter signature list gives the purchase an empty
                            // signature instead of failing.
                            String signature = signatureList != null && i < signatureList.size() ? signatureList.get(i) : "";
                            inventory.addPurchase(new PurchaseInfo(ITEM_TYPE_INAPP, dataList.get(i), signature));
                        }
                    }
                    // A null or empty token ends the loop.
                    continuationToken = owned.getString(InAppBillingService.INAPP_CONTINUATION_TOKEN);
                } while (continuationToken != null && !continuationToken.isEmpty());
                result = response == InAppBillingService.RESULT_OK
                        ? new Result(response, "Inventory refresh successful.")
                        : new Result(response, "Error refreshing inventory (querying owned items).");
            } catch (JSONException | RuntimeException e) {
                // A JSONException or runtime exception anywhere in the loop lands here as
                // IABHELPER_BAD_RESPONSE, keeping the purchases already added.
                result = new Result(IABHELPER_BAD_RESPONSE, "Error parsing purchase data: " + e.getMessage());
            }
        }
        final Result finalResult = result;
        // The listener is posted to the main thread, although the query itself ran on the caller's
        // thread.
        handler.post(() -> listener.onQueryInventoryFinished(finalResult, inventory));
    }

    /** Consumes an owned purchase, so the store sells the item again. */
    public void consumePurchase(Context context, PurchaseInfo purchase, OnConsumeFinishedListener listener) {
        Result result;
        String token = purchase.getPurchaseToken();
        // A missing token fails with IABHELPER_MISSING_TOKEN before the service is checked.
        if (token == null || token.isEmpty()) {
            result = new Result(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getProductId());
        } else if (service == null) {
            result = new Result(InAppBillingService.RESULT_BILLING_UNAVAILABLE, "Billing service not connected.");
        } else {
            int response = service.consumePurchase(API_VERSION, this.context.getPackageName(), token);
            result = response == InAppBillingService.RESULT_OK
                    ? new Result(response, "Successful consume of sku " + purchase.getProductId())
                    : new Result(response, "Error consuming sku " + purchase.getProductId());
        }
        final Result finalResult = result;
        // Posted to the main thread; the same purchase object comes back beside the result.
        handler.post(() -> listener.onConsumeFinished(purchase, finalResult));
    }

    /**
     * Another name for consumePurchase.
     */
    public void consume(Context context, PurchaseInfo purchase, OnConsumeFinishedListener listener) {
        consumePurchase(context, purchase, listener);
    }

    /**
     * Asks the store for its buy page for sku and opens it from fragment with requestCode. The
     * answer arrives through handleActivityResult; a refused request answers at once.
     */
    public void launchPurchaseFlow(Context context, Fragment fragment, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String developerPayload) {
        if (service == null) {
            // Without a service, the listener gets the failure on the main thread with a null
            // purchase.
            handler.post(() -> listener.onPurchaseFinished(new Result(InAppBillingService.RESULT_BILLING_UNAVAILABLE, "Billing service not connected."), null));
            return;
        }
        Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, this.context.getPackageName(), sku, ITEM_TYPE_INAPP, developerPayload);
        int response = getResponseCode(buyIntentBundle);
        // The buy intent is read only when the answer is RESULT_OK.
        PendingIntent pendingIntent = response == InAppBillingService.RESULT_OK ? buyIntentBundle.getParcelable(InAppBillingService.BUY_INTENT) : null;
        if (pendingIntent == null) {
            Logger.info(TAG, "launchPurchaseFlow: unable to buy " + sku + ", response " + response);
            // RESULT_OK without a buy intent is reported as IABHELPER_BAD_RESPONSE; any other code
            // is passed on as the store gave it.
            int code = response == InAppBillingService.RESULT_OK ? IABHELPER_BAD_RESPONSE : response;
            handler.post(() -> listener.onPurchaseFinished(new Result(code, "Unable to buy item"), null));
            return;
        }
        // Stored before the intent starts so handleActivityResult can match the answer. A send
        // failure clears the listener again, so no later result is taken for this flow.
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        try {
            fragment.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            this.purchaseListener = null;
            handler.post(() -> listener.onPurchaseFinished(new Result(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null));
        }
    }

    /**
     * Takes the store's answer to a purchase flow. Returns false when the result is not for the
     * pending purchase, so the host handles it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or arriving when no flow is waiting, are left to the
        // host.
        if (requestCode != this.requestCode || purchaseListener == null) return false;
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before any listener call, so each flow is answered once and a repeated result
        // returns false.
        purchaseListener = null;
        if (data == null) {
            listener.onPurchaseFinished(new Result(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // getResponseCode treats a missing code as RESULT_OK and null extras as
        // IABHELPER_BAD_RESPONSE.
        int response = getResponseCode(data.getExtras());
        String purchaseData = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
        String signature = data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE);
        // A purchase needs both the activity result and the store's code to be OK. RESULT_OK
        // together with a store error code goes to the next branch and reports that code.
        if (resultCode == Activity.RESULT_OK && response == InAppBillingService.RESULT_OK) {
            if (purchaseData == null) {
                listener.onPurchaseFinished(new Result(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "IAB returned null purchaseData"), null);
                return true;
            }
            PurchaseInfo purchase;
            try {
                purchase = new PurchaseInfo(ITEM_TYPE_INAPP, purchaseData, signature);
            } catch (JSONException | RuntimeException e) {
                listener.onPurchaseFinished(new Result(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            listener.onPurchaseFinished(new Result(InAppBillingService.RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new Result(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new Result(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new Result(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * A null bundle gives IABHELPER_BAD_RESPONSE and a missing code counts as RESULT_OK. Integer
     * and Long values are taken as int, and any other type gives IABHELPER_BAD_RESPONSE.
     */
    private static int getResponseCode(Bundle bundle) {
        if (bundle == null) return IABHELPER_BAD_RESPONSE;
        Object code = bundle.get(InAppBillingService.RESPONSE_CODE);
        if (code == null) return InAppBillingService.RESULT_OK;
        if (code instanceof Integer) return (Integer) code;
        // A Long is narrowed by a cast, so a value outside the int range wraps.
        if (code instanceof Long) return (int) ((Long) code).longValue();
        return IABHELPER_BAD_RESPONSE;
    }

    /** Outcome of a billing operation: the store's or the helper's response code and a message. */
    public static class Result {
        private final int response;
        private final String message;

        public Result(int response, String message) {
            this.response = response;
            // The code is appended to the message. For example, Result(IABHELPER_USER_CANCELLED,
            // "User canceled.") prints as "BillingResult: User canceled. (response: -1005)".
            this.message = message + " (response: " + response + ")";
        }

        /**
         * Success means exactly RESULT_OK; every helper code and every store error counts as a
         * failure.
         */
        public boolean isSuccess() {
            return response == InAppBillingService.RESULT_OK;
        }

        public boolean isFailure() {
            return !isSuccess();
        }

        @Override
        public String toString() {
            return "BillingResult: " + message;
        }
    }

    /** The purchases owned and not consumed, by product id. */
    public static class Inventory {
        /**
         * Keyed by product id, so a second purchase with the same id replaces the first.
         */
        private final Map<String, PurchaseInfo> purchases = new HashMap<>();

        void addPurchase(PurchaseInfo purchase) {
            purchases.put(purchase.getProductId(), purchase);
        }

        public List<PurchaseInfo> getAllPurchases() {
            // Returns a new list on each call, in HashMap order with no fixed sequence; changing
            // the list leaves the inventory untouched.
            return new ArrayList<>(purchases.values());
        }
    }
}

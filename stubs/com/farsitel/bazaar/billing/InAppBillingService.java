// Stand-in for the app store's in-app billing service (Bazaar; Myket offers the same calls): the
// calls of the store's in-app billing v3 service that lanberio.kaarix.billing.BillingHelper makes.
// Answers are Bundles keyed as the store keys them. No store app is bound on the device the app
// runs on: StoreConnection hands out UnpaidBillingService, which never reports a purchase.
package com.farsitel.bazaar.billing;

import android.os.Bundle;

public interface InAppBillingService {

    int RESULT_OK = 0;
    int RESULT_USER_CANCELED = 1;
    int RESULT_BILLING_UNAVAILABLE = 3;
    int RESULT_ITEM_NOT_OWNED = 8;

    String RESPONSE_CODE = "RESPONSE_CODE";
    String BUY_INTENT = "BUY_INTENT";
    String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /** RESULT_OK when the store sells items of this type to this app. */
    int isBillingSupported(int apiVersion, String packageName, String type);

    /**
     * The purchases this user owns and has not consumed: RESPONSE_CODE, and on RESULT_OK the three
     * parallel lists INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST (purchase JSON) and
     * INAPP_DATA_SIGNATURE_LIST, plus INAPP_CONTINUATION_TOKEN when there are more.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    /**
     * Starts a purchase: RESPONSE_CODE, and on RESULT_OK a BUY_INTENT PendingIntent for the store's
     * buy page, which answers the caller's onActivityResult with RESPONSE_CODE,
     * INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE.
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

    /** Consumes an owned purchase: RESULT_OK, or RESULT_ITEM_NOT_OWNED when there is none. */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}

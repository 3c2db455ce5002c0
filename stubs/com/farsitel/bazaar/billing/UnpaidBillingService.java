// Stand-in for the app store's in-app billing service: the store answers, but this user owns
// nothing and every purchase ends unpaid (the buy request is answered "cancelled", so no buy page
// opens and no purchase is ever reported).
package com.farsitel.bazaar.billing;

import android.os.Bundle;

import java.util.ArrayList;

public final class UnpaidBillingService implements InAppBillingService {

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, RESULT_OK);
        bundle.putStringArrayList(INAPP_PURCHASE_ITEM_LIST, new ArrayList<>());
        bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<>());
        bundle.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, new ArrayList<>());
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }
}

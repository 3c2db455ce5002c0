// Stand-in for binding the app store's in-app billing service: bind hands out the service behind
// the store, by default UnpaidBillingService. A test (never the app) may put another
// InAppBillingService behind the store with setService, and null back for the default.
package com.farsitel.bazaar.billing;

import android.content.Context;

public final class StoreConnection {

    private static InAppBillingService service;

    private StoreConnection() {
    }

    /** The store's billing service, or null when no store is installed. */
    public static InAppBillingService bind(Context context) {
        return service != null ? service : new UnpaidBillingService();
    }

    public static void unbind(Context context) {
    }

    /** For tests only: the service the store answers with; null restores UnpaidBillingService. */
    public static void setService(InAppBillingService testService) {
        service = testService;
    }
}

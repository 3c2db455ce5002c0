/*
 * A key and payload pair that AnalyticsLogger copies into event bundles.
 */
package lanberio.kaarix.services.session;

public interface AnalyticsParam<T> {
    T getPayload();

    String getKey();
}

/*
 * Single-method interface whose implementers expose refresh3, taking and returning nothing.
 */
package lanberio.kaarix.features.main.ads.manage_ads;

public interface AdsRefreshable {

    void refresh3();

}

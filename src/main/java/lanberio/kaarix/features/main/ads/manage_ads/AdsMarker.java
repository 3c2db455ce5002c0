package lanberio.kaarix.features.main.ads.manage_ads;

/**
 * Empty marker interface.
 */
public interface AdsMarker {
}

/*
 * Enum of four constants, each named after a screen type.
 */
package lanberio.kaarix.features.main.ads.register_ads;

public enum AdsSource {

    RegisterAdsActivity,

    RegisterActivity,

    UserProfileFragment,

    StatisctivActivity

}

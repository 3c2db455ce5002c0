/*
 * Dagger subcomponent, built with PromotionModule, that injects a PromotionActivity.
 */
package lanberio.kaarix.promotion;

import dagger.Subcomponent;

@Subcomponent(modules = PromotionModule.class)
public interface PromotionSubcomponent {

    void injectPromotion(PromotionActivity promotionActivity);
}

/*
 * Dagger subcomponent using PaymentModule that injects PaymentFragment.
 */
package lanberio.kaarix.promotion.pay;

import dagger.Subcomponent;

@Subcomponent(modules = PaymentModule.class)
public interface FactureSubcomponent {

  void inject(PaymentFragment paymentFragment);
}

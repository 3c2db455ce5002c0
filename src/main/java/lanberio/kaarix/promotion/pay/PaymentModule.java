/*
 * Dagger module that binds the payment presenter interface to the concrete PaymentPresenter, which
 * Dagger builds through its injectable constructor.
 */
package lanberio.kaarix.promotion.pay;

import dagger.Module;
import dagger.Provides;

@Module
public class PaymentModule {

    @Provides
    public PaymentContract.PaymentPresenter providePresenter(PaymentPresenter presenter) {
        return presenter;
    }

}

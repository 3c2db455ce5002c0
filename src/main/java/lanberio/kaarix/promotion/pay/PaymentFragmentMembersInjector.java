/*
 * Dagger members injector that fills PaymentFragment's package-visible presenter field, fetching a
 * value from the provider on each injectMembers call.
 */
package lanberio.kaarix.promotion.pay;

import dagger.MembersInjector;
import lanberio.kaarix.promotion.pay.PaymentContract.PaymentPresenter;
import javax.inject.Provider;

public final class PaymentFragmentMembersInjector implements MembersInjector<PaymentFragment> {
    private final Provider<PaymentPresenter> presenterProvider;

    public PaymentFragmentMembersInjector(Provider<PaymentPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PaymentFragment> create(Provider<PaymentPresenter> presenterProvider) {
        return new PaymentFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PaymentFragment instance) {
        if (instance == null) {
            // A null target fails with a NullPointerException before any field is written.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

}

/*
 * Supplies the payment presenter interface to Dagger. The get method delegates to provideInstance,
 * which takes a PaymentPresenter from the held provider, passes it through the module's binding
 * method and rejects a null result. The static create method builds the factory from a module and
 * a presenter provider.
 */
package lanberio.kaarix.promotion.pay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentModule_ProvidePresenterFactory implements Factory {
    private static final boolean $assertionsOff;
    private final PaymentModule module;
    private final Provider<PaymentPresenter> presenterProvider;

    static {
        $assertionsOff = true;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public PaymentModule_ProvidePresenterFactory(PaymentModule paymentModule, Provider<PaymentPresenter> presenterProvider2) {
        // The flag is set to true in the static block, so this condition holds and both arguments
        // are stored as given.
        if ($assertionsOff || paymentModule != null) {
            this.module = paymentModule;
            if ($assertionsOff || presenterProvider2 != null) {
                this.presenterProvider = presenterProvider2;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }


    public PaymentContract.PaymentPresenter provideInstance() {
        // checkNotNull throws with the given message if the module returns null, so get never
        // hands back null.
        return Preconditions.checkNotNull(this.module.providePresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PaymentContract.PaymentPresenter> create(PaymentModule module2, Provider<PaymentPresenter> presenterProvider2) {
        return new PaymentModule_ProvidePresenterFactory(module2, presenterProvider2);
    }
}

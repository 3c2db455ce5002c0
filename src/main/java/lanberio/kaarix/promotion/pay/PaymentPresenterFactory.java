/*
 * Builds PaymentPresenter instances for Dagger. The get method delegates to newInstance, which
 * asks each held provider for its current value and passes the API service and user preferences to
 * the constructor. Each call yields a new presenter, and create is the static entry point.
 */
package lanberio.kaarix.promotion.pay;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class PaymentPresenterFactory implements Factory {
    private static final boolean $assertionsOff;
    private final Provider<MyApiService> apiServiceProvider;
    private final Provider<UserPreferences> interactorProvider;

    static {
        $assertionsOff = true;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public PaymentPresenterFactory(Provider<MyApiService> apiServiceProvider2, Provider<UserPreferences> interactorProvider2) {
        if ($assertionsOff || apiServiceProvider2 != null) {
            this.apiServiceProvider = apiServiceProvider2;
            if ($assertionsOff || interactorProvider2 != null) {
                this.interactorProvider = interactorProvider2;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public PaymentPresenter newInstance() {
        // Both providers are queried on every call, so whoever supplies them decides whether the
        // service and preferences are shared.
        return new PaymentPresenter(this.apiServiceProvider.get(), this.interactorProvider.get());
    }

    public static Factory<PaymentPresenter> create(Provider<MyApiService> apiServiceProvider2, Provider<UserPreferences> interactorProvider2) {
        return new PaymentPresenterFactory(apiServiceProvider2, interactorProvider2);
    }
}

/*
 * Supplies the leave presenter on request. Each get asks the provider for a LeavePresenterImpl,
 * passes it through LeaveModule.providePresenter, and rejects a null result with a
 * NullPointerException carrying the message below. The static create method is the usual entry
 * point, and the constructor's non-null checks run only when assertions are enabled.
 */
package lanberio.kaarix.features.user.Leave;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeaveModule_ProvidePresenterFactory implements Factory<RequestLeaveContract.Presenter> {
    private final LeaveModule module;
    private final Provider<LeavePresenterImpl> presenterProvider;

    public LeaveModule_ProvidePresenterFactory(LeaveModule module, Provider<LeavePresenterImpl> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public RequestLeaveContract.Presenter get() {
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RequestLeaveContract.Presenter> create(
            LeaveModule module, Provider<LeavePresenterImpl> presenterProvider) {
        return new LeaveModule_ProvidePresenterFactory(module, presenterProvider);
    }
}

/*
 * Supplies a RatingPresenter by pulling a UserRatingPresenterImpl from its provider and passing it
 * through the module's providePresenter. A null result is rejected. The static create method only
 * forwards its arguments to the constructor.
 */
package lanberio.kaarix.features.rateing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import lanberio.kaarix.features.rateing.UserRatingContract.RatingPresenter;

import javax.inject.Provider;

public final class UserRatingModuleProvidePresenterFactory implements Factory<RatingPresenter> {
    /**
     * Being true, this flag means the constructor's null checks never throw.
     */
    private static final boolean assertionsDisabled = true;
    private final UserRatingModule module;
    private final Provider<UserRatingPresenterImpl> presenterProvider;

    public UserRatingModuleProvidePresenterFactory(UserRatingModule module, Provider<UserRatingPresenterImpl> presenterProvider) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && presenterProvider == null) {
            throw new AssertionError();
        }
        this.presenterProvider = presenterProvider;
    }

    @Override
    public RatingPresenter get() {
        // Each call asks the implementation provider again. Preconditions.checkNotNull throws a
        // NullPointerException with this message if the module method returns null.
        return (RatingPresenter) Preconditions.checkNotNull(this.module.providePresenter((UserRatingPresenterImpl) this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RatingPresenter> create(UserRatingModule module, Provider<UserRatingPresenterImpl> presenterProvider) {
        return new UserRatingModuleProvidePresenterFactory(module, presenterProvider);
    }
}

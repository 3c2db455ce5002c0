/*
 * Injects a UserRatingDialog by assigning a presenter and an analytics tracker straight onto the
 * dialog's fields. Unlike the activity injector, it uses no base-class helpers, and create only
 * forwards its arguments to the constructor.
 */
package lanberio.kaarix.features.rateing;

import dagger.MembersInjector;
import lanberio.kaarix.features.rateing.UserRatingContract.RatingPresenter;
import lanberio.kaarix.services.session.AnalyticsLogger;

import javax.inject.Provider;

public final class UserRatingDialogMembersInjector implements MembersInjector<UserRatingDialog> {
    private static final boolean assertionsDisabled = true;
    private final Provider<RatingPresenter> presenter;
    private final Provider<AnalyticsLogger> tracker;

    /**
     * With assertionsDisabled set to true, neither null check here ever throws.
     */
    public UserRatingDialogMembersInjector(Provider<RatingPresenter> presenter, Provider<AnalyticsLogger> tracker) {
        if (!assertionsDisabled && presenter == null) {
            throw new AssertionError();
        }
        this.presenter = presenter;
        if (!assertionsDisabled && tracker == null) {
            throw new AssertionError();
        }
        this.tracker = tracker;
    }

    @Override
    public void injectMembers(UserRatingDialog instance) {
        // A null dialog is rejected before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() on both providers, so whether instances are shared depends on
        // the providers' scope.
        instance.presenter = (RatingPresenter) this.presenter.get();
        instance.eventTracker = (AnalyticsLogger) this.tracker.get();
    }

    public static MembersInjector<UserRatingDialog> create(Provider<RatingPresenter> presenter, Provider<AnalyticsLogger> tracker) {
        return new UserRatingDialogMembersInjector(presenter, tracker);
    }
}

/*
 * Fills a UserRatingActivity's injected members from four providers. The API service, tracker and
 * session go through the base activity's static inject helpers, and then the presenter is assigned
 * directly onto the activity's field. The static create method only forwards its arguments to the
 * constructor.
 */
package lanberio.kaarix.features.rateing;

import dagger.MembersInjector;
import lanberio.kaarix.features.rateing.UserRatingContract.RatingPresenter;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class UserRatingActivityMembersInjector implements MembersInjector<UserRatingActivity> {
    /**
     * Because this flag is true, the AssertionError branches in the constructor are never taken.
     */
    private static final boolean assertionsDisabled = true;
    private final Provider<MyApiService> apiService;
    private final Provider<UserPreferences> userInteractor;
    private final Provider<RatingPresenter> presenter;
    private final Provider<AnalyticsLogger> tracker;

    /**
     * The parameters come in the order api service, tracker, user preferences, presenter, which is
     * not the order of the field declarations, so callers must follow the constructor's order.
     */
    public UserRatingActivityMembersInjector(Provider<MyApiService> apiService, Provider<AnalyticsLogger> tracker, Provider<UserPreferences> userInteractor, Provider<RatingPresenter> presenter) {
        if (!assertionsDisabled && apiService == null) {
            throw new AssertionError();
        }
        this.apiService = apiService;
        if (!assertionsDisabled && tracker == null) {
            throw new AssertionError();
        }
        this.tracker = tracker;
        if (!assertionsDisabled && userInteractor == null) {
            throw new AssertionError();
        }
        this.userInteractor = userInteractor;
        if (!assertionsDisabled && presenter == null) {
            throw new AssertionError();
        }
        this.presenter = presenter;
    }

    @Override
    public void injectMembers(UserRatingActivity instance) {
        // A null target fails straight away with a NullPointerException, before any provider is
        // consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The members that belong to the base activity are filled first, then the presenter field
        // that belongs to this activity.
        BaseActivityMembersInjector.injectApiService(instance, this.apiService);
        BaseActivityMembersInjector.injectTracker(instance, this.tracker);
        // The UserPreferences provider fills the base activity's session slot.
        BaseActivityMembersInjector.injectSession(instance, this.userInteractor);
        // Each injection asks the provider again, so whether activities share one presenter
        // depends on that provider's scope.
        instance.presenter = (RatingPresenter) this.presenter.get();
    }

    public static MembersInjector<UserRatingActivity> create(Provider<MyApiService> apiService, Provider<AnalyticsLogger> tracker, Provider<UserPreferences> userInteractor, Provider<RatingPresenter> presenter) {
        return new UserRatingActivityMembersInjector(apiService, tracker, userInteractor, presenter);
    }
}

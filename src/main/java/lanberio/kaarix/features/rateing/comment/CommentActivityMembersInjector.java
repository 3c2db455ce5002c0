/*
 * Fills a CommentActivity's fields from four providers. Three of them go to the shared
 * base-activity injection helpers, and the presenter is taken from its provider and assigned
 * directly. Callers obtain an instance through create or the constructor, then call injectMembers
 * for each activity to fill.
 */
package lanberio.kaarix.features.rateing.comment;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class CommentActivityMembersInjector implements MembersInjector<CommentActivity> {
    private final Provider<MyApiService> apiService;
    private final Provider<AnalyticsLogger> service;
    private final Provider<UserPreferences> interactor;
    private final Provider<CommentContract.Presenter> presenter;

    public CommentActivityMembersInjector(Provider<MyApiService> apiService, Provider<AnalyticsLogger> service, Provider<UserPreferences> interactor, Provider<CommentContract.Presenter> presenter) {
        // assertionsOff is fixed to true in the static block, so none of these four checks throws,
        // and each provider is stored unchanged.
        if (!assertionsOff && apiService == null) {
            throw new AssertionError();
        }
        this.apiService = apiService;
        if (!assertionsOff && service == null) {
            throw new AssertionError();
        }
        this.service = service;
        if (!assertionsOff && interactor == null) {
            throw new AssertionError();
        }
        this.interactor = interactor;
        if (!assertionsOff && presenter == null) {
            throw new AssertionError();
        }
        this.presenter = presenter;
    }

    /**
     * Static factory that does exactly what the constructor does.
     */
    public static MembersInjector<CommentActivity> create(Provider<MyApiService> apiService, Provider<AnalyticsLogger> service, Provider<UserPreferences> interactor, Provider<CommentContract.Presenter> presenter) {
        return new CommentActivityMembersInjector(apiService, service, interactor, presenter);
    }

    @Override
    public void injectMembers(CommentActivity instance) {
        // A null activity is rejected before any field is touched, so no activity is ever left
        // partly injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The base helpers receive the providers themselves, not resolved values. Only the
            // presenter below is resolved here, by calling get at injection time.
            BaseActivityMembersInjector.injectApiService(instance, this.apiService);
            BaseActivityMembersInjector.injectTracker(instance, this.service);
            BaseActivityMembersInjector.injectSession(instance, this.interactor);
            instance.presenter = this.presenter.get();
        }
    }

    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }
}

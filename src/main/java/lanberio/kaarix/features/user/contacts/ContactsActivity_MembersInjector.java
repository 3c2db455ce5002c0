/*
 * Fills the injectable fields of a ContactsActivity. The API service, analytics tracker and user
 * session that BaseActivity declares are set through BaseActivityMembersInjector, then the
 * activity's own presenter is taken from its provider. ContactsActivity.onCreate triggers this
 * through the user component before calling super.onCreate, and the constructor's non-null checks
 * run only when assertions are enabled.
 */
package lanberio.kaarix.features.user.contacts;

import dagger.MembersInjector;

import lanberio.kaarix.features.user.UserContracts;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import javax.inject.Provider;

public final class ContactsActivity_MembersInjector implements MembersInjector<ContactsActivity> {
    private final Provider<MyApiService> apiService;
    private final Provider<AnalyticsLogger> serviceProvider;
    private final Provider<UserPreferences> userSessionProvider;
    private final Provider<UserContracts.UserJobPresenter> presenterProvider;

    public ContactsActivity_MembersInjector(
            Provider<MyApiService> apiService,
            Provider<AnalyticsLogger> serviceProvider,
            Provider<UserPreferences> userSessionProvider,
            Provider<UserContracts.UserJobPresenter> presenterProvider) {
        assert apiService != null;
        this.apiService = apiService;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ContactsActivity> create(
            Provider<MyApiService> apiService,
            Provider<AnalyticsLogger> serviceProvider,
            Provider<UserPreferences> userSessionProvider,
            Provider<UserContracts.UserJobPresenter> presenterProvider) {
        return new ContactsActivity_MembersInjector(
                apiService, serviceProvider, userSessionProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ContactsActivity instance) {
        // A null activity is rejected before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are set first, and each helper receives the provider rather than a
        // value.
        BaseActivityMembersInjector.injectApiService(instance, apiService);
        BaseActivityMembersInjector.injectTracker(instance, serviceProvider);
        BaseActivityMembersInjector.injectSession(instance, userSessionProvider);
        // The provider is asked again on each injection, so whether activities share a presenter
        // depends on how it is bound.
        instance.presenter = presenterProvider.get();
    }
}

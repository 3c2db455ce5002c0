/*
 * Builds a new UserRatingPresenterImpl on every get(), pulling the API service, user preferences
 * and cache storage from their providers and passing them in the presenter constructor's order.
 * The static create method only forwards its arguments to the constructor.
 */
package lanberio.kaarix.features.rateing;

import dagger.internal.Factory;
import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class UserRatingPresenterImplFactory implements Factory<UserRatingPresenterImpl> {
    /**
     * Being true, this flag means the constructor's null checks never throw.
     */
    private static final boolean assertionsDisabled = true;
    private final Provider<MyApiService> apiService;
    private final Provider<CacheDbManager> ratingStorage;
    private final Provider<UserPreferences> userInteractor;

    /**
     * The parameter order of api service, user preferences, cache storage matches
     * UserRatingPresenterImpl's constructor, not the order of the field declarations here.
     */
    public UserRatingPresenterImplFactory(Provider<MyApiService> apiService, Provider<UserPreferences> userInteractor, Provider<CacheDbManager> ratingStorage) {
        if (!assertionsDisabled && apiService == null) {
            throw new AssertionError();
        }
        this.apiService = apiService;
        if (!assertionsDisabled && userInteractor == null) {
            throw new AssertionError();
        }
        this.userInteractor = userInteractor;
        if (!assertionsDisabled && ratingStorage == null) {
            throw new AssertionError();
        }
        this.ratingStorage = ratingStorage;
    }

    @Override
    public UserRatingPresenterImpl get() {
        // Nothing is cached here, so each call builds a new presenter from freshly requested
        // dependencies, and any sharing must come from a scoped provider.
        return new UserRatingPresenterImpl((MyApiService) this.apiService.get(), (UserPreferences) this.userInteractor.get(), (CacheDbManager) this.ratingStorage.get());
    }

    public static Factory<UserRatingPresenterImpl> create(Provider<MyApiService> apiService, Provider<UserPreferences> userInteractor, Provider<CacheDbManager> ratingStorage) {
        return new UserRatingPresenterImplFactory(apiService, userInteractor, ratingStorage);
    }
}

/*
 * Fills BaseActivity's three injected fields from providers. The constructor stores one provider
 * per field, and create is a static factory for the same constructor. injectMembers pulls a value
 * from each provider via get() and writes it into the activity. The static inject methods each set
 * a single field from a given provider.
 */
package lanberio.kaarix.utils.base;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.services.session.AnalyticsLogger;

public final class BaseActivityMembersInjector implements dagger.MembersInjector<BaseActivity> {
    private final javax.inject.Provider<MyApiService> apiServiceProvider;
    private final javax.inject.Provider<UserPreferences> sessionProvider;
    private final javax.inject.Provider<AnalyticsLogger> trackerProvider;
    /**
     * Set to true once in the static block and never changed, so every null check guarded by it is
     * skipped.
     */
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    /**
     * Because $assertionsOff is true, control always takes the outer else and each nested else, so
     * the three providers are stored as given, null or not, and no AssertionError is ever thrown.
     */
    public BaseActivityMembersInjector(javax.inject.Provider<MyApiService> apiServiceProvider, javax.inject.Provider<AnalyticsLogger> trackerProvider, javax.inject.Provider<UserPreferences> sessionProvider) {
        if (!$assertionsOff) {
            if (apiServiceProvider == null) {
                throw new AssertionError();
            } else {
                this.apiServiceProvider = apiServiceProvider;
                if (!$assertionsOff) {
                    if (trackerProvider == null) {
                        throw new AssertionError();
                    } else {
                        this.trackerProvider = trackerProvider;
                        if (!$assertionsOff) {
                            if (sessionProvider == null) {
                                throw new AssertionError();
                            } else {
                                this.sessionProvider = sessionProvider;
                            }
                        } else {
                            this.sessionProvider = sessionProvider;
                        }
                    }
                } else {
                    this.trackerProvider = trackerProvider;
                    if (!$assertionsOff) {
                        if (sessionProvider == null) {
                            throw new AssertionError();
                        } else {
                            this.sessionProvider = sessionProvider;
                        }
                    } else {
                        this.sessionProvider = sessionProvider;
                    }
                }
            }
        } else {
            this.apiServiceProvider = apiServiceProvider;
            if (!$assertionsOff) {
                if (trackerProvider == null) {
                    throw new AssertionError();
                } else {
                    this.trackerProvider = trackerProvider;
                    if (!$assertionsOff) {
                        if (sessionProvider == null) {
                            throw new AssertionError();
                        } else {
                            this.sessionProvider = sessionProvider;
                        }
                    } else {
                        this.sessionProvider = sessionProvider;
                    }
                }
            } else {
                this.trackerProvider = trackerProvider;
                if (!$assertionsOff) {
                    if (sessionProvider == null) {
                        throw new AssertionError();
                    } else {
                        this.sessionProvider = sessionProvider;
                    }
                } else {
                    this.sessionProvider = sessionProvider;
                }
            }
        }

    }

    /**
     * Arguments follow the constructor's order: api service, tracker, session, which differs from
     * the field declaration order.
     */
    public static dagger.MembersInjector<BaseActivity> create(javax.inject.Provider<MyApiService> apiServiceProvider, javax.inject.Provider<AnalyticsLogger> trackerProvider, javax.inject.Provider<UserPreferences> sessionProvider) {
        return new BaseActivityMembersInjector(apiServiceProvider, trackerProvider, sessionProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // Only the activity is null-checked; a null provider stored by the constructor would fail
        // below with a NullPointerException on get().
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called on every injection, so whether activities share an instance depends
            // on the provider's scope.
            instance.apiService = this.apiServiceProvider.get();
            instance.tracker = this.trackerProvider.get();
            instance.session = this.sessionProvider.get();
        }
    }

    /**
     * Unlike injectMembers, these static setters do not check the instance; a null instance throws
     * NullPointerException on the field write.
     */
    public static void injectApiService(BaseActivity instance, javax.inject.Provider<MyApiService> apiServiceProvider) {
        instance.apiService = apiServiceProvider.get();
    }

    public static void injectTracker(BaseActivity instance, javax.inject.Provider<AnalyticsLogger> trackerProvider) {
        instance.tracker = trackerProvider.get();
    }

    public static void injectSession(BaseActivity instance, javax.inject.Provider<UserPreferences> sessionProvider) {
        instance.session = sessionProvider.get();
    }
}

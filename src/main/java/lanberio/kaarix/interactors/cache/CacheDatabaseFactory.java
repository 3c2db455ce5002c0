/*
 * Dagger factory that returns a new CacheDbManager, built from the Context its provider supplies,
 * on every get() call; create() is the static entry point that wraps the provider.
 */
package lanberio.kaarix.interactors.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheDatabaseFactory implements Factory<CacheDbManager> {
    private final Provider<Context> contextProvider;

    public CacheDatabaseFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public CacheDbManager get() {
        return new CacheDbManager(contextProvider.get());
    }

    public static Factory<CacheDbManager> create(Provider<Context> contextProvider) {
        return new CacheDatabaseFactory(contextProvider);
    }

}

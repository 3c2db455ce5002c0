/*
 * Produces the shared HTTP Cache by passing the provided directory and size to
 * RetrofitModule.provideCache.
 */
package lanberio.kaarix.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
  private final Provider<File> fileProvider;
  private final Provider<Long> maxSizeProvider;

  public CacheFactory(
          Provider<File> fileProvider, Provider<Long> maxSizeProvider) {
    assert fileProvider != null;
    this.fileProvider = fileProvider;
    assert maxSizeProvider != null;
    this.maxSizeProvider = maxSizeProvider;
  }

  @Override
  public Cache get() {
    // provideCache returns null when creating the Cache throws, and checkNotNull turns that into a
    // NullPointerException here. A bad cache directory therefore fails at injection time instead
    // of yielding a client without a cache.
    return Preconditions.checkNotNull(
        RetrofitModule.provideCache(fileProvider.get(), maxSizeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(
          Provider<File> fileProvider, Provider<Long> maxSizeProvider) {
    return new CacheFactory(fileProvider, maxSizeProvider);
  }
}

/*
 * Yields the Interceptor from CacheInterceptorModule.provideCacheInterceptor, calling the module
 * on every get().
 */
package lanberio.kaarix.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class CacheInterceptorFactory implements Factory<Interceptor> {
  /**
   * Despite its name, this field holds the module object itself, not a Provider, and get() calls
   * its method directly.
   */
  private final CacheInterceptorModule cacheInterceptorProvider;

  public CacheInterceptorFactory(CacheInterceptorModule cacheInterceptorProvider) {
    assert cacheInterceptorProvider != null;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
  }

  @Override
  public Interceptor get() {
    // A null result from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        cacheInterceptorProvider.provideCacheInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(
          CacheInterceptorModule cacheInterceptorProvider) {
    return new CacheInterceptorFactory(cacheInterceptorProvider);
  }
}

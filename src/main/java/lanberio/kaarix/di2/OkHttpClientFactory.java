/*
 * Builds the API OkHttpClient by resolving seven inputs from their providers and passing them to
 * RetrofitModule.provideOkHttpClient. The inputs are the logging interceptor, timeout, debug flag,
 * three named interceptors and the cache. Each is fetched once per get() call, in parameter order,
 * and the module assembles the client from them.
 */
package lanberio.kaarix.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lanberio.kaarix.setting.LoggingInterceptor;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final RetrofitModule retrofitModule;
  /**
   * Despite its name, this supplies the LoggingInterceptor, which the client adds only when the
   * debug flag is true.
   */
  private final Provider<LoggingInterceptor> settingsProvider;
  /**
   * This gives the seconds used for both the read and the connect timeout. It is unboxed when
   * passed, so a null Integer would throw NullPointerException.
   */
  private final Provider<Integer> timeoutProvider;
  private final Provider<Boolean> debugProvider;
  /**
   * The three Interceptor providers share one type, so only their order tells them apart: token,
   * then network, then cache. This matches the named parameters of provideOkHttpClient.
   */
  private final Provider<Interceptor> tokenInterceptorProvider;
  private final Provider<Interceptor> networkInterceptorProvider;
  private final Provider<Interceptor> cacheInterceptorProvider;
  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(
      RetrofitModule retrofitModule,
      Provider<LoggingInterceptor> settingsProvider,
      Provider<Integer> timeoutProvider,
      Provider<Boolean> debugProvider,
      Provider<Interceptor> tokenInterceptorProvider,
      Provider<Interceptor> networkInterceptorProvider,
      Provider<Interceptor> cacheInterceptorProvider,
      Provider<Cache> cacheProvider) {
    assert retrofitModule != null;
    this.retrofitModule = retrofitModule;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert timeoutProvider != null;
    this.timeoutProvider = timeoutProvider;
    assert debugProvider != null;
    this.debugProvider = debugProvider;
    assert tokenInterceptorProvider != null;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
    assert networkInterceptorProvider != null;
    this.networkInterceptorProvider = networkInterceptorProvider;
    assert cacheInterceptorProvider != null;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments must stay in this order. Swapping two Interceptor providers would still compile
    // but attach, for example, the cache interceptor as an application interceptor.
    return Preconditions.checkNotNull(
        retrofitModule.provideOkHttpClient(
            settingsProvider.get(),
            timeoutProvider.get(),
            debugProvider.get(),
            tokenInterceptorProvider.get(),
            networkInterceptorProvider.get(),
            cacheInterceptorProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      RetrofitModule retrofitModule,
      Provider<LoggingInterceptor> settingsProvider,
      Provider<Integer> timeoutProvider,
      Provider<Boolean> debugProvider,
      Provider<Interceptor> tokenInterceptorProvider,
      Provider<Interceptor> networkInterceptorProvider,
      Provider<Interceptor> cacheInterceptorProvider,
      Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(
            retrofitModule,
            settingsProvider,
            timeoutProvider,
            debugProvider,
            tokenInterceptorProvider,
            networkInterceptorProvider,
            cacheInterceptorProvider,
            cacheProvider);
  }
}

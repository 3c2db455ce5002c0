/*
 * Creates a new ConnectivityInterceptor on each get(), handing it the Context taken from the
 * provider at that moment.
 */
package lanberio.kaarix.di2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityInterceptorFactory implements Factory<NetworkModule.ConnectivityInterceptor> {
  private final Provider<Context> contextProvider;

  public ConnectivityInterceptorFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkModule.ConnectivityInterceptor get() {
    // No caching happens here; every call builds another interceptor.
    return new NetworkModule.ConnectivityInterceptor(contextProvider.get());
  }

  public static Factory<NetworkModule.ConnectivityInterceptor> create(
          Provider<Context> contextProvider) {
    return new ConnectivityInterceptorFactory(contextProvider);
  }
}

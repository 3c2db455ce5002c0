/*
 * Supplies the Interceptor bound as networkInterceptor. It gets a ConnectivityInterceptor from the
 * provider and passes it through NetworkModule.provideNetworkInterceptor, which returns it
 * unchanged.
 */
package lanberio.kaarix.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkInterceptorFactory implements Factory<Interceptor> {
  /**
   * The module instance is needed because provideNetworkInterceptor is an instance method, unlike
   * the static providers such as provideLoggingInterceptor.
   */
  private final NetworkModule networkModule;
  private final Provider<NetworkModule.ConnectivityInterceptor> connectivityInterceptorProvider;

  public NetworkInterceptorFactory(
          NetworkModule networkModule, Provider<NetworkModule.ConnectivityInterceptor> connectivityInterceptorProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert connectivityInterceptorProvider != null;
    this.connectivityInterceptorProvider = connectivityInterceptorProvider;
  }

  @Override
  public Interceptor get() {
    // The result is null-checked, so a null interceptor throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        networkModule.provideNetworkInterceptor(connectivityInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(
      NetworkModule networkModule, Provider<NetworkModule.ConnectivityInterceptor> connectivityInterceptorProvider) {
    return new NetworkInterceptorFactory(networkModule, connectivityInterceptorProvider);
  }
}

/*
 * Assembles the myApiRetrofit instance from the base URL, converter factory, call adapter factory
 * and OkHttpClient, resolved from their providers. These are handed to
 * RetrofitModule.provideMyApiRetrofit. Each get() resolves all four again, and the result is
 * null-checked before it is returned.
 */
package lanberio.kaarix.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  /**
   * This supplies the String bound as myApiBaseUrl. Retrofit rejects a base URL whose path does
   * not end in a slash.
   */
  private final Provider<String> baseUrlProvider;
  private final Provider<Converter.Factory> converterFactoryProvider;
  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;
  private final Provider<OkHttpClient> clientProvider;

  public RetrofitFactory(
          Provider<String> baseUrlProvider,
          Provider<Converter.Factory> converterFactoryProvider,
          Provider<CallAdapter.Factory> callAdapterFactoryProvider,
          Provider<OkHttpClient> clientProvider) {
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
    assert callAdapterFactoryProvider != null;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Resolving clientProvider here pulls in the whole OkHttpClient chain at this point, including
    // the cache, the interceptors, and the preferences and context they need.
    return Preconditions.checkNotNull(
        RetrofitModule.provideMyApiRetrofit(
            baseUrlProvider.get(),
            converterFactoryProvider.get(),
            callAdapterFactoryProvider.get(),
            clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
          Provider<String> baseUrlProvider,
          Provider<Converter.Factory> converterFactoryProvider,
          Provider<CallAdapter.Factory> callAdapterFactoryProvider,
          Provider<OkHttpClient> clientProvider) {
    return new RetrofitFactory(
            baseUrlProvider, converterFactoryProvider, callAdapterFactoryProvider, clientProvider);
  }
}

/*
 * Builds the MyApi service by handing the provided Retrofit to ApiModule.provideMyApi.
 */
package lanberio.kaarix.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lanberio.kaarix.interactors.remote.MyApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyApiFactory implements Factory<MyApi> {
  private final Provider<Retrofit> retrofitProvider;

  public MyApiFactory(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyApi get() {
    // The Retrofit is resolved only when get() runs, so building the Retrofit and client chain
    // happens no earlier than this call. A null proxy would raise NullPointerException.
    return Preconditions.checkNotNull(
        ApiModule.provideMyApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyApi> create(Provider<Retrofit> retrofitProvider) {
    return new MyApiFactory(retrofitProvider);
  }
}

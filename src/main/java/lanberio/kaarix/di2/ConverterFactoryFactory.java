/*
 * Supplies Retrofit's Converter.Factory by wrapping the provided Gson with
 * RetrofitModule.provideConverterFactory. Request and response bodies are then converted with that
 * Gson instance.
 */
package lanberio.kaarix.di2;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class ConverterFactoryFactory implements Factory<Converter.Factory> {
  private final Provider<Gson> gsonProvider;

  public ConverterFactoryFactory(Provider<Gson> gsonProvider) {
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    // The Gson is fetched on each get() call and the result is null-checked, so a null return
    // becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        RetrofitModule.provideConverterFactory(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter.Factory> create(
          Provider<Gson> gsonProvider) {
    return new ConverterFactoryFactory(gsonProvider);
  }
}

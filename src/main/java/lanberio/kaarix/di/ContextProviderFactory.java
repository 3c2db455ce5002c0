/*
 * Supplies a Context: get takes the KaarixApplication from its provider and returns its
 * application context through AppModule.provideContext. A null result makes get throw from
 * Preconditions.checkNotNull, so consumers never receive a null Context, and create wraps the
 * given provider in a new instance on each call.
 */
package lanberio.kaarix.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lanberio.kaarix.KaarixApplication;

import javax.inject.Provider;

public final class ContextProviderFactory implements Factory {
  private final Provider<KaarixApplication> applicationProvider;

  public ContextProviderFactory(Provider<KaarixApplication> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        AppModule.provideContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(Provider<KaarixApplication> applicationProvider) {
    return new ContextProviderFactory(applicationProvider);
  }
}

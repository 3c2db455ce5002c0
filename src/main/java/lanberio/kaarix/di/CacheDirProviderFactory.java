/*
 * Supplies the app's cache directory: get takes a Context from its provider and passes it to
 * ConfigModule.provideCacheDir, which calls getCacheDir. If that returns null, get throws through
 * Preconditions.checkNotNull rather than handing null to consumers.
 */
package lanberio.kaarix.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class CacheDirProviderFactory implements Factory {
  private final Provider<Context> contextProvider;

  public CacheDirProviderFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return Preconditions.checkNotNull(
        ConfigModule.provideCacheDir(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<File> create(Provider<Context> contextProvider) {
    return new CacheDirProviderFactory(contextProvider);
  }
}

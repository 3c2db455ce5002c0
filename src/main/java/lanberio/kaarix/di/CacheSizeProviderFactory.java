/*
 * Supplies the fixed cache size from ConfigModule, boxed as a Long. The create method returns one
 * shared stateless instance because the value needs no dependencies.
 */
package lanberio.kaarix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheSizeProviderFactory implements Factory {
  private static final CacheSizeProviderFactory INSTANCE = new CacheSizeProviderFactory();

  @Override
  public Long get() {
    return Preconditions.checkNotNull(
        Long.valueOf(ConfigModule.provideCacheSize()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create() {
    return INSTANCE;
  }
}

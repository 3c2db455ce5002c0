/*
 * Supplies the network timeout of 62 seconds from ConfigModule, boxed as an Integer. The create
 * method returns one shared stateless instance because the value needs no dependencies.
 */
package lanberio.kaarix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeoutProviderFactory implements Factory {
  private static final TimeoutProviderFactory INSTANCE = new TimeoutProviderFactory();

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        Integer.valueOf(ConfigModule.provideNetworkTimeoutInSeconds()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create() {
    return INSTANCE;
  }
}

/*
 * Supplies the debug flag from ConfigModule, which returns false, boxed as a Boolean. The create
 * method returns one shared stateless instance because the value needs no dependencies.
 */
package lanberio.kaarix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IsDebugProviderFactory implements Factory {
  private static final IsDebugProviderFactory INSTANCE = new IsDebugProviderFactory();

  @Override
  public Boolean get() {
    return Preconditions.checkNotNull(
        Boolean.valueOf(ConfigModule.provideIsDebug()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create() {
    return INSTANCE;
  }
}

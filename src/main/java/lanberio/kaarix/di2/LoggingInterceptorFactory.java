/*
 * Supplies the LoggingInterceptor from NetworkModule.provideLoggingInterceptor, using one shared
 * factory instance because it holds no state.
 */
package lanberio.kaarix.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lanberio.kaarix.setting.LoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<LoggingInterceptor> {

  @Override
  public LoggingInterceptor get() {
    // A null return from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        NetworkModule.provideLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

  public static Factory<LoggingInterceptor> create() {
    return INSTANCE;
  }
}

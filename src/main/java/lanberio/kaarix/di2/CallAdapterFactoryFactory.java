/*
 * Hands out the RxJava call adapter factory from RetrofitModule.provideCallAdapterFactory through
 * one shared instance.
 */
package lanberio.kaarix.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class CallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {

  @Override
  public CallAdapter.Factory get() {
    return Preconditions.checkNotNull(
        RetrofitModule.provideCallAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory has no fields, so create() can return this single instance to every caller.
   */
  private static final CallAdapterFactoryFactory INSTANCE = new CallAdapterFactoryFactory();

  public static Factory<CallAdapter.Factory> create() {
    return INSTANCE;
  }
}

/*
 * Provides the Gson from GsonModule.provideGson through a single shared factory instance, checking
 * that the result is not null.
 */
package lanberio.kaarix.di2;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {


  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        GsonModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory is stateless, so one instance serves all callers.
   */
  private static final GsonFactory INSTANCE = new GsonFactory();

  public static Factory<Gson> create() {
    return INSTANCE;
  }
}

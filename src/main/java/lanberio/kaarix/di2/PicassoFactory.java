/*
 * Builds the Picasso image loader by passing the provided Context to PicassoModule.providePicasso,
 * which sets up its own disk-cached OkHttp client.
 */
package lanberio.kaarix.di2;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PicassoFactory implements Factory<Picasso> {
  private final Provider<Context> contextProvider;

  public PicassoFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // The Context is resolved on each get(), and the null check turns a null Picasso into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        PicassoModule.providePicasso(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(
          Provider<Context> contextProvider) {
    return new PicassoFactory(contextProvider);
  }
}

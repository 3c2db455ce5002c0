/*
 * Fills the picasso field of an existing AdapterAds.AdViewHolder from a Provider. create wraps the
 * constructor, and injectMembers asks the provider for a value on every call rather than caching
 * one.
 */
package lanberio.kaarix.features.main.ads;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdViewHolderMembersInjector implements MembersInjector<AdapterAds.AdViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public AdViewHolderMembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<AdapterAds.AdViewHolder> create(
      Provider<Picasso> picassoProvider) {
    return new AdViewHolderMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(AdapterAds.AdViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }
}

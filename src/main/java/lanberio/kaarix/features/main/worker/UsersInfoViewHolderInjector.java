/*
 * Sets a UsersInfoViewHolder's Picasso field from its provider on each injectMembers call; create
 * is a static shortcut for the constructor.
 */
package lanberio.kaarix.features.main.worker;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsersInfoViewHolderInjector implements MembersInjector<UsersInfoAdapter.UsersInfoViewHolder> {
  private final Provider<Picasso> picassoProvider;

  
  public UsersInfoViewHolderInjector(Provider<Picasso> picassoProvider) {  
    // Checked only when assertions are enabled, so otherwise a null provider is stored as is.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<UsersInfoAdapter.UsersInfoViewHolder> create(Provider<Picasso> picassoProvider) {  
      return new UsersInfoViewHolderInjector(picassoProvider);
  }

  @Override
  public void injectMembers(UsersInfoAdapter.UsersInfoViewHolder instance) {  
    // A null holder fails before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }
}

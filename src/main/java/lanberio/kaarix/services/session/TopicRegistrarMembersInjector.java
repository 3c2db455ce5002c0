/*
 * Dagger members injector that fills TopicRegistrar's userInteractor field from a provider. A new
 * provider value is fetched on each injectMembers call.
 */
package lanberio.kaarix.services.session;

import lanberio.kaarix.interactors.cache.UserPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TopicRegistrarMembersInjector implements MembersInjector<TopicRegistrar> {
  private final Provider<UserPreferences> userInteractorProvider;

  public TopicRegistrarMembersInjector(Provider<UserPreferences> userInteractorProvider) {
    assert userInteractorProvider != null;
    this.userInteractorProvider = userInteractorProvider;
  }

  public static MembersInjector<TopicRegistrar> create(
      Provider<UserPreferences> userInteractorProvider) {
    return new TopicRegistrarMembersInjector(userInteractorProvider);
  }

  @Override
  public void injectMembers(TopicRegistrar instance) {
    // Rejects a null target with a NullPointerException before it reads the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInteractor = userInteractorProvider.get();
  }
}

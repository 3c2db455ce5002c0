/*
 * Dagger members injector for the messaging service: each injectMembers call sets its interactor
 * field from the stored Provider, and create is a static factory around the constructor. Because
 * $assertionsOff is set to true in the static block, the constructor's null check on the provider
 * never throws.
 */
package lanberio.kaarix.services;

import dagger.MembersInjector;

import lanberio.kaarix.interactors.cache.UserPreferences;

public final class MyFirebaseMessagingServiceMembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private static final boolean $assertionsOff;

  static {
    $assertionsOff = true;
  }

  private final javax.inject.Provider<UserPreferences> interactorProvider;

  public MyFirebaseMessagingServiceMembersInjector(
      javax.inject.Provider<UserPreferences> interactorProvider) {
    if (!$assertionsOff && interactorProvider == null) {
      throw new AssertionError();
    }
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      javax.inject.Provider<UserPreferences> interactorProvider) {
    return new MyFirebaseMessagingServiceMembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // A null service throws at once with a message, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider again on every injection; whether the same preferences object comes back
    // depends on the provider's scope.
    instance.interactor = interactorProvider.get();
  }
}

/*
 * Builds a new NotificationPresenter on every get(), giving it an API service from
 * apiServiceProvider. create() is a static shortcut for the constructor.
 */
package lanberio.kaarix.features.user.notifiecation;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  private static final boolean assertionsDisabled = true;
  private final Provider<MyApiService> apiServiceProvider;

  public NotificationPresenter_Factory(Provider<MyApiService> apiServiceProvider) {
    // Never throws, because assertionsDisabled is true.
    if (!assertionsDisabled && apiServiceProvider == null) {
      throw new AssertionError();
    }
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NotificationPresenter get() {
    return new NotificationPresenter(apiServiceProvider.get());
  }

  public static Factory<NotificationPresenter> create(Provider<MyApiService> apiServiceProvider) {
    return new NotificationPresenter_Factory(apiServiceProvider);
  }
}

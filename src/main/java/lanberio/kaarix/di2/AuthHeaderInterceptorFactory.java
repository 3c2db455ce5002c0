/*
 * Builds an AuthHeaderInterceptor from the UserPreferences provider, creating a fresh interceptor
 * on every get() call.
 */
package lanberio.kaarix.di2;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;

import javax.inject.Provider;

public final class AuthHeaderInterceptorFactory implements Factory<AuthInterceptorModule.AuthHeaderInterceptor> {
  private final Provider<UserPreferences> sessionProvider;

  public AuthHeaderInterceptorFactory(Provider<UserPreferences> sessionProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AuthInterceptorModule.AuthHeaderInterceptor get() {
    // The preferences are fetched here at get() time rather than in the constructor, so the
    // provider's binding is resolved only when an interceptor is actually needed.
    return new AuthInterceptorModule.AuthHeaderInterceptor(sessionProvider.get());
  }

  public static Factory<AuthInterceptorModule.AuthHeaderInterceptor> create(
      Provider<UserPreferences> sessionProvider) {
    return new AuthHeaderInterceptorFactory(sessionProvider);
  }
}

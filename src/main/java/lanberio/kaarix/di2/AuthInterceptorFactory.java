/*
 * Supplies the Interceptor for the tokenInterceptor name. It asks the provider for an
 * AuthHeaderInterceptor and passes it through AuthInterceptorModule.provideTokenInterceptor, which
 * returns it unchanged as a plain Interceptor.
 */
package lanberio.kaarix.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AuthInterceptorFactory implements Factory<Interceptor> {
  private final AuthInterceptorModule authModule;
  private final Provider<AuthInterceptorModule.AuthHeaderInterceptor> authHeaderInterceptorProvider;

  public AuthInterceptorFactory(
          AuthInterceptorModule authModule, Provider<AuthInterceptorModule.AuthHeaderInterceptor> authHeaderInterceptorProvider) {
    // Java asserts only run when enabled, so with them off a null argument is stored and surfaces
    // as a NullPointerException on get().
    assert authModule != null;
    this.authModule = authModule;
    assert authHeaderInterceptorProvider != null;
    this.authHeaderInterceptorProvider = authHeaderInterceptorProvider;
  }

  @Override
  public Interceptor get() {
    // checkNotNull throws NullPointerException with this message if the module method ever returns
    // null.
    return Preconditions.checkNotNull(
        authModule.provideTokenInterceptor(authHeaderInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(
      AuthInterceptorModule authModule, Provider<AuthInterceptorModule.AuthHeaderInterceptor> authHeaderInterceptorProvider) {
    return new AuthInterceptorFactory(authModule, authHeaderInterceptorProvider);
  }
}

/*
 * Obtains FirebaseAnalytics for the application taken from the provider, via
 * FirebaseAnalyticsModule.provideFirebaseAnalytics.
 */
package lanberio.kaarix.di2;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lanberio.kaarix.KaarixApplication;

import javax.inject.Provider;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  /**
   * This is typed as KaarixApplication rather than Context, so the component must bind that
   * concrete application class.
   */
  private final Provider<KaarixApplication> applicationProvider;

  public FirebaseAnalyticsFactory(Provider<KaarixApplication> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The application is resolved on each get(), and the module's result is checked so that a null
    // instance throws NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        FirebaseAnalyticsModule.provideFirebaseAnalytics(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalytics> create(
      Provider<KaarixApplication> applicationProvider) {
    return new FirebaseAnalyticsFactory(applicationProvider);
  }
}

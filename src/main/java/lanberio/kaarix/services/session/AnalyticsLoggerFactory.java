/*
 * Dagger factory that builds an AnalyticsLogger from a FirebaseAnalytics provider. create wraps
 * the provider, and get builds the logger.
 */
package lanberio.kaarix.services.session;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsLoggerFactory implements Factory<AnalyticsLogger> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AnalyticsLoggerFactory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    assert firebaseAnalyticsProvider != null;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AnalyticsLogger get() {
    // Each call builds a new logger and asks the provider for a new FirebaseAnalytics value.
    return new AnalyticsLogger(firebaseAnalyticsProvider.get());
  }

  public static Factory<AnalyticsLogger> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnalyticsLoggerFactory(firebaseAnalyticsProvider);
  }
}

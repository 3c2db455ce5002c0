/*
 * Fills the package-visible activityInjector field of a KaarixApplication from a provider. The
 * create method and the constructor are equivalent ways to build one.
 */
package lanberio.kaarix;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class KaarixApplicationMembersInjector implements MembersInjector<KaarixApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  public KaarixApplicationMembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    assert activityInjectorProvider != null;
    this.activityInjectorProvider = activityInjectorProvider;
  }

  public static MembersInjector<KaarixApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    return new KaarixApplicationMembersInjector(activityInjectorProvider);
  }

  @Override
  public void injectMembers(KaarixApplication instance) {
    // A null target throws NullPointerException with a message instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The provider is asked on every call, so injecting twice replaces the field with whatever
      // the provider returns then.
      instance.activityInjector = activityInjectorProvider.get();
    }
  }
}

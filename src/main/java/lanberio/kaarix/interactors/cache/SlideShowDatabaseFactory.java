/*
 * Dagger factory that builds a new SlideShowDatabase from the provided Context on every get() and
 * runs the members injector on it before returning it; create() wraps both dependencies. The
 * asserts reject null dependencies only when Java assertions are enabled.
 */
package lanberio.kaarix.interactors.cache;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SlideShowDatabaseFactory implements Factory<SlideShowDatabase> {
  private final MembersInjector<SlideShowDatabase> membersInjector;

  private final Provider<Context> contextProvider;

  public SlideShowDatabaseFactory(
      MembersInjector<SlideShowDatabase> membersInjector, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SlideShowDatabase get() {
    return MembersInjectors.injectMembers(
        membersInjector, new SlideShowDatabase(contextProvider.get()));
  }

  public static Factory<SlideShowDatabase> create(
      MembersInjector<SlideShowDatabase> membersInjector, Provider<Context> contextProvider) {
    return new SlideShowDatabaseFactory(membersInjector, contextProvider);
  }
}

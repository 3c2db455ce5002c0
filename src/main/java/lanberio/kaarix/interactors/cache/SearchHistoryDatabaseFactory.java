/*
 * Dagger factory for SearchHistoryDatabase: each get() builds a new instance from the current
 * Context, then passes it through the members injector before returning it.
 */
package lanberio.kaarix.interactors.cache;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchHistoryDatabaseFactory implements Factory<SearchHistoryDatabase> {
  private final MembersInjector<SearchHistoryDatabase> membersInjector;

  private final Provider<Context> contextProvider;

  public SearchHistoryDatabaseFactory(
      MembersInjector<SearchHistoryDatabase> membersInjector, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchHistoryDatabase get() {
    // The object is constructed first because members can only be injected into an existing
    // instance; injectMembers then returns that same instance.
    return MembersInjectors.injectMembers(
        membersInjector, new SearchHistoryDatabase(contextProvider.get()));
  }

  public static Factory<SearchHistoryDatabase> create(
      MembersInjector<SearchHistoryDatabase> membersInjector, Provider<Context> contextProvider) {
    return new SearchHistoryDatabaseFactory(membersInjector, contextProvider);
  }
}

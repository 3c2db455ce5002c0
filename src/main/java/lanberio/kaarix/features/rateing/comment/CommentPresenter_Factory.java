/*
 * Builds a CommentRatingPresenter on each get() call from the UserPreferences and MyApiService
 * that the two providers return at that moment. Nothing is cached here, so two get() calls yield
 * two distinct presenters, and the static create method is only a shorthand for the constructor.
 */
package lanberio.kaarix.features.rateing.comment;

import dagger.internal.Factory;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import javax.inject.Provider;

public final class CommentPresenter_Factory implements Factory<CommentRatingPresenter> {
  private final Provider<UserPreferences> interactorProvider;
  private final Provider<MyApiService> apiServiceProvider;

  public CommentPresenter_Factory(Provider<UserPreferences> interactorProvider, Provider<MyApiService> apiServiceProvider) {  
    // These asserts only run when JVM assertions are enabled; otherwise null providers are stored
    // and fail later in get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CommentRatingPresenter get() {  
    // Providers are read at call time, not in the constructor, so each presenter gets whatever
    // instances they supply then.
    return new CommentRatingPresenter(
        interactorProvider.get(), apiServiceProvider.get());
  }

  public static Factory<CommentRatingPresenter> create(Provider<UserPreferences> interactorProvider, Provider<MyApiService> apiServiceProvider) {  
    return new CommentPresenter_Factory(interactorProvider, apiServiceProvider);
  }
}

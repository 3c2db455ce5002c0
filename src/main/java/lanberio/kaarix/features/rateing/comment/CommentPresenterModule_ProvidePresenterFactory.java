/*
 * Supplies CommentContract.Presenter to Dagger by asking the presenter provider for a
 * CommentRatingPresenter and passing it through the module's providePresenter method. Each get()
 * call makes a fresh request to that provider, and a null result ends in an exception instead of
 * being returned.
 */
package lanberio.kaarix.features.rateing.comment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommentPresenterModule_ProvidePresenterFactory implements Factory<CommentContract.Presenter> {
  private final CommentPresenterModule module;
  private final Provider<CommentRatingPresenter> presenterProvider;

  public CommentPresenterModule_ProvidePresenterFactory(CommentPresenterModule module, Provider<CommentRatingPresenter> presenterProvider) {  
    // These asserts only run when JVM assertions are enabled; otherwise null arguments are stored
    // as given.
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CommentContract.Presenter get() {  
    // Preconditions.checkNotNull throws with this message if providePresenter returns null.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentContract.Presenter> create(CommentPresenterModule module, Provider<CommentRatingPresenter> presenterProvider) {  
    return new CommentPresenterModule_ProvidePresenterFactory(module, presenterProvider);
  }
}

/*
 * Supplies the Presenter contract by passing a ResumePresenter from its provider through the
 * module's method on each get() call. A null result is rejected instead of being injected.
 */
package lanberio.kaarix.features.user.resume;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResumeModule_ProvidePresenterFactory  implements Factory<ResumeContract.Presenter> {
  private final ResumeModule module;
  private final Provider<ResumePresenter> presenterProvider;
  public ResumeModule_ProvidePresenterFactory(
      ResumeModule module,
      Provider<ResumePresenter> presenterProvider) {  
    // Java asserts run only when assertions are enabled, so without them a null argument is stored
    // silently and fails later in get().
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  @Override
  public ResumeContract.Presenter get() {  
    // A null from providePresenter raises NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
  public static Factory<ResumeContract.Presenter> create(
      ResumeModule module,
      Provider<ResumePresenter> presenterProvider) {  
      return new ResumeModule_ProvidePresenterFactory(module, presenterProvider);
  }
}

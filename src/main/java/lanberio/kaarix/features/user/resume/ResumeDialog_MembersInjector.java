/*
 * Fills the @Inject presenter field of a ResumeDialog from a Provider, which is why that field is
 * visible within the package rather than private.
 */
package lanberio.kaarix.features.user.resume;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResumeDialog_MembersInjector implements MembersInjector<ResumeDialog> {
  private final Provider<ResumeContract.Presenter> presenterProvider;

  public ResumeDialog_MembersInjector(Provider<ResumeContract.Presenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResumeDialog> create(Provider<ResumeContract.Presenter> presenterProvider) {  
      return new ResumeDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResumeDialog instance) {  
    // A null target is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection; whether it returns a new presenter depends on how the
    // provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}

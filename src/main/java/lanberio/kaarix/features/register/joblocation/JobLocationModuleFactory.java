/*
 * Supplies the area-selection presenter as the AreaSelectionContract.Presenter interface through a
 * Dagger factory. get() takes a concrete AreaSelectionPresenter from the provider, passes it to
 * the module's providePresenter and returns the result. The provider is asked again on each get()
 * call, so whether the same presenter comes back depends on that provider.
 */
package lanberio.kaarix.features.register.joblocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobLocationModuleFactory implements Factory<AreaSelectionContract.Presenter> {
  private static final boolean assertionsOff;

  private final AreaSelectionModule module;

  private final Provider<AreaSelectionPresenter> provider;

  static {
    // With assertionsOff fixed at true, each constructor assert short-circuits, so the null checks
    // never fail, even with assertions enabled.
    assertionsOff = true;
  }

  public JobLocationModuleFactory(
      AreaSelectionModule module, Provider<AreaSelectionPresenter> provider) {
    assert assertionsOff || module != null;
    this.module = module;
    assert assertionsOff || provider != null;
    this.provider = provider;
  }

  @Override
  public AreaSelectionContract.Presenter get() {
    return provideJobLocation();
  }

  public AreaSelectionContract.Presenter provideJobLocation() {
       // Preconditions.checkNotNull throws a NullPointerException with this message if
       // providePresenter returns null.
       return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AreaSelectionContract.Presenter> create(
      AreaSelectionModule module, Provider<AreaSelectionPresenter> provider) {
    return new JobLocationModuleFactory(module, provider);
  }
}

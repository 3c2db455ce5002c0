/*
 * Supplies a TicketContract.Presenter by taking a TicketPresenter from its provider and passing it
 * through TicketModule.providePresenter. A null result throws instead of being returned.
 */
package lanberio.kaarix.features.ticket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TicketModule_ProvidePresenterFactory implements Factory<TicketContract.Presenter> {
  private final TicketModule module;
  private final Provider<TicketPresenter> provider;
  public TicketModule_ProvidePresenterFactory(TicketModule module, Provider<TicketPresenter> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }
  @Override
  public TicketContract.Presenter get() {
    // Each get asks the provider again, so this factory stores no instance of its own.
    return Preconditions.checkNotNull(
        module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  public static Factory<TicketContract.Presenter> create(TicketModule module, Provider<TicketPresenter> provider) {
    return new TicketModule_ProvidePresenterFactory(module, provider);
  }
}

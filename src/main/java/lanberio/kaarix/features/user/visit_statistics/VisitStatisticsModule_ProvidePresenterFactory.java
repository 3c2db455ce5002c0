/*
 * Supplies the presenter interface by taking a VisitStatisticsPresenterImpl from its provider and
 * passing it through the module's provide method on each get call.
 */
package lanberio.kaarix.features.user.visit_statistics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VisitStatisticsModule_ProvidePresenterFactory implements Factory<VisitStatisticsContract.VisitStatisticsPresenter> {
  private final VisitStatisticsModule module;

  private final Provider<VisitStatisticsPresenterImpl> presenterProvider;

  public VisitStatisticsModule_ProvidePresenterFactory(
      VisitStatisticsModule module, Provider<VisitStatisticsPresenterImpl> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public VisitStatisticsContract.VisitStatisticsPresenter get() {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so callers never receive a null presenter.
    return Preconditions.checkNotNull(
        module.provideVisitStatisticsPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VisitStatisticsContract.VisitStatisticsPresenter> create(
      VisitStatisticsModule module, Provider<VisitStatisticsPresenterImpl> presenterProvider) {
    return new VisitStatisticsModule_ProvidePresenterFactory(module, presenterProvider);
  }
}

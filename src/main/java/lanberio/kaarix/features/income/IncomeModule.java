/*
 * Empty Dagger module; IncomePresenter is provided through its @Inject constructor.
 */
package lanberio.kaarix.features.income;

import dagger.Module;

@Module
public class IncomeModule {
}

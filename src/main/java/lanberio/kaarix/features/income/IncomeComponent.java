/*
 * Dagger subcomponent, built with an IncomeModule, that injects IncomeActivity's fields.
 */
package lanberio.kaarix.features.income;

import dagger.Subcomponent;

@Subcomponent(modules = IncomeModule.class)
public interface IncomeComponent {

    void inject(IncomeActivity incomeActivity);

}

/*
 * Dagger subcomponent that uses VisitStatisticsModule to inject VisitStatisticsActivity's fields.
 */
package lanberio.kaarix.features.user.visit_statistics;

import dagger.Subcomponent;

@Subcomponent(modules = VisitStatisticsModule.class)
public interface VisitStatisticsSubcomponent {
    void inject(VisitStatisticsActivity visitStatisticsActivity);
}

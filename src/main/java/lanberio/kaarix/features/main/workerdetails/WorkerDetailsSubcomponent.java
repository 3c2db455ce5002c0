/*
 * Dagger subcomponent built from WorkerDetailsModule that injects the worker details activity.
 */
package lanberio.kaarix.features.main.workerdetails;

import dagger.Subcomponent;

@Subcomponent(modules = WorkerDetailsModule.class)
public interface WorkerDetailsSubcomponent {
    public void inject(WorkerDetailsActivity activity);
}

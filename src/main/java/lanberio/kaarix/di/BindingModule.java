/*
 * Declares a Dagger module with no bindings, so it contributes nothing to the graph.
 */
package lanberio.kaarix.di;

import dagger.Module;

@Module
public abstract class BindingModule {
}

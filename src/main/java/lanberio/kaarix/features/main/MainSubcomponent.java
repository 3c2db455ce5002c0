/*
 * Injection scope for MainActivity, built from MainModule's bindings.
 */
package lanberio.kaarix.features.main;

import dagger.Subcomponent;

@Subcomponent(modules = MainModule.class)
public interface MainSubcomponent {

  void injectMain(MainActivity target);

}

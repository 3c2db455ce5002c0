/*
 * Dagger subcomponent, built with SplashModule, that injects the splash presenter into
 * SplashActivity and UDIWorker.
 */
package lanberio.kaarix.features.splashscreen;

import dagger.Subcomponent;

@Subcomponent(
        modules = SplashModule.class
)
public interface SplashComponent {
    void injectSplashActivity(SplashActivity splashActivity);
    void injectUDIWorker(UDIWorker udiWorker);
}

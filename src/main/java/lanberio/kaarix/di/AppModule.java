/*
 * Derives Android objects from the bound KaarixApplication: the application context and the
 * private UserSettings shared preferences. Because of @Singleton, each is created once per
 * component.
 */
package lanberio.kaarix.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import lanberio.kaarix.KaarixApplication;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class AppModule {
    @Provides
    @Singleton
    public static Context provideContext(KaarixApplication application) {
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    @Named("UserSharedPref")
    public static SharedPreferences provideSharedPreferences(KaarixApplication application) {
        // MODE_PRIVATE keeps this preferences file readable only by this app.
        return application.getSharedPreferences("UserSettings", Context.MODE_PRIVATE);
    }

}

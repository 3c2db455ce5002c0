/*
 * Provides named configuration values: the API base URL, a cache size, the cache directory, a
 * debug flag and a network timeout. Each is @Singleton, so it is computed once per component.
 */
package lanberio.kaarix.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import lanberio.kaarix.interactors.cache.UserPreferences;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class ConfigModule {
    /**
     * The URL is read from UserPreferences once, so a later change to the stored link reaches only
     * a newly built component.
     */
    @Provides
    @Named("myApiBaseUrl")
    @Singleton
    public static String provideApiBaseUrl(UserPreferences userPreferences) {
        return userPreferences.getLinkApi();
    }


    /**
     * 10 * 1024 * 1024 is 10,485,760 bytes, computed as an int and widened to long without
     * overflow.
     */
    @Provides
    @Singleton
    @Named("cacheSize")
    public static long provideCacheSize() {
        //10 * 1024 * 1024 == 10mb
        return 10 * 1024 * 1024;
    }

    @Provides
    @Singleton
    @Named("cacheDir")
    public static File provideCacheDir(Context context) {
        return context.getCacheDir();
    }

    @Provides
    @Singleton
    @Named("isDebug")
    public static boolean provideIsDebug() {
        return false;
    }

    @Provides
    @Singleton
    @Named("networkTimeoutInSeconds")
    public static int provideNetworkTimeoutInSeconds() {
        return 62; //seconds
    }
}

/*
 * Binds one default-configured Gson, with no custom adapters or naming policy, for JSON
 * conversion.
 */
package lanberio.kaarix.di2;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class GsonModule {


    @Provides @Singleton
    public static Gson provideGson() {
        return new Gson();
    }
}

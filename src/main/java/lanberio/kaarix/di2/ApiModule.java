/*
 * Supplies the MyApi service as a Retrofit proxy. The proxy is built from the Retrofit bound as
 * myApiRetrofit, and @Singleton keeps one instance of it.
 */
package lanberio.kaarix.di2;

import dagger.Module;
import dagger.Provides;

import lanberio.kaarix.interactors.remote.MyApi;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class ApiModule {


    @Provides @Singleton
    public static MyApi provideMyApi(@Named("myApiRetrofit") Retrofit retrofit) {
        return retrofit.create(MyApi.class);
    }


}

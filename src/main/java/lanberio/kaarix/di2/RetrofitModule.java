/*
 * Assembles the HTTP stack behind MyApi. provideOkHttpClient combines the token, connectivity and
 * optional logging interceptors, the cache network interceptor, timeouts and the disk cache into
 * one client. provideMyApiRetrofit joins that client with the base URL, the Gson converter and the
 * RxJava call adapter. provideOkHttpClient is the only instance method, so OkHttpClientFactory
 * must hold a RetrofitModule object.
 */
package lanberio.kaarix.di2;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import lanberio.kaarix.setting.LoggingInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class RetrofitModule {


    @Provides @Singleton @Named("myApiRetrofit")
    public static Retrofit provideMyApiRetrofit(@Named("myApiBaseUrl") String baseUrl,
                                                Converter.Factory converterFactory,
                                                CallAdapter.Factory callAdapterFactory,
                                                OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .client(okHttpClient)
                .build();
    }

    @Provides @Singleton
    public OkHttpClient provideOkHttpClient(LoggingInterceptor loggingInterceptor, @Named("networkTimeoutInSeconds") int timeoutInSeconds,
                                            @Named("isDebug") boolean isDebug, @Named("tokenInterceptor") Interceptor tokenInterceptor,
                                            @Named("networkInterceptor") Interceptor networkInterceptor,
                                            @Named("cacheInterceptor") Interceptor cacheInterceptor,
                                            Cache cache) {

        // Application interceptors run in the order added, so the token headers are attached
        // before connectivity is checked. timeoutInSeconds sets both the read and the connect
        // timeout; for example, 30 gives 30 seconds each.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .addInterceptor(networkInterceptor)
                .cache(cache)
                .retryOnConnectionFailure(true)
                .readTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                .connectTimeout(timeoutInSeconds, TimeUnit.SECONDS);

        // As a network interceptor, cacheInterceptor runs only for calls that reach the network,
        // not for responses served from the cache.
        client.addNetworkInterceptor(cacheInterceptor);

        if (isDebug) {
            // This is added last, so when isDebug is true it logs the request after the token
            // interceptor has added its headers.
            client.addInterceptor(loggingInterceptor);
        }

        return client.build();
    }

    @Provides @Singleton
    public static Cache provideCache(@Named("cacheDir") File cacheDir, @Named("cacheSize") long size) {
        Cache cache;
        try {
            // Any exception while creating the cache, including one from a null cacheDir, is
            // caught and yields null. CacheFactory then rejects that null with a
            // NullPointerException.
            cache = new Cache(new File(cacheDir.getPath(), "http-cache"),
                    size);
        } catch (Exception e) {
            e.printStackTrace();
            cache = null;
        }
        return cache;
    }

    @Provides @Singleton
    public static CallAdapter.Factory provideCallAdapterFactory() {
        return RxJavaCallAdapterFactory.create();
    }

    @Provides @Singleton
    public static Converter.Factory provideConverterFactory(Gson gson){
        return GsonConverterFactory.create(gson);
    }


}

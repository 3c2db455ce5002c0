package lanberio.kaarix.di2;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Supplies the cache interceptor RetrofitModule adds as a network interceptor. A request that
 * names its own Cache-Control (for example through a Retrofit @Headers line) has the response
 * stored under that same rule; other responses pass unchanged, keeping the server's headers.
 */
@Module
public class CacheInterceptorModule {

    @Provides @Singleton @Named("cacheInterceptor")
    public Interceptor provideCacheInterceptor() {
        return chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            String cacheControl = request.header("Cache-Control");
            if (cacheControl == null) {
                return response;
            }
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", cacheControl)
                    .build();
        };
    }
}

/*
 * Adds fixed client headers to every outgoing request. AuthHeaderInterceptor reads the API key and
 * bearer token from UserPreferences on each call. provideTokenInterceptor exposes it under the
 * tokenInterceptor name for RetrofitModule's client.
 */
package lanberio.kaarix.di2;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;

import lanberio.kaarix.interactors.cache.UserPreferences;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Module
public class AuthInterceptorModule {

    static class AuthHeaderInterceptor implements Interceptor {

        private UserPreferences session;

        @Inject
        public AuthHeaderInterceptor(UserPreferences session) {
            this.session = session;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            // Values are read per request, so a token saved after construction is used by the next
            // call. addHeader appends rather than replaces, so a header already on the request
            // keeps its value and gains a second one.
            Request newRequest = chain.request().newBuilder()
                    // add "x-api-key, Authorization, User-Agent" headers
                    // we add apiKey and token inside apis header
                    .addHeader("User-Agent", "job.lanberio.kaarix")
                    .addHeader("x-api-key", session.getApiKey())
                    .addHeader("Authorization", "Bearer " + session.getToken())
                    .build();
            return chain.proceed(newRequest);
        }
    }


    @Provides @Singleton @Named("tokenInterceptor")
    public Interceptor provideTokenInterceptor(AuthHeaderInterceptor authHeaderInterceptor){
        return authHeaderInterceptor;
    }


}

/*
 * Provides the connectivity guard and the logging interceptor for the HTTP stack.
 * ConnectivityInterceptor checks AppUtils.isNetworkConnected before each request and throws
 * NoConnectivityException when it reports no network. provideNetworkInterceptor exposes it as
 * networkInterceptor. provideLoggingInterceptor builds a BODY-level LoggingInterceptor, which
 * RetrofitModule attaches only when isDebug is true.
 */
package lanberio.kaarix.di2;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import lanberio.kaarix.interactors.remote.connectivity.NoConnectivityException;
import lanberio.kaarix.setting.LoggingInterceptor;
import lanberio.kaarix.utils.AppUtils;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Module
public class NetworkModule {


    public static class ConnectivityInterceptor implements Interceptor {

        private Context context;

        @Inject
        public ConnectivityInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The check runs before chain.proceed, so when offline no connection is attempted and
            // later interceptors never see the request.
            if (!AppUtils.isNetworkConnected(context)) {
                throw new NoConnectivityException();
            }

            Request.Builder builder = chain.request().newBuilder();
            return chain.proceed(builder.build());
        }
    }


    @Provides @Singleton
    public static LoggingInterceptor provideLoggingInterceptor(){
        LoggingInterceptor logging = new LoggingInterceptor();
        logging.setLevel(LoggingInterceptor.Level.BODY);
        return logging;
    }

    @Provides @Singleton @Named("networkInterceptor")
    public Interceptor provideNetworkInterceptor(ConnectivityInterceptor connectivityInterceptor){
        return connectivityInterceptor;
    }


}

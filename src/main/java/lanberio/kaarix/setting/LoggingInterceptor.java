package lanberio.kaarix.setting;

import java.io.IOException;

import lanberio.kaarix.utils.Logger;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs HTTP requests and responses to the app log at the chosen level (okhttp's
 * HttpLoggingInterceptor does the work). NONE, the default, logs nothing.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor logger =
            new HttpLoggingInterceptor(message -> Logger.debug("OkHttp", message));

    public LoggingInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        logger.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logger.intercept(chain);
    }
}

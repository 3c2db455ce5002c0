package lanberio.kaarix.di.module;

import dagger.Module;

/**
 * AppComponent's module for the HTTP client's service pieces not bound elsewhere: the cache
 * interceptor, from RetryModule.
 */
@Module(includes = RetryModule.class)
public abstract class ServiceModule {
}

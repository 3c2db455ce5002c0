package lanberio.kaarix.di.module;

import dagger.Module;

import lanberio.kaarix.di2.CacheInterceptorModule;

/**
 * The instance of the cache-interceptor module that DaggerAppComponent's builder creates and
 * hands to CacheInterceptorFactory.
 */
@Module
public class RetryModule extends CacheInterceptorModule {
}

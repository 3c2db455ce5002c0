/*
 * Creates MyApiService instances for Dagger, asking both providers for a fresh Context and MyApi
 * each time an instance is made.
 */
package lanberio.kaarix.interactors.remote;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MyApiServiceFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<MyApi> apiProvider;

    @Override
    public Object get() {
        // Each call to get builds a new MyApiService through newInstance.
        return this.newInstance();
    }

    public MyApiServiceFactory(Provider<Context> contextProvider, Provider<MyApi> apiProvider) {
        // assert runs only when JVM assertions are enabled, so otherwise a null provider is stored
        // unchecked.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public MyApiService newInstance() {
        return new MyApiService(this.contextProvider.get(), this.apiProvider.get());
    }

    public static Factory<MyApiService> create(Provider<Context> contextProvider, Provider<MyApi> apiProvider) {
        return new MyApiServiceFactory(contextProvider, apiProvider);
    }
}

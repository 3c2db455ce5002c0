/*
 * Builds a TicketPresenter from a MyApiService provider; get and createRepository each construct a
 * new instance, and the static create wraps a provider in this factory.
 */
package lanberio.kaarix.features.ticket;

import lanberio.kaarix.interactors.remote.MyApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating TicketPresenter instances.
 */
public final class TicketRepositoryFactory implements Factory<TicketPresenter> {
    private final Provider<MyApiService> apiServiceProvider;

    public TicketRepositoryFactory(Provider<MyApiService> apiServiceProvider) {
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public TicketPresenter get() {
        return createRepository();
    }

    public TicketPresenter createRepository() {
        // Asks the provider for a service on every call, so each presenter gets whatever the
        // provider returns at that moment.
        return new TicketPresenter(apiServiceProvider.get());
    }

    public static Factory<TicketPresenter> create(Provider<MyApiService> apiServiceProvider) {
        return new TicketRepositoryFactory(apiServiceProvider);
    }

}

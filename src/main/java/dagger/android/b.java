package dagger.android;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Holds the injected map of providers, keyed by the class they belong to.
 */
public final class b<T> {
    /**
     * Stored as passed in; the map is neither copied nor checked for null.
     */
    private final Map<Class<? extends T>, Provider<Object>> a;

    @Inject
    b(
            Map<Class<? extends T>, Provider<Object>> a) {
        this.a = a;
    }
}

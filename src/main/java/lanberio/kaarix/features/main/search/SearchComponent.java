/*
 * Dagger subcomponent that injects SearchFragment with bindings from SearchModule.
 */
package lanberio.kaarix.features.main.search;

import dagger.Subcomponent;

@Subcomponent(modules = SearchModule.class)
public interface SearchComponent {

    void inject(SearchFragment fragment);
}

/*
 * Dagger subcomponent built with CategoryModule; it injects the presenter into both category
 * fragments.
 */
package lanberio.kaarix.features.main.category;

import dagger.Subcomponent;

@Subcomponent(modules = CategoryModule.class)
public interface CategorySubcomponent {
    void inject(CategoryFragment categoryFragment);

    void inject(SubCategoryFragment subCategoryFragment);
}

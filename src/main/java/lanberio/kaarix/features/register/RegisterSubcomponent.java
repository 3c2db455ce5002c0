/*
 * Dagger subcomponent using RegisterModule that injects the category and subcategory registration
 * fragments.
 */
package lanberio.kaarix.features.register;

import dagger.Subcomponent;

@Subcomponent(modules = RegisterModule.class)
public interface RegisterSubcomponent {
    void injectCategory(CategoryRegisterFragment fragment);
    void injectSubCategory(SubCategoryRegisterFragment fragment);

}

/*
 * Dagger subcomponent that injects CommentActivity, using bindings from CommentPresenterModule.
 */
package lanberio.kaarix.features.rateing.comment;

import dagger.Subcomponent;

@Subcomponent(modules = CommentPresenterModule.class)
public interface CommentActivitySubcomponent  {

    void inject(CommentActivity instance);
}

/*
 * Declares a Dagger subcomponent using ResumeModule's bindings, whose inject method fills the
 * @Inject fields of a ResumeDialog, as called from its onCreate.
 */
package lanberio.kaarix.features.user.resume;

import dagger.Subcomponent;

@Subcomponent(modules = {ResumeModule.class})
public interface ResumeSubcomponent {
  void inject(ResumeDialog target);
}

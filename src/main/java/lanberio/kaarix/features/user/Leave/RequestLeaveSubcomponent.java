/*
 * Dagger subcomponent that uses LeaveModule to inject the leave screen.
 */
package lanberio.kaarix.features.user.Leave;

import dagger.Subcomponent;

@Subcomponent(modules = LeaveModule.class)
public interface RequestLeaveSubcomponent {

    void inject(RequestLeaveActivity requestLeaveActivity);
}

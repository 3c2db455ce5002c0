/*
 * Dagger subcomponent that fills NotificationListFragment's injected fields, using the bindings
 * from NotificationModule.
 */
package lanberio.kaarix.features.user.notifiecation;

import dagger.Subcomponent;

@Subcomponent(modules = NotificationModule.class)
public interface NotificationListSubcomponent {
    void inject(NotificationListFragment notificationListFragment);
}

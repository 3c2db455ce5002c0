package lanberio.kaarix.features.user;

import dagger.Subcomponent;

import lanberio.kaarix.features.user.contacts.ContactsActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.features.user.manage_register_job.UserJobEditFragment;
import lanberio.kaarix.features.user.manage_register_job.UserJobsFragment;

/**
 * Dagger component for user-related features.
 * <p>
 * Provides injection capabilities for user management, contacts, and job setup.
 * </p>
 */
@Subcomponent(modules = {
        UserModule.class,
})
public interface UserComponent {
    /**
     * Injects dependencies into ContactsActivity.
     *
     * @param activity ContactsActivity instance
     */
    void inject(ContactsActivity activity);
    
    /**
     * Injects dependencies into ManagementUserJobActivity.
     *
     * @param activity ManagementUserJobActivity instance
     */
    void inject(ManagementUserJobActivity activity);
    
    /**
     * Injects dependencies into UserJobsFragment.
     *
     * @param fragment UserJobsFragment instance
     */
    void inject(UserJobsFragment fragment);
    
    /**
     * Injects dependencies into UserJobEditFragment.
     *
     * @param fragment UserJobEditFragment instance
     */
    void inject(UserJobEditFragment fragment);
}

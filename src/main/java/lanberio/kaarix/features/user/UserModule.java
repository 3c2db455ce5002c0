package lanberio.kaarix.features.user;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module for user-related features.
 * <p>
 * Provides user management dependencies including contacts,
 * job setup, and status update operations.
 * </p>
 */
@Module
public class UserModule {
    
    /**
     * Creates UserJobPresenter instance
     *
     * @param presenter Concrete presenter implementation
     * @return UserJobPresenter interface
     */
    @Provides
    public UserContracts.UserJobPresenter provideJobPresenter(UserJobPresenterImpl presenter) {
        // Binds the interface to the injected implementation; with no scope shown, each injection
        // gets a new UserJobPresenterImpl.
        return presenter;
    }
}

/*
 * Binds AreaSelectionContract.Presenter to the injectable AreaSelectionPresenter, so the activity
 * receives that class.
 */
package lanberio.kaarix.features.register.joblocation;

import dagger.Module;
import dagger.Provides;

@Module()
public class AreaSelectionModule {

	@Provides
	public AreaSelectionContract.Presenter providePresenter(AreaSelectionPresenter presenter) {
		return presenter;
	}

}

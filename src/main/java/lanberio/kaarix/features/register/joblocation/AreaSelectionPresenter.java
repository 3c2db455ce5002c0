/*
 * Serves the area screen by reading the allowed location count from UserPreferences and pushing it
 * to setMaxCount. It also looks up a city by id in CacheDbManager and hands it to showCity. The
 * view is held through a WeakReference set by attachView, so attachView must run before either
 * load call.
 */
package lanberio.kaarix.features.register.joblocation;

import android.util.Log;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.DataCallback;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.City;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class AreaSelectionPresenter implements AreaSelectionContract.Presenter {
	private WeakReference<AreaSelectionContract.View2> viewRef;
	private CompositeSubscription subscriptions;
	private MyApiService apiService;
	private UserPreferences cityInteractor;
	private CacheDbManager cityRepository;

	@Inject
	public AreaSelectionPresenter(MyApiService apiService, UserPreferences cityInteractor, CacheDbManager cityRepository) {
		this.subscriptions = new CompositeSubscription();
		this.apiService = apiService;
        this.cityInteractor = cityInteractor;
		this.cityRepository = cityRepository;
	}

	@Override
	public void destroy() {
		subscriptions.clear();
	}

	@Override
	public void detachView() {

	}

	@Override
	public void attachView(AreaSelectionContract.View2 view) {
		viewRef = new WeakReference<>(view);
	}

	@Override
	public void loadCityById(int cityId) {
		cityRepository.getCityById(cityId, new DataCallback<City>() {
			@Override
			public void onSuccess(City object) {
				// Both success paths hand a single city to showCity; for a list, only its first
				// entry.
				viewRef.get().showCity(object);
			}

			@Override
			public void onListSuccess(ArrayList<City> list) {
				viewRef.get().showCity(list.get(0));
			}

			@Override
			public void onError(Exception e) {
				// Errors are only logged, so the city button keeps its current text.
				Log.e(TAG, "getCityWithId => onError: ", e);
			}
		});

	}

	@Override
	public void loadMaxCount() {
		// Read synchronously, so setMaxCount has run before loadMaxCount returns.
		int maxCount = cityInteractor.getAllowableActiveLocation();
		viewRef.get().setMaxCount(maxCount);
	}
}

/*
 * Loads city data from CacheDbManager and pushes it to the attached view. Each load method hands
 * the interactor a callback: a list result goes to the matching view method (provinces, one
 * province's cities, or search results), while errors are only logged and the view is not told.
 * attachView must run before any load, because the callbacks read the view field. destroy clears
 * the subscription set, and detachView does nothing.
 */
package lanberio.kaarix.features.cities;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.DataCallback;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class CitiesPresenter implements CitiesContract.Presenter {

    /**
     * A weak reference, so the presenter does not keep the view reachable; callbacks read it
     * through get().
     */
    private WeakReference<CitiesContract.View2> view;
    /**
     * clear() unsubscribes whatever the set holds but leaves it usable, unlike unsubscribe().
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    private CacheDbManager interactor;

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {
        subscriptions.clear();
    }

    @Inject
    public CitiesPresenter(CacheDbManager interactor) {
        this.interactor = interactor;
    }

    @Override
    public void attachView(CitiesContract.View2 view) {
        this.view = new WeakReference<CitiesContract.View2>(view);
    }

    @Override
    public void loadProvinces() {
        // The getAllCities result is shown as the province list. Rows in it with a positive
        // provinceId are picked directly when tapped, not drilled into.
        interactor.getAllCities(new DataCallback<City>() {
            @Override
            public void onListSuccess(ArrayList<City> data) {
                view.get().showProvinces(data);
            }

            @Override
            public void onSuccess(City data) {

            }

            @Override
            public void onError(Exception e) {
                Logger.info("response", "provicens_error" + e.getMessage());
            }
        });
    }

    @Override
    public void loadCities(int provinceId) {
        interactor.getCitiesByProvince(provinceId, new DataCallback<City>() {
            @Override
            public void onListSuccess(ArrayList<City> data) {
                // Logs the whole returned list before showing it.
                Logger.info("response", "cities" + Arrays.toString(data.toArray()));
                view.get().showCities(data);
            }

            @Override
            public void onSuccess(City data) {

            }

            @Override
            public void onError(Exception e) {
                Logger.info("response", "cities_error" + e.getMessage());
            }
        });
    }

    @Override
    public void searchCities(int provinceId, String query) {
        interactor.searchCities(query, new DataCallback<City>() {
            @Override
            public void onListSuccess(ArrayList<City> data) {
                Logger.info("response", "cities" + Arrays.toString(data.toArray()));
                view.get().showSearchResults(data);
            }

            @Override
            public void onSuccess(City data) {

            }

            @Override
            public void onError(Exception e) {
                Logger.info("response", "cities_error" + e.getMessage());
            }
        });
    }
}

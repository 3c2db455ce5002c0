/*
 * Declares the contract between the city picker screens and their presenter. The presenter loads
 * provinces, one province's cities or search results, and hands each list back through the
 * matching View2 show method.
 */
package lanberio.kaarix.features.cities;

import lanberio.kaarix.pojo.City;
import lanberio.kaarix.utils.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public class CitiesContract {

    public static interface Presenter extends lanberio.kaarix.utils.base.Presenter<View2> {

        void loadProvinces();

        void loadCities(int provinceId);

        void searchCities(int provinceId, String query);
    }


    public interface View2 extends MvpView<Presenter> {
        void showCities(ArrayList<City> cities);

        void showSearchResults(List<City> cities);

        void showProvinces(ArrayList<City> cities);
    }
}

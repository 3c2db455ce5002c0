/*
 * Pairs a view and a presenter: the presenter loads a city's regions by city id, and the view
 * shows them as districts and zones through showRegions.
 */
package lanberio.kaarix.features.district_zone;

import lanberio.kaarix.pojo.RegionDistrict;
import lanberio.kaarix.utils.base.MvpView;

import java.util.ArrayList;

public class DistrictZoneContract {
    public interface View extends MvpView<Presenter> {
        void showLoading();

        void hideLoading();

        void showRegions(ArrayList<RegionDistrict> districts, ArrayList<RegionDistrict> zones);
    }

    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View> {
        void loadRegions(int cityId);
    }
}

package lanberio.kaarix.features.district_zone;

import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.RegionDistrict;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Builds both lists itself: ten districts and ten zones with ids 0 to 9, each titled with a fixed
 * prefix followed by its id.
 */
public class DistrictZonePresenter implements DistrictZoneContract.Presenter {
    /**
     * Held weakly so the presenter does not keep the fragment alive.
     */
    private WeakReference<DistrictZoneContract.View> view;
    private MyApiService apiService;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Inject
    public DistrictZonePresenter(MyApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void loadRegions(int cityId) {
        // attachView must be called first. If the fragment has been collected, view.get() returns
        // null and this line throws.
        view.get().showLoading();

        ArrayList<RegionDistrict> districtList = new ArrayList<>();
        ArrayList<RegionDistrict> zoneList = new ArrayList<>();

        for(int i = 0 ; i < 10 ; i++) {
            RegionDistrict district = new RegionDistrict();
            district.id= i;
            district.title = "منطقه "+ i;
            districtList.add(district);
        }

        for(int i = 0 ; i < 10 ; i++) {
            RegionDistrict zone = new RegionDistrict();
            zone.id = i;
            zone.title = "محله " + i;
            zoneList.add(zone);
        }

        // Runs on the caller's thread, with showRegions called before hideLoading.
        view.get().showRegions(districtList, zoneList);
        view.get().hideLoading();
    }

    @Override
    public void destroy() {
        subscriptions.clear();
    }

    @Override
    public void attachView(DistrictZoneContract.View view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void detachView() {

    }

}

/*
 * Turns the server's region list for a city into zones and the districts they belong to, and hands
 * both to the attached view. attachView must run before loadRegions, because loadRegions reads the
 * view through the reference it stores. The request runs on the io scheduler, and results arrive
 * on the main thread. destroy() clears the subscription set, which drops loads still pending.
 */
package lanberio.kaarix.features.district_zone;

import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.CitiesRegion;
import lanberio.kaarix.pojo.RegionDistrict;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the city's districts and zones from the server (getCitiesRegion).
 */
public class DistrictZonePresenter implements DistrictZoneContract.Presenter {
    /**
     * Weak, so the presenter does not keep the fragment alive; get() returns null once the view
     * has been collected.
     */
    private WeakReference<DistrictZoneContract.View> view;
    private MyApiService apiService;
    /**
     * Holds every load so destroy() can cancel them together; after clear() the set still accepts
     * new loads.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Inject
    public DistrictZonePresenter(MyApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void loadRegions(int cityId) {
        view.get().showLoading();

        // Created fresh on each call, so each load reports only its own city's regions.
        ArrayList<RegionDistrict> districtList = new ArrayList<>();
        ArrayList<RegionDistrict> zoneList = new ArrayList<>();

        // The city's regions (getCitiesRegion) are its zones; each names the district it lies in
        // by RegionCode, and every district is listed once. A failed request shows empty lists.
        subscriptions.add(apiService.getCitiesRegion(cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    for (CitiesRegion region : response.Message) {
                        RegionDistrict zone = new RegionDistrict();
                        zone.id = region.Id;
                        zone.title = region.Title;
                        zoneList.add(zone);
                        boolean listed = false;
                        // Linear scan of the districts found so far. Example: region codes 3, 5, 3
                        // yield districts 3 and 5, in that order.
                        for (RegionDistrict district : districtList)
                            if (district.id == region.RegionCode) listed = true;
                        if (!listed) {
                            RegionDistrict district = new RegionDistrict();
                            district.id = region.RegionCode;
                            // The title is a fixed prefix followed by the code.
                            district.title = "منطقه " + region.RegionCode;
                            districtList.add(district);
                        }
                    }
                    view.get().showRegions(districtList, zoneList);
                    view.get().hideLoading();
                }, e -> {
                    view.get().showRegions(districtList, zoneList);
                    view.get().hideLoading();
                }));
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

/*
 * Defines the two sides of the ads screen's model-view-presenter pair. The presenter's load and
 * update calls end in callbacks on View2, which shows the loading state, results, the city, errors
 * and empty states.
 */
package lanberio.kaarix.features.main.ads;

import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.AdsFilter;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.utils.base.MvpView;

import java.util.ArrayList;

public class AdsContract {


    public interface View2 extends MvpView<Presenter> {
        void showLoading();
        void showCity(City city);
        void showAds(ArrayList<Ads> newDataset);
        void showNoForYouAds();
        void setRegisterAdsHidden(boolean hide);
        void onDataLoaded();
        void onAdActiveChanged(boolean state, int position);
        void showError(String errorMessage);
        void showEmptyMessage(String cityName);
        void hideLoading();
    }

    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<AdsContract.View2> {
        void loadNewestAds();
        void loadForYouAds();
        void loadAds(AdsFilter filter);
        void loadHighSalaryAds();
        /**
         * The third argument is named active in AdsPresenter, where true wraps the update request
         * between showLoading and hideLoading.
         */
        void setAdActive(Ads ad, int position,boolean isForResume);
    }
}

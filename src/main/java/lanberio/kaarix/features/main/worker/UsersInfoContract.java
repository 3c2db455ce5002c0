/*
 * Declares the view and presenter halves of the user-list screen: the view shows users, slides,
 * title, city, notices, filter labels and its loading, refresh, banner, empty and error states,
 * while the presenter is started, stopped and released, loads ranges, applies filters and
 * refreshes.
 */
package lanberio.kaarix.features.main.worker;

import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.SlideShow;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.base.MvpView;

import java.util.ArrayList;

/**
 * Only a holder for the two interfaces; it has no members of its own.
 */
public class UsersInfoContract {

    public interface UsersInfoView extends MvpView<UsersInfoPresenter> {

        void showUsersInfo(ArrayList<UsersInfo> users);

        void showSlides(ArrayList<SlideShow> slides);

        void showTitle(String title);

        void showEmptyMessage(String keyMessage);

        void showError(String keyError);

        void showLoading();

        void hideLoading();

        void hideRefresh();

        void hideBanner();

        void showNoResult();

        void showCity(City city);

        void showNotice(String notice);

        /**
         * Takes selected and not-selected texts for both city and zone, plus a key.
         */
        void showFilterValues(String locationCitySelected, String locationCityNotSelected,
                              String locationZoneSelected, String locationZoneNotSelected,
                              String key);
    }

    public interface UsersInfoPresenter extends lanberio.kaarix.utils.base.Presenter<UsersInfoView> {

        void start();

        void loadRange(int start, int end);

        void stop();

        void release();

        void applyFilter(UsersInfoFilter filter, String notice);

        void refresh();
    }
}

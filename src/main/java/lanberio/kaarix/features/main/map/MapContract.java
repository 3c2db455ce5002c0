/*
 * Declares the two halves of the map screen's view and presenter pair. The view side receives job
 * groups, search results, nearby users, user details, a saved camera state, a city and a text,
 * plus loading and error signals. The presenter side takes the requests that produce them, and
 * MapPresenter implements it for the view it is attached to.
 */
package lanberio.kaarix.features.main.map;

import lanberio.kaarix.features.main.map.model.CameraState;
import lanberio.kaarix.features.main.map.model.UserMarker;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.UsersInfoDetails;
import lanberio.kaarix.utils.base.MvpView;
import lanberio.kaarix.utils.base.Presenter;

import java.util.List;

public class MapContract {
    public interface MapContractView extends MvpView<MapContractPresenter> {

        void showJobGroups(List<JobGroup> jobGroups);

        void showLoading();

        void hideLoading();

        void showJobPath(String[] paths);

        void showLastSearch(CameraState lastSearch);

        void showError();

        void showSearchResults(List<JobGroup> jobGroups);

        void showNearbyUsers(List<UserMarker> users);

        void showUserDetails(UsersInfoDetails response);

        void showCity(City city);

        void showSearchText(String regStatus);
    }

    public interface MapContractPresenter extends Presenter<MapContractView> {

        void loadJobGroups(int groupId);

        void loadPreferences();

        /**
         * MapPresenter reads the third argument as a job id, sent only when positive, and the
         * fourth as a result count.
         */
        void loadNearbyUsers(double lat, double lng, int size, int max);

        void selectJobGroup(JobGroup group);

        void saveLastSearchedJob(CameraState position);

        void loadLastSearch(boolean animate);

        void searchJobs(String text);

        void loadUserDetails(String nid);

        void saveCity(City city);

        void loadSearchText();
    }
}

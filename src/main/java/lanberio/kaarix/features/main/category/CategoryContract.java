/*
 * Holds the MVP contracts for the category screens: one view for a sub-category page, one for
 * search, and the presenter both use. Each view attaches to the same Presenter type. The presenter
 * loads job groups, sub-groups and users, and answers through the view's show, empty and error
 * methods.
 */
package lanberio.kaarix.features.main.category;

import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public class CategoryContract {

    public interface SubCategoryView extends MvpView<CategoryContract.Presenter> {
        void showLoading();
        void showJobGroups(List<JobGroup> jobGroups);
        /**
         * SubCategoryFragment stores this state and refuses to open a user's details while it
         * contains "b".
         */
        void setFilter(String state);
        void showUsers(ArrayList<UsersInfo> usersInfos);
        void showEmptyState();
        /**
         * Empty state whose text names the given city, so the city must not be null.
         */
        void showCityEmpty(City city);
        void hideLoading();
        void showError(String description);

    }

    public interface SearchView extends MvpView<CategoryContract.Presenter> {
        void showLoading();

        void showSuggestions(ArrayList<String> strings);

        void showJobGroups(List<JobGroup> jobGroups);

        void showSearchUsers(ArrayList<UsersInfo> usersInfos);

        void setLoadingVisible(boolean b);

        void showError(String description);

        void hideLoading();

        void showCityEmpty(City city);

        void showEmptyState();

        void showToast(String error);

    }

    /**
     * Parameterised on the raw MvpView, so either view type can be attached to one presenter.
     */
    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<MvpView> {

        void loadJobGroups();

        void loadUsersByJobId(Integer jobGroupId);

        void searchSubGroups(String keyword);

        void cancelRequests();

        void trackScreen(String tag);

        void release();

        void loadUsersByName(String keyword);

        /**
         * The filter carries the page number, so later pages use the same call with a changed
         * pageNumber.
         */
        void loadUsers(UsersInfoFilter filter);

        void loadSubGroups(Integer id);

    }
}

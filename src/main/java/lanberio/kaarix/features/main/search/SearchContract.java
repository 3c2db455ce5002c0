/*
 * Defines the two sides of the search screen: View2 is what the presenter drives, and Presenter
 * holds the actions the view calls.
 */
package lanberio.kaarix.features.main.search;

import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.SearchAutoComplete;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public class SearchContract {

    public interface View2 extends MvpView<Presenter> {

        // main content
        void showContent();
        void showEmptyState();
        /**
         * Receives a page of users to add to the list. SearchPresenter calls clearUsers first only
         * for page 1.
         */
        void showUsers(ArrayList<UsersInfo> userInfoMessage);
        void clearUsers();
        // error
        void showError(String errorType);
        // region loading
        void showLoading();
        void hideLoading();

        void showCity(City city);
        /**
         * SearchPresenter passes whether the user is authenticated as this flag.
         */
        void setLoadingVisible(boolean b);

        void showFilters(List<UsersInfoFilter> filters);

        void showSuggestions(ArrayList<SearchAutoComplete> listSuggestions);

        void hideSuggestions();
    }

    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View2> {

        /**
         * The filter's pageNumber decides whether results replace the list (page 1) or are added
         * to it.
         */
        void search(UsersInfoFilter usersInfoFilter);
        void autoComplete(String s);

        void loadCities();

        void showSelectedCity();

        void restoreFilters();
    }
}

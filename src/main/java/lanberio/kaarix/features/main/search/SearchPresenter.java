/*
 * Runs the search screen's logic: paged user searches, autocomplete suggestions, search history
 * restore and city display, all reported to a view held through a weak reference. attachView must
 * run before any other method, since each of them dereferences viewRef. Network calls run on the
 * io scheduler and deliver results on the Android main thread. Every subscription goes into one
 * CompositeSubscription that destroy clears. detachView leaves the reference in place.
 */
package lanberio.kaarix.features.main.search;

import lanberio.kaarix.interactors.cache.SearchHistoryDatabase;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.SearchAutoComplete;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoFilter;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchPresenter implements SearchContract.Presenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MyApiService apiService;
    /**
     * A weak reference, so the presenter does not keep the view alive; get() returns null once the
     * view has been collected.
     */
    private WeakReference<SearchContract.View2> viewRef;
    private SearchHistoryDatabase filterStore;
    /**
     * Supplies both the current city used by search and showSelectedCity, and the authentication
     * flag used by loadCities.
     */
    private UserPreferences cityRepository;

    @Inject
    public SearchPresenter(MyApiService apiService,
                           SearchHistoryDatabase filterStore,
                           UserPreferences cityRepository) {

        this.apiService = apiService;
        this.filterStore = filterStore;
        this.cityRepository = cityRepository;
    }

    @Override
    public void attachView(SearchContract.View2 view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {

        // clear unsubscribes all pending calls but leaves the composite usable, so searches can
        // still be started afterwards.
        subscriptions.clear();
    }

    @Override
    public void search(final UsersInfoFilter filter) {

        // Replaces the Arabic yeh and kaf letters with their Persian forms, so the query sent and
        // stored uses one spelling. Null or empty text is left as it is.
        if (filter.searchValue != null && !filter.searchValue.isEmpty()) {

            filter.searchValue = filter.searchValue.replaceAll("ي", "ی");
            filter.searchValue = filter.searchValue.replaceAll("ك", "ک");
        }

        // set the city id from repository
        filter.cityId = cityRepository.getMyCity().id;

        // Only the first page shows the full loading state and records the filter in search
        // history. Later pages load without either.
        if (filter.pageNumber == 1) {
            viewRef.get().showLoading();
            filterStore.insertSearch(filter);
        }

        // The raw Subscriber receives Object, so onNext casts it to the response type the API
        // returns.
        Subscription subscribe = apiService.getUsersInfo(filter).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        viewRef.get().hideLoading();

                        // A page 1 failure shows the error layout. A failure on a later page shows
                        // a toast and keeps the users already loaded on screen.
                        if (filter.pageNumber == 1)
                            viewRef.get().showError("showLayoutError");
                        else
                            viewRef.get().showError("toast");
                    }

                    @Override
                    public void onNext(Object o) {

                        handleUsers((MyResponseBody<UsersInfo>) o);
                    }

                    public void handleUsers(MyResponseBody<UsersInfo> usersInfoMyResponseBody) {

                        // Examples: an empty page 1 shows the empty state. An empty page 3 changes
                        // nothing except hiding the loading. A non-empty page 1 clears old users
                        // before showing new ones, while a non-empty page 2 adds to them.
                        if (usersInfoMyResponseBody.Message.size() == 0 && filter.pageNumber == 1) {

                            viewRef.get().showEmptyState();

                        } else if (usersInfoMyResponseBody.Message.size() > 0) {

                            if (filter.pageNumber == 1)
                                viewRef.get().clearUsers();

                            viewRef.get().showContent();
                            viewRef.get().showUsers(usersInfoMyResponseBody.Message);
                        }


                        viewRef.get().hideLoading();
                    }
                });

        subscriptions.add(subscribe);
    }

    @Override
    public void autoComplete(String s) {

        // Only the yeh variant is replaced here, unlike in search; s must not be null.
        String keyword = s.replaceAll("ي", "ی");

        Subscription subscribe =
                apiService.searchAutoComplete(keyword).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                                viewRef.get().hideSuggestions();
                            }

                            @Override
                            public void onNext(Object o) {

                                handleSuggestions((MyResponseBody<SearchAutoComplete>) o);
                            }

                            public void handleSuggestions(MyResponseBody<SearchAutoComplete>
                                                                  listSuggestions) {

                                // An empty result hides the suggestion list rather than showing an
                                // empty one.
                                if (listSuggestions.Message.size() == 0)
                                    viewRef.get().hideSuggestions();
                                else
                                    viewRef.get().showSuggestions(listSuggestions.Message);
                            }
                        });

        subscriptions.add(subscribe);
    }

    @Override
    public void restoreFilters() {

        // Shows filters only when history has entries, so an empty history leaves the view
        // untouched.
        if (filterStore.getSearchHistoryCount() > 0)
            viewRef.get().showFilters(filterStore.getRecentSearches());
    }

    @Override
    public void loadCities() {
        viewRef.get().setLoadingVisible(cityRepository.isAuthentication());
    }

    @Override
    public void showSelectedCity() {
        viewRef.get().showCity(cityRepository.getMyCity());
    }
}

/*
 * Serves the category, sub-category and search screens with one presenter. On most calls it checks
 * whether the attached view is a SubCategoryView and otherwise casts it to a SearchView. Job
 * groups, search results and search history come from the local CacheDbManager through
 * DataCallback listeners. User lists come from MyApiService as an Rx observable that runs on the
 * io scheduler and is delivered on the Android main thread. Methods that touch the view read the
 * reference set by attachView, so attachView must run before them; destroy cancels pending user
 * requests and closes the cache manager.
 */
package lanberio.kaarix.features.main.category;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.DataCallback;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.Constants;
import lanberio.kaarix.utils.base.MvpView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CategoryPresenterImpl implements CategoryContract.Presenter {
    /**
     * Held weakly so the presenter does not keep the screen alive.
     */
    private WeakReference<MvpView> view;
    private CacheDbManager jobGroupRepository;
    private UserPreferences cityRepository;
    private MyApiService apiService;
    /**
     * Collects the subscriptions made by loadUsers so destroy can cancel them together; clear()
     * unsubscribes them and leaves the container usable.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Inject
    public CategoryPresenterImpl(UserPreferences cityRepository, CacheDbManager jobGroupRepository, MyApiService apiService) {
        this.jobGroupRepository = jobGroupRepository;
        this.cityRepository = cityRepository;
        this.apiService = apiService;
    }

    @Override
    public void attachView(MvpView view) {
        this.view = new WeakReference(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadUsersByJobId(Integer jobId) {
        // Shows loading on whichever view type is attached before the cache query starts.
        if (view.get() instanceof CategoryContract.SubCategoryView)
            ((CategoryContract.SubCategoryView) view.get()).showLoading();
        else ((CategoryContract.SearchView) view.get()).showLoading();
        // A null jobId is queried as 0.
        jobGroupRepository.getJobsByGroup((jobId == null ? 0 : jobId), new DataCallback<JobGroup>() {
            @Override
            public void onListSuccess(ArrayList<JobGroup> jobGroups) {
                MvpView current = view.get();
                // On a SubCategoryView, an empty list shows the empty state in place of the
                // loader, and a non-empty list hides loading before the groups are shown. The
                // return keeps the search branch from running.
                if (current instanceof CategoryContract.SubCategoryView) {
                    if (jobGroups.size() == 0) {
                        ((CategoryContract.SubCategoryView) current).showEmptyState();
                    } else {
                        ((CategoryContract.SubCategoryView) current).hideLoading();
                        ((CategoryContract.SubCategoryView) current).showJobGroups(jobGroups);
                    }
                    return;
                }
                // On a search view, an empty result shows a toast instead of an empty list.
                if (jobGroups.size() == 0) {
                    ((CategoryContract.SearchView) current)
                            .showToast("");
                } else {
                    ((CategoryContract.SearchView) current).showJobGroups(jobGroups);
                }
            }

            @Override
            public void onSuccess(JobGroup data) {

            }

            @Override
            public void onError(Exception e) {
                ((CategoryContract.SearchView) view.get())
                        .showToast("");
            }
        });
    }

    /**
     * Only hands the city saved in UserPreferences to the search view's showCityEmpty; nothing is
     * queried.
     */
    @Override
    public void loadJobGroups() {
        ((CategoryContract.SearchView) view.get()).showCityEmpty(cityRepository.getMyCity());
    }

    @Override
    public void loadSubGroups(Integer groupId) {
        // Loading and the query match loadUsersByJobId, but every callback casts to
        // SubCategoryView without a check, so that view type must be attached.
        if (view.get() instanceof CategoryContract.SubCategoryView)
            ((CategoryContract.SubCategoryView) view.get()).showLoading();
        else ((CategoryContract.SearchView) view.get()).showLoading();
        jobGroupRepository.getJobsByGroup((groupId == null ? 0 : groupId), new DataCallback<JobGroup>() {
            @Override
            public void onListSuccess(ArrayList<JobGroup> jobGroups) {
                Logger.info("response", "jobGroup" + jobGroups);
                if (jobGroups.size() == 0) {
                    Logger.info("empty", "" + jobGroups.size());
                    ((CategoryContract.SubCategoryView) view.get()).showEmptyState();
                } else {
                    ((CategoryContract.SubCategoryView) view.get()).hideLoading();
                    ((CategoryContract.SubCategoryView) view.get()).showJobGroups(jobGroups);
                }
            }

            @Override
            public void onSuccess(JobGroup data) {

            }

            @Override
            public void onError(Exception e) {
                // An error whose message equals "Not found..." is treated as an empty result; any
                // other error shows the layout error.
                if (e.getMessage().equals("Not found..."))
                    ((CategoryContract.SubCategoryView) view.get()).showEmptyState();
                else {
                    ((CategoryContract.SubCategoryView) view.get()).showError("showLayoutError");
                }
            }
        });
    }

    @Override
    public void loadUsers(final UsersInfoFilter filter) {
        // A null search value becomes an empty string; other values are sent unchanged.
        if (filter.searchValue == null || filter.searchValue.equals("")) {
            filter.searchValue = "";
        }
        // The caller's filter object is changed in place. The city id always comes from the saved
        // city and overrides any value the caller set, and firstRequestDate is replaced with its
        // toEnglishDigits form.
        filter.cityId = cityRepository.getMyCity().id;
        filter.firstRequestDate = AppUtils.toEnglishDigits(filter.firstRequestDate);

        if (view.get() instanceof CategoryContract.SubCategoryView)
            ((CategoryContract.SubCategoryView) view.get()).showLoading();
        else
            ((CategoryContract.SearchView) view.get()).showLoading();

        // The request runs on the io scheduler and its callbacks on the main thread, so the view
        // calls below happen on the UI thread. The subscription is stored so destroy can cancel
        // it.
        rx.Subscription s = apiService.getUsersInfo(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBody<UsersInfo>>() {
                    @Override
                    public void onCompleted() {
                        Logger.info("response", "userInfo_onComplete");
                        // Only a SubCategoryView gets hideLoading here. This presenter calls a
                        // search view's hideLoading only in the empty first-page branch of
                        // handleResponse.
                        if (view.get() instanceof CategoryContract.SubCategoryView)
                            ((CategoryContract.SubCategoryView) view.get()).hideLoading();
                    }

                    @Override
                    public void onNext(MyResponseBody<UsersInfo> usersInfoMyResponseBody) {
                        handleResponse(usersInfoMyResponseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The first page and later pages differ only in the string passed to the
                        // view: "showLayoutError" for page 1, "toast" afterwards. For example,
                        // page 3 failing on a search view calls showToast("toast").
                        if (filter.pageNumber == 1) {
                            if (view.get() instanceof CategoryContract.SubCategoryView)
                                ((CategoryContract.SubCategoryView) view.get()).showError("showLayoutError");
                            else
                                ((CategoryContract.SearchView) view.get()).showToast("showLayoutError");
                        } else {
                            if (view.get() instanceof CategoryContract.SubCategoryView)
                                ((CategoryContract.SubCategoryView) view.get()).showError("toast");
                            else
                                ((CategoryContract.SearchView) view.get()).showToast("toast");
                        }
                    }

                    // An empty page 1 shows the empty-city state for the saved city on a
                    // sub-category view and only hides loading on a search view. Non-empty pages
                    // go to showUsers or showSearchUsers. An empty later page, for example page 2
                    // with no items, matches neither branch, and nothing is shown.
                    public void handleResponse(final MyResponseBody<UsersInfo> response) {
                        if (response.Message.size() == 0 && filter.pageNumber == 1) {
                            if (view.get() instanceof CategoryContract.SubCategoryView)
                                ((CategoryContract.SubCategoryView) view.get()).showCityEmpty(cityRepository.getMyCity());
                            else
                                ((CategoryContract.SearchView) view.get()).hideLoading();
                            Logger.info("usersInfo", "emptyUser");
                        } else if (response.Message.size() > 0) {
                            if (view.get() instanceof CategoryContract.SubCategoryView)
                                ((CategoryContract.SubCategoryView) view.get()).showUsers(response.Message);
                            else
                                ((CategoryContract.SearchView) view.get()).showSearchUsers(response.Message);
                        }
                    }

                });

        subscriptions.add(s);
    }

    @Override
    public void loadUsersByName(String term) {
        // Normalize Arabic yeh and kaf to their Persian forms before searching
        String searchValue = term.replaceAll("ي", "ی").replaceAll("ك", "ک");

        // Results and empty states always go to a SearchView, and errors are only logged.
        jobGroupRepository.searchJobs(searchValue, new DataCallback<JobGroup>() {
            @Override
            public void onListSuccess(ArrayList<JobGroup> jobGroups) {
                if (jobGroups.size() == 0) {
                    Logger.info("searchFragment", "empty");
                    ((CategoryContract.SearchView) view.get()).showEmptyState();
                } else {
                    ((CategoryContract.SearchView) view.get()).showJobGroups(jobGroups);
                }
                Logger.info("searchFragment", "response" + jobGroups.size());
            }

            @Override
            public void onSuccess(JobGroup data) {

            }

            @Override
            public void onError(Exception e) {
                Logger.error(Constants.TAG, "onSearchJob: ", e);
            }
        });
    }

    /**
     * Only sets the search view's loading visibility from the authentication flag in
     * UserPreferences; pending subscriptions are left running.
     */
    @Override
    public void cancelRequests() {
        ((CategoryContract.SearchView) view.get()).setLoadingVisible(cityRepository.isAuthentication());
    }

    @Override
    public void release() {
        // Reads saved search history from the cache and gives the list to the search view as
        // suggestions. History errors are ignored.
        jobGroupRepository.getSearchHistory(new DataCallback<String>() {
            @Override
            public void onListSuccess(ArrayList<String> list) {
                ((CategoryContract.SearchView) view.get()).showSuggestions(list);
            }

            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void trackScreen(String tag) {
        // An exact "CategoryFragment" tag sends the register status to the search view's
        // showError. Any tag containing "SubCategoryFragment", for example
        // "SubCategoryFragment#2", sends it to setFilter. Other tags do nothing.
        if (tag.equals("CategoryFragment")) {
            ((CategoryContract.SearchView) view.get()).showError(cityRepository.getRegisterStatus());
        } else if (tag.contains("SubCategoryFragment")) {
            ((CategoryContract.SubCategoryView) view.get()).setFilter(cityRepository.getRegisterStatus());
        }
    }

    @Override
    public void destroy() {
        // Unsubscribing first stops pending user responses from reaching the view. Closing the
        // cache manager afterward still leaves it referenced by the cache-backed methods of this
        // presenter.
        subscriptions.clear();
        jobGroupRepository.close();
    }

    @Override
    public void searchSubGroups(String text) {
        // Only stores the text in search history through the cache manager; no search runs and the
        // view is not touched.
        jobGroupRepository.saveSearchHistory(text);
    }
}

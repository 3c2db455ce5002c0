/*
 * Presenter for the map screen. Job groups and job searches come from CacheDbManager through
 * callbacks, and nearby users and user details come from MyApiService as RxJava requests run on
 * the io scheduler and delivered on the Android main thread. The saved city, camera state and
 * register status go through UserPreferences. Every result is handed to the view in viewRef, so
 * attachView must run before any load or select call, and destroy clears the network
 * subscriptions.
 */
package lanberio.kaarix.features.main.map;

import android.util.Log;

import lanberio.kaarix.features.main.map.MapContract.MapContractPresenter;
import lanberio.kaarix.features.main.map.MapContract.MapContractView;
import lanberio.kaarix.features.main.map.model.CameraState;
import lanberio.kaarix.features.main.map.model.UserMarker;
import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.DataCallback;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.UsersInfoDetails;
import lanberio.kaarix.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MapPresenter implements MapContractPresenter {
    private MyApiService apiService;
    private CacheDbManager jobGroupInteractor;
    private UserPreferences prefsInteractor;

    /**
     * Held weakly so the presenter does not keep the view alive; each use calls get() without a
     * null check, so the view must still be reachable when a result arrives.
     */
    private WeakReference<MapContractView> viewRef;

    /**
     * clear, unlike unsubscribe, leaves the composite usable, so requests can still be added after
     * destroy.
     */
    private CompositeSubscription subscriptions=new CompositeSubscription();

    @Inject
    public MapPresenter(UserPreferences prefsInteractor, MyApiService apiService, CacheDbManager jobGroupInteractor) {
        this.prefsInteractor = prefsInteractor;
        this.apiService = apiService;
        this.jobGroupInteractor = jobGroupInteractor;
    }

    @Override
    public void loadJobGroups(int parentId) {
        // Only the list callback is used here: the groups under parentId are shown as one list,
        // and an error reaches the view as showError.
        jobGroupInteractor.getJobsByGroup(parentId, new DataCallback<JobGroup>() {
            @Override
            public void onSuccess(JobGroup response) {

            }

            @Override
            public void onListSuccess(ArrayList<JobGroup> jobGroups) {
                Log.e("response","jobGroup"+jobGroups.size());
                viewRef.get().showJobGroups(jobGroups);
            }

            @Override
            public void onError(Exception e) {
                viewRef.get().showError();
                Log.e("response","jobGroup_error"+e.getMessage());
            }
        });
    }

    @Override
    public void loadNearbyUsers(double latitude, double longitude, int jobId, int count) {
        // Clearing first cancels every pending request, including a user-details load, so only the
        // latest nearby-users response reaches the view.
        destroy();
        viewRef.get().showLoading();
        // without a job filter the literal text "null" is sent
        Subscription m=apiService.getNearestUsers(latitude,longitude,jobId>0?String.valueOf(jobId):"null",count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // onCompleted and onError are exclusive in RxJava, so hideLoading runs only on
                    // success; the error path calls showError alone.
                    @Override
                    public void onCompleted() {
                        viewRef.get().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewRef.get().showError();
                    }

                    @Override
                    public void onNext(Object userMarkers) {
                        // The raw Subscriber receives Object, which is cast to
                        // MyResponseBody<UserMarker>; its Message field holds the marker list
                        // handed to the view.
                        handleNearbyUsers((MyResponseBody<UserMarker>)userMarkers);
                    }


                    public void handleNearbyUsers(MyResponseBody<UserMarker> response) {
                    viewRef.get().showNearbyUsers(response.Message);
                }

                });

        subscriptions.add(m);
    }

    @Override
    public void loadUserDetails(String nid) {
        // Unlike loadNearbyUsers, this does not clear earlier subscriptions, so it runs alongside
        // any pending request.
        viewRef.get().showLoading();
        Subscription m = apiService.getUsersInfoDetail(nid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        viewRef.get().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewRef.get().showError();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response is cast to MyResponseBodyObj<UsersInfoDetails>, whose
                        // message field carries the details for the view.
                        handleUserDetails((MyResponseBodyObj<UsersInfoDetails>) o);
                    }


                    public void handleUserDetails(MyResponseBodyObj<UsersInfoDetails> response) {
                        Log.e("response", "usersInfoDetails" + String.valueOf(response.message));
                        viewRef.get().showUserDetails(response.message);
                    }
                });
        subscriptions.add(m);
    }

    @Override
    public void searchJobs(String searchText) {
        jobGroupInteractor.searchJobs(searchText, new DataCallback<JobGroup>() {
            @Override
            public void onSuccess(JobGroup response) {
            }

            @Override
            public void onListSuccess(ArrayList<JobGroup> jobGroups) {
                viewRef.get().showSearchResults(jobGroups);
            }

            // Search errors are only logged; the view is not called and keeps whatever results it
            // already shows.
            @Override
            public void onError(Exception e) {
                Log.e(TAG, "onSearchJob: ", e);
            }
        });
    }

    @Override
    public void selectJobGroup(JobGroup group) {
        // The separator " -> " is passed to buildGroupPaths, and the String[] it returns goes
        // straight to showJobPath.
        viewRef.get().showJobPath(jobGroupInteractor.buildGroupPaths(group, " -> "));
    }

    @Override
    public void loadLastSearch(boolean set) {
        viewRef.get().showCity(prefsInteractor.getMapCity());
    }

    @Override
    public void saveCity(City city) {
        prefsInteractor.setMapCity(city);
    }

    @Override
    public void saveLastSearchedJob(CameraState position) {
        Logger.info(TAG, "saveLastSearchedJob: " + position);
        // The stored camera state is what loadPreferences later hands to showLastSearch.
        prefsInteractor.setLastSearchedJobInMap(position);
    }

    @Override
    public void loadPreferences() {
        viewRef.get().showLastSearch(prefsInteractor.getLastSearchedJobInMap());
    }

    @Override
    public void loadSearchText() {
        viewRef.get().showSearchText(prefsInteractor.getRegisterStatus());
    }

    @Override
    public void destroy() {
        subscriptions.clear();
    }

    @Override
    public void attachView(MapContractView view) {
        // Each call replaces the reference, so only the most recently attached view receives
        // results.
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {

    }
}

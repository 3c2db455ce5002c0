/*
 * Presenter that turns API results and local stores into calls on an attached view. Each network
 * method builds an RxJava chain that runs the request on the io scheduler, delivers on the Android
 * main thread, and adds its Subscription to one CompositeSubscription that destroy() clears. The
 * view is held through a WeakReference set by attachView, so attachView must run before any method
 * that calls view.get(). For paged requests, page 1 drives the loading state and the full-layout
 * error, while a failure on a later page asks the view for a toast notice. Slides from the API are
 * filtered against SlideShowDatabase, and confirmed contacts from CacheDbManager are forwarded to
 * the view one by one.
 */
package lanberio.kaarix.features.main.worker;

import android.util.Log;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.DataCallback;
import lanberio.kaarix.interactors.cache.SlideShowDatabase;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.Contact;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.SlideShow;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UsersInfoPresenter implements UsersInfoContract.UsersInfoPresenter {
    CacheDbManager contactStore;
    private MyApiService apiService;
    UserPreferences userInfoStore;
    SlideShowDatabase slideShowStore;
    /**
     * Collects every request started here so destroy() can end them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Held weakly so the presenter does not keep the view reachable on its own; once the view is
     * collected, view.get() returns null.
     */
    private WeakReference<UsersInfoContract.UsersInfoView> view;

    @Inject
    public UsersInfoPresenter(UserPreferences userInfoStore, CacheDbManager contactStore, MyApiService apiService, SlideShowDatabase slideShowStore) {
        this.slideShowStore = slideShowStore;
        this.userInfoStore = userInfoStore;
        this.contactStore = contactStore;
        this.apiService = apiService;
    }

    /**
     * Mutates the caller's filter before sending it: the "recent" tab sends a null cityId and any
     * other tab sends the stored city's id, so tab must not be null. A null pageNumber becomes 1;
     * for example, a fresh filter with pageNumber null gets 1 and triggers showLoading.
     */
    @Override
    public void applyFilter(final UsersInfoFilter filter, final String tab) {

        filter.cityId = tab.equals("recent") ? null : userInfoStore.getMyCity().id;
        filter.firstRequestDate = AppUtils.toEnglishDigits(filter.firstRequestDate);
        if (filter.pageNumber == null)
            filter.pageNumber = 1;
        // Only the first page shows the loading state; later pages start without it.
        if (filter.pageNumber == 1) view.get().showLoading();
        Subscription subscription = apiService.getUsersInfo(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<MyResponseBody<UsersInfo>, MyResponseBody<UsersInfo>>() {
                    @Override
                    public MyResponseBody<UsersInfo> call(MyResponseBody<UsersInfo> usersInfoMyResponseBody) {
                        for (UsersInfo tp : usersInfoMyResponseBody.Message) {
                            tp.requestFromTabs = true;
                        }
                        return usersInfoMyResponseBody;
                    }
                })
                .subscribe(new Subscriber<MyResponseBody<UsersInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // showNoResult runs first on every failure; page 1 then asks for the
                        // layout error and other pages for a toast, so a failure on page 3 yields
                        // showNoResult, then showNotice("toast").
                        view.get().showNoResult();
                        if (filter.pageNumber == 1)
                            view.get().showNotice("showLayoutError");
                        else view.get().showNotice("toast");
                        // A GeneralApiException is logged through its own message field instead of
                        // getMessage().
                        Logger.info("response", "error"
                                + ((e instanceof GeneralApiException) ? ((GeneralApiException) e).message : e.getMessage()));
                    }

                    @Override
                    public void onNext(MyResponseBody<UsersInfo> usersInfosResponse) {
                        handleUsersInfo(usersInfosResponse);
                    }

                    // Three outcomes: an empty page 1 shows the stored city's title without hiding
                    // the loading state. A non-empty page hides the banner on page 1, hides
                    // loading and shows the items. An empty later page adds nothing.
                    public void handleUsersInfo(MyResponseBody<UsersInfo> usersInfosResponse) {
                        Logger.info("response", "usersInfo" + usersInfosResponse.Message);
                        if (usersInfosResponse.Message.size() == 0 && filter.pageNumber == 1) {
                            view.get().showTitle(userInfoStore.getMyCity().title);
                        } else if (usersInfosResponse.Message.size() > 0) {
                            if (filter.pageNumber == 1) {
                                view.get().hideBanner();
                            }
                            view.get().hideLoading();
                            view.get().showUsersInfo(usersInfosResponse.Message);
                        }
                        // Reached after every branch, including a non-empty result.
                        view.get().showNoResult();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void start() {
        // Fetches the slides. Errors only hide the refresh indicator.
        Subscription subscription = apiService.getSlideShow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBody<SlideShow>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.get().hideRefresh();
                    }

                    @Override
                    public void onNext(MyResponseBody<SlideShow> slideShowResponse) {
                        handleSlideShows(slideShowResponse);
                    }

                    public void handleSlideShows(MyResponseBody<SlideShow> slideShowResponse) {
                        // An empty response ends the refresh without calling showSlides.
                        if (slideShowResponse.Message.size() == 0) {
                            view.get().hideRefresh();
                        } else {
                            List<SlideShow> slideShowsInfo = slideShowStore.getSlideShows();
                            ArrayList<SlideShow> slideShowToDisplay = new ArrayList<>();
                            // With no stored slides, the whole response is shown unfiltered.
                            if (slideShowsInfo != null && slideShowsInfo.size() > 0) {
                                // A stored slide is shown again only once its dateClicked time has passed
                                for (int i = 0; i < slideShowResponse.Message.size(); i++) {
                                    boolean itemToShowExist = false;
                                    // The inner loop does not stop at the first match, so a
                                    // response slide matching two stored entries whose times have
                                    // both passed is added twice.
                                    for (int j = 0; j < slideShowsInfo.size(); j++) {
                                        if (slideShowsInfo.get(j).id == slideShowResponse.Message.get(i).id) {
                                            // dateClicked must hold a decimal long string, since
                                            // Long.parseLong throws NumberFormatException
                                            // otherwise; for example, a stored value 1000 ms ahead
                                            // of now keeps the slide out of this refresh.
                                            if (System.currentTimeMillis() >= Long.parseLong(slideShowsInfo.get(j).dateClicked))
                                                slideShowToDisplay.add(slideShowResponse.Message.get(i));
                                            itemToShowExist = true;
                                        }
                                    }
                                    // A slide with no stored entry of the same id is shown
                                    // unconditionally.
                                    if (!itemToShowExist) {
                                        slideShowToDisplay.add(slideShowResponse.Message.get(i));
                                    }
                                }
                                // When filtering removes every slide, only the refresh indicator
                                // is hidden and showSlides is not called.
                                if (slideShowToDisplay.size() == 0) {
                                    view.get().hideRefresh();
                                } else {
                                    view.get().showSlides(slideShowToDisplay);
                                }
                            } else {
                                view.get().showSlides(slideShowResponse.Message);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void refresh() {

        // A non-empty stored contact id goes straight to showError. Confirmed contacts are read
        // from the cache only when it is empty.
        if (!userInfoStore.getContactId().isEmpty()) {
            view.get().showError(userInfoStore.getContactId());
        } else
            fetchContacts(System.currentTimeMillis() + "");
    }

    /**
     * Reads confirmed contacts for the stored user id and makes one showFilterValues call per
     * contact, passing its userId, aliasName, avatarUrl, expertise and contactDateLong as a
     * string. timestamp must be parseable as a long, since each iteration parses it. onSuccess and
     * onError are empty, so a single-contact result or a read failure leaves the view unchanged.
     */
    public void fetchContacts(final String timestamp) {
        contactStore.readConfirmedContacts(userInfoStore.getUserId(), new DataCallback<Contact>() {
            @Override
            public void onListSuccess(ArrayList<Contact> data) {
                // An empty list makes no view call.
                for (int i = 0; i < data.size(); i++) {
                    Logger.info("showUserRatigFor", ":" + userInfoStore.getUserId());
                    Logger.info("showUserRatigFor", ":" + data.get(i).aliasName);
                    Logger.info("showUserRatigFor", ":" + data.get(i).isContactConfirmation);
                    Long contactBirthDate = data.get(i).contactDateLong;
                    Long timeStampDiff = Long.parseLong(timestamp);
                    view.get().showFilterValues(data.get(i).userId, data.get(i).aliasName, data.get(i).avatarUrl, data.get(i).expertise, String.valueOf(data.get(i).contactDateLong));
                }
            }

            @Override
            public void onSuccess(Contact data) {
            }

            @Override
            public void onError(Exception ex) {
            }
        });
    }

    /**
     * Requests one page of favorites with the same page-1 loading and error rules as applyFilter,
     * but a failure here does not call showNoResult.
     */
    @Override
    public void loadRange(final int page, int pageSize) {
        if (page == 1) view.get().showLoading();
        Subscription subscription = apiService.getUserFavorites(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<MyResponseBody<UsersInfo>, MyResponseBody<UsersInfo>>() {
                    @Override
                    public MyResponseBody<UsersInfo> call(MyResponseBody<UsersInfo> usersInfosResponse) {
                        for (UsersInfo tp : usersInfosResponse.Message) {
                            tp.useForListFave = true;
                        }
                        return usersInfosResponse;
                    }
                })
                .subscribe(new Subscriber<MyResponseBody<UsersInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (page == 1)
                            view.get().showNotice("showLayoutError");
                        else view.get().showNotice("toast");
                    }

                    @Override
                    public void onNext(MyResponseBody<UsersInfo> usersInfosResponse) {
                        handleUsersInfo(usersInfosResponse);
                    }

                    // Unlike applyFilter's handler, an empty later page still takes the else
                    // branch; for example, page 2 with zero items calls hideLoading, showUsersInfo
                    // with the empty list, then showNoResult.
                    public void handleUsersInfo(MyResponseBody<UsersInfo> usersInfosResponse) {
                        if (usersInfosResponse.Message.size() == 0 && page == 1) {
                            view.get().showTitle(userInfoStore.getMyCity().title);
                        } else {
                            if (page == 1) {
                                view.get().hideBanner();
                            }
                            view.get().hideLoading();
                            view.get().showUsersInfo(usersInfosResponse.Message);
                        }
                        view.get().showNoResult();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Only passes the stored city to the view; no request is made and nothing is unsubscribed.
     */
    @Override
    public void stop() {
        view.get().showCity(userInfoStore.getMyCity());
    }

    /**
     * Only passes the stored register status to showEmptyMessage.
     */
    @Override
    public void release() {
        String registerStatus = userInfoStore.getRegisterStatus();
        view.get().showEmptyMessage(registerStatus);
    }

    @Override
    public void destroy() {
        Log.e("userInfoPresenter", "unsubscribe");
        // clear() ends the running requests but keeps the container usable, so requests started
        // after destroy(), such as a pull-to-refresh, still deliver.
        subscriptions.clear();
    }

    /**
     * Each call wraps the given view in a new WeakReference, replacing the earlier one.
     */
    @Override
    public void attachView(UsersInfoContract.UsersInfoView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Leaves the weak reference in place, so later callbacks still reach the view while it has not
     * been collected.
     */
    @Override
    public void detachView() {
    }
}

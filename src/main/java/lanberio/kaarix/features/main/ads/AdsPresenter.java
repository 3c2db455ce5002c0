/*
 * Drives the ads screen for whichever View2 was attached last, holding it only through a weak
 * reference. Two load methods answer at once from UserPreferences. loadAds, loadHighSalaryAds and
 * setAdActive call MyApiService on the io scheduler, deliver results on the Android main thread
 * and report back through View2 callbacks. Each request's subscription goes into one
 * CompositeSubscription, which destroy clears before it closes the CacheDbManager. attachView must
 * be called before any load or update, since those methods read the view through viewRef.
 */
package lanberio.kaarix.features.main.ads;

import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.AdsFilter;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.utils.Logger;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AdsPresenter  implements AdsContract.Presenter{
    /**
     * clear unsubscribes every pending request but, unlike unsubscribe, leaves the composite
     * usable for later adds.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription=new rx.subscriptions.CompositeSubscription();
    /**
     * A weak reference does not keep the fragment reachable while a request is pending. get()
     * returns null once the view has been collected.
     */
    private WeakReference<AdsContract.View2> viewRef;
    private UserPreferences adsRepository;
    /**
     * Used only by destroy, which closes it.
     */
    private CacheDbManager adsInteractor;
    private MyApiService apiService;

    @Inject
    public AdsPresenter(UserPreferences adsRepository,CacheDbManager adsInteractor,MyApiService apiService) {
        this.adsRepository = adsRepository;
        this.adsInteractor = adsInteractor;
        this.apiService=apiService;
    }

    @Override
    public void loadNewestAds() {
        viewRef.get().setRegisterAdsHidden(adsRepository.isForbiddenAds());
    }

    @Override
    public void loadForYouAds() {
        viewRef.get().showCity(adsRepository.getMyCity());
    }

    @Override
    public void loadAds(AdsFilter filter) {
        // Only page 1 drives the loading state and the error layout. Later pages load without the
        // loader, and their errors are reported as a toast.
        if (filter.pageNumber == 1) {
            viewRef.get().showLoading();
        }
        Subscription subscription1 = apiService.adsGetList(filter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBody<Ads>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (filter.pageNumber == 1) {
                            viewRef.get().showError("showLayoutError");
                        } else {
                            viewRef.get().showError("toast");
                        }
                        // For a GeneralApiException its own message field is logged, and for any
                        // other error getMessage is used.
                        Logger.info("response", "error"+((e instanceof GeneralApiException)?((GeneralApiException)e).message:e.getMessage()));
                    }

                    @Override
                    public void onNext(MyResponseBody<Ads> response) {
                        handleAdsResponse(response);
                    }

                    // An empty page 1 with forYou set and zero active jobs registered shows the
                    // no-for-you state and returns without calling onDataLoaded. Any other empty
                    // page 1 shows the empty message with the city title. A non-empty page shows
                    // its ads and hides the loader only when it is page 1. An empty later page
                    // shows nothing. Every case except the first then calls onDataLoaded.
                    public void handleAdsResponse(MyResponseBody<Ads> response) {
                        if (response.Message.size() == 0 && filter.pageNumber == 1) {
                            if (filter.forYou && adsRepository.getNoOfActiveJobRegistered() == 0) {
                                viewRef.get().hideLoading();
                                viewRef.get().showNoForYouAds();
                                return;
                            } else {
                                viewRef.get().showEmptyMessage(adsRepository.getMyCity().title);
                            }
                        } else if (response.Message.size() > 0) {
                            if (filter.pageNumber == 1) {
                                viewRef.get().hideLoading();
                            }

                            viewRef.get().showAds(response.Message);
                        }
                        viewRef.get().onDataLoaded();
                    }
                });
        compositeSubscription.add(subscription1);
    }

    @Override
    public void loadHighSalaryAds() {
        // Calls myAdsListRegistered with no filter or paging. The loader is hidden only in
        // onCompleted, which RxJava does not call after onError.
        viewRef.get().showLoading();

        Subscription subscription1 = apiService.myAdsListRegistered().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBody<Ads>>() {
                    @Override
                    public void onCompleted() {
                        viewRef.get().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewRef.get().showError("");
                        Logger.info("response", "error"+((e instanceof GeneralApiException)?((GeneralApiException)e).message:e.getMessage()));

                    }

                    @Override
                    public void onNext(MyResponseBody<Ads> response) {
                        handleHighSalaryResponse(response);
                    }

                    public void handleHighSalaryResponse(MyResponseBody<Ads> response) {
                        // The list is passed through unchanged, even when it is empty.
                        viewRef.get().showAds(response.Message);
                    }
                });
        compositeSubscription.add(subscription1);

    }

    @Override
    public void setAdActive(Ads ad, int position, boolean active) {
        if (active) {
            viewRef.get().showLoading();
        }
        Subscription subscription1 = apiService.adsUpdate(ad).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                        if (active) {
                            viewRef.get().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is always reported as a toast, whatever the flag.
                        viewRef.get().showError("toast");
                        Logger.info("response", "error"+((e instanceof GeneralApiException)?((GeneralApiException)e).message:e.getMessage()));

                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> response) {
                        handleAdUpdateResponse(response);
                    }

                    public void handleAdUpdateResponse(MyResponseBodyObj<String> response) {
                        viewRef.get().onAdActiveChanged(ad.isActiveByUser, position);
                    }
                });
        compositeSubscription.add(subscription1);

    }

    @Override
    public void destroy() {
        compositeSubscription.clear();
        adsInteractor.close();
    }

    @Override
    public void attachView(AdsContract.View2 view) {
        // Each attach replaces the reference, so later callbacks go only to the most recent view.
        this.viewRef = new WeakReference<AdsContract.View2>(view);
    }

    @Override
    public void detachView() {

    }


}

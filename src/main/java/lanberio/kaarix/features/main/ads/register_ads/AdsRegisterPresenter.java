/*
 * Drives the ad registration screen. Each public action sends one request through MyApiService on
 * an IO thread and delivers the result or error to the view on the Android main thread. attachView
 * sets the view, and it must be called before any action, because every method and callback reads
 * viewRef.get(). Every request's subscription goes into one CompositeSubscription, and destroy
 * cancels them all together. editAd also updates the stored register status that loadAds checks.
 */
package lanberio.kaarix.features.main.ads.register_ads;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.ProductTariffBody;
import lanberio.kaarix.pojo.ResponseAds;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.services.session.TopicRegistrar;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AdsRegisterPresenter implements RegisterAdsContract.RegisterAdsPresenter {

    private MyApiService apiService;
    private UserPreferences userStorage;
    /**
     * A WeakReference, so holding it here does not keep the view from being collected.
     */
    private WeakReference<RegisterAdsContract.RegisterAdsView> viewRef;
    /**
     * Each request method adds its subscription here, so destroy can cancel every one at once.
     */
    private CompositeSubscription compositeSubscription;
    private final String tag = "RequestMasterPresenter";

    @Inject
    public AdsRegisterPresenter(MyApiService apiService, UserPreferences userStorage) {
        this.userStorage = userStorage;
        compositeSubscription = new CompositeSubscription();
        this.apiService = apiService;
    }

    @Override
    public void saveAds(RegisterAdsActivity.Mode mode) {
        viewRef.get().setLoading(false);
        // zip waits for one item from both the products call and the description-tags call and
        // pairs them in a TariffAndProfile. An error from either call goes straight to onError,
        // and then no pair is emitted.
        Subscription subscription = Observable.zip(apiService.getServiceProducts(),
                apiService.getDescriptionTags(), (tariff, profile) -> {
                    TariffAndProfile result = new TariffAndProfile();
                    result.tariffResponse = tariff;
                    result.profileResponse = profile;
                    return result;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TariffAndProfile>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so loading is hidden only after the tags and
                        // products are shown; after an error it is not called.
                        viewRef.get().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A GeneralApiException carries a server message that is shown as is; any
                        // other failure passes an empty string.
                        if (e instanceof GeneralApiException) {
                            GeneralApiException ex = (GeneralApiException) e;
                            viewRef.get().showFileName(ex.message);
                        } else {
                            viewRef.get().showFileName("");
                        }
                    }

                    @Override
                    public void onNext(TariffAndProfile profileAndTariff) {
                        handleResponse(profileAndTariff);
                    }

                    public void handleResponse(TariffAndProfile profileAndTariff) {
                        // The description tags go to showTags first, then the tariff from the
                        // products response goes to showProducts, which may read the tags.
                        viewRef.get().showTags(profileAndTariff.profileResponse.Message);
                        viewRef.get().showProducts(profileAndTariff.tariffResponse.message.tariff);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void editAd(Ads ads) {
        viewRef.get().setLoading(true);
        // The ad is sent through onRegisterAds; onNext handles the reply body first, and
        // onCompleted then reports success.
        Subscription subscription = apiService.onRegisterAds(ads)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<ResponseAds.RegisterAds>>() {
                    @Override
                    public void onCompleted() {
                        viewRef.get().showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof GeneralApiException) {
                            GeneralApiException ex = (GeneralApiException) e;
                            viewRef.get().showMessage(ex.message);
                        } else {
                            // Failures that are not API exceptions get this fixed text instead of
                            // the exception's own message.
                            viewRef.get().showMessage("خطا در ارسال اطلاعات...");
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<ResponseAds.RegisterAds> infoResponse) {
                        handleResponse(infoResponse);
                    }

                    public void handleResponse(MyResponseBodyObj<ResponseAds.RegisterAds> infoResponse) {
                        // The register status is checked for the letter A, which is appended only
                        // once. A status of "B" becomes "BA", and a later edit leaves it unchanged
                        // because contains now finds A.
                        if (!userStorage.getRegisterStatus().contains("A")) {
                            userStorage.setRegisterStatus(userStorage.getRegisterStatus() + "A");
                            // The topic subscription is refreshed with the new status only on the
                            // call that changed it.
                            TopicRegistrar.subscribeRegisterStatus(userStorage.getRegisterStatus());
                        }
                        viewRef.get().showRegisterResult(infoResponse.message);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void removeAd(Ads ads) {
        viewRef.get().setLoading(true);
        // The ad is sent through adsUpdate, and the string message in the reply goes to
        // showSalary.
        Subscription subscription = apiService.adsUpdate(ads)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                        viewRef.get().showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof GeneralApiException) {
                            GeneralApiException ex = (GeneralApiException) e;
                            viewRef.get().showMessage(ex.message);
                        } else {
                            viewRef.get().showMessage("خطا در ارسال اطلاعات...");
                        }
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> infoResponse) {
                        handleResponse(infoResponse);
                    }

                    public void handleResponse(MyResponseBodyObj<String> infoResponse) {
                        viewRef.get().showSalary(infoResponse.message);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadAds() {
        // Only the cached status is checked and no request is made. A status without A shows the
        // failure state; with A, nothing happens.
        if (!userStorage.getRegisterStatus().contains("A")) {
            viewRef.get().showFailure();
        }
    }

    @Override
    public void selectOption(String option, int itemId) {
        viewRef.get().setLoading(true);
        // itemId is captured by the subscriber, so the reply is reported to showItem together with
        // the item it belongs to.
        Subscription subscription = apiService.onDeleteAdsFile(option, itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                        viewRef.get().showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof GeneralApiException) {
                            GeneralApiException ex = (GeneralApiException) e;
                            // only forbidden / not acceptable responses carry a message meant for the user
                            if (ex.status == 403 || ex.status == 406) {
                                viewRef.get().showCity(ex.message);
                            } else
                                viewRef.get().showCity("خطا در حذف عکس مجددا تلاش نمایید...");
                        } else
                            viewRef.get().showCity("خطا در حذف عکس مجددا تلاش نمایید...");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> infoResponse) {
                        handleResponse(infoResponse);
                    }

                    public void handleResponse(MyResponseBodyObj<String> response) {
                        viewRef.get().showItem(response.message, itemId);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void uploadFile(MultipartBody.Part image, String index, String rtn) {
        viewRef.get().setLoading(true);
        // Only image and rtn are sent to the server. index stays local and is handed back with rtn
        // to showDetails, along with the server's file name.
        Subscription subscription = apiService.uploadFileAds(image, rtn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<ResponseAds.FileUpload>>() {
                    @Override
                    public void onCompleted() {
                        viewRef.get().showSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof GeneralApiException) {
                            GeneralApiException ex = (GeneralApiException) e;
                            // only forbidden / not acceptable responses carry a message meant for the user
                            if (ex.status == 403 || ex.status == 406) {
                                viewRef.get().showCity(ex.message);
                            } else
                                viewRef.get().showCity("خطا در ارسال عکس مجددا تلاش نمایید...");

                        } else
                            viewRef.get().showCity("خطا در ارسال عکس مجددا تلاش نمایید...");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<ResponseAds.FileUpload> infoResponse) {
                        handleResponse(infoResponse);
                    }

                    public void handleResponse(MyResponseBodyObj<ResponseAds.FileUpload> response) {
                        viewRef.get().showDetails(response.message.fileName, index, rtn);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void destroy() {
        // Cancels every request still running, so no further callback reaches the view. The
        // composite stays unsubscribed, so RxJava cancels any subscription added to it later as
        // soon as it is added.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void attachView(RegisterAdsContract.RegisterAdsView view) {
        // Replaces any earlier view; requests already running report to the new one, since their
        // callbacks read viewRef only when they fire.
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
    }

    /**
     * A holder for the two zipped replies, because the zip combiner must return one object.
     * tariffResponse holds the getServiceProducts reply, and profileResponse holds the
     * getDescriptionTags reply.
     */
    private class TariffAndProfile {
        MyResponseBodyObj<ProductTariffBody> tariffResponse;
        MyResponseBody<UserProfile.DescriptionTag> profileResponse;
    }

}

/*
 * Presenter for the promotion screen that loads service products and charges the wallet through
 * the remote API, and keeps the wallet stock in the cached user preferences. attachView must run
 * before any loading or payment call, because each of them goes through the weak view reference.
 * Network calls run on the io scheduler and deliver on the Android main thread, and every
 * subscription joins one composite that destroy() cancels. The setGrouping flag is captured by the
 * product callback and chooses the payment method passed to the view.
 */
package lanberio.kaarix.promotion;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.PaymentMethod;
import lanberio.kaarix.pojo.ProductTariffBody;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class PromotionPresenterImpl implements PromotionContract.Presenter {
    private MyApiService apiService;
    private UserPreferences walletInteractor;
    /**
     * Held weakly so the presenter does not keep the view alive; it stays null until attachView.
     */
    private WeakReference<PromotionContract.View2> view;

    /**
     * Collects both network subscriptions so that one unsubscribe in destroy() cancels all pending
     * calls.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public PromotionPresenterImpl(MyApiService apiService,
                                  UserPreferences walletInteractor) {
        this.apiService = apiService;
        this.walletInteractor = walletInteractor;
    }

    @Override
    public void destroy() {
        // After this, RxJava unsubscribes any subscription later added to the composite at once,
        // so a destroyed presenter cannot start new requests.
        subscriptions.unsubscribe();

    }

    @Override
    public void attachView(PromotionContract.View2 view) {
        this.view = new WeakReference<PromotionContract.View2>(view);
    }

    @Override
    public void detachView() {
    }

    @Override
    public void setGrouping(final boolean grouping) {
        // The loading state is shown before subscribing; showContent runs only on onCompleted,
        // while an error replaces it with showError.
        view.get().showLoading();

        rx.Subscription subscription = apiService.getServiceProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        view.get().showContent();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof GeneralApiException) {
                            GeneralApiException apiException = (GeneralApiException) throwable;
                            // Only client errors show the server's own message; for example status
                            // 404 shows apiException.message, while 500 or a non-API throwable
                            // shows the fixed connection-error text.
                            if (apiException.status >= 400 && apiException.status < 500) {
                                view.get().showError(apiException.message);
                            } else {
                                view.get().showError("خطا در برقـراری ارتباط...");
                            }
                        } else {
                            view.get().showError("خطا در برقـراری ارتباط...");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber delivers Object, so the cast assumes the service
                        // emits MyResponseBodyObj of ProductTariffBody.
                        handleProductTariff((MyResponseBodyObj<ProductTariffBody>) o);
                    }

                    void handleProductTariff(MyResponseBodyObj<ProductTariffBody> body) {
                        // The stock is stored before the view is updated, so later reads from
                        // preferences already see the new value.
                        walletInteractor.setWalletStock(body.message.walletStock);
                        PaymentMethod method;
                        // Only the bazaar build pays through the store, and only for untrusted grouped purchases
                        if ("googlePlay".equals("bazaar")
                         || "googlePlay".equals("myket"))
                            if (grouping && !body.message.isTrust)
                                method = "googlePlay".equals("bazaar") ? PaymentMethod.BAZAAR : PaymentMethod.ZARINPAL ;
                            else
                                method = PaymentMethod.ZARINPAL;
                        else
                            method = PaymentMethod.ZARINPAL ;
                        // The view receives the same stock that was just cached, the tariff, and
                        // the chosen payment method.
                        view.get().showProducts(body.message.walletStock, body.message.tariff,method);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadProducts() {
        // Reads the cached value synchronously; no network call is made.
        view.get().setServiceCode(walletInteractor.getRegisterStatus());
    }

    @Override
    public void requestPayment(String productCode) {
        rx.Subscription subscription = apiService.chargeWallet(productCode)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof GeneralApiException) {
                            GeneralApiException apiException = (GeneralApiException) throwable;
                            if (apiException.status >= 400 && apiException.status < 500) {
                                // Payment errors go to showMessage rather than showError, with the
                                // same 4xx-versus-other split as in setGrouping.
                                view.get().showMessage(apiException.message);
                            } else {
                                view.get().showMessage("خطا در برقـراری ارتباط...");
                            }
                        } else {
                            view.get().showMessage("خطا در برقـراری ارتباط...");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleWalletResponse((MyResponseBodyObj<String>) o);
                    }

                    void handleWalletResponse(MyResponseBodyObj<String> response) {
                        // An empty message leaves the cached stock as it is, but the view is still
                        // told of the credit with that empty string.
                        if (!response.message.isEmpty())
                            walletInteractor.setWalletStock(Long.parseLong(response.message));
                        view.get().showWalletCredited(response.message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadWallet() {
        // Reads the cached flag synchronously and pushes it straight to the view.
        view.get().setFlag(walletInteractor.isForbiddance());
    }
}

/*
 * Drives the payment screen. The view is attached first as a weak reference. Then submitPayment or
 * startPayment shows progress, runs an API call on the IO scheduler and delivers the outcome to
 * the view on the Android main thread. A successful submitPayment goes through onPaymentResponse,
 * which stores any wallet balance in user preferences and chooses between a result screen and an
 * error. Every request subscription is collected so that destroy can cancel them together.
 */
package lanberio.kaarix.promotion.pay;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.PayRequestResponse;
import lanberio.kaarix.pojo.PaymentBody;
import lanberio.kaarix.pojo.PaymentMethod;
import lanberio.kaarix.utils.Logger;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PaymentPresenter implements PaymentContract.PaymentPresenter {
    private MyApiService apiService;
    /**
     * Stays null until attachView runs, and every callback calls get() on it, so attachView must
     * come before any request method.
     */
    private WeakReference<PaymentContract.PaymentView> view;
    private UserPreferences interactor;
    /**
     * Holds each request subscription so destroy can cancel all in-flight calls at once. After
     * unsubscribe, a CompositeSubscription immediately unsubscribes anything added later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();


    @Inject
    public PaymentPresenter(MyApiService apiService, UserPreferences interactor) {
        this.apiService = apiService;
        this.interactor = interactor;
    }


    @Override
    public void submitPayment(PaymentBody body) {
        view.get().showProgress();
        Subscription subscription;
        // A non-null adsId selects the ads payment endpoint and sends only that id. Otherwise the
        // whole body goes to the purchase endpoint. Both branches handle results the same way.
        if (body.adsId != null)
            subscription = apiService.paymentAds(body.adsId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            view.get().hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error("PaymentPresenter", "requestBuy => onError: ", e);
                            view.get().hideLoading();
                            // Only a GeneralApiException with a status from 400 to 499 shows the
                            // server's message. For example, 404 shows it and 500 shows nothing.
                            // Any other throwable shows a fixed connection error text.
                            if (e instanceof GeneralApiException) {
                                GeneralApiException apiException = (GeneralApiException) e;
                                if (apiException.status >= 400 && apiException.status < 500) {
                                    view.get().showError(apiException.message);
                                }
                            } else {
                                view.get().showError("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0640\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637...");
                            }

                        }

                        @Override
                        public void onNext(Object o) {
                            // The untyped emission is cast to MyResponseBodyObj, and the original
                            // body is passed along so the result can be matched to its payment
                            // method and service list.
                            onPaymentResponse(body, (MyResponseBodyObj) o);
                        }
                    });
        else {
            subscription = apiService.requestBuy(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            view.get().hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error("PaymentPresenter", "requestBuy => onError: ", e);
                            view.get().hideLoading();

                            // Same status rule as the ads branch: only 4xx API errors surface
                            // their message.
                            if (e instanceof GeneralApiException) {
                                GeneralApiException apiException = (GeneralApiException) e;
                                if (apiException.status >= 400 && apiException.status < 500) {
                                    view.get().showError(apiException.message);
                                }
                            } else {
                                view.get().showError("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0640\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637...");
                            }
                        }

                        @Override
                        public void onNext(Object value) {
                            onPaymentResponse(body, (MyResponseBodyObj) value);

                        }
                    });
        }
        // Adding the subscription here lets destroy cancel this request if the screen goes away
        // first.
        subscriptions.add(subscription);
    }


    /**
     * Runs on the main thread for each emitted response and reads the payload from
     * response.message.
     */
    private void onPaymentResponse(PaymentBody body, MyResponseBodyObj<PayRequestResponse> response) {

        Logger.info("PaymentPresenter", "onNext: DeveloperPayload = " + response.message.getDeveloperPayload());

        // Wallet stock is optional. When it is present, it is saved in user preferences as a long.
        if (response.message.getWalletStock() != null) {
            Logger.info("PaymentPresenter", "requestBuy: WalletStock = " + response.message.getWalletStock());
            interactor.setWalletStock(response.message.getWalletStock().longValue());
        }


        // For the ZARINPAL method, the web link goes to the view unconditionally. Other methods
        // count as successful only when the link contains paymentok.html. For example, a
        // non-ZARINPAL response whose link lacks that text goes to showError with the first
        // service code and the developer payload as text.
        if (body.paymentMethod == PaymentMethod.ZARINPAL.getCode()) {
            // When the body has no service list, -1000 is passed as the service code. Otherwise
            // the code of the first service is passed.
            view.get().showPaymentResult(body.getServiceList() != null ? body.getServiceList().get(0).getCode() : -1000, response.message.getWebLink(), response.message.getWalletStock());

        } else {
            if (response.message.getWebLink().contains("paymentok.html")) {
                view.get().showPaymentResult(body.getServiceList() != null ? body.getServiceList().get(0).getCode() : -1000, response.message.getWebLink(), response.message.getWalletStock());
            } else {
                view.get().showError(body.getServiceList().get(0).getCode(), response.message.getDeveloperPayload() + "");
            }
        }


    }


    /**
     * Asks the server to check a purchase for the given service code, price, market service id and
     * ads id, then shows the returned string message. Error handling matches submitPayment, except
     * that nothing is logged here.
     */
    @Override
    public void startPayment(int serviceCode, String marketPrice, String marketServiceId, int adsId) {

        view.get().showProgress();

        Subscription subscription = apiService
                .checkResponseRequestBy(serviceCode, marketPrice, marketServiceId, adsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        view.get().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.get().hideLoading();
                        if (e instanceof GeneralApiException) {
                            GeneralApiException apiException = (GeneralApiException) e;
                            if (apiException.status >= 400 && apiException.status < 500) {
                                view.get().showError(apiException.message);
                            }
                        } else {
                            view.get().showError("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0640\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637...");
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        onPaymentResult((MyResponseBodyObj) value);

                    }
                });

        subscriptions.add(subscription);
    }


    /**
     * The server's message text is shown exactly as received.
     */
    private void onPaymentResult(MyResponseBodyObj<String> response) {
        view.get().showMessage(response.message);
    }

    /**
     * Opens the bank page directly unless the stored register status contains the letter A
     * anywhere in the string.
     */
    @Override
    public void loadFactures() {
        // don't check if userStatus was A
        if (!interactor.getRegisterStatus().contains("A"))
            view.get().showBankPage();
    }

    @Override
    public void destroy() {
        // Cancels every pending request. Requests started after this deliver no callbacks.
        subscriptions.unsubscribe();
    }

    @Override
    public void attachView(PaymentContract.PaymentView view) {
        // Replaces any previously attached view.
        this.view = new WeakReference<>(view);
    }

    @Override
    public void detachView() {

    }
}

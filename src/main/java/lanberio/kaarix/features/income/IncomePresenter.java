/*
 * Fetches payout figures and sends payout requests for the income screen, and reports back through
 * a weakly held View2. bindView or attachView must run before loadIncome, loadAvatar or
 * requestBilling, because each one dereferences viewRef.get() directly. Both requests run on the
 * IO scheduler and deliver on the main thread. Their subscriptions go into one
 * CompositeSubscription, which destroy clears. An error passes the server's message to showError
 * only for status 402–410; otherwise it passes an empty string, which the view turns into a
 * generic message.
 */
package lanberio.kaarix.features.income;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.ReagentPayableMoney;
import lanberio.kaarix.utils.base.MvpView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class IncomePresenter implements IncomeContract.Presenter {
    private static final String TAG2 = "d";
    private UserPreferences interactor;
    private MyApiService apiService;
    /**
     * A weak reference, so a pending request does not keep the activity alive.
     */
    private WeakReference<IncomeContract.View2> viewRef;
    /**
     * Holds every in-flight request so that destroy can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public IncomePresenter(UserPreferences interactor, MyApiService apiService) {
        this.interactor = interactor;
        this.apiService = apiService;
    }

    @Override
    public void attachView(MvpView mvpView) {
        // attachView takes the raw MvpView; anything that is not a View2 throws
        // ClassCastException.
        bindView((IncomeContract.View2) mvpView);
    }

    @Override
    public void detachView() {

    }

    public void loadAvatar() {
        // Reads the stored avatar string from UserPreferences right away, without a network call.
        viewRef.get().showAvatar(interactor.getAvatar());
    }

    public void loadIncome() {
        // Rx does not call onCompleted after onError. The error path therefore relies on the
        // view's showError to hide the loading state.
        viewRef.get().showLoading();
        Subscription subscription = apiService.getReagentPayableMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MyResponseBodyObj<ReagentPayableMoney>>() {
                    @Override
                    public void onCompleted() {
                        viewRef.get().hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof GeneralApiException) {
                            // The range is 401 exclusive to 410 inclusive. For example, 404 shows
                            // the server's text, while 401 or 500 passes "" and gets the generic
                            // error.
                            if (((GeneralApiException) t).status > 401 && ((GeneralApiException) t).status <= 410)
                                viewRef.get().showError(((GeneralApiException) t).message);
                            else
                                viewRef.get().showError("");
                        } else
                            viewRef.get().showError("");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<ReagentPayableMoney> response) {
                        onIncomeResponse(response);
                    }

                    // Passes the body's message field, which holds the ReagentPayableMoney
                    // payload, to the view.
                    public void onIncomeResponse(MyResponseBodyObj<ReagentPayableMoney> myResponse) {
                        viewRef.get().showIncome(myResponse.message);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * A success goes to showMessage; in IncomeActivity that shows a toast and calls loadIncome
     * again.
     */
    public void requestBilling() {
        Subscription subscription = apiService.requestEarnMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MyResponseBodyObj<String>>() {
                    @Override
                    public void onCompleted() {
                        viewRef.get().hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof GeneralApiException) {
                            if (((GeneralApiException) t).status > 401 && ((GeneralApiException) t).status <= 410)
                                viewRef.get().showError(((GeneralApiException) t).message);
                            else
                                viewRef.get().showError("");
                        } else
                            viewRef.get().showError("");
                    }

                    @Override
                    public void onNext(MyResponseBodyObj<String> response) {
                        onBillingResponse(response);
                    }

                    public void onBillingResponse(MyResponseBodyObj<String> myResponse) {
                        // Here the body's message is a plain String, shown to the user as it is.
                        viewRef.get().showMessage(myResponse.message);
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void destroy() {
        // Cancels every pending request, so no callback runs after the view is gone; clear()
        // keeps the presenter usable when the screen comes back after onStop.
        subscriptions.clear();
    }

    /**
     * Replaces any earlier view, so later callbacks go to the most recently bound one.
     */
    public void bindView(IncomeContract.View2 incomeActivity) {
        this.viewRef = new WeakReference<>(incomeActivity);
    }
}

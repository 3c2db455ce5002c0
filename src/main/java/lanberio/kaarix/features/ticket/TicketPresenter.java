/*
 * Loads the department list and the user's tickets together, and sends new tickets. Network work
 * runs on the IO scheduler, and results arrive on the Android main thread. attachView must be
 * called before loadData or sendTicket, because every callback reads the view through viewRef. All
 * subscriptions go into one CompositeSubscription, so destroy cancels every pending call at once.
 */
package lanberio.kaarix.features.ticket;

import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.Department;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.TicketBody;
import lanberio.kaarix.utils.Logger;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TicketPresenter implements TicketContract.Presenter {
    /**
     * A weak reference, so the presenter does not keep the activity alive; it holds the view from
     * the latest attachView call.
     */
    private WeakReference<TicketContract.View2> viewRef;
    private MyApiService apiService;
    /**
     * clear, unlike unsubscribe, leaves the composite usable, so loads and sends started after
     * destroy are still added and tracked.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Inject
    public TicketPresenter(MyApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void destroy() {
        subscriptions.clear();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void attachView(TicketContract.View2 view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void sendTicket(TicketBody item) {
        rx.Subscription subscription = apiService.registerTicket(item)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseBodyObj<Feedback>>() {
                    @Override
                    public void onNext(MyResponseBodyObj<Feedback> feedbackMyResponseBodyObj) {
                        handleResponse(feedbackMyResponseBodyObj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A GeneralApiException carries a server message that replaces the default
                        // connection text; any other error shows the default.
                        String message = "خطا در برقراری ارتباط...\nمجـدد تلاش نمایید.";
                        if (e instanceof GeneralApiException) {
                            message = ((GeneralApiException) e).message;
                        }
                        viewRef.get().showError(message);

                    }

                    @Override
                    public void onCompleted() {

                    }

                    void handleResponse(MyResponseBodyObj<Feedback> response) {
                        // The message field of the response holds the created Feedback, which is
                        // passed on to showSubmitted.
                        Logger.info(TAG, "onNext: " + (response.message.toString()));
                        viewRef.get().showSubmitted(response.message);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadData() {
        viewRef.get().showLoading();
        // zip waits for both requests and emits one TicketResult that pairs them. If either
        // request fails, onError runs and neither list is shown.
        rx.Subscription subscription =
                Observable.zip(apiService.getDepartment(),
                        apiService.getUserTicket(),
                        (departments, feedbacks) -> {
                            TicketResult requirementResult = new TicketResult();
                            requirementResult.departments = departments;
                            requirementResult.feedbacks = feedbacks;
                            return requirementResult;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TicketResult>() {
                            @Override
                            public void onNext(TicketResult finalResult) {
                                handleResult(finalResult);
                            }

                            @Override
                            public void onCompleted() {
                                // Loading is hidden only on completion, after onNext has filled
                                // both lists; on error, the error state takes its place.
                                viewRef.get().hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Passing null asks the view for its full error screen with retry
                                // instead of a toast.
                                viewRef.get().showError(null);
                            }

                            void handleResult(TicketResult response) {
                                // Departments are shown before tickets; each list is the Message
                                // field of its response.
                                viewRef.get().showDepartments(response.departments.Message);
                                viewRef.get().showTickets(response.feedbacks.Message);
                            }
                        });

        subscriptions.add(subscription);
    }

    /**
     * Holds one pair of responses so zip can emit both as a single item.
     */
    private class TicketResult {
        public MyResponseBody<Department> departments;
        public MyResponseBody<Feedback> feedbacks;
    }
}

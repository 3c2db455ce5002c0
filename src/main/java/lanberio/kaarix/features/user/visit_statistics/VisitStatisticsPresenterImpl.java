/*
 * Loads the signed-in user's visit statistics from the API and decides whether the view shows real
 * statistics or sample data. attachView must run first, because loadStatistics and verifyUser
 * reach the view through the weak reference it sets. The API call runs on an IO thread and
 * delivers to the Android main thread, and its subscription is kept in a CompositeSubscription
 * that destroy clears. The choice between real and sample data depends on the user's register
 * status string, and the real view also gets a flag saying whether the account was created more
 * than seven days ago.
 */
package lanberio.kaarix.features.user.visit_statistics;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.StatisticsVisitBody;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.Presenter;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VisitStatisticsPresenterImpl  implements VisitStatisticsContract.VisitStatisticsPresenter {

    /**
     * Held weakly so that the presenter alone does not keep the view from being garbage collected.
     */
    private WeakReference<VisitStatisticsContract.VisitStatisticsView> viewReference;

    private CompositeSubscription subscriptions=new CompositeSubscription();

    UserPreferences userSession;

    MyApiService apiService;

    @Inject
    public VisitStatisticsPresenterImpl(MyApiService apiService, UserPreferences userSession){
        this.userSession=userSession;
        this.apiService=apiService;
    }

    @Override
    public void loadStatistics(String simkartFilter) {

        // A user id of "0" counts as no signed-in user: nothing is requested and no loading
        // indicator is shown.
        if(!userSession.getUserId().equals("0")){
            viewReference.get().showLoading();
            Subscription subscription = apiService.getStatisticVisit(userSession.getUserId()).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<MyResponseBodyObj<StatisticsVisitBody>>(){

                        @Override
                        public void onNext(MyResponseBodyObj<StatisticsVisitBody> response) {
                            handleResponse(response);
                        }

                        @Override
                        public void onCompleted() {
                                // onCompleted follows onNext, so the content is revealed only
                                // after handleResponse has chosen between real and sample data.
                                viewReference.get().showContent();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.info(Presenter.TAG,""+e.getMessage());
                            if(e instanceof GeneralApiException) {
                                GeneralApiException ex=(GeneralApiException)e;
                                // Only 4xx API errors show the server's message. API errors with
                                // any other status show the connection error.
                                if(ex.status>=400 && ex.status<500)
                                    viewReference.get().showError(ex.message);
                                else
                                    viewReference.get().showError("خطا در برقـراری ارتباط...");
                            }
                            else
                                viewReference.get().showError("خطا در برقـراری ارتباط...");
                        }
                        public void handleResponse(MyResponseBodyObj<StatisticsVisitBody> visitBodyMyResponseBodyObj){
                            String registerStatus=userSession.getRegisterStatus();
                            Logger.info("response" ,"registerStatus: "+registerStatus);

                            boolean isPast=false;
                            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String strDate="";

                            // Each T becomes a space and only the first 19 characters, the length
                            // of the yyyy-MM-dd HH:mm:ss pattern, are kept, which drops any
                            // fraction or zone suffix.
                            if(!userSession.getCreateOn().isEmpty())
                                strDate=userSession.getCreateOn().replace("T"," ").substring(0,19);


                            // If createOn was empty, strDate stays empty, parse throws
                            // ParseException, the error is logged and isPast stays false.
                            try {
                                Date dateCreateOn = format.parse(strDate);
                                Logger.info("dateCreateOn" , userSession.getCreateOn()+"");

                                // 1000*60*60*24*7 is 604,800,000 ms, one week, which still fits in
                                // an int; the subtraction itself runs in long because
                                // currentTimeMillis returns long.
                                if( (System.currentTimeMillis()-dateCreateOn.getTime()) >(1000*60*60*24*7)) {
                                    isPast = true;
                                    Logger.info("dateCreateOn" , "past 7");
                                }

                            } catch (ParseException e) {
                                Logger.error(Presenter.TAG,"getStatisticVisit",e);
                            }

                            // Real statistics appear only when the status contains both a 2 and a
                            // 3 and neither a 9 nor a 0; for example "23" passes, while "203" or
                            // "2" get sample data. These are substring tests, so digit order and
                            // repeats don't matter.
                            if(registerStatus.contains("2") && registerStatus.contains("3") && !(registerStatus.contains("9")) && !(registerStatus.contains("0")))
                                viewReference.get().showVisitStatistics(visitBodyMyResponseBodyObj.message,isPast);
                            else
                            viewReference.get().showSampleData();
                        }
                    });

            // Keeping the subscription lets destroy cancel the call if the screen goes away before
            // it completes.
            subscriptions.add(subscription);
        }
    }

    @Override
    public void verifyUser() {

        // Hands the session's authentication flag to the view, which decides how to react.
        viewReference.get().handleApprovalStatus(userSession.isAuthentication());
    }

    @Override
    public void destroy() {
        // clear unsubscribes every pending call but leaves the composite usable, so loadStatistics
        // can still add new calls afterwards.
        subscriptions.clear();
    }

    @Override
    public void attachView(VisitStatisticsContract.VisitStatisticsView view) {

        // Each call replaces the previous reference, so the presenter talks only to the view
        // attached most recently.
        viewReference = new WeakReference<VisitStatisticsContract.VisitStatisticsView>(view);

    }

    @Override
    public void detachView() {

    }
}

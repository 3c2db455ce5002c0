/*
 * Wraps each remote endpoint of the injected MyApi as an RxJava 1 Observable and decides, per
 * endpoint, how failures reach the subscriber. Most calls go through withRetryAndAuth. It turns an
 * HTTP error body into a GeneralApiException carrying the status code, opens LoginActivity with a
 * toast on 401, and resubscribes after socket timeouts. getUserProfileNoRetry uses
 * withErrorHandling, which only does the mapping, and the remaining calls return the raw MyApi
 * Observable. Avatar and profile updates first pass through toStringResult, which flattens a
 * ResponseGeneral payload into one joined string. The stored Context is used only by
 * withRetryAndAuth, to start the login screen and show the toast.
 */
package lanberio.kaarix.interactors.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.map.model.UserMarker;
import lanberio.kaarix.features.ticket.Feedback;
import lanberio.kaarix.pojo.AdCallInfo;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.AdsFavoriteBody;
import lanberio.kaarix.pojo.AdsFilter;
import lanberio.kaarix.pojo.AdsReportBody;
import lanberio.kaarix.pojo.CallInfo;
import lanberio.kaarix.pojo.CitiesRegion;
import lanberio.kaarix.pojo.CommentLikeDislikeBody;
import lanberio.kaarix.pojo.CommentReplayBody;
import lanberio.kaarix.pojo.Contact;
import lanberio.kaarix.pojo.Department;
import lanberio.kaarix.pojo.DeviceInfo;
import lanberio.kaarix.pojo.FavorietsBody;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.LeaveBody;
import lanberio.kaarix.pojo.LoginBody;
import lanberio.kaarix.pojo.MyResponseBody;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.pojo.OccasionShow;
import lanberio.kaarix.pojo.PayRequestResponse;
import lanberio.kaarix.pojo.PaymentBody;
import lanberio.kaarix.pojo.ProductTariffBody;
import lanberio.kaarix.pojo.ReagentPayableMoney;
import lanberio.kaarix.pojo.RegisterUserContactBody;
import lanberio.kaarix.pojo.RegisterUserJobBody;
import lanberio.kaarix.pojo.RegisterUserRatingBody;
import lanberio.kaarix.pojo.ReportAbuses;
import lanberio.kaarix.pojo.ReportAbusesBody;
import lanberio.kaarix.pojo.ResponseAds;
import lanberio.kaarix.pojo.ResponseGeneral;
import lanberio.kaarix.pojo.SearchAutoComplete;
import lanberio.kaarix.pojo.SlideShow;
import lanberio.kaarix.pojo.StatisticsVisitBody;
import lanberio.kaarix.pojo.StatusJob;
import lanberio.kaarix.pojo.TicketBody;
import lanberio.kaarix.pojo.UpdateDataBody;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.pojo.UserProfileViewBody;
import lanberio.kaarix.pojo.UserRatingComments;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoDetails;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;
import retrofit2.http.Body;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

@Singleton
public class MyApiService {

    /**
     * Endpoint definitions. Every public method forwards its arguments to the same-named MyApi
     * method in the same order, except uploadFileAds.
     */
    private final MyApi api;
    /**
     * Read only inside withRetryAndAuth, when a 401 response starts LoginActivity and shows the
     * server's message.
     */
    private Context context;

    /**
     * Built by MyApiServiceFactory with the injected Context and MyApi. No request is sent here or
     * by any method below until a returned Observable is subscribed.
     */
    @Inject
    public MyApiService(Context context, MyApi api) {
        this.api = api;
        this.context = context;
    }

    /**
     * Returned without an error transformer, so an HttpException reaches the subscriber as is and
     * a timeout is not retried. The same holds for every method below that returns the api call
     * without compose.
     */
    public Observable<ResponseBody> clickPushNotification(String tag, int forWhat) {
        return api.onClickPushNotification(tag, forWhat);
    }

    public Observable<MyResponseBodyObj<String>> chargeWallet(String token) {
        // With Retrofit's RxJava adapter each subscription issues its own request, so every
        // resubscription made by the retry step in withRetryAndAuth sends the call again.
        return this.api.chargeWallet(token).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<UsersInfo>> getUsersInfo(UsersInfoFilter filter) {
        return this.api.getUsersInfo(filter).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<UsersInfo>> getUserFavorites(int skip, int take) {
        return this.api.getUserFavorites(skip, take).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<UsersInfoDetails>> getUsersInfoDetail(String id) {
        return this.api.getUsersInfoDetail(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<CallInfo>> getUserCallInfo(String id) {
        return this.api.getUserCallInfo(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> registerUserContactInfo(RegisterUserContactBody body) {
        return this.api.registerUserContactInfo(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> registerViewOnRedis(String appName, @Body UserProfileViewBody body) {
        return this.api.registerViewOnRedis(appName, body);
    }

    public Observable<MyResponseBodyObj<Integer>> getViewFromRedis(String appName, @Body UserProfileViewBody body) {
        // Like registerViewOnRedis, returned without a transformer, so HTTP failures are not
        // turned into GeneralApiException.
        return this.api.getViewFromRedis(appName, body);
    }

    public Observable<MyResponseBody<ReportAbuses>> getReports() {
        return this.api.getReports();
    }

    public Observable<MyResponseBodyObj<String>> registerReports(ReportAbusesBody body) {
        return this.api.registerReports(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<RegisterUserRatingBody>> getUserRatingParam(String id) {
        return this.api.getUserRatingParam(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> registerUserRating(RegisterUserRatingBody body) {
        return this.api.registerUserRating(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> registerFavorites(FavorietsBody body) {
        return this.api.registerFavorites(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> deleteUserFavorite(String id) {
        return this.api.deleteUserFavorite(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<Contact>> getUserContacts(String filterKey, int skip, int take) {
        return this.api.getUserContacts(filterKey, skip, take).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<JobUserSkills>> getUserJob(String id) {
        return this.api.getUserJob(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<SlideShow>> getSlideShow() {
        return this.api.getSlideShow();
    }

    public Observable<MyResponseBody<OccasionShow>> getOccasion() {
        return this.api.getOccasion();
    }

    public Observable<MyResponseBodyObj<LoginBody.SmsBody>> sendSmsToken(String mobile) {
        // Goes through the 401 handling too, so an unauthorized reply here also opens
        // LoginActivity.
        return this.api.sendSmsToken(mobile).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<StatusJob>> registerUserJob(RegisterUserJobBody body) {
        return this.api.registerUserJob(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<LoginBody.SmsVerifyBody>> verifySmsToken(String mobile, String id, String oneSignal_1, String oneSignal_2, String token, String tokenVerify) {
        // All six strings are forwarded in this exact order, so callers must keep the MyApi
        // parameter order.
        return this.api.verifySmsToken(mobile, id, oneSignal_1, oneSignal_2, token, tokenVerify).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<StatisticsVisitBody>> getStatisticVisit(String filterType) {
        return this.api.getStatisticVisit(filterType).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> onDeleteAdsFile(String fileName, int id) {
        return this.api.onDeleteAdsFile(fileName, id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<ResponseAds.FileUpload>> uploadFileAds(MultipartBody.Part file, String id) {
        // The argument order is swapped here: the ad id goes first to MyApi.uploadFileAds and the
        // file part second.
        return this.api.uploadFileAds(id, file).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<ResponseAds.RegisterAds>> onRegisterAds(Ads body) {
        return this.api.onRegisterAds(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<PayRequestResponse>> paymentAds(String id) {
        return this.api.paymentAds(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<UserProfile>> getUserProfile() {
        return this.api.getUserProfile().compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<UserProfile>> getUserProfileNoRetry() {
        // Same endpoint as getUserProfile, but through withErrorHandling: a 401 is still mapped to
        // GeneralApiException, yet no login screen or toast appears and a timeout is not retried.
        return this.api.getUserProfile().compose(withErrorHandling(true));
    }

    public Observable<ResponseBody> onLogout() {
        return this.api.onLogout();
    }

    public Observable<MyResponseBodyObj<String>> updateUserInfo(UserProfile body) {
        // toStringResult is applied before compose, so the transformer wraps the whole chain and
        // each retry resubscribes to the api call and maps the new result again.
        return toStringResult(this.api.updateUserInfo(body), "updateUserInfo").compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> registertLeave(LeaveBody body) {
        return this.api.registertLeave(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<CitiesRegion>> getCitiesRegion(int cityId) {
        return this.api.getCitiesRegion(cityId).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<UserProfile.DescriptionTag>> getDescriptionTags() {
        return this.api.getDescriptionTags().compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> setAvatar(MultipartBody.Part file) {
        // The resulting message starts with the new avatar URL rather than a text message, as
        // built in toStringResult.
        return toStringResult(this.api.setAvatar(file), "setAvatar").compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> deleteAvatar() {
        return toStringResult(this.api.deleteAvatar(), "deleteAvatar").compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<ResponseGeneral>> uploadUserApproved(int type, MultipartBody.Part file) {
        // Unlike deleteUserApproved, this upload is returned without the transformer.
        return this.api.uploadUserApproved(type, file);
    }

    public Observable<MyResponseBodyObj<JobUserGallery.CertificatePortfolio>> uploadCertificateAndPortfolio(int folderId, int type, MultipartBody.Part file) {
        return this.api.uploadCertificateAndPortfolio(folderId, type, file).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<ResponseGeneral>> deleteCertificateAndPortfolio(int id) {
        return this.api.deleteCertificateAndPortfolio(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<ResponseGeneral>> deleteUserApproved(int id) {
        return this.api.deleteUserApproved(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<SearchAutoComplete>> searchAutoComplete(String filterKey) {
        return this.api.searchAutoComplete(filterKey);
    }

    public Observable<MyResponseBody<UserRatingComments>> getUserComments(String id, int skip, int take, boolean isGood) {
        return this.api.getUserComments(id, skip, take, isGood).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<CommentLikeDislikeBody>> registerLikeDislike(CommentLikeDislikeBody body) {
        return this.api.registerLikeDislike(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<Object>> registerReplayComment(CommentReplayBody body) {
        return this.api.registerReplayComment(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<Department>> getDepartment() {
        return this.api.getDepartment();
    }

    public Observable<MyResponseBody<Feedback>> getUserTicket() {
        return this.api.getUserTicket().compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<Feedback>> registerTicket(TicketBody body) {
        return this.api.registerTicket(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<UpdateDataBody>> getUpdateData() {
        return this.api.getUpdateData().compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<ProductTariffBody>> getServiceProducts() {
        return this.api.getServiceProducts().compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<PayRequestResponse>> requestBuy(PaymentBody body) {
        // Payment request and its check below skip the transformer, so their HTTP failures arrive
        // as raw HttpException.
        return this.api.requestBuy(body);
    }

    public Observable<MyResponseBodyObj<String>> checkResponseRequestBy(int id, String status, String amount, int uniqueCode) {
        return this.api.checkResponseRequestBy(id, status, amount, uniqueCode);
    }

    public Observable<MyResponseBodyObj<ReagentPayableMoney>> getReagentPayableMoney() {
        return this.api.getReagentPayableMoney().compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> registerUserDevice(DeviceInfo body) {
        return this.api.registerUserDevice(body);
    }

    public Observable<MyResponseBody<Ads>> adsGetList(AdsFilter filter) {
        return this.api.adsGetList(filter).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<Ads>> adsGetDetails(String id) {
        return this.api.adsGetDetails(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<AdCallInfo>> adsGetCallInfo(String id) {
        return this.api.adsGetCallInfo(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> adsRegisterSeen(String id) {
        return this.api.adsRegisterSeen(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> adsRegisterReport(AdsReportBody body) {
        return this.api.adsRegisterReport(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> adsRegisterFavorite(AdsFavoriteBody body) {
        return this.api.adsRegisterFavorite(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> adsDeleteFavorites(String id) {
        return this.api.adsDeleteFavorites(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<Ads>> adsGetComments(@Query("adsId") String id) {
        return this.api.adsGetComments(id).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> adsUpdate(Ads body) {
        return this.api.adsUpdate(body).compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<Ads>> myAdsListRegistered() {
        return this.api.myAdsListRegistered().compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBodyObj<String>> requestEarnMoney() {
        return this.api.requestEarnMoney().compose(withRetryAndAuth(true));
    }

    public Observable<MyResponseBody<UserMarker>> getNearestUsers(double latitude, double longitude, String filterKey,int filterType) {
        return this.api.getNearestUsers(latitude, longitude, filterKey,filterType);
    }

    // Turns a ResponseGeneral result into a "value--registerStatus" string result for the given action
    private Observable<MyResponseBodyObj<String>> toStringResult(Observable<MyResponseBodyObj<ResponseGeneral>> apply, String action) {

        // flatMap turns each ResponseGeneral emission into exactly one String result through
        // Observable.just. Errors from the api call are not touched here and reach the transformer
        // applied by the caller.
        return apply.flatMap((Func1<MyResponseBodyObj<ResponseGeneral>, Observable<? extends MyResponseBodyObj<String>>>) o -> {

            MyResponseBodyObj<String> result = new MyResponseBodyObj<>();

            // isSuccess and status are copied unchanged; only message changes type.
            result.isSuccess = o.isSuccess;
            result.status = o.status;

            // Example: setAvatar with avatarUrl "u" and registerStatus 1 gives message "u--1". The
            // if/else chain below matches neither of its names for setAvatar, so this value stays.
            if (action.equals("setAvatar"))
                result.message = o.message.avatarUrl + "--" + o.message.registerStatus;

            // deleteAvatar and updateUserInfo build the same "text--status" shape from the message
            // field instead of the URL. Any other action name leaves result.message unset by this
            // method.
            if (action.equals("deleteAvatar"))
                result.message = o.message.message + "--" + o.message.registerStatus;
            else if (action.equals("updateUserInfo"))
                result.message = o.message.message + "--" + o.message.registerStatus;

            return Observable.just(result);
        });
    }


    // Maps HTTP errors to GeneralApiException, opens the login screen on 401 and retries socket timeouts up to three times
    <T> Observable.Transformer<T, T> withRetryAndAuth(boolean isClearActivity) {
        // A new transformer is built for each call. The boolean is captured and sent as the
        // ACTION_FINISH extra of the login intent; every caller in this class passes true.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> apply) {
                // onErrorResumeNext here only swaps one error for another and never resumes with a
                // value, so the subscriber still receives onError after the mapping.
                return apply.onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        // Only HTTP status errors carry a response body to parse. Network errors
                        // such as SocketTimeoutException go straight to the last line unchanged,
                        // which lets the retry step below still see their type.
                        if (throwable instanceof HttpException) {

                            Gson gson = new Gson();

                            GeneralApiException message = null;
                            try {
                                // Reads the server's JSON error body into a GeneralApiException.
                                // An OkHttp response body can be consumed only once, so this is
                                // its only read.
                                message = gson.fromJson(((HttpException) throwable).response().errorBody().string(), GeneralApiException.class);
                                if (message != null) {
                                    // The HTTP code overwrites any status parsed from the body, so
                                    // subscribers can branch on values such as 401 or 500.
                                    message.status = ((HttpException) throwable).code();

                                    // These side effects run during error mapping, before the
                                    // subscriber's onError: the login screen opens and a toast
                                    // shows the server's message, and the error is still passed on
                                    // afterwards.
                                    if (message.status == 401) {

                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when
                                        // the Context is not an Activity, as Android requires a
                                        // new task in that case.
                                        context.startActivity(new Intent(context, LoginActivity.class).putExtra("ACTION_FINISH", isClearActivity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        // A separate local is needed because message is reassigned
                                        // above, and the anonymous Handler may capture only
                                        // effectively final variables.
                                        GeneralApiException finalMessage1 = message;
                                        // The error callback may run on a background thread, while
                                        // a Toast must be shown from a Looper thread; sending an
                                        // empty message to a main-looper Handler runs
                                        // handleMessage there. The "" + prefix turns a null
                                        // message into the text "null".
                                        new Handler(Looper.getMainLooper()) {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                Toast.makeText(context, "" + finalMessage1.message, Toast.LENGTH_SHORT).show();
                                            }
                                        }.sendEmptyMessage(0);
                                    }
                                }
                            } catch (IOException | JsonParseException e) {
                                // A failed read or parse is only reported. message stays null, so the
                                // original HttpException is forwarded below.
                                ThrowableExtension.printStackTrace(e);
                            }

                            // When parsing succeeded, the parsed exception replaces the
                            // HttpException in the stream.
                            GeneralApiException finalMessage = message;

                            if (finalMessage != null) {
                                return Observable.error(finalMessage);
                            }

                        }

                        // Reached by non-HTTP errors and by HTTP errors whose body could not be
                        // read or parsed into a non-null object.
                        return Observable.error(throwable);
                    }
                }).retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // retry passes the attempt number, starting at 1, and that attempt's
                        // error. Resubscribing restarts everything upstream, including the request
                        // and the error mapping above.
                        Logger.info("MyApiService", "retry integer" + integer);
                        Logger.info("MyApiService", "exception " + throwable);

                        // Only SocketTimeoutException is retried; any other error, such as a
                        // mapped HTTP error, ends the chain at once.
                        if (throwable instanceof SocketTimeoutException) {
                            // Trace: failures 1, 2 and 3 return true and resubscribe, failure 4
                            // returns false, so the request is sent at most four times before the
                            // timeout reaches onError.
                            if (integer <= 3) {
                                Logger.info("MyApiService", "retry" + throwable);
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                });
            }
        };
    }

    // Maps HTTP errors to GeneralApiException without login redirect or retry
    <T> Observable.Transformer<T, T> withErrorHandling(boolean isClearActivity) {
        // Like withRetryAndAuth this is built per call, but it has no login redirect, no toast and
        // no retry step.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> apply) {
                // Performs the same error mapping as withRetryAndAuth; the error still reaches
                // onError.
                return apply.onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        if (throwable instanceof HttpException) {

                            Gson gson = new Gson();

                            GeneralApiException message = null;
                            try {
                                message = gson.fromJson(((HttpException) throwable).response().errorBody().string(), GeneralApiException.class);
                                if (message != null) {
                                    // As in withRetryAndAuth, the HTTP code replaces any status
                                    // parsed from the body.
                                    message.status = ((HttpException) throwable).code();
                                }
                            } catch (IOException | JsonParseException e) {
                                ThrowableExtension.printStackTrace(e);
                            }

                            GeneralApiException finalMessage = message;

                            if (finalMessage != null) {
                                return Observable.error(finalMessage);
                            }

                        }

                        // Non-HTTP errors and HTTP errors without a usable body are forwarded
                        // unchanged, and nothing is retried.
                        return Observable.error(throwable);
                    }
                });
            }
        };
    }
}

package lanberio.kaarix.interactors.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.b.a.a.a.a.a_2;
import com.google.gson.Gson;

import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.map.model.UserMarker;
import lanberio.kaarix.features.ticket.Feedback;
import lanberio.kaarix.pojo.AdCallInfo;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.AdsFavoriteBody;
import lanberio.kaarix.pojo.AdsFilter;
import lanberio.kaarix.pojo.CallInfo;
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

import rx.b_2;
import rx.c.e;
import rx.c.f;

/**
 * Wraps each MyApi call. Most calls go through withRetryAndAuth, so HTTP failures reach the caller
 * as GeneralApiException and a 401 opens the login screen. Calls without a wrapper hand back
 * MyApi's errors as raised.
 */
@Singleton
public class MyApiService {

    private final MyApi api;
    /**
     * Kept for as long as this singleton lives. It is used only for the login redirect and its
     * toast.
     */
    private Context context;

    @Inject
    public MyApiService(Context context, MyApi api) {
        this.api = api;
        this.context = context;
    }

    /**
     * No error wrapper here: a 401 does not open login, and HTTP errors stay HttpException.
     */
    public b_2<ResponseBody> clickPushNotification(String tag, int forWhat) {
        return api.onClickPushNotification(tag, forWhat);
    }

    public b_2<MyResponseBodyObj<String>> chargeWallet(String token) {
        return this.api.chargeWallet(token).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<UsersInfo>> getUsersInfo(UsersInfoFilter filter) {
        return this.api.getUsersInfo(filter).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<UsersInfo>> getUserFavorites(int skip, int take) {
        return this.api.getUserFavorites(skip, take).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<UsersInfoDetails>> getUsersInfoDetail(String id) {
        return this.api.getUsersInfoDetail(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<CallInfo>> getUserCallInfo(String id) {
        return this.api.getUserCallInfo(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> registerUserContactInfo(RegisterUserContactBody body) {
        return this.api.registerUserContactInfo(body).a(withRetryAndAuth(true));
    }

    /**
     * This and getViewFromRedis are not wrapped, so their failures are neither mapped nor retried.
     */
    public b_2<MyResponseBodyObj<String>> registerViewOnRedis(String appName, @Body UserProfileViewBody body) {
        return this.api.registerViewOnRedis(appName, body);
    }

    public b_2<MyResponseBodyObj<Integer>> getViewFromRedis(String appName, @Body UserProfileViewBody body) {
        return this.api.getViewFromRedis(appName, body);
    }

    public b_2<MyResponseBody<ReportAbuses>> getReports() {
        return this.api.getReports();
    }

    public b_2<MyResponseBodyObj<String>> registerReports(ReportAbusesBody body) {
        return this.api.registerReports(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<RegisterUserRatingBody>> getUserRatingParam(String id) {
        return this.api.getUserRatingParam(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> registerUserRating(RegisterUserRatingBody body) {
        return this.api.registerUserRating(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> registerFavorites(FavorietsBody body) {
        return this.api.registerFavorites(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> deleteUserFavorite(String id) {
        return this.api.deleteUserFavorite(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<Contact>> getUserContacts(String filterKey, int skip, int take) {
        return this.api.getUserContacts(filterKey, skip, take).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<JobUserSkills>> getUserJob(String id) {
        return this.api.getUserJob(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<SlideShow>> getSlideShow() {
        return this.api.getSlideShow();
    }

    public b_2<MyResponseBody<OccasionShow>> getOccasion() {
        return this.api.getOccasion();
    }

    public b_2<MyResponseBodyObj<LoginBody.SmsBody>> sendSmsToken(String mobile) {
        return this.api.sendSmsToken(mobile).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<StatusJob>> registerUserJob(RegisterUserJobBody body) {
        return this.api.registerUserJob(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<LoginBody.SmsVerifyBody>> verifySmsToken(String mobile, String id, String oneSignal_1, String oneSignal_2, String token, String tokenVerify) {
        return this.api.verifySmsToken(mobile, id, oneSignal_1, oneSignal_2, token, tokenVerify).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<StatisticsVisitBody>> getStatisticVisit(String filterType) {
        return this.api.getStatisticVisit(filterType).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> onDeleteAdsFile(String fileName, int id) {
        return this.api.onDeleteAdsFile(fileName, id).a(withRetryAndAuth(true));
    }

    /**
     * MyApi takes the id before the file part, which is the reverse of this method's parameter
     * order.
     */
    public b_2<MyResponseBodyObj<ResponseAds.FileUpload>> uploadFileAds(MultipartBody.Part file, String id) {
        return this.api.uploadFileAds(id, file).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<ResponseAds.RegisterAds>> onRegisterAds(Ads body) {
        return this.api.onRegisterAds(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<PayRequestResponse>> paymentAds(String id) {
        return this.api.paymentAds(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<UserProfile>> getUserProfile() {
        return this.api.getUserProfile().a(withRetryAndAuth(true));
    }

    /**
     * Same request as getUserProfile, but a 401 does not open login and timeouts are never
     * retried.
     */
    public b_2<MyResponseBodyObj<UserProfile>> getUserProfileNoRetry() {
        return this.api.getUserProfile().a(withErrorHandling(true));
    }

    public b_2<ResponseBody> onLogout() {
        return this.api.onLogout();
    }

    public b_2<MyResponseBodyObj<String>> updateUserInfo(UserProfile body) {
        // The result is converted to a string before the wrapper is applied, so error mapping
        // covers both steps.
        return toStringResult(this.api.updateUserInfo(body), "updateUserInfo").a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> registertLeave(LeaveBody body) {
        return this.api.registertLeave(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<UserProfile.DescriptionTag>> getDescriptionTags() {
        return this.api.getDescriptionTags().a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> setAvatar(MultipartBody.Part file) {
        return toStringResult(this.api.setAvatar(file), "setAvatar").a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> deleteAvatar() {
        return toStringResult(this.api.deleteAvatar(), "deleteAvatar").a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<ResponseGeneral>> uploadUserApproved(int type, MultipartBody.Part file) {
        return this.api.uploadUserApproved(type, file);
    }

    public b_2<MyResponseBodyObj<JobUserGallery.CertificatePortfolio>> uploadCertificateAndPortfolio(int folderId, int type, MultipartBody.Part file) {
        return this.api.uploadCertificateAndPortfolio(folderId, type, file).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<ResponseGeneral>> deleteCertificateAndPortfolio(int id) {
        return this.api.deleteCertificateAndPortfolio(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<ResponseGeneral>> deleteUserApproved(int id) {
        return this.api.deleteUserApproved(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<SearchAutoComplete>> searchAutoComplete(String filterKey) {
        return this.api.searchAutoComplete(filterKey);
    }

    public b_2<MyResponseBody<UserRatingComments>> getUserComments(String id, int skip, int take, boolean isGood) {
        return this.api.getUserComments(id, skip, take, isGood).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<CommentLikeDislikeBody>> registerLikeDislike(CommentLikeDislikeBody body) {
        return this.api.registerLikeDislike(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<Object>> registerReplayComment(CommentReplayBody body) {
        return this.api.registerReplayComment(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<Department>> getDepartment() {
        return this.api.getDepartment();
    }

    public b_2<MyResponseBody<Feedback>> getUserTicket() {
        return this.api.getUserTicket().a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<Feedback>> registerTicket(TicketBody body) {
        return this.api.registerTicket(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<UpdateDataBody>> getUpdateData() {
        return this.api.getUpdateData().a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<ProductTariffBody>> getServiceProducts() {
        return this.api.getServiceProducts().a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<PayRequestResponse>> requestBuy(PaymentBody body) {
        // Payment calls are not wrapped: a timeout is never re-sent and errors stay as raised.
        return this.api.requestBuy(body);
    }

    public b_2<MyResponseBodyObj<String>> checkResponseRequestBy(int id, String status, String amount, int uniqueCode) {
        return this.api.checkResponseRequestBy(id, status, amount, uniqueCode);
    }

    public b_2<MyResponseBodyObj<ReagentPayableMoney>> getReagentPayableMoney() {
        return this.api.getReagentPayableMoney().a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> registerUserDevice(DeviceInfo body) {
        return this.api.registerUserDevice(body);
    }

    public b_2<MyResponseBody<Ads>> adsGetList(AdsFilter filter) {
        return this.api.adsGetList(filter).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<Ads>> adsGetDetails(String id) {
        return this.api.adsGetDetails(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<AdCallInfo>> adsGetCallInfo(String id) {
        return this.api.adsGetCallInfo(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> adsRegisterSeen(String id) {
        return this.api.adsRegisterSeen(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> adsRegisterFavorite(AdsFavoriteBody body) {
        return this.api.adsRegisterFavorite(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> adsDeleteFavorites(String id) {
        return this.api.adsDeleteFavorites(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<Ads>> adsGetComments(@Query("adsId") String id) {
        return this.api.adsGetComments(id).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> adsUpdate(Ads body) {
        return this.api.adsUpdate(body).a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<Ads>> myAdsListRegistered() {
        return this.api.myAdsListRegistered().a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBodyObj<String>> requestEarnMoney() {
        return this.api.requestEarnMoney().a(withRetryAndAuth(true));
    }

    public b_2<MyResponseBody<UserMarker>> getNearestUsers(double latitude, double longitude, String filterKey,int filterType) {
        // Unwrapped, so HTTP errors reach the caller unmapped.
        return this.api.getNearestUsers(latitude, longitude, filterKey,filterType);
    }

    // Turns a ResponseGeneral result into a "value--registerStatus" string result for the given action
    private b_2<MyResponseBodyObj<String>> toStringResult(b_2<MyResponseBodyObj<ResponseGeneral>> apply, String action) {

        // Flattens a ResponseGeneral into one string "value--registerStatus". For example,
        // avatarUrl "a.png" with registerStatus printing as 1 gives "a.png--1". Readers must split
        // on "--".
        return apply.a((e<MyResponseBodyObj<ResponseGeneral>, b_2<? extends MyResponseBodyObj<String>>>) o -> {

            MyResponseBodyObj<String> result = new MyResponseBodyObj<>();

            // Success flag and status are copied unchanged. Only the message changes shape.
            result.isSuccess = o.isSuccess;
            result.status = o.status;

            // setAvatar carries the avatar URL rather than the text message. An action matching no
            // branch leaves message unset.
            if (action.equals("setAvatar"))
                result.message = o.message.avatarUrl + "--" + o.message.registerStatus;

            // This chain is separate from the setAvatar check above. setAvatar matches neither
            // branch, so its value stays.
            if (action.equals("deleteAvatar"))
                result.message = o.message.message + "--" + o.message.registerStatus;
            else if (action.equals("updateUserInfo"))
                result.message = o.message.message + "--" + o.message.registerStatus;

            return b_2.a(result);
        });
    }


    // Maps HTTP errors to GeneralApiException, opens the login screen on 401 and retries socket timeouts up to three times
    <T> b_2.c<T, T> withRetryAndAuth(boolean isClearActivity) {
        return new b_2.c<T, T>() {
            @Override
            public b_2<T> call(b_2<T> apply) {
                return apply.c(new e<Throwable, b_2<? extends T>>() {
                    @Override
                    public b_2<? extends T> call(Throwable throwable) {
                        // Only HttpException gets its body parsed. Any other throwable passes
                        // through unchanged, so the retry check below still sees a
                        // SocketTimeoutException.
                        if (throwable instanceof HttpException) {

                            Gson gson = new Gson();

                            GeneralApiException message = null;
                            try {
                                // The error body is read here. The status parsed from JSON is then
                                // replaced by the HTTP code, so status always reflects the real
                                // response code.
                                message = gson.fromJson(((HttpException) throwable).response().errorBody().string(), GeneralApiException.class);
                                if (message != null) {
                                    message.status = ((HttpException) throwable).code();

                                    // An expired or missing login is answered by sending the user
                                    // to LoginActivity. ACTION_FINISH carries isClearActivity, and
                                    // every caller here passes true.
                                    if (message.status == 401) {

                                        // FLAG_ACTIVITY_NEW_TASK is required when starting an
                                        // activity from a Context that is not an Activity. Without
                                        // it, Android throws.
                                        context.startActivity(new Intent(context, LoginActivity.class).putExtra("ACTION_FINISH", isClearActivity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        GeneralApiException finalMessage1 = message;
                                        // The toast is posted to the main looper because this
                                        // error callback may run on a background thread, and Toast
                                        // needs a Looper thread.
                                        new Handler(Looper.getMainLooper()) {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                Toast.makeText(context, "" + finalMessage1.message, Toast.LENGTH_SHORT).show();
                                            }
                                        }.sendEmptyMessage(0);
                                    }
                                }
                            } catch (IOException e) {
                                // A failed read is only reported. message stays null, so the
                                // original HttpException is forwarded below.
                                a_2.a(e);
                            }

                            GeneralApiException finalMessage = message;

                            // When parsing yields nothing, the caller gets the original throwable
                            // instead.
                            if (finalMessage != null) {
                                return b_2.a(finalMessage);
                            }

                        }

                        return b_2.a(throwable);
                    }
                }).a(new f<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean a(Integer integer, Throwable throwable) {
                        Logger.info("MyApiService", "retry integer" + integer);
                        Logger.info("MyApiService", "exception " + throwable);

                        if (throwable instanceof SocketTimeoutException) {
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
    <T> b_2.c<T, T> withErrorHandling(boolean isClearActivity) {
        return new b_2.c<T, T>() {
            @Override
            public b_2<T> call(b_2<T> apply) {
                // Same mapping as withRetryAndAuth, minus the 401 redirect and the timeout
                // predicate. A timeout therefore fails at once.
                return apply.c(new e<Throwable, b_2<? extends T>>() {
                    @Override
                    public b_2<? extends T> call(Throwable throwable) {
                        if (throwable instanceof HttpException) {

                            Gson gson = new Gson();

                            GeneralApiException message = null;
                            try {
                                // A null or unparsable body leaves message null, and the original
                                // throwable is forwarded.
                                message = gson.fromJson(((HttpException) throwable).response().errorBody().string(), GeneralApiException.class);
                                if (message != null) {
                                    message.status = ((HttpException) throwable).code();
                                }
                            } catch (IOException e) {
                                a_2.a(e);
                            }

                            GeneralApiException finalMessage = message;

                            if (finalMessage != null) {
                                return b_2.a(finalMessage);
                            }

                        }

                        return b_2.a(throwable);
                    }
                });
            }
        };
    }
}

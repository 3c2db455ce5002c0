/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method maps one request,
 * made of its verb, path, query, body or multipart parts, to an RxJava 1 Observable of the decoded
 * reply. Most paths begin with a slash, so they resolve against the host of the Retrofit base URL.
 * A few calls take the whole address from a @Url argument, or carry an absolute URL in their
 * annotation. No state is kept here: the Retrofit instance that implements the interface supplies
 * the client and converter, and each request runs only when its Observable is subscribed.
 */
package lanberio.kaarix.interactors.remote;

import lanberio.kaarix.features.main.map.model.UserMarker;
import lanberio.kaarix.features.ticket.Feedback;
import lanberio.kaarix.pojo.AdCallInfo;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.AdsCommentBody;
import lanberio.kaarix.pojo.AdsFavoriteBody;
import lanberio.kaarix.pojo.AdsFilter;
import lanberio.kaarix.pojo.AdsReportBody;
import lanberio.kaarix.pojo.CallInfo;
import lanberio.kaarix.pojo.CitiesRegion;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.CommentLikeDislikeBody;
import lanberio.kaarix.pojo.CommentReplayBody;
import lanberio.kaarix.pojo.Contact;
import lanberio.kaarix.pojo.Department;
import lanberio.kaarix.pojo.DeviceInfo;
import lanberio.kaarix.pojo.FavorietsBody;
import lanberio.kaarix.pojo.JobGroup;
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

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface MyApi {
    /**
     * First login step: the mobile number travels as a query parameter on a POST with no body, and
     * the reply is decoded as LoginBody.SmsBody.
     */
    @POST("/api/Account/SendSmsToken")
    Observable<MyResponseBodyObj<LoginBody.SmsBody>> sendSmsToken(@Query("mobile") String mobile);


    /**
     * Second login step: the token and every device identifier (alias, MAC address, serial number,
     * Android ID) go in the query string rather than a request body.
     */
    @POST("/api/Account/VerifySmsToken")
    Observable<MyResponseBodyObj<LoginBody.SmsVerifyBody>> verifySmsToken(@Query("mobile") String mobile,
                                                                   @Query("token") String token,
                                                                   @Query("aliasName") String aliasName,
                                                                   @Query("macAddress") String macAddress,
                                                                   @Query("serialNumber") String serialNumber,
                                                                   @Query("androidId") String androidId);

    @GET("/api/Reagent/RequestEarnMoney")
    Observable<MyResponseBodyObj<String>> requestEarnMoney();

    @GET("/api/Reagent/ReagentPayableMoney")
    Observable<MyResponseBodyObj<ReagentPayableMoney>> getReagentPayableMoney();

    /**
     * Unlike most calls that act on a single item, this reply is typed as MyResponseBody rather
     * than MyResponseBodyObj.
     */
    @DELETE("/api/User/DeleteUsers")
    Observable<MyResponseBody<String>> DeleteUsers();

    /**
     * The item to delete is named only by its id in the query string; this DELETE sends no body.
     */
    @DELETE("/api/Data/DeleteCertificateAndPortfolio")
    Observable<MyResponseBodyObj<ResponseGeneral>> deleteCertificateAndPortfolio(@Query("id") int id);

    @Multipart
    @POST("/api/Data/UploadCertificateAndPortfolio")
    Observable<MyResponseBodyObj<JobUserGallery.CertificatePortfolio>> uploadCertificateAndPortfolio(@Query("galleryType") int galleryType,
                                                                                              @Query("SkillId") int SkillId,
                                                                                              @Part MultipartBody.Part file);

    /**
     * This POST takes no arguments and sends no body.
     */
    @POST("/api/SlideShow/SlideShowList")
    Observable<MyResponseBody<SlideShow>> getSlideShow();

    /**
     * The filter object is written into the request body by the converter configured on the
     * Retrofit instance.
     */
    @POST("/api/Ads/List")
    Observable<MyResponseBody<Ads>> adsGetList(@Body AdsFilter adsFilter);


    /**
     * Although the parameter is named adsFilter, it is an Ads object and is sent whole as the
     * body.
     */
    @POST("/api/Ads/Update")
    Observable<MyResponseBodyObj<String>> adsUpdate(@Body Ads adsFilter);

    @GET("/api/Data/UserTicket")
    Observable<MyResponseBody<Feedback>> getUserTicket();

    @GET("/api/Data/Provinces")
    Observable<MyResponseBody<City>> getProvinces();

    /**
     * The provinceId comes from an item returned by getProvinces, and the cityId in
     * getCitiesRegion comes from an item returned here, forming a cascade of lookups.
     */
    @GET("/api/Data/City")
    Observable<MyResponseBody<City>> getCities(@Query("provinceId") int provinceId);

    @GET("/api/Data/CitiesRegion")
    Observable<MyResponseBody<CitiesRegion>> getCitiesRegion(@Query("cityId") int cityId);


    @GET("/api/Data/Departments")
    Observable<MyResponseBody<Department>> getDepartment();


    @POST("/api/Data/RegisterUserJob")
    Observable<MyResponseBodyObj<StatusJob>> registerUserJob(@Body RegisterUserJobBody registerUserJobBody);

    @POST("/api/Data/RegisterFeedBack")
    Observable<MyResponseBodyObj<Feedback>> registerTicket(@Body TicketBody ticketBody);

    /**
     * id is a boxed Integer, so passing null makes Retrofit leave the query parameter out, and the
     * request goes to the bare path.
     */
    @GET("/api/Data/JobGroup")
    Observable<MyResponseBody<JobGroup>> getJobGroup(@Query("id") Integer id);

    @GET("/api/Data/GetAllJobs")
    Observable<MyResponseBody<JobGroup>> getAllJobGroup();

    @POST("/api/Data/ReportUserAbuses")
    Observable<MyResponseBodyObj<String>> registerReports(@Body ReportAbusesBody reportAbusesBody);


    /**
     * This POST carries only the userId query parameter and no body.
     */
    @POST("/api/Data/GetFollowerAndViewCount")
    Observable<MyResponseBodyObj<StatisticsVisitBody>> getStatisticVisit(@Query("userId") String userId);

    @DELETE("/api/Data/DeleteUserFavorite")
    Observable<MyResponseBodyObj<String>> deleteUserFavorite(@Query("userId") String userId);

    @POST("/api/Data/InsertLeaveDate")
    Observable<MyResponseBodyObj<String>> registertLeave(@Body LeaveBody leaveBody);

    /**
     * The whole address is supplied at call time, and the reply uses the raw MyResponseBody type
     * with no type argument.
     */
    @GET
    Observable<MyResponseBody> getTest(@Url String url);

    @GET("/api/Data/UserCallInfo")
    Observable<MyResponseBodyObj<CallInfo>> getUserCallInfo(@Query("userId") String userId);

    @PUT("/api/User/UpdateUserInfo")
    Observable<MyResponseBodyObj<ResponseGeneral>> updateUserInfo(@Body UserProfile userProfile);

    /**
     * The avatar is the single multipart part, and no other parameters are sent.
     */
    @Multipart
    @POST("/api/User/SetAvatar")
    Observable<MyResponseBodyObj<ResponseGeneral>> setAvatar(@Part MultipartBody.Part file);

    @GET("/api/UserJobSkill")
    Observable<MyResponseBody<JobUserSkills>> getUserJob(@Query("userId") String userId);

    @POST("/api/Data/RegisterUserFavorite")
    Observable<MyResponseBodyObj<String>> registerFavorites(@Body FavorietsBody favorietsBody);

    @GET("/api/Data/UsersInfoDetail")
    Observable<MyResponseBodyObj<UsersInfoDetails>> getUsersInfoDetail(@Query("id") String id);

    /**
     * The fixed TotalCount=false stays in the URL and Retrofit appends the paging parameters, so
     * page 2 with 20 per page yields ?TotalCount=false&pageNumber=2&countPerPage=20.
     */
    @GET("/api/Data/GetUserFavorites?TotalCount=false")
    Observable<MyResponseBody<UsersInfo>> getUserFavorites(@Query("pageNumber") int pageNumber,
                                                    @Query("countPerPage") int countPerPage);

    /**
     * The reply is decoded into the same type that was posted.
     */
    @POST("/api/Data/RegisterLikeDislike")
    Observable<MyResponseBodyObj<CommentLikeDislikeBody>> registerLikeDislike(@Body CommentLikeDislikeBody likeDislikeBody);

    /**
     * This user search is a POST to UserData/ParseData, with the filter sent as the body.
     */
    @POST("/api/UserData/ParseData")
    Observable<MyResponseBody<UsersInfo>> getUsersInfo(@Body UsersInfoFilter usersInfoFilter);

    @DELETE("/api/User/DeleteAvatar")
    Observable<MyResponseBodyObj<ResponseGeneral>> deleteAvatar();

    @GET("/api/Data/UserProfile")
    Observable<MyResponseBodyObj<UserProfile>> getUserProfile();

    /**
     * It returns RegisterUserRatingBody, the same type that registerUserRating posts as its body.
     */
    @GET("/api/Data/UserRatingParams")
    Observable<MyResponseBodyObj<RegisterUserRatingBody>> getUserRatingParam(@Query("userId") String userId);


    @GET("/api/Data/DescriptionTags")
    Observable<MyResponseBody<UserProfile.DescriptionTag>> getDescriptionTags();

    @POST("/api/Data/RegisterUserRating")
    Observable<MyResponseBodyObj<String>> registerUserRating(@Body RegisterUserRatingBody registerUserRatingBody);

    @POST("/api/Data/RegisterReplayComment")
    Observable<MyResponseBodyObj<Object>> registerReplayComment(@Body CommentReplayBody commentReplayBody);

    /**
     * The query key here is UserId with a capital U, unlike the userId used elsewhere; totalCount
     * is sent as the text true or false.
     */
    @GET("/api/Data/GetUserComments")
    Observable<MyResponseBody<UserRatingComments>> getUserComments(@Query("UserId") String userId,
                                                            @Query("pageNumber") int pageNumber,
                                                            @Query("countPerPage") int countPerPage,
                                                            @Query("totalCount") boolean totalCount);
    /**
     * Contacts are paged like favorites, but this call has no fixed TotalCount flag.
     */
    @GET("/api/Data/UserContacts")
    Observable<MyResponseBody<Contact>> getUserContacts(@Query("userId") String userId,
                                                 @Query("pageNumber") int pageNumber,
                                                 @Query("countPerPage") int countPerPage);

    @POST("/api/Data/RegisterUserContact")
    Observable<MyResponseBodyObj<String>> registerUserContactInfo(@Body RegisterUserContactBody registerUserContactBody);

    @POST("/api/UserDevice")
    Observable<MyResponseBodyObj<String>> registerUserDevice(@Body DeviceInfo deviceInfo);

    @GET()
    Observable<Object> getLocationComponent(@Url String url,@Query("latlng") String latMgn,@Query("key") String key);

    /**
     * The reply is an undecoded OkHttp ResponseBody, so the caller reads or closes it itself.
     */
    @POST("/api/Account/Logout")
    Observable<ResponseBody> onLogout();

    /**
     * Because this annotation holds an absolute URL, the request ignores the base URL's host
     * entirely.
     */
    @POST("http://redis.service.example/getNotif")
    Observable<ResponseBody> onClickPushNotification(@Query("userId") String userId,@Query("notifId") int notifId);

    /**
     * The isShow=true flag is fixed in the path, so callers cannot change it.
     */
    @GET("/api/ToolBar/GetToolBarShow?isShow=true")
    Observable<MyResponseBody<OccasionShow>> getOccasion();

    @GET("/api/Data/SearchAutoComplete")
    Observable<MyResponseBody<SearchAutoComplete>> searchAutoComplete(@Query("searchValue") String searchValue);

    @DELETE("/api/Data/DeleteUserApproved")
    Observable<MyResponseBodyObj<ResponseGeneral>> deleteUserApproved(@Query("documentType") int documentType);

    /**
     * Retrofit turns each argument into text with toString, so lat 35.7, lng 51.4 and radius 5
     * become latitude=35.7&longitude=51.4&expertiseId=…&radius=5.
     */
    @GET("/api/Data/GetNearestUsers")
    Observable<MyResponseBody<UserMarker>> getNearestUsers(@Query("latitude") double lat,
                                                    @Query("longitude") double lng,
                                                    @Query("expertiseId") String expertiseId,
                                                    @Query("radius") int radius);

    @GET("/api/Data/ReportAbuseModels")
    Observable<MyResponseBody<ReportAbuses>> getReports();

    @GET("/api/UpdateData/GetUpdateData")
    Observable<MyResponseBody<UpdateDataBody>> getUpdateData();

    /**
     * documentType is the same query key that deleteUserApproved uses to remove an uploaded
     * document, and the file is the only multipart part.
     */
    @Multipart
    @POST("/api/Data/UploadUserApproved")
    Observable<MyResponseBodyObj<ResponseGeneral>> uploadUserApproved(@Query("documentType") int documentType,
                                                               @Part MultipartBody.Part file);

    /**
     * The card number travels in the query string of a POST with no body.
     */
    @POST("/api/LanberioCard/ChargeWallet")
    Observable<MyResponseBodyObj<String>> chargeWallet(@Query("lanberioCardNo") String lanberioCardNo);

    /**
     * The caller supplies the address, and the posted UserProfileViewBody yields an Integer reply.
     */
    @POST()
    Observable<MyResponseBodyObj<Integer>> getViewFromRedis(@Url String url,@Body UserProfileViewBody body);

    /**
     * This call posts the same body type as getViewFromRedis to a caller-supplied address, but its
     * reply is a String.
     */
    @POST()
    Observable<MyResponseBodyObj<String>> registerViewOnRedis(@Url String url,@Body UserProfileViewBody body);

    //Service


    @GET("/api/ServiceProductTariff/GetServiceProductTariff")
    Observable<MyResponseBodyObj<ProductTariffBody>> getServiceProducts();

    /**
     * The purchase is described by the PaymentBody, and the reply type is the one paymentAds also
     * returns.
     */
    @POST("/api/RequestBuy/ReisterRequestBuys")
    Observable<MyResponseBodyObj<PayRequestResponse>> requestBuy(@Body PaymentBody paymentBody);


    /**
     * An ad payment is started from the ad id alone, given as a query parameter.
     */
    @POST("/api/RequestBuy/AdsPayment")
    Observable<MyResponseBodyObj<PayRequestResponse>> paymentAds(@Query("adsId") String adsId);

    /**
     * The {id} segment is replaced by id, so id 42 gives /api/RequestBuy/CheckResponseRequest/42
     * followed by purchaseData, orderId and paymentMethod in the query string.
     */
    @GET("/api/RequestBuy/CheckResponseRequest/{id}")
    Observable<MyResponseBodyObj<String>> checkResponseRequestBy(@Path("id") int id,
                                                          @Query("purchaseData") String purchaseData,
                                                          @Query("orderId") String orderId,
                                                          @Query("paymentMethod") int payment);

    //Ads
    @POST("/api/Ads/Register")
    Observable<MyResponseBodyObj<ResponseAds.RegisterAds>> onRegisterAds(@Body Ads ads);

    /**
     * The Java parameter is named ticketId, but it is sent under the query key type next to the
     * single file part.
     */
    @Multipart
    @POST("/api/Ads/FileUpload")
    Observable<MyResponseBodyObj<ResponseAds.FileUpload>> uploadFileAds(@Query("type") String ticketId,
                                                                @Part MultipartBody.Part file);

    /**
     * The file is named by fileName and adsFileType, both in the query, because this DELETE sends
     * no body.
     */
    @DELETE("/api/Ads/DeleteAdsFile")
    Observable<MyResponseBodyObj<String>> onDeleteAdsFile(@Query("fileName") String FileName,
                                                   @Query("adsFileType") int adsType);

    @GET("/api/Ads/GetAdsCallInfo")
    Observable<MyResponseBodyObj<AdCallInfo>> adsGetCallInfo(@Query("id") String id);

    /**
     * Ad comments, favorites and fault reports each post their own body type and receive a String
     * reply.
     */
    @POST("/api/AdsComment")
    Observable<MyResponseBodyObj<String>> adsRegisterComment(@Body AdsCommentBody adsCommentBody);

    @POST("/api/AdsFavorite")
    Observable<MyResponseBodyObj<String>> adsRegisterFavorite(@Body AdsFavoriteBody favoriteBody);

    @POST("/api/AdsReportFault")
    Observable<MyResponseBodyObj<String>> adsRegisterReport(@Body AdsReportBody adsReportBody);

    /**
     * Comments are fetched by ad id and decoded as a list of Ads.
     */
    @GET("/api/AdsComment")
    Observable<MyResponseBody<Ads>> adsGetComments(@Query("adsId") String productId);

    @GET("/api/Ads/Detail")
    Observable<MyResponseBodyObj<Ads>> adsGetDetails(@Query("id") String id);

    /**
     * No parameters are sent, and the reply is a list of Ads.
     */
    @GET("/api/Ads/myAdsListRegistered")
    Observable<MyResponseBody<Ads>> myAdsListRegistered();

    /**
     * Recording a view sends only the ad id as a query parameter.
     */
    @POST("/api/Ads/RegisterSeen")
    Observable<MyResponseBodyObj<String>> adsRegisterSeen(@Query("adsId") String id);

    /**
     * The id fills the {adId} path segment, and Retrofit URL-encodes it unless encoding is turned
     * off.
     */
    @DELETE("/api/AdsFavorite/{adId}")
    Observable<MyResponseBodyObj<String>> adsDeleteFavorites(@Path("adId") String id);

}

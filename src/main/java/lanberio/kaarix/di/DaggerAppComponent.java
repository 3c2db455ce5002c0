/*
 * Builds the app-wide dependency graph and hands its parts to screens, services and adapters by
 * filling their fields. initialize() wires a chain of Provider objects from the bound
 * KaarixApplication, through SharedPreferences and the HTTP stack (interceptors, cache,
 * OkHttpClient, Retrofit), to the API service and analytics. The costlier providers are wrapped in
 * DoubleCheck, so each of those objects is created once per component. Each inject method passes
 * its target to a MembersInjector built from these providers. Each feature method returns a new
 * inner subcomponent that adds a presenter on top of the parent's shared providers, and the
 * component itself can only be made through builder().
 */
package lanberio.kaarix.di;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.KaarixApplicationMembersInjector;
import lanberio.kaarix.di2.AuthHeaderInterceptorFactory;
import lanberio.kaarix.di2.AuthInterceptorFactory;
import lanberio.kaarix.di2.AuthInterceptorModule;
import lanberio.kaarix.di2.CacheFactory;
import lanberio.kaarix.di2.CacheInterceptorFactory;
import lanberio.kaarix.di2.CallAdapterFactoryFactory;
import lanberio.kaarix.di2.ConnectivityInterceptorFactory;
import lanberio.kaarix.di2.ConverterFactoryFactory;
import lanberio.kaarix.di2.FirebaseAnalyticsFactory;
import lanberio.kaarix.di2.GsonFactory;
import lanberio.kaarix.di2.LoggingInterceptorFactory;
import lanberio.kaarix.di2.MyApiFactory;
import lanberio.kaarix.di2.NetworkInterceptorFactory;
import lanberio.kaarix.di2.NetworkModule;
import lanberio.kaarix.di2.OkHttpClientFactory;
import lanberio.kaarix.di2.PicassoFactory;
import lanberio.kaarix.di2.RetrofitFactory;
import lanberio.kaarix.di2.RetrofitModule;
import lanberio.kaarix.di.module.RetryModule;
import lanberio.kaarix.features.cities.CitiesContract;
import lanberio.kaarix.features.cities.CitiesDialog;
import lanberio.kaarix.features.cities.CitiesDialogMembersInjector;
import lanberio.kaarix.features.cities.CitiesFragment;
import lanberio.kaarix.features.cities.CitiesFragmentMembersInjector;
import lanberio.kaarix.features.cities.CitiesModule;
import lanberio.kaarix.features.cities.CitiesModule_ProvidePresenterFactory;
import lanberio.kaarix.features.cities.CitiesPresenter;
import lanberio.kaarix.features.cities.CitiesPresenter_Factory;
import lanberio.kaarix.features.cities.CitiesSubcomponent;
import lanberio.kaarix.features.district_zone.DistrictZoneContract;
import lanberio.kaarix.features.district_zone.DistrictZoneFragment;
import lanberio.kaarix.features.district_zone.DistrictZoneFragment_MembersInjector;
import lanberio.kaarix.features.district_zone.DistrictZoneModule;
import lanberio.kaarix.features.district_zone.DistrictZoneModule_ProvidePresenterFactory;
import lanberio.kaarix.features.district_zone.DistrictZonePresenter;
import lanberio.kaarix.features.district_zone.DistrictZonePresenter_Factory;
import lanberio.kaarix.features.district_zone.DistrictZoneSubcomponent;
import lanberio.kaarix.features.income.IncomeActivity;
import lanberio.kaarix.features.income.IncomeActivity_MembersInjector;
import lanberio.kaarix.features.income.IncomeComponent;
import lanberio.kaarix.features.income.IncomeModule;
import lanberio.kaarix.features.income.IncomePresenter;
import lanberio.kaarix.features.income.PresenterFactory;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.login.LoginActivityMembersInjector;
import lanberio.kaarix.features.login.LoginActivitySubcomponent;
import lanberio.kaarix.features.login.LoginModule;
import lanberio.kaarix.features.login.LoginModule_ProvidePresenterFactory;
import lanberio.kaarix.features.login.LoginPresenterImpl;
import lanberio.kaarix.features.login.LoginPresenterImpl_Factory;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.MainActivity_MembersInjector;
import lanberio.kaarix.features.main.MainModule;
import lanberio.kaarix.features.main.MainModule_ProvidePresenterFactory;
import lanberio.kaarix.features.main.MainPresenterImpl;
import lanberio.kaarix.features.main.MainPresenterImpl_Factory;
import lanberio.kaarix.features.main.MainSubcomponent;
import lanberio.kaarix.features.main.ads.AdViewHolderMembersInjector;
import lanberio.kaarix.features.main.ads.AdapterAds;
import lanberio.kaarix.features.main.ads.AdsContract;
import lanberio.kaarix.features.main.ads.AdsFragment;
import lanberio.kaarix.features.main.ads.AdsFragmentMembersInjector;
import lanberio.kaarix.features.main.ads.AdsModule;
import lanberio.kaarix.features.main.ads.AdsModuleProvidePresenterFactory;
import lanberio.kaarix.features.main.ads.AdsParentFragment;
import lanberio.kaarix.features.main.ads.AdsParentFragmentMembersInjector;
import lanberio.kaarix.features.main.ads.AdsPresenter;
import lanberio.kaarix.features.main.ads.AdsPresenterFactory;
import lanberio.kaarix.features.main.ads.detail.AdDetailsActivity;
import lanberio.kaarix.features.main.ads.detail.AdDetailsActivity_MembersInjector;
import lanberio.kaarix.features.main.ads.detail.AdDetailsContract;
import lanberio.kaarix.features.main.ads.detail.AdDetailsModule;
import lanberio.kaarix.features.main.ads.detail.AdDetailsModule_ProvidePresenterFactory;
import lanberio.kaarix.features.main.ads.detail.AdDetailsPresenterImpl;
import lanberio.kaarix.features.main.ads.detail.AdDetailsPresenterImpl_Factory;
import lanberio.kaarix.features.main.ads.manage_ads.UserAdsFragment;
import lanberio.kaarix.features.main.ads.manage_ads.UserAdsFragment_MembersInjector;
import lanberio.kaarix.features.main.ads.register_ads.AdsRegisterModule;
import lanberio.kaarix.features.main.ads.register_ads.AdsRegisterModule_ProvidePresenterFactory;
import lanberio.kaarix.features.main.ads.register_ads.AdsRegisterPresenter;
import lanberio.kaarix.features.main.ads.register_ads.AdsRegisterPresenter_Factory;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity_MembersInjector;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsContract;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsSubcomponent;
import lanberio.kaarix.features.main.category.CategoryContract;
import lanberio.kaarix.features.main.category.CategoryFragment;
import lanberio.kaarix.features.main.category.CategoryFragmentMembersInjector;
import lanberio.kaarix.features.main.category.CategoryModule;
import lanberio.kaarix.features.main.category.CategoryModuleProvidePresenterFactory;
import lanberio.kaarix.features.main.category.CategoryPresenterImpl;
import lanberio.kaarix.features.main.category.CategoryPresenterImplFactory;
import lanberio.kaarix.features.main.category.CategorySubcomponent;
import lanberio.kaarix.features.main.category.SubCategoryFragment;
import lanberio.kaarix.features.main.category.SubCategoryFragmentMembersInjector;
import lanberio.kaarix.features.main.map.MapContract;
import lanberio.kaarix.features.main.map.MapMainFragment;
import lanberio.kaarix.features.main.map.MapMainFragmentSubcomponent;
import lanberio.kaarix.features.main.map.MapMainFragment_MembersInjector;
import lanberio.kaarix.features.main.map.MapModule;
import lanberio.kaarix.features.main.map.MapModule_ProvideMapPresenterFactory;
import lanberio.kaarix.features.main.map.MapPresenter;
import lanberio.kaarix.features.main.map.MapPresenter_Factory;
import lanberio.kaarix.features.main.search.SearchComponent;
import lanberio.kaarix.features.main.search.SearchContract;
import lanberio.kaarix.features.main.search.SearchFragment;
import lanberio.kaarix.features.main.search.SearchFragment_MembersInjector;
import lanberio.kaarix.features.main.search.SearchModule;
import lanberio.kaarix.features.main.search.SearchModule_ProvidePresenterFactory;
import lanberio.kaarix.features.main.search.SearchPresenter;
import lanberio.kaarix.features.main.search.SearchPresenter_Factory;
import lanberio.kaarix.features.main.worker.SlideShowAdapter;
import lanberio.kaarix.features.main.worker.SlideShowAdapterInjector;
import lanberio.kaarix.features.main.worker.UsersInfoAdapter;
import lanberio.kaarix.features.main.worker.UsersInfoAdapterInjector;
import lanberio.kaarix.features.main.worker.UsersInfoContract;
import lanberio.kaarix.features.main.worker.UsersInfoFragment;
import lanberio.kaarix.features.main.worker.UsersInfoFragmentInjector;
import lanberio.kaarix.features.main.worker.UsersInfoParentFragment;
import lanberio.kaarix.features.main.worker.UsersInfoParentFragmentInjector;
import lanberio.kaarix.features.main.worker.UsersInfoPresenter;
import lanberio.kaarix.features.main.worker.UsersInfoPresenter_Factory;
import lanberio.kaarix.features.main.worker.UsersInfoSubcomponent;
import lanberio.kaarix.features.main.worker.UsersInfoViewHolderInjector;
import lanberio.kaarix.features.main.worker.WorkerPresenterModule;
import lanberio.kaarix.features.main.worker.WorkerPresenterModule_ProvidePresenterFactory;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity_MembersInjector;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsContract;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsModule;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsModuleProvidePresenterFactory;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsPresenterImpl;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsPresenterImplFactory;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsSubcomponent;
import lanberio.kaarix.features.main.workerdetails.ZoomActivity;
import lanberio.kaarix.features.main.workerdetails.ZoomActivityMembersInjector;
import lanberio.kaarix.features.rateing.UserRatingActivity;
import lanberio.kaarix.features.rateing.UserRatingActivityMembersInjector;
import lanberio.kaarix.features.rateing.UserRatingContract;
import lanberio.kaarix.features.rateing.UserRatingDialog;
import lanberio.kaarix.features.rateing.UserRatingDialogMembersInjector;
import lanberio.kaarix.features.rateing.UserRatingModule;
import lanberio.kaarix.features.rateing.UserRatingModuleProvidePresenterFactory;
import lanberio.kaarix.features.rateing.UserRatingPresenterImpl;
import lanberio.kaarix.features.rateing.UserRatingPresenterImplFactory;
import lanberio.kaarix.features.rateing.UserRatingSubcomponent;
import lanberio.kaarix.features.rateing.comment.CommentActivity;
import lanberio.kaarix.features.rateing.comment.CommentActivityMembersInjector;
import lanberio.kaarix.features.rateing.comment.CommentActivitySubcomponent;
import lanberio.kaarix.features.rateing.comment.CommentContract;
import lanberio.kaarix.features.rateing.comment.CommentPresenterModule;
import lanberio.kaarix.features.rateing.comment.CommentPresenterModule_ProvidePresenterFactory;
import lanberio.kaarix.features.rateing.comment.CommentPresenter_Factory;
import lanberio.kaarix.features.rateing.comment.CommentRatingPresenter;
import lanberio.kaarix.features.register.CategoryRegisterFragment;
import lanberio.kaarix.features.register.CategoryRegisterFragment_MembersInjector;
import lanberio.kaarix.features.register.RegisterContract;
import lanberio.kaarix.features.register.RegisterModule;
import lanberio.kaarix.features.register.RegisterModuleProvidePresenterFactory;
import lanberio.kaarix.features.register.RegisterPresenter;
import lanberio.kaarix.features.register.RegisterPresenterFactory;
import lanberio.kaarix.features.register.RegisterSubcomponent;
import lanberio.kaarix.features.register.SubCategoryRegisterFragment;
import lanberio.kaarix.features.register.SubCategoryRegisterFragmentMembersInjector;
import lanberio.kaarix.features.register.joblocation.AreaSelectionActivity;
import lanberio.kaarix.features.register.joblocation.AreaSelectionActivity_MembersInjector;
import lanberio.kaarix.features.register.joblocation.AreaSelectionComponent;
import lanberio.kaarix.features.register.joblocation.AreaSelectionContract;
import lanberio.kaarix.features.register.joblocation.AreaSelectionModule;
import lanberio.kaarix.features.register.joblocation.AreaSelectionPresenter;
import lanberio.kaarix.features.register.joblocation.JobLocationModuleFactory;
import lanberio.kaarix.features.register.joblocation.JobLocationPresenterFactory;
import lanberio.kaarix.features.splashscreen.SplashActivity;
import lanberio.kaarix.features.splashscreen.SplashActivityMembersInjector;
import lanberio.kaarix.features.splashscreen.SplashComponent;
import lanberio.kaarix.features.splashscreen.SplashModule;
import lanberio.kaarix.features.splashscreen.SplashModule_ProvidePresenterFactory;
import lanberio.kaarix.features.splashscreen.SplashPresenterImpl;
import lanberio.kaarix.features.splashscreen.SplashPresenterImpl_Factory;
import lanberio.kaarix.features.splashscreen.UDIWorker;
import lanberio.kaarix.features.splashscreen.UDIWorker_MembersInjector;
import lanberio.kaarix.features.ticket.TicketActivity;
import lanberio.kaarix.features.ticket.TicketActivity_MembersInjector;
import lanberio.kaarix.features.ticket.TicketContract;
import lanberio.kaarix.features.ticket.TicketModule;
import lanberio.kaarix.features.ticket.TicketModule_ProvidePresenterFactory;
import lanberio.kaarix.features.ticket.TicketPresenter;
import lanberio.kaarix.features.ticket.TicketRepositoryFactory;
import lanberio.kaarix.features.ticket.TicketSubcomponent;
import lanberio.kaarix.features.user.UserComponent;
import lanberio.kaarix.features.user.UserContracts;
import lanberio.kaarix.features.user.UserJobPresenterImpl;
import lanberio.kaarix.features.user.UserJobPresenterFactory;
import lanberio.kaarix.features.user.UserModule;
import lanberio.kaarix.features.user.UserModuleProvidePresenterFactory;
import lanberio.kaarix.features.user.Leave.LeaveModule;
import lanberio.kaarix.features.user.Leave.LeaveModule_ProvidePresenterFactory;
import lanberio.kaarix.features.user.Leave.LeavePresenterImpl;
import lanberio.kaarix.features.user.Leave.LeavePresenterImpl_Factory;
import lanberio.kaarix.features.user.Leave.RequestLeaveActivity;
import lanberio.kaarix.features.user.Leave.RequestLeaveActivity_MembersInjector;
import lanberio.kaarix.features.user.Leave.RequestLeaveContract;
import lanberio.kaarix.features.user.Leave.RequestLeaveSubcomponent;
import lanberio.kaarix.features.user.contacts.ContactsActivity;
import lanberio.kaarix.features.user.contacts.ContactsActivity_MembersInjector;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivityMembersInjector;
import lanberio.kaarix.features.user.manage_register_job.UserJobEditFragment;
import lanberio.kaarix.features.user.manage_register_job.UserJobEditFragment_MembersInjector;
import lanberio.kaarix.features.user.manage_register_job.UserJobsFragment;
import lanberio.kaarix.features.user.manage_register_job.UserJobsFragment_MembersInjector;
import lanberio.kaarix.features.user.notifiecation.NotificationListFragment;
import lanberio.kaarix.features.user.notifiecation.NotificationListFragment_MembersInjector;
import lanberio.kaarix.features.user.notifiecation.NotificationListSubcomponent;
import lanberio.kaarix.features.user.notifiecation.NotificationModule;
import lanberio.kaarix.features.user.notifiecation.NotificationModule_ProvidePresenterFactory;
import lanberio.kaarix.features.user.notifiecation.NotificationPresenter;
import lanberio.kaarix.features.user.notifiecation.NotificationPresenter_Factory;
import lanberio.kaarix.features.user.profile.ProfileModule;
import lanberio.kaarix.features.user.profile.ProfileModule_ProvidePresenterFactory;
import lanberio.kaarix.features.user.profile.ProfileSubcomponent;
import lanberio.kaarix.features.user.profile.UserProfileContract;
import lanberio.kaarix.features.user.profile.UserProfileFragment;
import lanberio.kaarix.features.user.profile.UserProfileFragment_MembersInjector;
import lanberio.kaarix.features.user.profile.UserProfilePresenterImpl;
import lanberio.kaarix.features.user.profile.UserProfilePresenter_Factory;
import lanberio.kaarix.features.user.resume.ResumeDialog;
import lanberio.kaarix.features.user.resume.ResumeDialog_MembersInjector;
import lanberio.kaarix.features.user.resume.ResumeModule;
import lanberio.kaarix.features.user.resume.ResumeModule_ProvidePresenterFactory;
import lanberio.kaarix.features.user.resume.ResumePresenter;
import lanberio.kaarix.features.user.resume.ResumePresenter_Factory;
import lanberio.kaarix.features.user.resume.ResumeSubcomponent;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsActivity;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsActivity_MembersInjector;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsContract;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsModule;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsModule_ProvidePresenterFactory;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsPresenterImpl;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsPresenterImpl_Factory;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsSubcomponent;
import lanberio.kaarix.interactors.cache.CacheDatabaseFactory;
import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.interactors.cache.SearchHistoryDatabase;
import lanberio.kaarix.interactors.cache.SearchHistoryDatabaseFactory;
import lanberio.kaarix.interactors.cache.SlideShowDatabase;
import lanberio.kaarix.interactors.cache.SlideShowDatabaseFactory;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.cache.UserPreferencesFactory;
import lanberio.kaarix.interactors.remote.MyApi;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.interactors.remote.MyApiServiceFactory;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.promotion.PromotionActivity_MembersInjector;
import lanberio.kaarix.promotion.PromotionContract;
import lanberio.kaarix.promotion.PromotionModule;
import lanberio.kaarix.promotion.PromotionModule_ProvidePresenterFactory;
import lanberio.kaarix.promotion.PromotionPresenterImpl;
import lanberio.kaarix.promotion.PromotionPresenterImpl_Factory;
import lanberio.kaarix.promotion.PromotionSubcomponent;
import lanberio.kaarix.promotion.pay.FactureSubcomponent;
import lanberio.kaarix.promotion.pay.PaymentContract;
import lanberio.kaarix.promotion.pay.PaymentFragment;
import lanberio.kaarix.promotion.pay.PaymentFragmentMembersInjector;
import lanberio.kaarix.promotion.pay.PaymentModule;
import lanberio.kaarix.promotion.pay.PaymentModule_ProvidePresenterFactory;
import lanberio.kaarix.promotion.pay.PaymentPresenter;
import lanberio.kaarix.promotion.pay.PaymentPresenterFactory;
import lanberio.kaarix.services.MyFirebaseMessagingService;
import lanberio.kaarix.services.MyFirebaseMessagingServiceMembersInjector;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.services.session.AnalyticsLoggerFactory;
import lanberio.kaarix.services.session.TopicRegistrar;
import lanberio.kaarix.services.session.TopicRegistrarMembersInjector;
import lanberio.kaarix.setting.ErrorFileWriter;
import lanberio.kaarix.setting.ErrorFileWriter_MembersInjector;
import lanberio.kaarix.setting.LoggingInterceptor;
import lanberio.kaarix.setting.SettingDebugAppActivity;
import lanberio.kaarix.setting.SettingDebugAppActivity_MembersInjector;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.base.BaseActivityMembersInjector;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the application instance taken from the builder. It is the root of the graph: the
   * SharedPreferences, Context and FirebaseAnalytics providers all start from it.
   */
  private Provider<KaarixApplication> applicationProvider;

  /**
   * Memoized with DoubleCheck, so every UserPreferences built in this component reads and writes
   * the same SharedPreferences object.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * UserPreferences over the shared SharedPreferences, left without DoubleCheck, so any reuse of
   * instances is up to its factory. It is the most widely shared dependency: activity injectors,
   * most presenters, the auth header source and the base URL provider all take it.
   */
  private Provider<UserPreferences> repositoryProvider;

  /**
   * Fills a TopicRegistrar's fields from repositoryProvider; only injectServiceHelper uses it.
   */
  private MembersInjector<TopicRegistrar> jobServiceInjector;

  /**
   * Memoized Context taken from the application. The connectivity interceptor, the cache
   * directory, the API service, Picasso and the local databases all use it.
   */
  private Provider<Context> contextProvider;

  /**
   * The String that ApiBaseUrlProviderFactory builds from the preferences. It is memoized, so the
   * value is read once per component, and Retrofit, memoized too, keeps whatever it was on first
   * use.
   */
  private Provider<String> tokenProvider;

  /**
   * Single Gson per component; it feeds only the converter factory below.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Retrofit converter factory built over the memoized Gson.
   */
  private Provider<Converter.Factory> converterFactoryProvider;

  /**
   * Retrofit call adapter factory; it has no inputs.
   */
  private Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  /**
   * LoggingInterceptor from LoggingInterceptorFactory, memoized and handed to OkHttpClientFactory.
   */
  private Provider<LoggingInterceptor> settingsProvider;

  /**
   * Memoized timeout value, consumed only by OkHttpClientFactory here.
   */
  private Provider<Integer> timeoutProvider;

  /**
   * Memoized debug flag, consumed only by OkHttpClientFactory here.
   */
  private Provider<Boolean> debugModeProvider;

  /**
   * Declared as a raw Provider, which is one reason initialize() suppresses unchecked warnings. It
   * is not memoized and only AuthInterceptorFactory reads it.
   */
  private Provider headerSourceProvider;

  /**
   * Interceptor built by AuthInterceptorFactory from headerModule and the header source above.
   */
  private Provider<Interceptor> headerInterceptorProvider;

  /**
   * Not memoized; its only use is as an input to loggingInterceptorProvider.
   */
  private Provider<NetworkModule.ConnectivityInterceptor> connectivityProvider;

  /**
   * Holds the interceptor NetworkInterceptorFactory builds from loggingModule and the connectivity
   * interceptor.
   */
  private Provider<Interceptor> loggingInterceptorProvider;

  /**
   * Holds the interceptor CacheInterceptorFactory builds from retryModule.
   */
  private Provider<Interceptor> retryInterceptorProvider;

  /**
   * Memoized cache directory, derived from the Context.
   */
  private Provider<File> cacheDirectoryProvider;

  /**
   * Memoized cache size, with no inputs.
   */
  private Provider<Long> cacheSizeProvider;

  /**
   * OkHttp Cache over the directory and size above; being memoized, there is at most one Cache
   * object per component for that directory.
   */
  private Provider<Cache> httpCacheProvider;

  /**
   * The one OkHttpClient of the component; it gathers the settings, timeout, debug flag, the three
   * interceptors and the cache.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The one Retrofit instance, combining base URL string, converter, call adapter and client.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * MyApi created from Retrofit; only MyApiService consumes it directly.
   */
  private Provider<MyApi> apiProvider;

  /**
   * Memoized MyApiService over Context and MyApi. Nearly every presenter and activity injector
   * takes this provider, so all of them share one service instance.
   */
  private Provider<MyApiService> apiServiceProvider;

  /**
   * Memoized FirebaseAnalytics obtained from the application.
   */
  private Provider<FirebaseAnalytics> analyticsProvider;

  /**
   * AnalyticsLogger over the shared FirebaseAnalytics; not memoized, and passed to activity
   * injectors and several fragment injectors.
   */
  private Provider<AnalyticsLogger> sessionManager;

  /**
   * Fills BaseActivity fields from the API service, analytics logger and preferences.
   */
  private MembersInjector<BaseActivity> helperMembersInjector;

  /**
   * Fills the messaging service from preferences only.
   */
  private MembersInjector<MyFirebaseMessagingService> firebaseServiceInjector;

  /**
   * Fills an ErrorFileWriter from the Context only.
   */
  private MembersInjector<ErrorFileWriter> settingsInjector;

  /**
   * Dispatching injector for activities, built over an empty map in initialize().
   */
  private Provider<DispatchingAndroidInjector<Activity>> activityInjector;

  /**
   * Gives the application its activity dispatcher; used by injectApplication.
   */
  private MembersInjector<KaarixApplication> applicationInjector;

  /**
   * Memoized Picasso, shared by the view holders, the slide-show adapter and several screens.
   */
  private Provider<Picasso> picassoProvider;

  /**
   * Fills UsersInfoAdapter.UsersInfoViewHolder with Picasso.
   */
  private MembersInjector<UsersInfoAdapter.UsersInfoViewHolder> usersInfoFragmentInjector;

  /**
   * SlideShowDatabase provider, not memoized; the slide-show adapter and the users-info presenter
   * both use it.
   */
  private Provider<SlideShowDatabase> workerInteractorProvider;

  /**
   * Fills SlideShowAdapter with Picasso and the slide-show database.
   */
  private MembersInjector<SlideShowAdapter> workerItemInjector;

  /**
   * Fills ZoomActivity with the same three dependencies BaseActivity gets.
   */
  private MembersInjector<ZoomActivity> zoomInjector;

  /**
   * CacheDbManager provider over the Context, not memoized; many feature presenters take it.
   */
  private Provider<CacheDbManager> workerRepositoryProvider;

  /**
   * Fills UsersInfoAdapter with the CacheDbManager provider.
   */
  private MembersInjector<UsersInfoAdapter> workerAdapterInjector;

  /**
   * Fills SettingDebugAppActivity with API service, analytics logger and preferences.
   */
  private MembersInjector<SettingDebugAppActivity> debugSettingsInjector;

  /**
   * Fills AdapterAds.AdViewHolder with Picasso.
   */
  private MembersInjector<lanberio.kaarix.features.main.ads.AdapterAds.AdViewHolder> adViewHolderInjector;

  /**
   * Private, so the only way in is ComponentBuilder.build(), which has already filled defaults and
   * checked the application.
   */
  private DaggerAppComponent(ComponentBuilder builder) {
    // The assert runs only when the JVM has assertions enabled; build() always passes itself, so
    // it holds on that path.
    assert builder != null;
    // The builder's fields are read once here and the builder is not kept, so changing it
    // afterwards has no effect on this component.
    initialize(builder);
  }

  /**
   * Each call returns a fresh builder, and each component it builds has its own set of DoubleCheck
   * singletons.
   */
  public static AppComponent.Builder builder() {
    return new ComponentBuilder();
  }

  /**
   * The order of assignments is required: each create() call stores the Provider references it
   * receives, so a field must be set before it is passed on, or the later factory would hold null.
   * For example retrofitProvider needs tokenProvider, converterFactoryProvider,
   * callAdapterFactoryProvider and okHttpClientProvider to be assigned above it. This method calls
   * get() on none of the providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ComponentBuilder builder) {

    // InstanceFactory returns this same application object on every get(); build() has already
    // rejected a missing one.
    applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck runs the delegate factory at most once and returns the cached result afterwards,
    // with locking for concurrent first calls.
    this.sharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesProviderFactory.create(applicationProvider));
    // Left without DoubleCheck, so each consumer asks the factory; the SharedPreferences
    // underneath is still the single memoized one.
    this.repositoryProvider = UserPreferencesFactory.create(sharedPreferencesProvider);
    // Depends on repositoryProvider, so it must come after that assignment.
    this.jobServiceInjector = TopicRegistrarMembersInjector.create(repositoryProvider);
    // Context is memoized here and, from this point on, reused by every network, cache and image
    // provider.
    this.contextProvider = DoubleCheck.provider(ContextProviderFactory.create(applicationProvider));
    // Built from the preferences provider; Retrofit receives this provider first, and the value is
    // computed at most once.
    this.tokenProvider =
        DoubleCheck.provider(ApiBaseUrlProviderFactory.create(repositoryProvider));
    // Gson comes first because the converter factory on the next assignment captures this
    // provider.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create());
    this.converterFactoryProvider =
        DoubleCheck.provider(ConverterFactoryFactory.create(gsonProvider));
    // Needs no other provider, so its place only has to come before the Retrofit assignment.
    this.callAdapterFactoryProvider =
        DoubleCheck.provider(CallAdapterFactoryFactory.create());
    // Captured later by OkHttpClientFactory; memoized so the client sees one instance.
    this.settingsProvider =
        DoubleCheck.provider(LoggingInterceptorFactory.create());
    // Memoized so the timeout value is computed once.
    this.timeoutProvider =
        DoubleCheck.provider(TimeoutProviderFactory.create());
    // Memoized so the debug flag is evaluated once per component.
    this.debugModeProvider =
        DoubleCheck.provider(IsDebugProviderFactory.create());
    // Raw provider over preferences; no DoubleCheck, and AuthInterceptorFactory is its only
    // consumer.
    this.headerSourceProvider =
        AuthHeaderInterceptorFactory.create(repositoryProvider);
    // builder.headerModule is the default module that build() created when none was set.
    this.headerInterceptorProvider =
        DoubleCheck.provider(
            AuthInterceptorFactory.create(builder.headerModule, headerSourceProvider));
    // Needs the Context, so it follows contextProvider; it is not memoized, but the interceptor
    // built from it is.
    this.connectivityProvider =
        ConnectivityInterceptorFactory.create(contextProvider);
    // Uses builder.loggingModule and the connectivity interceptor; memoized so the client gets one
    // instance.
    this.loggingInterceptorProvider =
        DoubleCheck.provider(
            NetworkInterceptorFactory.create(
                builder.loggingModule, connectivityProvider));
    // Uses builder.retryModule; memoized, and it must be assigned before the client factory
    // captures it.
    this.retryInterceptorProvider =
        DoubleCheck.provider(CacheInterceptorFactory.create(builder.retryModule));
    // Directory comes from the Context; memoized so the same File is returned each time.
    this.cacheDirectoryProvider =
        DoubleCheck.provider(CacheDirProviderFactory.create(contextProvider));
    // Memoized size value with no inputs.
    this.cacheSizeProvider =
        DoubleCheck.provider(CacheSizeProviderFactory.create());
    // Needs both directory and size assigned above; one Cache per component.
    this.httpCacheProvider =
        DoubleCheck.provider(CacheFactory.create(cacheDirectoryProvider, cacheSizeProvider));
    // Takes builder.clientModule plus seven providers, all assigned earlier; the client is
    // memoized, so every Retrofit call shares its interceptors and cache.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                builder.clientModule,
                settingsProvider,
                timeoutProvider,
                debugModeProvider,
                headerInterceptorProvider,
                loggingInterceptorProvider,
                retryInterceptorProvider,
                httpCacheProvider));
    // Base URL string, converter, call adapter and client must all exist before this line.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(
                tokenProvider,
                converterFactoryProvider,
                callAdapterFactoryProvider,
                okHttpClientProvider));
    // MyApi is created from the single Retrofit and memoized.
    this.apiProvider =
        DoubleCheck.provider(MyApiFactory.create(retrofitProvider));
    // The service combines Context and MyApi; memoized, and most injectors below and in the
    // subcomponents capture this provider.
    this.apiServiceProvider =
        DoubleCheck.provider(MyApiServiceFactory.create(contextProvider, apiProvider));
    // Analytics comes from the application provider, not from the Context provider.
    this.analyticsProvider =
        DoubleCheck.provider(FirebaseAnalyticsFactory.create(applicationProvider));
    // Not memoized; the analytics object under it is.
    this.sessionManager = AnalyticsLoggerFactory.create(analyticsProvider);
    // The API service, analytics logger and preferences trio reappears in ZoomActivity,
    // SettingDebugAppActivity and most subcomponent activity injectors.
    this.helperMembersInjector =
        BaseActivityMembersInjector.create(
            apiServiceProvider, sessionManager, repositoryProvider);
    // Only preferences are injected into the messaging service.
    this.firebaseServiceInjector =
        MyFirebaseMessagingServiceMembersInjector.create(repositoryProvider);
    // Only the Context is injected into ErrorFileWriter.
    this.settingsInjector = ErrorFileWriter_MembersInjector.create(contextProvider);
    // MapProviderFactory.empty() supplies an empty map of injector factories, so this dispatcher
    // has no activity types registered.
    this.activityInjector =
        DispatchingAndroidInjector_Factory.create(
            dagger
                .internal
                .MapProviderFactory
                .empty());
    // The application receives the dispatcher above through its members injector.
    this.applicationInjector = KaarixApplicationMembersInjector.create(activityInjector);
    // Picasso needs the Context and is memoized, so image loading shares one instance.
    this.picassoProvider =
        DoubleCheck.provider(PicassoFactory.create(contextProvider));
    // Despite the field name, this fills the users-info view holder, and only with Picasso.
    this.usersInfoFragmentInjector = UsersInfoViewHolderInjector.create(picassoProvider);
    // MembersInjectors.noOp() is an injector that does nothing, passed alongside the Context into
    // the slide-show database factory.
    this.workerInteractorProvider =
        SlideShowDatabaseFactory.create(
            dagger
                .internal
                .MembersInjectors
                .noOp(),
            contextProvider);
    // The slide-show database is not memoized, so its reuse rests on SlideShowDatabaseFactory.
    this.workerItemInjector =
        SlideShowAdapterInjector.create(picassoProvider, workerInteractorProvider);
    // ZoomActivity gets the same three providers BaseActivity gets.
    this.zoomInjector =
        ZoomActivityMembersInjector.create(
            apiServiceProvider, sessionManager, repositoryProvider);
    // CacheDbManager is built from the Context and is not memoized; presenters in many
    // subcomponents capture this provider.
    this.workerRepositoryProvider = CacheDatabaseFactory.create(contextProvider);
    // UsersInfoAdapter takes only the CacheDbManager provider.
    this.workerAdapterInjector = UsersInfoAdapterInjector.create(workerRepositoryProvider);
    // The debug settings screen receives the API service, analytics logger and preferences.
    this.debugSettingsInjector =
        SettingDebugAppActivity_MembersInjector.create(
            apiServiceProvider, sessionManager, repositoryProvider);
    // Last assignment; the ad view holder needs only Picasso.
    this.adViewHolderInjector =
        AdViewHolderMembersInjector.create(picassoProvider);
  }

  /**
   * Fills a TopicRegistrar from preferences; the target must be non-null for the injector to write
   * to it.
   */
  @Override
  public void injectServiceHelper(TopicRegistrar topicRegistrar) {
    jobServiceInjector.injectMembers(topicRegistrar);
  }

  /**
   * Fills a BaseActivity with the API service, analytics logger and preferences.
   */
  @Override
  public void injectUtils(BaseActivity baseActivity) {
    helperMembersInjector.injectMembers(baseActivity);
  }

  /**
   * Fills the messaging service with preferences.
   */
  @Override
  public void injectMessagingService(MyFirebaseMessagingService service) {
    firebaseServiceInjector.injectMembers(service);
  }

  /**
   * Fills an ErrorFileWriter with the Context.
   */
  @Override
  public void injectSettings(ErrorFileWriter writer) {
    settingsInjector.injectMembers(writer);
  }

  /**
   * Gives the application its activity dispatcher, which has no entries.
   */
  @Override
  public void injectApplication(KaarixApplication application) {
    applicationInjector.injectMembers(application);
  }

  /**
   * Sets Picasso on a users-info view holder; with Picasso memoized, every holder shares one
   * instance.
   */
  @Override
  public void injectWorkerItem(UsersInfoAdapter.UsersInfoViewHolder viewHolder) {
    usersInfoFragmentInjector.injectMembers(viewHolder);
  }

  /**
   * Sets Picasso and the slide-show database on the adapter.
   */
  @Override
  public void injectSlideShowAdapter(SlideShowAdapter adapter) {
    workerItemInjector.injectMembers(adapter);
  }

  /**
   * Same three dependencies as BaseActivity.
   */
  @Override
  public void injectZoomActivity(ZoomActivity zoomActivity) {
    zoomInjector.injectMembers(zoomActivity);
  }

  /**
   * Sets the CacheDbManager provider's product on the adapter.
   */
  @Override
  public void injectUsersInfoAdapter(UsersInfoAdapter adapter) {
    workerAdapterInjector.injectMembers(adapter);
  }

  /**
   * Same three dependencies as BaseActivity.
   */
  @Override
  public void injectDebugSettings(SettingDebugAppActivity settingDebugAppActivity) {
    debugSettingsInjector.injectMembers(settingDebugAppActivity);
  }

  /**
   * Sets the shared Picasso on an ad view holder.
   */
  @Override
  public void injectAdViewHolder(AdapterAds.AdViewHolder adViewHolder) {
    adViewHolderInjector.injectMembers(adViewHolder);
  }

  /**
   * Each feature method returns a new subcomponent with its own presenter providers. The
   * subcomponents are inner classes reading DaggerAppComponent.this, so they reuse this
   * component's singletons. A null module makes the subcomponent constructor throw
   * NullPointerException through Preconditions.checkNotNull.
   */
  @Override
  public ResumeSubcomponent resumeInjector(ResumeModule module) {
    return new ResumeSubcomponentImpl(module);
  }

  /**
   * New ad-registration subcomponent for the given module.
   */
  @Override
  public RegisterAdsSubcomponent registerAdsInjector(AdsRegisterModule module) {
    return new RegisterAdsSubcomponentImpl(module);
  }

  /**
   * New worker-details subcomponent for the given module.
   */
  @Override
  public WorkerDetailsSubcomponent workerDetailsInjector(WorkerDetailsModule module) {
    return new WorkerDetailsSubcomponentImpl(module);
  }

  /**
   * New users-info subcomponent; the module type is WorkerPresenterModule.
   */
  @Override
  public UsersInfoSubcomponent usersInfoInjector(WorkerPresenterModule module) {
    return new UsersInfoSubcomponentImpl(module);
  }

  /**
   * New visit-statistics subcomponent.
   */
  @Override
  public VisitStatisticsSubcomponent visitStatisticsInjector(VisitStatisticsModule module) {
    return new VisitStatisticsSubcomponentImpl(module);
  }

  /**
   * Returns RatingSubcomponent, whose name differs from the interface it implements.
   */
  @Override
  public UserRatingSubcomponent userRatingInjector(UserRatingModule module) {
    return new RatingSubcomponent(module);
  }

  /**
   * New category subcomponent, covering both category fragments.
   */
  @Override
  public CategorySubcomponent categoryInjector(CategoryModule module) {
    return new CategorySubcomponentImpl(module);
  }

  /**
   * New register subcomponent, covering the category and sub-category register fragments.
   */
  @Override
  public RegisterSubcomponent registerInjector(RegisterModule module) {
    return new RegisterSubcomponentImpl(module);
  }

  /**
   * New notification-list subcomponent.
   */
  @Override
  public NotificationListSubcomponent notificationInjector(NotificationModule module) {
    return new NotificationSubcomponent(module);
  }

  /**
   * New search subcomponent, which also builds its own search-history provider.
   */
  @Override
  public SearchComponent searchInjector(SearchModule module) {
    return new SearchSubcomponent(module);
  }

  /**
   * New map subcomponent.
   */
  @Override
  public MapMainFragmentSubcomponent mapInjector(MapModule module) {
    return new MapSubcomponent(module);
  }

  /**
   * New cities subcomponent for the fragment and the dialog.
   */
  @Override
  public CitiesSubcomponent citiesInjector(CitiesModule module) {
    return new CitiesSubcomponentImpl(module);
  }

  /**
   * New login subcomponent.
   */
  @Override
  public LoginActivitySubcomponent loginInjector(LoginModule module) {
    return new LoginSubcomponent(module);
  }

  /**
   * New profile subcomponent.
   */
  @Override
  public ProfileSubcomponent profileInjector(ProfileModule module) {
    return new UserProfileSubcomponent(module);
  }

  /**
   * New splash subcomponent, which also serves UDIWorker.
   */
  @Override
  public SplashComponent splashScreenInjector(SplashModule module) {
    return new SplashSubcomponent(module);
  }

  /**
   * New leave-request subcomponent.
   */
  @Override
  public RequestLeaveSubcomponent leaveInjector(LeaveModule module) {
    return new LeaveSubcomponent(module);
  }

  /**
   * New area-selection subcomponent, implemented by JobLocationSubcomponent.
   */
  @Override
  public AreaSelectionComponent jobLocationInjector(AreaSelectionModule module) {
    return new JobLocationSubcomponent(module);
  }

  /**
   * New ticket subcomponent.
   */
  @Override
  public TicketSubcomponent ticketInjector(TicketModule module) {
    return new TicketSubcomponentImpl(module);
  }

  /**
   * New comment subcomponent.
   */
  @Override
  public CommentActivitySubcomponent commentInjector(CommentPresenterModule module) {
    return new CommentSubcomponent(module);
  }

  /**
   * New user subcomponent, serving four screens.
   */
  @Override
  public UserComponent userInjector(UserModule module) {
    return new UserSubcomponent(module);
  }

  /**
   * New district-zone subcomponent.
   */
  @Override
  public DistrictZoneSubcomponent districtZoneInjector(DistrictZoneModule module) {
    return new DistrictZoneSubcomponentImpl(module);
  }

  /**
   * Returns PaySubcomponent as the FactureSubcomponent interface.
   */
  @Override
  public FactureSubcomponent payInjector(PaymentModule module) {
    return new PaySubcomponent(module);
  }

  /**
   * New promotion subcomponent.
   */
  @Override
  public PromotionSubcomponent promotionInjector(PromotionModule module) {
    return new PromotionSubcomponentImpl(module);
  }

  /**
   * New main-screen subcomponent.
   */
  @Override
  public MainSubcomponent mainInjector(MainModule module) {
    return new MainSubcomponentImpl(module);
  }

  /**
   * New income subcomponent.
   */
  @Override
  public IncomeComponent incomeInjector(IncomeModule module) {
    return new IncomeSubcomponent(module);
  }

  /**
   * New ads subcomponent, serving three fragments.
   */
  @Override
  public lanberio.kaarix.features.main.ads.AdsSubcomponent adsInjector(AdsModule module) {
    return new AdsSubcomponentImpl(module);
  }

  /**
   * New ad-details subcomponent.
   */
  @Override
  public lanberio.kaarix.features.main.ads.detail.AdDetailsSubcomponent adDetailInjector(
      AdDetailsModule module) {
    return new AdDetailsSubcomponentImpl(module);
  }

  /**
   * Ad-details presenter from API service, preferences and CacheDbManager, exposed through the
   * module as the contract type and set on AdDetailsActivity next to the base activity trio.
   */
  private final class AdDetailsSubcomponentImpl
      implements lanberio.kaarix.features.main.ads.detail.AdDetailsSubcomponent {
    /**
     * Kept so initialize() can pass it to the module's provider factory; it is never null after
     * construction.
     */
    private final lanberio.kaarix.features.main.ads.detail.AdDetailsModule module;

    /**
     * Concrete presenter provider; no DoubleCheck at this level.
     */
    private Provider<AdDetailsPresenterImpl> presenterProvider;

    /**
     * Contract-typed presenter obtained from the module using the concrete provider.
     */
    private Provider<AdDetailsContract.AdDetailsPresenter> useCaseProvider;

    /**
     * Fills AdDetailsActivity with the base trio plus the contract presenter.
     */
    private MembersInjector<AdDetailsActivity> detailsInjector;

    /**
     * Non-null check first, then wiring, so initialize() never sees a null module.
     */
    private AdDetailsSubcomponentImpl(lanberio.kaarix.features.main.ads.detail.AdDetailsModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter provider first, then the module provider that wraps it, then the injector that
     * captures the module provider; reversing the order would capture null fields.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Reads three providers from the enclosing component, so the presenter gets that component's
      // shared API service.
      this.presenterProvider =
          AdDetailsPresenterImpl_Factory.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.workerRepositoryProvider);
      // The module turns the concrete presenter into the AdDetailsPresenter contract.
      this.useCaseProvider =
          AdDetailsModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The base trio comes from the parent and the presenter from this subcomponent.
      this.detailsInjector =
          AdDetailsActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              useCaseProvider);
    }

    /**
     * The activity's fields are filled each time this is called.
     */
    @Override
    public void inject(AdDetailsActivity adDetailsActivity) {
      detailsInjector.injectMembers(adDetailsActivity);
    }
  }

  /**
   * Ads presenter built from preferences, CacheDbManager and API service, then exposed through the
   * module to three fragments.
   */
  private final class AdsSubcomponentImpl
      implements lanberio.kaarix.features.main.ads.AdsSubcomponent {
    private final lanberio.kaarix.features.main.ads.AdsModule module;

    /**
     * Concrete presenter provider.
     */
    private Provider<AdsPresenter> adsPresenterProvider;

    /**
     * Contract provider shared by all three fragment injectors; without DoubleCheck here, whether
     * they share one presenter object is decided by the module and factory.
     */
    private Provider<AdsContract.Presenter> viewModelProvider;

    /**
     * Fills AdsParentFragment with the contract presenter.
     */
    private MembersInjector<AdsParentFragment> adsParentInjector;

    /**
     * Fills AdsFragment with the contract presenter.
     */
    private MembersInjector<AdsFragment> adsInjector;

    /**
     * Fills UserAdsFragment with the contract presenter.
     */
    private MembersInjector<UserAdsFragment> userAdsInjector;

    /**
     * Rejects a null module before wiring.
     */
    private AdsSubcomponentImpl(lanberio.kaarix.features.main.ads.AdsModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Order: presenter, then contract, then the three injectors that capture the contract
     * provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Argument order here is preferences, CacheDbManager, API service.
      this.adsPresenterProvider =
          AdsPresenterFactory.create(
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.workerRepositoryProvider,
              DaggerAppComponent.this.apiServiceProvider);
      // The module supplies the AdsContract.Presenter view of the concrete presenter.
      this.viewModelProvider =
          AdsModuleProvidePresenterFactory.create(module, adsPresenterProvider);
      // Parent fragment and child fragments take the same provider.
      this.adsParentInjector = AdsParentFragmentMembersInjector.create(viewModelProvider);
      this.adsInjector = AdsFragmentMembersInjector.create(viewModelProvider);
      this.userAdsInjector = UserAdsFragment_MembersInjector.create(viewModelProvider);
    }

    /**
     * Overloads below are chosen by the argument's static type.
     */
    @Override
    public void inject(AdsParentFragment parentFragment) {
      adsParentInjector.injectMembers(parentFragment);
    }

    @Override
    public void inject(AdsFragment adsFragment) {
      adsInjector.injectMembers(adsFragment);
    }

    @Override
    public void inject(UserAdsFragment userAdsFragment) {
      userAdsInjector.injectMembers(userAdsFragment);
    }
  }

  /**
   * Income presenter from preferences and API service, set on IncomeActivity with the base trio
   * and Picasso.
   */
  private final class IncomeSubcomponent implements IncomeComponent {
    private final IncomeModule module;

    /**
     * Concrete IncomePresenter provider, passed to the injector with no module wrapping.
     */
    private Provider<IncomePresenter> incomeViewModelProvider;

    /**
     * Fills IncomeActivity with five dependencies.
     */
    private MembersInjector<IncomeActivity> incomeInjector;

    /**
     * The module is checked for null and stored but not used in initialize().
     */
    private IncomeSubcomponent(IncomeModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Only two assignments, so the order is simply presenter before injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // PresenterFactory builds IncomePresenter from preferences and the API service.
      this.incomeViewModelProvider =
          PresenterFactory.create(
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.apiServiceProvider);
      // Unlike most subcomponents, the concrete presenter provider goes straight to the injector,
      // and Picasso comes from the parent.
      this.incomeInjector =
          IncomeActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              incomeViewModelProvider,
              DaggerAppComponent.this.picassoProvider);
    }

    /**
     * Fills the given IncomeActivity.
     */
    @Override
    public void inject(IncomeActivity incomeActivity) {
      incomeInjector.injectMembers(incomeActivity);
    }
  }

  /**
   * Main-screen presenter from preferences and API service, exposed through MainModule and set on
   * MainActivity with the base trio and Picasso.
   */
  private final class MainSubcomponentImpl implements MainSubcomponent {
    private final MainModule module;

    /**
     * Concrete main presenter provider.
     */
    private Provider<MainPresenterImpl> presenterProvider;

    /**
     * Contract view supplied by MainModule.
     */
    private Provider<lanberio.kaarix.features.main.MainContract.Presenter> mainViewModelProvider;

    /**
     * Fills MainActivity with five dependencies.
     */
    private MembersInjector<MainActivity> mainInjector;

    /**
     * Null module throws before any provider is built.
     */
    private MainSubcomponentImpl(MainModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, then contract, then injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Only preferences and the API service go to the main presenter.
      this.presenterProvider =
          MainPresenterImpl_Factory.create(
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.apiServiceProvider);
      // Wraps the concrete provider through the module.
      this.mainViewModelProvider = MainModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The fifth argument, Picasso, is the parent's memoized instance.
      this.mainInjector =
          MainActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              mainViewModelProvider,
              DaggerAppComponent.this.picassoProvider);
    }

    /**
     * Fills the given MainActivity.
     */
    @Override
    public void injectMain(MainActivity mainActivity) {
      mainInjector.injectMembers(mainActivity);
    }
  }

  /**
   * Promotion presenter from API service and preferences, exposed through PromotionModule and set
   * on PromotionActivity.
   */
  private final class PromotionSubcomponentImpl implements PromotionSubcomponent {
    private final PromotionModule module;

    /**
     * Concrete promotion presenter provider.
     */
    private Provider<PromotionPresenterImpl> presenterProvider;

    /**
     * Contract view supplied by PromotionModule.
     */
    private Provider<PromotionContract.Presenter> promotionViewModelProvider;

    /**
     * Fills PromotionActivity with the base trio and the presenter.
     */
    private MembersInjector<PromotionActivity> promotionInjector;

    /**
     * Rejects a null module.
     */
    private PromotionSubcomponentImpl(PromotionModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector, in that order.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // The API service comes first, then preferences.
      this.presenterProvider =
          PromotionPresenterImpl_Factory.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.repositoryProvider);
      // The module converts the concrete presenter to the contract type.
      this.promotionViewModelProvider =
          PromotionModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The base trio comes from the parent component.
      this.promotionInjector =
          PromotionActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              promotionViewModelProvider);
    }

    /**
     * Fills the given PromotionActivity.
     */
    @Override
    public void injectPromotion(PromotionActivity promotionActivity) {
      promotionInjector.injectMembers(promotionActivity);
    }
  }

  /**
   * Payment presenter from API service and preferences, exposed through PaymentModule and set on
   * PaymentFragment, which gets nothing else.
   */
  private final class PaySubcomponent implements FactureSubcomponent {
    private final PaymentModule module;

    /**
     * Concrete payment presenter provider.
     */
    private Provider<PaymentPresenter> payPresenterProvider;

    /**
     * Contract view supplied by PaymentModule.
     */
    private Provider<PaymentContract.PaymentPresenter> payViewModelProvider;

    /**
     * Fills PaymentFragment with the contract presenter only.
     */
    private MembersInjector<PaymentFragment> payInjector;

    /**
     * Rejects a null module.
     */
    private PaySubcomponent(PaymentModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter before contract before injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // API service and preferences from the parent.
      this.payPresenterProvider =
          PaymentPresenterFactory.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.repositoryProvider);
      // The module wraps the concrete presenter.
      this.payViewModelProvider =
          PaymentModule_ProvidePresenterFactory.create(module, payPresenterProvider);
      // No analytics logger or base trio; fragments here receive only the presenter.
      this.payInjector = PaymentFragmentMembersInjector.create(payViewModelProvider);
    }

    /**
     * Fills the given PaymentFragment.
     */
    @Override
    public void inject(PaymentFragment paymentFragment) {
      payInjector.injectMembers(paymentFragment);
    }
  }

  /**
   * District-zone presenter from the API service alone, set on DistrictZoneFragment together with
   * the analytics logger.
   */
  private final class DistrictZoneSubcomponentImpl implements DistrictZoneSubcomponent {
    private final DistrictZoneModule module;

    /**
     * Concrete presenter provider, depending only on the API service.
     */
    private Provider<DistrictZonePresenter> presenterProvider;

    /**
     * Contract view supplied by DistrictZoneModule.
     */
    private Provider<DistrictZoneContract.Presenter> districtViewModelProvider;

    /**
     * Fills the fragment with the presenter and the analytics logger.
     */
    private MembersInjector<DistrictZoneFragment> districtInjector;

    /**
     * Rejects a null module.
     */
    private DistrictZoneSubcomponentImpl(DistrictZoneModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // The single input is the parent's memoized API service.
      this.presenterProvider =
          DistrictZonePresenter_Factory.create(DaggerAppComponent.this.apiServiceProvider);
      // The module wraps the concrete presenter.
      this.districtViewModelProvider =
          DistrictZoneModule_ProvidePresenterFactory.create(module, presenterProvider);
      // Presenter first, analytics logger second, as this injector's create expects.
      this.districtInjector =
          DistrictZoneFragment_MembersInjector.create(
              districtViewModelProvider, DaggerAppComponent.this.sessionManager);
    }

    /**
     * Fills the given DistrictZoneFragment.
     */
    @Override
    public void inject(DistrictZoneFragment districtZoneFragment) {
      districtInjector.injectMembers(districtZoneFragment);
    }
  }

  /**
   * User-job presenter from preferences, API service and CacheDbManager, shared by two activities
   * and two fragments. Three injectors take the module's contract provider; the management
   * activity takes the concrete one.
   */
  private final class UserSubcomponent implements UserComponent {
    private final UserModule module;

    /**
     * Concrete user-job presenter provider.
     */
    private Provider<UserJobPresenterImpl> presenterProvider;

    /**
     * Contract view supplied by UserModule, used by three of the four injectors.
     */
    private Provider<UserContracts.UserJobPresenter> userViewModelProvider;

    /**
     * Fills ContactsActivity with the base trio and the contract presenter.
     */
    private MembersInjector<ContactsActivity> contactsInjector;

    /**
     * Fills UserJobsFragment with the contract presenter.
     */
    private MembersInjector<UserJobsFragment> userJobsInjector;

    /**
     * Fills ManagementUserJobActivity with the base trio and the concrete presenter provider.
     */
    private MembersInjector<ManagementUserJobActivity> manageUserJobInjector;

    /**
     * Fills UserJobEditFragment with the contract presenter.
     */
    private MembersInjector<UserJobEditFragment> userJobEditInjector;

    /**
     * Rejects a null module.
     */
    private UserSubcomponent(UserModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * The presenter must come first because both userViewModelProvider and manageUserJobInjector
     * capture it.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Three parent providers: preferences, API service, CacheDbManager.
      this.presenterProvider =
          UserJobPresenterFactory.create(
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.workerRepositoryProvider);
      // The module yields the UserJobPresenter contract.
      this.userViewModelProvider =
          UserModuleProvidePresenterFactory.create(module, presenterProvider);
      this.contactsInjector =
          ContactsActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              userViewModelProvider);
      this.userJobsInjector = UserJobsFragment_MembersInjector.create(userViewModelProvider);
      // Receives presenterProvider rather than userViewModelProvider, so the module's provider
      // method is bypassed for this activity.
      this.manageUserJobInjector =
          ManagementUserJobActivityMembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              presenterProvider);
      this.userJobEditInjector = UserJobEditFragment_MembersInjector.create(userViewModelProvider);
    }

    /**
     * Overloads below dispatch on the argument's static type.
     */
    @Override
    public void inject(ContactsActivity contactsActivity) {
      contactsInjector.injectMembers(contactsActivity);
    }

    @Override
    public void inject(UserJobsFragment userJobsFragment) {
      userJobsInjector.injectMembers(userJobsFragment);
    }

    @Override
    public void inject(ManagementUserJobActivity managementUserJobActivity) {
      manageUserJobInjector.injectMembers(managementUserJobActivity);
    }

    @Override
    public void inject(UserJobEditFragment userJobEditFragment) {
      userJobEditInjector.injectMembers(userJobEditFragment);
    }
  }

  /**
   * Comment presenter from preferences and API service, exposed through CommentPresenterModule and
   * set on CommentActivity with the base trio.
   */
  private final class CommentSubcomponent implements CommentActivitySubcomponent {
    private final CommentPresenterModule module;

    /**
     * Concrete comment presenter provider.
     */
    private Provider<CommentRatingPresenter> presenterProvider;

    /**
     * Contract view supplied by the module.
     */
    private Provider<CommentContract.Presenter> commentViewModelProvider;

    /**
     * Fills CommentActivity with four dependencies.
     */
    private MembersInjector<CommentActivity> commentInjector;

    /**
     * Rejects a null module.
     */
    private CommentSubcomponent(CommentPresenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Preferences first, then the API service.
      this.presenterProvider =
          CommentPresenter_Factory.create(
              DaggerAppComponent.this.repositoryProvider, DaggerAppComponent.this.apiServiceProvider);
      // The module converts to CommentContract.Presenter.
      this.commentViewModelProvider =
          CommentPresenterModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The base trio comes from the parent.
      this.commentInjector =
          CommentActivityMembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              commentViewModelProvider);
    }

    /**
     * Fills the given CommentActivity.
     */
    @Override
    public void inject(CommentActivity commentActivity) {
      commentInjector.injectMembers(commentActivity);
    }
  }

  /**
   * Ticket presenter from the API service alone, exposed through TicketModule and set on
   * TicketActivity with the base trio.
   */
  private final class TicketSubcomponentImpl implements TicketSubcomponent {
    private final TicketModule module;

    /**
     * Concrete TicketPresenter provider, produced by TicketRepositoryFactory.
     */
    private Provider<TicketPresenter> presenterProvider;

    /**
     * Contract view supplied by TicketModule.
     */
    private Provider<TicketContract.Presenter> ticketViewModelProvider;

    /**
     * Fills TicketActivity with four dependencies.
     */
    private MembersInjector<TicketActivity> ticketInjector;

    /**
     * Rejects a null module.
     */
    private TicketSubcomponentImpl(TicketModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // TicketRepositoryFactory is the factory that yields the TicketPresenter provider here.
      this.presenterProvider =
          TicketRepositoryFactory.create(DaggerAppComponent.this.apiServiceProvider);
      // The module wraps the concrete presenter.
      this.ticketViewModelProvider =
          TicketModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The base trio plus the contract presenter.
      this.ticketInjector =
          TicketActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              ticketViewModelProvider);
    }

    /**
     * Fills the given TicketActivity.
     */
    @Override
    public void inject(TicketActivity ticketActivity) {
      ticketInjector.injectMembers(ticketActivity);
    }
  }

  /**
   * Area-selection presenter from API service, preferences and CacheDbManager, exposed through
   * JobLocationModuleFactory and set on AreaSelectionActivity.
   */
  private final class JobLocationSubcomponent implements AreaSelectionComponent {
    private final AreaSelectionModule module;

    /**
     * Concrete AreaSelectionPresenter provider from JobLocationPresenterFactory.
     */
    private Provider<AreaSelectionPresenter> jobLocationPresenterProvider;

    /**
     * Contract view supplied through JobLocationModuleFactory with this module.
     */
    private Provider<AreaSelectionContract.Presenter> jobLocationViewModelProvider;

    /**
     * Fills AreaSelectionActivity with four dependencies.
     */
    private MembersInjector<AreaSelectionActivity> jobLocationInjector;

    /**
     * Rejects a null module.
     */
    private JobLocationSubcomponent(AreaSelectionModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Parent providers in the order API service, preferences, CacheDbManager.
      this.jobLocationPresenterProvider =
          JobLocationPresenterFactory.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.workerRepositoryProvider);
      // The module and the concrete provider go into the factory that yields the contract.
      this.jobLocationViewModelProvider =
          JobLocationModuleFactory.create(module, jobLocationPresenterProvider);
      // The base trio plus the contract presenter.
      this.jobLocationInjector =
          AreaSelectionActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              jobLocationViewModelProvider);
    }

    /**
     * Fills the given AreaSelectionActivity.
     */
    @Override
    public void inject(AreaSelectionActivity jobLocationRegisterActivity) {
      jobLocationInjector.injectMembers(jobLocationRegisterActivity);
    }
  }

  /**
   * Leave presenter from preferences and API service, exposed through LeaveModule and set on
   * RequestLeaveActivity.
   */
  private final class LeaveSubcomponent implements RequestLeaveSubcomponent {
    private final LeaveModule module;

    /**
     * Concrete leave presenter provider.
     */
    private Provider<LeavePresenterImpl> presenterProvider;

    /**
     * Contract view supplied by LeaveModule.
     */
    private Provider<RequestLeaveContract.Presenter> leaveViewModelProvider;

    /**
     * Fills RequestLeaveActivity with four dependencies.
     */
    private MembersInjector<RequestLeaveActivity> leaveInjector;

    /**
     * Rejects a null module.
     */
    private LeaveSubcomponent(LeaveModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Preferences first, then the API service.
      this.presenterProvider =
          LeavePresenterImpl_Factory.create(
              DaggerAppComponent.this.repositoryProvider, DaggerAppComponent.this.apiServiceProvider);
      // The module wraps the concrete presenter.
      this.leaveViewModelProvider =
          LeaveModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The base trio plus the contract presenter.
      this.leaveInjector =
          RequestLeaveActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              leaveViewModelProvider);
    }

    /**
     * Fills the given RequestLeaveActivity.
     */
    @Override
    public void inject(RequestLeaveActivity requestLeaveActivity) {
      leaveInjector.injectMembers(requestLeaveActivity);
    }
  }

  /**
   * Splash presenter from preferences and API service, exposed through SplashModule and given both
   * to SplashActivity, with the base trio, and to UDIWorker.
   */
  private final class SplashSubcomponent implements SplashComponent {
    private final SplashModule module;

    /**
     * Concrete splash presenter provider.
     */
    private Provider<SplashPresenterImpl> presenterProvider;

    /**
     * Contract provider shared by both injectors; whether they share one presenter depends on the
     * module and factory, since nothing is memoized here.
     */
    private Provider<lanberio.kaarix.features.splashscreen.SplashContract.Presenter> splashViewModelProvider;

    /**
     * Fills SplashActivity with four dependencies.
     */
    private MembersInjector<SplashActivity> splashInjector;

    /**
     * Fills UDIWorker with the contract presenter only.
     */
    private MembersInjector<UDIWorker> udiWorkerInjector;

    /**
     * Rejects a null module.
     */
    private SplashSubcomponent(SplashModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * The contract provider must exist before both injectors capture it.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Preferences first, then the API service.
      this.presenterProvider =
          SplashPresenterImpl_Factory.create(
              DaggerAppComponent.this.repositoryProvider, DaggerAppComponent.this.apiServiceProvider);
      // The module wraps the concrete presenter.
      this.splashViewModelProvider =
          SplashModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The base trio plus the contract presenter.
      this.splashInjector =
          SplashActivityMembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              splashViewModelProvider);
      // The worker gets the presenter alone, without the base trio.
      this.udiWorkerInjector = UDIWorker_MembersInjector.create(splashViewModelProvider);
    }

    /**
     * Fills the given SplashActivity.
     */
    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      splashInjector.injectMembers(splashActivity);
    }

    /**
     * Fills the given UDIWorker.
     */
    @Override
    public void injectUDIWorker(UDIWorker udiWorker) {
      udiWorkerInjector.injectMembers(udiWorker);
    }
  }

  /**
   * Profile presenter from preferences and API service, exposed through ProfileModule and set on
   * UserProfileFragment with the analytics logger.
   */
  private final class UserProfileSubcomponent implements ProfileSubcomponent {
    private final ProfileModule module;

    /**
     * Concrete profile presenter provider.
     */
    private Provider<UserProfilePresenterImpl> presenterProvider;

    /**
     * Contract view supplied by ProfileModule.
     */
    private Provider<UserProfileContract.Presenter> profileViewModelProvider;

    /**
     * Fills UserProfileFragment with presenter and analytics logger.
     */
    private MembersInjector<UserProfileFragment> profileInjector;

    /**
     * Rejects a null module.
     */
    private UserProfileSubcomponent(ProfileModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Preferences first, then the API service.
      this.presenterProvider =
          UserProfilePresenter_Factory.create(
              DaggerAppComponent.this.repositoryProvider, DaggerAppComponent.this.apiServiceProvider);
      // The module wraps the concrete presenter.
      this.profileViewModelProvider =
          ProfileModule_ProvidePresenterFactory.create(module, presenterProvider);
      // Presenter, then analytics logger, in this injector's parameter order.
      this.profileInjector =
          UserProfileFragment_MembersInjector.create(
              profileViewModelProvider, DaggerAppComponent.this.sessionManager);
    }

    /**
     * Fills the given UserProfileFragment.
     */
    @Override
    public void inject(UserProfileFragment userProfileFragment) {
      profileInjector.injectMembers(userProfileFragment);
    }
  }

  /**
   * Login presenter from preferences and API service, exposed through LoginModule and set on
   * LoginActivity with the base trio.
   */
  private final class LoginSubcomponent implements LoginActivitySubcomponent {
    private final LoginModule module;

    /**
     * Concrete login presenter provider.
     */
    private Provider<LoginPresenterImpl> presenterProvider;

    /**
     * Contract view supplied by LoginModule.
     */
    private Provider<lanberio.kaarix.features.login.LoginContract.LoginPresenter> loginViewModelProvider;

    /**
     * Fills LoginActivity with four dependencies.
     */
    private MembersInjector<LoginActivity> loginInjector;

    /**
     * Rejects a null module.
     */
    private LoginSubcomponent(LoginModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Preferences first, then the API service.
      this.presenterProvider =
          LoginPresenterImpl_Factory.create(
              DaggerAppComponent.this.repositoryProvider, DaggerAppComponent.this.apiServiceProvider);
      // The module wraps the concrete presenter.
      this.loginViewModelProvider =
          LoginModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The base trio plus the contract presenter.
      this.loginInjector =
          LoginActivityMembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              loginViewModelProvider);
    }

    /**
     * Fills the given LoginActivity.
     */
    @Override
    public void inject(LoginActivity loginActivity) {
      loginInjector.injectMembers(loginActivity);
    }
  }

  /**
   * Cities presenter built only from CacheDbManager, with no network dependency here, and given
   * through CitiesModule to both the fragment and the dialog.
   */
  private final class CitiesSubcomponentImpl implements CitiesSubcomponent {
    private final CitiesModule module;

    /**
     * Concrete cities presenter provider.
     */
    private Provider<CitiesPresenter> presenterProvider;

    /**
     * Contract provider shared by the fragment and dialog injectors.
     */
    private Provider<CitiesContract.Presenter> citiesViewModelProvider;

    /**
     * Fills CitiesFragment with the contract presenter.
     */
    private MembersInjector<CitiesFragment> citiesInjector;

    /**
     * Fills CitiesDialog with the contract presenter.
     */
    private MembersInjector<CitiesDialog> citiesDialogInjector;

    /**
     * Rejects a null module.
     */
    private CitiesSubcomponentImpl(CitiesModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, then both injectors.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Only CacheDbManager goes into this presenter.
      this.presenterProvider =
          CitiesPresenter_Factory.create(DaggerAppComponent.this.workerRepositoryProvider);
      // The module wraps the concrete presenter.
      this.citiesViewModelProvider =
          CitiesModule_ProvidePresenterFactory.create(module, presenterProvider);
      this.citiesInjector =
          CitiesFragmentMembersInjector.create(citiesViewModelProvider);
      this.citiesDialogInjector =
          CitiesDialogMembersInjector.create(citiesViewModelProvider);
    }

    /**
     * Overloads below dispatch on the argument's static type.
     */
    @Override
    public void inject(CitiesFragment cityFragment) {
      citiesInjector.injectMembers(cityFragment);
    }

    @Override
    public void inject(CitiesDialog citiesDialog) {
      citiesDialogInjector.injectMembers(citiesDialog);
    }
  }

  /**
   * Map presenter from preferences, API service and CacheDbManager, exposed through MapModule and
   * set on MapMainFragment with Picasso.
   */
  private final class MapSubcomponent implements MapMainFragmentSubcomponent {
    private final MapModule module;

    /**
     * Concrete map presenter provider.
     */
    private Provider<MapPresenter> presenterProvider;

    /**
     * Contract view supplied by MapModule.
     */
    private Provider<MapContract.MapContractPresenter> mapViewModelProvider;

    /**
     * Fills MapMainFragment with presenter and Picasso.
     */
    private MembersInjector<MapMainFragment> mapInjector;

    /**
     * Rejects a null module.
     */
    private MapSubcomponent(MapModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Three parent providers: preferences, API service, CacheDbManager.
      this.presenterProvider =
          MapPresenter_Factory.create(
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.workerRepositoryProvider);
      // The module yields the MapContractPresenter view.
      this.mapViewModelProvider =
          MapModule_ProvideMapPresenterFactory.create(module, presenterProvider);
      // Picasso comes from the parent's memoized instance.
      this.mapInjector =
          MapMainFragment_MembersInjector.create(
              mapViewModelProvider, DaggerAppComponent.this.picassoProvider);
    }

    /**
     * Fills the given MapMainFragment.
     */
    @Override
    public void inject(MapMainFragment mapFragment) {
      mapInjector.injectMembers(mapFragment);
    }
  }

  /**
   * The only subcomponent that builds a local data provider of its own: a search-history database,
   * combined with API service and preferences into the search presenter for SearchFragment.
   */
  private final class SearchSubcomponent implements SearchComponent {
    private final SearchModule module;

    /**
     * Search-history database provider, local to this subcomponent and not memoized.
     */
    private Provider<SearchHistoryDatabase> searchInteractorProvider;

    /**
     * Concrete search presenter provider.
     */
    private Provider<SearchPresenter> searchPresenterProvider;

    /**
     * Contract view supplied by SearchModule.
     */
    private Provider<SearchContract.Presenter> searchViewModelProvider;

    /**
     * Fills SearchFragment with the contract presenter.
     */
    private MembersInjector<SearchFragment> searchInjector;

    /**
     * Rejects a null module.
     */
    private SearchSubcomponent(SearchModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * The history database must be assigned before the presenter factory captures it.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Same pattern as the slide-show database: a members injector that does nothing, plus the
      // parent's Context.
      this.searchInteractorProvider =
          SearchHistoryDatabaseFactory.create(
              dagger
                  .internal
                  .MembersInjectors
                  .noOp(),
              DaggerAppComponent.this.contextProvider);
      // The API service, the local history provider, then preferences.
      this.searchPresenterProvider =
          SearchPresenter_Factory.create(
              DaggerAppComponent.this.apiServiceProvider,
              searchInteractorProvider,
              DaggerAppComponent.this.repositoryProvider);
      // The module wraps the concrete presenter.
      this.searchViewModelProvider =
          SearchModule_ProvidePresenterFactory.create(module, searchPresenterProvider);
      this.searchInjector = SearchFragment_MembersInjector.create(searchViewModelProvider);
    }

    /**
     * Fills the given SearchFragment.
     */
    @Override
    public void inject(SearchFragment searchFragment) {
      searchInjector.injectMembers(searchFragment);
    }
  }

  /**
   * Notification presenter from the API service alone, exposed through NotificationModule and set
   * on NotificationListFragment.
   */
  private final class NotificationSubcomponent implements NotificationListSubcomponent {
    private final NotificationModule module;

    /**
     * Concrete notification presenter provider.
     */
    private Provider<NotificationPresenter> presenterProvider;

    /**
     * Contract view supplied by NotificationModule.
     */
    private Provider<lanberio.kaarix.features.user.notifiecation.NotificationContract.NotificationListPresenter> notificationViewModelProvider;

    /**
     * Fills the fragment with the contract presenter only.
     */
    private MembersInjector<NotificationListFragment> notificationInjector;

    /**
     * Rejects a null module.
     */
    private NotificationSubcomponent(NotificationModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // The single input is the parent's API service.
      this.presenterProvider =
          NotificationPresenter_Factory.create(DaggerAppComponent.this.apiServiceProvider);
      // The module wraps the concrete presenter.
      this.notificationViewModelProvider =
          NotificationModule_ProvidePresenterFactory.create(module, presenterProvider);
      this.notificationInjector =
          NotificationListFragment_MembersInjector.create(notificationViewModelProvider);
    }

    /**
     * Fills the given NotificationListFragment.
     */
    @Override
    public void inject(NotificationListFragment notificationListFragment) {
      notificationInjector.injectMembers(notificationListFragment);
    }
  }

  /**
   * Register presenter from preferences, CacheDbManager and API service, given through
   * RegisterModule to the category and sub-category register fragments together with the analytics
   * logger.
   */
  private final class RegisterSubcomponentImpl implements RegisterSubcomponent {
    private final RegisterModule module;

    /**
     * Concrete register presenter provider.
     */
    private Provider<RegisterPresenter> presenterProvider;

    /**
     * Contract provider shared by both fragment injectors.
     */
    private Provider<RegisterContract.Presenter> registerViewModelProvider;

    /**
     * Fills CategoryRegisterFragment with presenter and analytics logger.
     */
    private MembersInjector<CategoryRegisterFragment> categoryRegisterInjector;

    /**
     * Fills SubCategoryRegisterFragment with presenter and analytics logger.
     */
    private MembersInjector<SubCategoryRegisterFragment> subCategoryRegisterInjector;

    /**
     * Rejects a null module.
     */
    private RegisterSubcomponentImpl(RegisterModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, then both injectors.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Preferences, CacheDbManager, API service, in that order.
      this.presenterProvider =
          RegisterPresenterFactory.create(
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.workerRepositoryProvider,
              DaggerAppComponent.this.apiServiceProvider);
      // The module wraps the concrete presenter.
      this.registerViewModelProvider =
          RegisterModuleProvidePresenterFactory.create(module, presenterProvider);
      this.categoryRegisterInjector =
          CategoryRegisterFragment_MembersInjector.create(
              registerViewModelProvider, DaggerAppComponent.this.sessionManager);
      this.subCategoryRegisterInjector =
          SubCategoryRegisterFragmentMembersInjector.create(
              registerViewModelProvider, DaggerAppComponent.this.sessionManager);
    }

    /**
     * Fills the given category register fragment.
     */
    @Override
    public void injectCategory(CategoryRegisterFragment categoryRegisterFragment) {
      categoryRegisterInjector.injectMembers(categoryRegisterFragment);
    }

    /**
     * Fills the given sub-category register fragment.
     */
    @Override
    public void injectSubCategory(SubCategoryRegisterFragment subCategoryRegisterFragment) {
      subCategoryRegisterInjector.injectMembers(subCategoryRegisterFragment);
    }
  }

  /**
   * Category presenter from preferences, CacheDbManager and API service, given through
   * CategoryModule to CategoryFragment and SubCategoryFragment.
   */
  private final class CategorySubcomponentImpl implements CategorySubcomponent {
    private final CategoryModule module;

    /**
     * Concrete category presenter provider.
     */
    private Provider<CategoryPresenterImpl> presenterProvider;

    /**
     * Contract provider shared by both fragment injectors.
     */
    private Provider<CategoryContract.Presenter> categoryViewModelProvider;

    /**
     * Fills CategoryFragment with the contract presenter.
     */
    private MembersInjector<CategoryFragment> categoryInjector;

    /**
     * Fills SubCategoryFragment with the contract presenter.
     */
    private MembersInjector<SubCategoryFragment> subCategoryInjector;

    /**
     * Rejects a null module.
     */
    private CategorySubcomponentImpl(CategoryModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, then both injectors.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Preferences, CacheDbManager, API service, in that order.
      this.presenterProvider =
          CategoryPresenterImplFactory.create(
              DaggerAppComponent.this.repositoryProvider, DaggerAppComponent.this.workerRepositoryProvider,DaggerAppComponent.this.apiServiceProvider );
      // The module wraps the concrete presenter.
      this.categoryViewModelProvider =
          CategoryModuleProvidePresenterFactory.create(module, presenterProvider);
      this.categoryInjector =
          CategoryFragmentMembersInjector.create(categoryViewModelProvider);
      this.subCategoryInjector =
          SubCategoryFragmentMembersInjector.create(categoryViewModelProvider);
    }

    /**
     * Overloads below dispatch on the argument's static type.
     */
    @Override
    public void inject(CategoryFragment categoryFragment) {
      categoryInjector.injectMembers(categoryFragment);
    }

    @Override
    public void inject(SubCategoryFragment subCategoryFragment) {
      subCategoryInjector.injectMembers(subCategoryFragment);
    }
  }

  /**
   * Rating presenter from API service, preferences and CacheDbManager, given through
   * UserRatingModule to UserRatingActivity, with the base trio, and to UserRatingDialog, with the
   * analytics logger.
   */
  private final class RatingSubcomponent implements UserRatingSubcomponent {
    private final UserRatingModule module;

    /**
     * Concrete rating presenter provider.
     */
    private Provider<UserRatingPresenterImpl> presenterProvider;

    /**
     * Contract provider shared by the activity and dialog injectors.
     */
    private Provider<UserRatingContract.RatingPresenter> ratingViewModelProvider;

    /**
     * Fills UserRatingActivity with four dependencies.
     */
    private MembersInjector<UserRatingActivity> ratingInjector;

    /**
     * Fills UserRatingDialog with presenter and analytics logger.
     */
    private MembersInjector<UserRatingDialog> ratingDialogInjector;

    /**
     * Rejects a null module.
     */
    private RatingSubcomponent(UserRatingModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * The contract provider must be set before either injector captures it.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // API service, preferences, CacheDbManager, in that order.
      this.presenterProvider =
          UserRatingPresenterImplFactory.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.workerRepositoryProvider);
      // The module wraps the concrete presenter.
      this.ratingViewModelProvider =
          UserRatingModuleProvidePresenterFactory.create(module, presenterProvider);
      // The base trio plus the contract presenter.
      this.ratingInjector =
          UserRatingActivityMembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              ratingViewModelProvider);
      // Presenter first, then analytics logger.
      this.ratingDialogInjector =
          UserRatingDialogMembersInjector.create(
              ratingViewModelProvider, DaggerAppComponent.this.sessionManager);
    }

    /**
     * Overloads below dispatch on the argument's static type.
     */
    @Override
    public void inject(UserRatingActivity ratingActivity) {
      ratingInjector.injectMembers(ratingActivity);
    }

    @Override
    public void inject(UserRatingDialog dialog) {
      ratingDialogInjector.injectMembers(dialog);
    }
  }

  /**
   * Visit-statistics presenter from API service and preferences, exposed through
   * VisitStatisticsModule and set on VisitStatisticsActivity with the base trio.
   */
  private final class VisitStatisticsSubcomponentImpl implements VisitStatisticsSubcomponent {
    private final VisitStatisticsModule module;

    /**
     * Concrete visit-statistics presenter provider.
     */
    private Provider<VisitStatisticsPresenterImpl> presenterProvider;

    /**
     * Contract view supplied by the module.
     */
    private Provider<VisitStatisticsContract.VisitStatisticsPresenter> statisticsViewModelProvider;

    /**
     * Fills VisitStatisticsActivity with four dependencies.
     */
    private MembersInjector<VisitStatisticsActivity> statisticsInjector;

    /**
     * Rejects a null module.
     */
    private VisitStatisticsSubcomponentImpl(VisitStatisticsModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // API service first, then preferences.
      this.presenterProvider =
          VisitStatisticsPresenterImpl_Factory.create(
              DaggerAppComponent.this.apiServiceProvider, DaggerAppComponent.this.repositoryProvider);
      // The module wraps the concrete presenter.
      this.statisticsViewModelProvider =
          VisitStatisticsModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The base trio plus the contract presenter.
      this.statisticsInjector =
          VisitStatisticsActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              statisticsViewModelProvider);
    }

    /**
     * Fills the given VisitStatisticsActivity.
     */
    @Override
    public void inject(VisitStatisticsActivity visitStatisticsActivity) {
      statisticsInjector.injectMembers(visitStatisticsActivity);
    }
  }

  /**
   * Users-info presenter from preferences, CacheDbManager, API service and the parent's slide-show
   * database, given through WorkerPresenterModule to the parent and child users-info fragments.
   */
  private final class UsersInfoSubcomponentImpl implements UsersInfoSubcomponent {
    private final WorkerPresenterModule module;

    /**
     * Concrete users-info presenter provider.
     */
    private Provider<UsersInfoPresenter> presenterProvider;

    /**
     * Contract provider shared by both fragment injectors.
     */
    private Provider<UsersInfoContract.UsersInfoPresenter> workerViewModelProvider;

    /**
     * Fills UsersInfoParentFragment with the contract presenter.
     */
    private MembersInjector<UsersInfoParentFragment> usersInfoParentInjector;

    /**
     * Fills UsersInfoFragment with the contract presenter.
     */
    private MembersInjector<UsersInfoFragment> usersInfoInjector;

    /**
     * Rejects a null module.
     */
    private UsersInfoSubcomponentImpl(WorkerPresenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, then both injectors.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // The last argument is the enclosing component's workerInteractorProvider, reached without
      // the DaggerAppComponent.this prefix; it is the same provider the slide-show adapter gets.
      this.presenterProvider =
          UsersInfoPresenter_Factory.create(
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.workerRepositoryProvider,
              DaggerAppComponent.this.apiServiceProvider,
              workerInteractorProvider);
      // The module wraps the concrete presenter.
      this.workerViewModelProvider =
          WorkerPresenterModule_ProvidePresenterFactory.create(module, presenterProvider);
      this.usersInfoParentInjector =
          UsersInfoParentFragmentInjector.create(workerViewModelProvider);
      this.usersInfoInjector = UsersInfoFragmentInjector.create(workerViewModelProvider);
    }

    /**
     * Overloads below dispatch on the argument's static type.
     */
    @Override
    public void inject(UsersInfoFragment usersInfoFragment) {
      usersInfoInjector.injectMembers(usersInfoFragment);
    }

    @Override
    public void inject(UsersInfoParentFragment usersInfoParentFragment) {
      usersInfoParentInjector.injectMembers(usersInfoParentFragment);
    }
  }

  /**
   * Worker-details presenter from API service, preferences and CacheDbManager, exposed through
   * WorkerDetailsModule and set on WorkerDetailsActivity.
   */
  private final class WorkerDetailsSubcomponentImpl implements WorkerDetailsSubcomponent {
    private final WorkerDetailsModule module;

    /**
     * Concrete worker-details presenter provider.
     */
    private Provider<WorkerDetailsPresenterImpl> presenterProvider;

    /**
     * Contract view supplied by the module.
     */
    private Provider<WorkerDetailsContract.WorkerDetailsPresenter> workerDetailsViewModelProvider;

    /**
     * Fills WorkerDetailsActivity with four dependencies.
     */
    private MembersInjector<WorkerDetailsActivity> workerDetailsInjector;

    /**
     * Rejects a null module.
     */
    private WorkerDetailsSubcomponentImpl(WorkerDetailsModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // API service, preferences, CacheDbManager, in that order.
      this.presenterProvider =
          WorkerDetailsPresenterImplFactory.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.repositoryProvider,
              DaggerAppComponent.this.workerRepositoryProvider);
      // The module wraps the concrete presenter.
      this.workerDetailsViewModelProvider =
          WorkerDetailsModuleProvidePresenterFactory.create(module, presenterProvider);
      // The base trio plus the contract presenter.
      this.workerDetailsInjector =
          WorkerDetailsActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              workerDetailsViewModelProvider);
    }

    /**
     * Fills the given WorkerDetailsActivity.
     */
    @Override
    public void inject(WorkerDetailsActivity workerDetailsActivity) {
      workerDetailsInjector.injectMembers(workerDetailsActivity);
    }
  }

  /**
   * Ad-registration presenter from API service and preferences, exposed through AdsRegisterModule
   * and set on RegisterAdsActivity with the base trio.
   */
  private final class RegisterAdsSubcomponentImpl implements RegisterAdsSubcomponent {
    private final AdsRegisterModule module;

    /**
     * Concrete ad-registration presenter provider.
     */
    private Provider<AdsRegisterPresenter> presenterProvider;

    /**
     * Contract view supplied by AdsRegisterModule.
     */
    private Provider<RegisterAdsContract.RegisterAdsPresenter> registerAdsViewModelProvider;

    /**
     * Fills RegisterAdsActivity with four dependencies.
     */
    private MembersInjector<RegisterAdsActivity> registerAdsInjector;

    /**
     * Rejects a null module.
     */
    private RegisterAdsSubcomponentImpl(AdsRegisterModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // API service first, then preferences.
      this.presenterProvider =
          AdsRegisterPresenter_Factory.create(
              DaggerAppComponent.this.apiServiceProvider, DaggerAppComponent.this.repositoryProvider);
      // The module wraps the concrete presenter.
      this.registerAdsViewModelProvider =
          AdsRegisterModule_ProvidePresenterFactory.create(module, presenterProvider);
      // The base trio plus the contract presenter.
      this.registerAdsInjector =
          RegisterAdsActivity_MembersInjector.create(
              DaggerAppComponent.this.apiServiceProvider,
              DaggerAppComponent.this.sessionManager,
              DaggerAppComponent.this.repositoryProvider,
              registerAdsViewModelProvider);
    }

    /**
     * Fills the given RegisterAdsActivity.
     */
    @Override
    public void inject(RegisterAdsActivity registerAdsActivity) {
      registerAdsInjector.injectMembers(registerAdsActivity);
    }
  }

  /**
   * Resume presenter from preferences and API service, exposed through ResumeModule and set on
   * ResumeDialog.
   */
  private final class ResumeSubcomponentImpl implements ResumeSubcomponent {
    private final ResumeModule module;

    /**
     * Concrete resume presenter provider.
     */
    private Provider<ResumePresenter> presenterProvider;

    /**
     * Contract view supplied by ResumeModule.
     */
    private Provider<lanberio.kaarix.features.user.resume.ResumeContract.Presenter> resumeViewModelProvider;

    /**
     * Fills ResumeDialog with the contract presenter only.
     */
    private MembersInjector<ResumeDialog> resumeInjector;

    /**
     * Rejects a null module.
     */
    private ResumeSubcomponentImpl(ResumeModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    /**
     * Presenter, contract, injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Preferences first, then the API service.
      this.presenterProvider =
          ResumePresenter_Factory.create(
              DaggerAppComponent.this.repositoryProvider, DaggerAppComponent.this.apiServiceProvider);
      // The module wraps the concrete presenter.
      this.resumeViewModelProvider =
          ResumeModule_ProvidePresenterFactory.create(module, presenterProvider);
      this.resumeInjector = ResumeDialog_MembersInjector.create(resumeViewModelProvider);
    }

    /**
     * Fills the given ResumeDialog.
     */
    @Override
    public void inject(ResumeDialog resumeDialog) {
      resumeInjector.injectMembers(resumeDialog);
    }
  }

  /**
   * Collects the application and the four modules that initialize() reads. It is static, so it
   * holds no reference to any component.
   */
  private static final class ComponentBuilder implements AppComponent.Builder {
    /**
     * This builder has no setter for the module fields, so build() always fills them with new
     * defaults.
     */
    private AuthInterceptorModule headerModule;

    private NetworkModule loggingModule;

    private RetryModule retryModule;

    private RetrofitModule clientModule;

    /**
     * The only required input; bindApplication sets it.
     */
    private KaarixApplication application;

    /**
     * Interface entry point; delegates so the null check in bindApplication applies.
     */
    @Override
    public AppComponent.Builder application(KaarixApplication application) {
      return bindApplication(application);
    }

    /**
     * Modules are defaulted first, then the application is required. If it is missing, build()
     * throws IllegalStateException with the class's canonical name, e.g.
     * "lanberio.kaarix.KaarixApplication must be set".
     */
    @Override
    public AppComponent build() {
      // Each module check runs before the application check, so defaults are in place by the time
      // the constructor reads them.
      if (headerModule == null) {
        headerModule = new AuthInterceptorModule();
      }
      if (loggingModule == null) {
        loggingModule = new NetworkModule();
      }
      if (retryModule == null) {
        retryModule = new RetryModule();
      }
      if (clientModule == null) {
        clientModule = new RetrofitModule();
      }
      if (application == null) {
        throw new IllegalStateException(KaarixApplication.class.getCanonicalName() + " must be set");
      }
      // The builder itself is passed, and the constructor reads its fields once during
      // initialize().
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException right here on null, before build() is
     * ever reached; it returns this so calls can be chained.
     */
    public ComponentBuilder bindApplication(KaarixApplication application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}

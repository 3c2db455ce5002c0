/*
 * Declares the application-wide Dagger graph that Dagger implements as DaggerAppComponent: the
 * listed modules supply its bindings, and the Builder takes the KaarixApplication instance.
 * Methods that take a module and return another component type each create a child graph for one
 * feature, and that child can use all of these bindings, including the singletons. Methods that
 * return void inject fields into an object created elsewhere. KaarixApplication builds one
 * instance in onCreate, injects itself through it and keeps it in a static field, so other code
 * reaches the graph through getAppComponent.
 */
package lanberio.kaarix.di;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.di2.ApiModule;
import lanberio.kaarix.di2.AuthInterceptorModule;
import lanberio.kaarix.di2.FirebaseAnalyticsModule;
import lanberio.kaarix.di2.GsonModule;
import lanberio.kaarix.di2.NetworkModule;
import lanberio.kaarix.di2.PicassoModule;
import lanberio.kaarix.di2.RetrofitModule;
import lanberio.kaarix.di.module.ServiceModule;
import lanberio.kaarix.features.cities.CitiesModule;
import lanberio.kaarix.features.cities.CitiesSubcomponent;
import lanberio.kaarix.features.district_zone.DistrictZoneModule;
import lanberio.kaarix.features.district_zone.DistrictZoneSubcomponent;
import lanberio.kaarix.features.income.IncomeComponent;
import lanberio.kaarix.features.income.IncomeModule;
import lanberio.kaarix.features.login.LoginActivitySubcomponent;
import lanberio.kaarix.features.login.LoginModule;
import lanberio.kaarix.features.main.MainModule;
import lanberio.kaarix.features.main.MainSubcomponent;
import lanberio.kaarix.features.main.ads.AdapterAds;
import lanberio.kaarix.features.main.ads.AdsModule;
import lanberio.kaarix.features.main.ads.AdsSubcomponent;
import lanberio.kaarix.features.main.ads.detail.AdDetailsModule;
import lanberio.kaarix.features.main.ads.detail.AdDetailsSubcomponent;
import lanberio.kaarix.features.main.ads.register_ads.AdsRegisterModule;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsSubcomponent;
import lanberio.kaarix.features.main.category.CategoryModule;
import lanberio.kaarix.features.main.category.CategorySubcomponent;
import lanberio.kaarix.features.main.map.MapMainFragmentSubcomponent;
import lanberio.kaarix.features.main.map.MapModule;
import lanberio.kaarix.features.main.search.SearchComponent;
import lanberio.kaarix.features.main.search.SearchModule;
import lanberio.kaarix.features.main.worker.SlideShowAdapter;
import lanberio.kaarix.features.main.worker.UsersInfoAdapter;
import lanberio.kaarix.features.main.worker.UsersInfoSubcomponent;
import lanberio.kaarix.features.main.worker.WorkerPresenterModule;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsModule;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsSubcomponent;
import lanberio.kaarix.features.main.workerdetails.ZoomActivity;
import lanberio.kaarix.features.rateing.UserRatingModule;
import lanberio.kaarix.features.rateing.UserRatingSubcomponent;
import lanberio.kaarix.features.rateing.comment.CommentActivitySubcomponent;
import lanberio.kaarix.features.rateing.comment.CommentPresenterModule;
import lanberio.kaarix.features.register.RegisterModule;
import lanberio.kaarix.features.register.RegisterSubcomponent;
import lanberio.kaarix.features.register.joblocation.AreaSelectionComponent;
import lanberio.kaarix.features.register.joblocation.AreaSelectionModule;
import lanberio.kaarix.features.splashscreen.SplashComponent;
import lanberio.kaarix.features.splashscreen.SplashModule;
import lanberio.kaarix.features.ticket.TicketModule;
import lanberio.kaarix.features.ticket.TicketSubcomponent;
import lanberio.kaarix.features.user.UserComponent;
import lanberio.kaarix.features.user.UserModule;
import lanberio.kaarix.features.user.Leave.LeaveModule;
import lanberio.kaarix.features.user.Leave.RequestLeaveSubcomponent;
import lanberio.kaarix.features.user.notifiecation.NotificationListSubcomponent;
import lanberio.kaarix.features.user.notifiecation.NotificationModule;
import lanberio.kaarix.features.user.profile.ProfileModule;
import lanberio.kaarix.features.user.profile.ProfileSubcomponent;
import lanberio.kaarix.features.user.resume.ResumeModule;
import lanberio.kaarix.features.user.resume.ResumeSubcomponent;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsModule;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsSubcomponent;
import lanberio.kaarix.promotion.PromotionModule;
import lanberio.kaarix.promotion.PromotionSubcomponent;
import lanberio.kaarix.promotion.pay.FactureSubcomponent;
import lanberio.kaarix.promotion.pay.PaymentModule;
import lanberio.kaarix.services.MyFirebaseMessagingService;
import lanberio.kaarix.services.session.TopicRegistrar;
import lanberio.kaarix.setting.ErrorFileWriter;
import lanberio.kaarix.setting.SettingDebugAppActivity;
import lanberio.kaarix.utils.base.BaseActivity;

import javax.inject.Singleton;

@Singleton
@Component(modules =
        {
                AndroidInjectionModule.class,
                AuthInterceptorModule.class,
                ServiceModule.class,
                BindingModule.class,
                AppModule.class,
                ConfigModule.class,
                RetrofitModule.class,
                ApiModule.class,
                NetworkModule.class,
                GsonModule.class,
                PicassoModule.class,
                FirebaseAnalyticsModule.class
        }
)
public interface AppComponent {

    // ============== Cities  =======================================
    CitiesSubcomponent citiesInjector(CitiesModule citiesModule);

    // Each call builds a new child component from the supplied module; that child sees every
    // binding of this graph, and its own scoped objects live only as long as the caller keeps it.
    DistrictZoneSubcomponent districtZoneInjector(DistrictZoneModule districtZoneModule);

    // ============== Income  =======================================
    IncomeComponent incomeInjector(IncomeModule incomeModule);

    // ============== Login  =======================================
    LoginActivitySubcomponent loginInjector(LoginModule loginModule);

    // ============== Ads  =======================================
    AdsSubcomponent adsInjector(AdsModule adsModule);

    // The caller creates the module instance, so any values held in that module reach only the
    // child built from it.
    AdDetailsSubcomponent adDetailInjector (AdDetailsModule adDetailsModule);

    RegisterAdsSubcomponent registerAdsInjector (AdsRegisterModule adsRegisterModule);

    // Calling this twice yields two independent children whose scoped objects are not shared.
    CategorySubcomponent categoryInjector(CategoryModule categoryModule);

    MapMainFragmentSubcomponent mapInjector(MapModule mapModule);

    MainSubcomponent mainInjector (MainModule mainModule);

    // =================== Search Result =======================================
    SearchComponent searchInjector (SearchModule searchModule);

    // ==================  User Info  =======================================
    UsersInfoSubcomponent usersInfoInjector(WorkerPresenterModule workerPresenterModule);

    // The parameter type, not its name, decides which module the child uses, and a method with a
    // parameter here only compiles as a subcomponent factory.
    WorkerDetailsSubcomponent workerDetailsInjector(WorkerDetailsModule workerDetailsModule);

    //============== Comment and User Rating  =======================================
    CommentActivitySubcomponent commentInjector(CommentPresenterModule commentPresenterModule);

    UserRatingSubcomponent userRatingInjector(UserRatingModule userRatingModule);

    // ============== Register =======================================

    RegisterSubcomponent registerInjector (RegisterModule registerModule);

    AreaSelectionComponent jobLocationInjector(AreaSelectionModule locationSelectionSubcomponentModule);

    // ============== Splash  =======================================
    SplashComponent splashScreenInjector (SplashModule splashModule);

    // ============== Ticket  =======================================
    TicketSubcomponent ticketInjector(TicketModule ticketModule);

    // ============== Leave  =======================================
    RequestLeaveSubcomponent leaveInjector(LeaveModule leaveModule);

    // ============== User Panel  =======================================
    UserComponent userInjector(UserModule userModule);

    //============== Notification  =======================================
    NotificationListSubcomponent notificationInjector (NotificationModule notificationModule);

    //============== Profile  =======================================
    ProfileSubcomponent profileInjector (ProfileModule profileModule);

    //============== Resume  =======================================
    ResumeSubcomponent resumeInjector(ResumeModule resumeModule);

    //============== Visit Statistics  =======================================
    VisitStatisticsSubcomponent visitStatisticsInjector (VisitStatisticsModule visitStatisticsModule);

    // ============== Promotion  =======================================
    PromotionSubcomponent promotionInjector (PromotionModule promotionModule);

    FactureSubcomponent payInjector (PaymentModule paymentModule);

    // Fills the @Inject activityInjector field of KaarixApplication; onCreate calls it once, right
    // after build.
    void injectApplication(KaarixApplication application);

    // Members injection follows the declared parameter type, so only @Inject members of
    // AdapterAds.AdViewHolder and its supertypes are filled, and the holder must already be
    // constructed by the caller.
    void injectAdViewHolder(AdapterAds.AdViewHolder adViewHolder);

    void injectWorkerItem(UsersInfoAdapter.UsersInfoViewHolder usersInfoViewHolder);

    // Injecting the adapter does not reach view holders it creates; each holder needs its own call
    // to injectWorkerItem.
    void injectUsersInfoAdapter(UsersInfoAdapter usersInfoAdapter);

    void injectSlideShowAdapter (SlideShowAdapter slideShowAdapter);

    // ZoomActivity is injected directly rather than through a child component, so it receives only
    // bindings of this graph.
    void injectZoomActivity(ZoomActivity zoomActivity);

    // An object passed here is constructed outside the graph, so its fields stay empty until it
    // calls this method.
    void injectMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);

    void injectServiceHelper(TopicRegistrar topicRegistrar);

    void injectDebugSettings (SettingDebugAppActivity settingDebugAppActivity);

    void injectSettings (ErrorFileWriter errorFileWriter);

    // Because injection follows the declared type, passing a subclass fills only the @Inject
    // members BaseActivity declares, not those the subclass adds.
    void injectUtils (BaseActivity baseActivity);


    // The application method must be called before build, or build throws because the bound
    // KaarixApplication is required.
    @Component.Builder
    interface Builder {

        /**
         * Returns a fresh graph on each call, with its own singleton instances; KaarixApplication
         * calls it once.
         */
        AppComponent build();

        /**
         * Binds the given instance as KaarixApplication, which AppModule uses to derive the
         * Context and the UserSettings preferences.
         */
        @BindsInstance
        Builder application(KaarixApplication application);

    }
}

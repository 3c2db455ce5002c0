/*
 * The app's main screen. It hosts four bottom-tab fragments (home user list, categories, map, ads)
 * in one frame, plus a navigation drawer whose header shows the user's profile and status chips.
 * It is also the view for an injected MainContract presenter, which pushes back the profile, city,
 * update list, messages and announcements. onCreate injects, binds views, attaches the presenter,
 * selects the first tab and starts the presenter's requests and a billing check; onResume reloads
 * the profile each time the screen returns. Picking a city restarts the activity. The static
 * isActive and cityChanged flags carry state across that restart. Newer app versions show either a
 * delayed update banner or a background APK download that ends in an install notification.
 */
package lanberio.kaarix.features.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.thin.downloadmanager.DownloadRequest;
import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Picasso;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.billing.BillingHelper;
import lanberio.kaarix.billing.PurchaseInfo;
import lanberio.kaarix.features.cities.CitiesFragment;
import lanberio.kaarix.features.cities.OnBackFromCityListListener;
import lanberio.kaarix.features.cities.OnCitySelectedListener;
import lanberio.kaarix.features.general.WebViewActivity;
import lanberio.kaarix.features.income.IncomeActivity;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.ads.AdsParentFragment;
import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity;
import lanberio.kaarix.features.main.category.CategoryFragment;
import lanberio.kaarix.features.main.category.Refreshable;
import lanberio.kaarix.features.main.map.MapMainFragment;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.main.navigation.OnNavigationItemSelectListener;
import lanberio.kaarix.features.main.search.SearchFragment;
import lanberio.kaarix.features.main.worker.UsersInfoParentFragment;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.splashscreen.HelpActivity;
import lanberio.kaarix.features.ticket.TicketActivity;
import lanberio.kaarix.features.user.Leave.RequestLeaveActivity;
import lanberio.kaarix.features.user.contacts.ContactsActivity;
import lanberio.kaarix.features.user.favorites.FavoritesActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.features.user.notifiecation.NotificationActivity;
import lanberio.kaarix.features.user.visit_statistics.VisitStatisticsActivity;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.DescriptionAlert;
import lanberio.kaarix.pojo.PaymentMethod;
import lanberio.kaarix.pojo.UpdateDataBody;
import lanberio.kaarix.pojo.UserProfile;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.services.session.CityPageParam;
import lanberio.kaarix.services.session.NavigationItemParam;
import lanberio.kaarix.services.session.TabItemParam;
import lanberio.kaarix.services.session.TopicRegistrar;
import lanberio.kaarix.setting.SettingDebugAppActivity;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.IntentUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.dialogs.AnnouncementDialog;
import lanberio.kaarix.utils.dialogs.UpdateChangesDialog;
import lanberio.kaarix.utils.tab.KaarixTabLayout;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import job.hamgam.kaarix.R;

/**
 * Implements the callback interfaces of the city list, category, navigation, worker tabs, search
 * and announcement components, so those fragments and dialogs report back to this activity
 * directly.
 */
public class MainActivity extends BaseActivity implements
        OnBackFromCityListListener,
        OnCitySelectedListener<City>,
        CategoryFragment.CategoryHost,
        Refreshable,
        OnNavigationItemSelectListener,
        MainContract.View2,
        UsersInfoParentFragment.TabChangeListener,
        AnnouncementDialog.AnnouncementListener,
        SearchFragment.SearchInteractionListener {

    /**
     * Filled by the injector call at the top of onCreate, so it is null before that line; every
     * presenter call must come after injection.
     */
    @Inject
    MainContract.Presenter presenter;
    @Inject
    Picasso picasso;
    @Inject
    AnalyticsLogger analytics;

    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.fabAddSkill)
    FloatingActionButton fabAddSkill;
    @BindView(R.id.fabAddSkillLayout)
    FrameLayout fabAddSkillLayout;
    @BindView(R.id.flexStateUser)
    FlexboxLayout flexStateUser;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.imgUserAvatar)
    ImageView imgUserAvatar;
    @BindView(R.id.rlUpdate)
    RelativeLayout rlUpdate;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    @BindView(R.id.tvAuthentication)
    TextView tvAuthentication;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.tvProfileNotComplete)
    TextView tvProfileNotComplete;
    @BindView(R.id.tvSettingDebugApp)
    TextView tvSettingDebugApp;
    @BindView(R.id.tvTitleApp)
    TextView tvTitleApp;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;
    @BindView(R.id.tvUserMobile)
    TextView tvUserMobile;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserWallet)
    TextView tvUserWalletStock;
    @BindView(R.id.viewOccasion)
    WebView viewOccasion;

    /**
     * Stops the city label's zoom animation from running more than once in the life of this
     * instance.
     */
    private boolean cityAnimated = false;
    private KaarixTabLayout bottomTab;
    /**
     * Armed by the first back press on the home tab and cleared after 4 seconds or when another
     * tab is chosen; a second back press while it is true exits the app.
     */
    private boolean exitPending;
    /**
     * Created lazily on the first map-tab selection and reused afterwards; stays null until the
     * map tab is opened, so other methods null-check it.
     */
    private MapMainFragment mapFragment;
    /**
     * Created in onCreate before the first tab is selected, because the home case of tabListener
     * reads usersFragment.isAdded() with no null check.
     */
    private UsersInfoParentFragment usersFragment;
    private CategoryFragment categoryFragment;
    private AdsParentFragment adsFragment;
    /**
     * Set by the long press, so the click that follows the same press (the long-click handler
     * returns false) does not show the hold-to-logout hint.
     */
    private boolean logoutPressed;
    /**
     * Copied from the latest profile in showUserProfile; null until the presenter delivers one,
     * and navHeaderClick reads it.
     */
    private String userId;
    /**
     * Status flags as characters in a string, tested with contains: "2" and "3" gate the
     * specialist-list state, "9" means reported, and "b" (any case) means blocked.
     */
    private String registerStatus;
    /**
     * Name of the home screen's inner tab, reported by onTabChanged; city analytics send it as
     * "home_" plus this value, e.g. "home_recent".
     */
    private String selectedTab = "recent";
    /**
     * Analytics label of the current bottom tab. The value "Home" makes the city events use the
     * inner tab name instead.
     */
    private String tabTitle = "Home";
    private FragmentManager fragmentManager;
    /**
     * Handles bottom-tab positions 0 to 3: each case sets the analytics title, shows its fragment
     * and sets the add-skill button's visibility. The event is logged after the switch, so any
     * other position logs the previous title.
     */
    private KaarixTabLayout.OnTabClickListener tabListener = position -> {
        switch (position) {
            // Home tab
            case 0: {
                tabTitle = "Home";
                // Home is replaced in only when not already attached, so re-tapping the home tab
                // keeps its state; the category stack is then emptied so the category tab opens at
                // its root next time.
                if (!usersFragment.isAdded())
                    showFragment(usersFragment, "home");
                fabAddSkillLayout.setVisibility(View.VISIBLE);
                if (categoryFragment != null)
                    categoryFragment.popAllBackStack();
                break;
            }

            // Category tab
            case 1: {
                tabTitle = "Category";
                // Leaving home cancels a pending double-back exit. The home case itself leaves the
                // flag as it is.
                exitPending = false;
                if (categoryFragment == null)
                    categoryFragment = CategoryFragment.newInstance();
                showFragment(categoryFragment, "categoryTab");
                break;
            }

            // Map tab
            case 2: {
                tabTitle = "Map";
                exitPending = false;
                if (mapFragment == null)
                    mapFragment = MapMainFragment.newInstance();
                showFragment(mapFragment, "mapTab");
                // The add-skill button is hidden on the map and ads tabs; for categories it is
                // hidden by onCategoryAttached when that fragment attaches.
                fabAddSkillLayout.setVisibility(View.INVISIBLE);
                if (categoryFragment != null)
                    categoryFragment.popAllBackStack();
                break;
            }

            // Ads tab
            case 3: {
                tabTitle = "Employment";
                exitPending = false;
                fabAddSkillLayout.setVisibility(View.INVISIBLE);
                if (adsFragment == null)
                    adsFragment = AdsParentFragment.newInstance("");
                showFragment(adsFragment, "adsTab");
                break;
            }
        }

        analytics.logParamEvent(AnalyticsEvent.BOTTOM_NAVIGATION_ITEM_CLICK, NavigationItemParam.NavigationItem.setValue(tabTitle));
    };
    /**
     * Set true in onStart. Set false on logout, and in onDestroy unless that destroy belongs to
     * the restart triggered by a city change.
     */
    public static boolean isActive;
    /**
     * Raised in onCitySelected just before the activity restarts itself; the next onDestroy
     * consumes it, resets it and leaves isActive unchanged.
     */
    public static boolean cityChanged;

    /**
     * Pops every entry above the newest entry with this tag (flag 0 keeps that entry), then
     * replaces the frame and pushes a new entry with the same tag. For example, stack home,
     * categoryTab, mapTab shown with categoryTab becomes home, categoryTab, categoryTab. If the
     * tag is absent, nothing is popped. Both operations are queued and run in order.
     */
    private void showFragment(Fragment fragment, String tag) {
        fragmentManager.popBackStack(tag, 0);
        fragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).addToBackStack(tag).commit();
    }

    @OnClick(R.id.tvUserName)
    public void onUserNameClick() {
        // Opens the registration screen in its profile-only mode, the same as tapping the profile
        // row.
        startActivity(new Intent(this, RegisterActivity.class).putExtra("USER_PROFILE", "goJustuserProfile"));
        analytics.logParamEvent(AnalyticsEvent.NAVIGATION_DRAWER_ITEM_CLICK, NavigationItemParam.NavigationItem.setValue("UserName"));
    }

    /**
     * Logout needs a long press: it logs the event, asks the presenter to log out (which ends in
     * onLogout) and marks the press.
     */
    @OnLongClick(R.id.tvLogout)
    public boolean tvLogoutLongClicked() {
        analytics.logParamEvent(AnalyticsEvent.NAVIGATION_DRAWER_ITEM_CLICK, NavigationItemParam.NavigationItem.setValue("Logout"));
        presenter.logout();
        logoutPressed = true;
        // Returning false leaves the long press unconsumed, so the click listener below still
        // fires for the same touch.
        return false;
    }

    @OnClick(R.id.tvLogout)
    public void tvLogoutClicked() {
        // A plain tap only shows the hint to hold the option; the flag suppresses the hint once a
        // long press has started logout.
        if (!logoutPressed)
            Toast.makeText(this, "برای خـروج از حسـاب کاربـری این گزینه را دو ثانیه فشـار دهیـد.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Arms the update banner: the banner button and any tap on the visible content frame open the
     * update. The banner slides in 15 seconds later, which together with the 10-second delay in
     * checkUpdates puts it about 25 seconds after the update list arrives.
     */
    private void showUpdateBanner(String link, int version) {
        btnUpdate.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_update), null);
        btnUpdate.setOnClickListener(v -> openUpdate(link, version));
        findViewById(R.id.frameLayout).setOnClickListener(v -> {
            if (v.getVisibility() == View.VISIBLE) {
                openUpdate(link, version);
            }
        });

        final Animation animUpToDown = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top);
        new Handler().postDelayed(() -> {
            rlUpdate.setVisibility(View.VISIBLE);
            rlUpdate.startAnimation(animUpToDown);
        }, 15000);
    }

    /**
     * Plays the banner's exit animation first and acts only when it ends: it installs the APK
     * already cached for this version if there is one, otherwise it opens the link with
     * ACTION_VIEW. Any exception is logged and leaves the banner visible.
     */
    private void openUpdate(String link, int version) {
        Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.top_to_bottom_update_app);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    String path = AppUtils.getApkCachePath(MainActivity.this.getApplicationContext(), version);
                    // The cached file is the one written by downloadUpdate at the same
                    // version-based path.
                    if (new File(path).exists()) {
                        Intent intent = IntentUtils.apkInstallIntent(MainActivity.this.getApplicationContext(), path);
                        // The install intent can be null; then nothing is launched, but the banner
                        // is still hidden below.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        MainActivity.this.startActivity(i);
                    }
                    rlUpdate.setVisibility(View.GONE);
                } catch (Exception e) {
                    Logger.info("mainActivity", "" + e.getMessage());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlUpdate.startAnimation(anim);
    }

    @OnClick(R.id.fabAddSkill)
    public void fabAddSkillClicked() {
        // The extra tells the registration screen to hide its button that leads to the user
        // profile.
        startActivity(new Intent(this, RegisterActivity.class).putExtra("HIDE_BTN_GO_USERPROFILE", "hideBtnGoUserProfile"));
        analytics.logParamEvent(AnalyticsEvent.REGISTER_JOB_FAB_CLICK);
    }

    /**
     * Hides the default title so the toolbar's own layout (title text, menu icon, city) shows.
     * getSupportActionBar is non-null only because setSupportActionBar runs first in onCreate.
     */
    private void setupActionBar() {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @OnClick(R.id.tvTitleApp)
    public void tvTitleAppClicked() {
        // Tapping the title behaves exactly like the menu icon.
        imgMenuClicked();
    }

    /**
     * Called by the home fragment when its inner tab changes; the stored name is used in the city
     * analytics labels.
     */
    @Override
    public void onTabChanged(String tab) {
        selectedTab = tab;
        analytics.logParamEvent(AnalyticsEvent.HOME_TABS_CLICK, TabItemParam.TabItem.setValue(tab));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything touches presenter, picasso or analytics.
        KaarixApplication.getAppComponent().mainInjector(new MainModule()).injectMain(this);
        setContentView(R.layout.drawer);
        // Binds every @BindView field and click handler; no bound view may be used before this
        // line.
        ButterKnife.bind(this);

        setSupportActionBar(toolBar);
        setupActionBar();

        // Subscribes to messaging topics and refreshes the topics tied to the app version on each
        // launch.
        TopicRegistrar.subscribeAll();
        TopicRegistrar topicRegistrar = new TopicRegistrar();
        topicRegistrar.updateVersionCodeTopic();
        topicRegistrar.updateVersionNameTopic();

        tvSettingDebugApp.setVisibility("release".equals("debug") ? View.VISIBLE : View.GONE);
        tvSettingDebugApp.setOnClickListener(v -> startActivity(new Intent(this, SettingDebugAppActivity.class)));

        if (!"release".equals("release")) {
            tvTitleApp.setText("ExampleApp تسـت:" + "دیباگیبل فالس");
        }
        // Appends the build label to the version text already in the layout.
        tvAppVersion.append("3.3_03m.13c_gp");

        // Assigned before the tab listener is attached and the first tab selected, because
        // showFragment uses it.
        fragmentManager = getSupportFragmentManager();
        bottomTab = (KaarixTabLayout) findViewById(R.id.mainBottomTab);
        bottomTab.setOnTabClickListener(tabListener);
        // Attached here and again in onStart, which pairs with presenter.destroy in onStop.
        presenter.attachView((MainContract.View2) this);
        presenter.showSavedCity();
        presenter.restoreCity();

        if (usersFragment == null) {
            usersFragment = UsersInfoParentFragment.newInstance("");
        }
        // Shows the home tab on start; usersFragment has to exist before this line.
        bottomTab.selectTab(0, true);
        presenter.showTitleApp();
        // fetchUpdates, checkProfileComplete and the billing check run once per creation, unlike
        // the profile refresh in onResume.
        presenter.fetchUpdates();
        presenter.checkProfileComplete();
        checkPurchases();
    }

    /**
     * Gives the billing helper the first chance at the result; only when no helper exists or it
     * does not claim the result does the default dispatch run, which also forwards results to
     * fragments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.info("MainActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (BillingHelper.getInstance() == null || !BillingHelper.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.info("MainActivity", "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * On each start, sets up billing, queries owned purchases and consumes each one. After a
     * successful consume it reports the purchase's request code, token, order id and payment
     * method to presenter.addSkill, so a purchase left unconsumed earlier is completed here.
     */
    private void checkPurchases() {
        BillingHelper.setup(MainActivity.this, new BillingHelper.SetupListener() {
            @Override
            public void onSetupFinished(BillingHelper billingHelper) {
                if (billingHelper.isConnected()) {
                    billingHelper.dispose();
                }

                billingHelper.queryInventory(MainActivity.this, (result, inv) -> {
                    // On a failed query nothing is consumed and the helper is not released.
                    if (result.isFailure()) {
                        Logger.debug("MainActivity", "checkPurchasesNotConsumed: Failed to query inventory => " + result);
                    } else {
                        Logger.info("MainActivity", "checkPurchasesNotConsumed: PurchasesCount = " + inv.getAllPurchases().size());
                        for (PurchaseInfo purchaseInfo : inv.getAllPurchases()) {
                            Logger.info("MainActivity", "checkPurchasesNotConsumed: queryInventoryAsync => " + purchaseInfo.toString());
                            billingHelper.consume(MainActivity.this, purchaseInfo, (purInfo, res) -> {
                                Logger.info("MainActivity", "checkPurchasesNotConsumed: consumeAsync => " + res.toString());
                                if (res.isSuccess()) {
                                    presenter.addSkill(purInfo.getRequestCode(), purInfo.getPurchaseToken(), purInfo.getOrderId(), purInfo.getPaymentMethod());
                                }
                            });

                        }
                        BillingHelper.release(MainActivity.this);
                    }
                });
            }

            @Override
            public void onMarketMissing(PaymentMethod needToInstallPackage) {
                Logger.info("MainActivity", "needToInstallPackage: market is not Installed!");
            }
        });
    }


    /**
     * Called when the category fragment attaches; hiding the button keeps it off the category tab.
     * The null check covers a call before views are bound.
     */
    @Override
    public void onCategoryAttached() {
        if (fabAddSkillLayout != null) {
            fabAddSkillLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * GONE also removes the button's layout space, whereas the tab listener's INVISIBLE keeps it.
     */
    @Override
    public void refresh2() {
        Logger.info("MainActivity", "hideFabButton: ");
        if (fabAddSkillLayout != null) {
            fabAddSkillLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the drawer and asks the presenter to fill its menu; the title text routes here too.
     */
    @OnClick(R.id.imgMenu)
    public void imgMenuClicked() {
        drawer_layout.openDrawer(8388611);
        presenter.showMenu();
        analytics.logParamEvent(AnalyticsEvent.DRAWER_MENU_BUTTON_CLICK);
    }

    /**
     * Back handling in priority order: an open drawer closes; then, with entries on the back
     * stack, the map, home and category fragments get a chance to unwind their child stacks;
     * otherwise the double-press exit logic runs. With an empty activity back stack and a closed
     * drawer, the press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(8388611)) {
            drawer_layout.closeDrawers();
        } else if (fragmentManager.getBackStackEntryCount() >= 1) {
            Logger.info("crash", "1");
            // For the map, only refreshSelectedSkills is called, once per child entry; nothing is
            // popped here and the outer stack is left alone.
            if (mapFragment != null && mapFragment.isAdded() && mapFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                for (int i = 0; i < mapFragment.getChildFragmentManager().getBackStackEntryCount(); i++)
                    mapFragment.refreshSelectedSkills();
            } else if (usersFragment != null && usersFragment.isAdded() && usersFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                Logger.info("crash", "2");
                // popBackStack is asynchronous, so the count stays the same during the loop and
                // one pop is queued per child entry, which empties the home child stack.
                for (int i = 0; i < usersFragment.getChildFragmentManager().getBackStackEntryCount(); i++)
                    usersFragment.getChildFragmentManager().popBackStack();

                // After unwinding, the home fragment returns to its first inner tab and the press
                // is consumed.
                usersFragment.updateSelectedTab(0);
                return;
            } else if (categoryFragment != null && categoryFragment.isAdded() && (categoryFragment.isSearchHistoryVisible() || categoryFragment.getChildFragmentManager().getBackStackEntryCount() > 0)) {
                Logger.info("crash", "33");
                // A category child screen is popped before the search history is hidden, so one
                // press closes one layer.
                if (categoryFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    if (categoryFragment.getChildFragmentManager().getBackStackEntryCount() > 0)
                        categoryFragment.getChildFragmentManager().popBackStack();
                } else if (categoryFragment.isSearchHistoryVisible())
                    categoryFragment.hideSearchHistory(true);
            } else {
                // A second press within the 4-second window finishes the activity and ends the
                // process.
                if (exitPending) {
                    Logger.info("crash", "3");
                    finish();
                    System.exit(0);
                    super.onBackPressed();
                    return;
                }

                // The exit window opens only when the home fragment is attached; from other tabs
                // this press just returns to home.
                if (usersFragment != null && usersFragment.isAdded()) {
                    exitPending = true;
                    Toast.makeText(getApplicationContext(), "برای خروج مجددا فشار دهید.", Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitPending = false;
                        }
                    }, 4000);
                }
                Logger.info("count", "before" + fragmentManager.getBackStackEntryCount());
                Logger.info("count", "after" + fragmentManager.getBackStackEntryCount());

                // Reshows home under the "home" tag, which trims the stack back to the home entry,
                // and syncs the bottom bar and the button.
                showFragment(usersFragment, "home");
                bottomTab.selectTab(0, true);
                fabAddSkillLayout.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * If the map tab is showing, it opens its own city dialog. Otherwise a CitiesFragment is added
     * over the root frame under the "cities" back-stack name, and onBackFromCityList or
     * onCitySelected pops it.
     */
    @OnClick(R.id.tvCity)
    public void tvCityClicked() {
        if (mapFragment != null && mapFragment.isAdded())
            mapFragment.showCitiesDialog();
        else
            fragmentManager.beginTransaction()
                    .add(R.id.frameLayoutRoot, CitiesFragment.newInstance())
                    .addToBackStack("cities")
                    .commit();

        // Page label example: on Home with inner tab "recent" it is "home_recent"; on the map tab
        // it is "Map".
        analytics.logParamEvent(AnalyticsEvent.CITY_BUTTON_CLICK, CityPageParam.Page.setValue(tabTitle.equals("Home") ? "home_" + selectedTab : tabTitle));
    }

    /**
     * Pops only when the list was added as a transaction here, which is the case without an
     * attached map fragment.
     */
    @Override
    public void onBackFromCityList() {
        if (mapFragment == null || !mapFragment.isAdded())
            getSupportFragmentManager().popBackStack();
    }

    /**
     * Stores the city through the presenter, closes the list, logs it and then restarts
     * MainActivity, so every tab reloads with the new city.
     */
    @Override
    public void onCitySelected(City city) {
        presenter.setCity(city);


        if (mapFragment == null || !mapFragment.isAdded())
            getSupportFragmentManager().popBackStack();
        analytics.logParamEvent(AnalyticsEvent.CITY_ITEM_SELECT, CityPageParam.Page.setValue(tabTitle.equals("Home") ? "home_" + selectedTab : tabTitle), CityPageParam.CityName.setValue(city.title));
        // Must be set before finish, so this instance's onDestroy does not clear isActive for the
        // restarted screen.
        cityChanged = true;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Drawer header tap. A blocked status ("b") only shows the block announcement. Otherwise a
     * logged-in user with no "2" in the status gets the no-active-job hint, one with "2" but no
     * "3" gets the incomplete-profile hint, and the worker details page opens in every non-blocked
     * case. Relies on showUserProfile having set userId and registerStatus.
     */
    @OnClick(2131296762)
    public void navHeaderClick() {
        if (registerStatus != null && registerStatus.toLowerCase().contains("b")) {
            AnnouncementDialog.newInstance(getString(R.string.announcement_user_block)).show(getSupportFragmentManager(), "");
        } else {
            // Example: status "23" shows no toast, "3" shows the first toast and "2" the second,
            // before the details page opens.
            if (!userId.isEmpty()) {
                if (!registerStatus.contains("2"))
                    Toast.makeText(this, "حیـف که شغـل فعال نداری وگرنـه پروفایلتو همه می دیدن ;)", Toast.LENGTH_LONG).show();
                else if (!registerStatus.contains("3"))
                    Toast.makeText(this, "حیـف که پروفایلت تکمیـل نیسـت وگرنـه پروفایلتو همه می دیدن ;)", Toast.LENGTH_LONG).show();
            }

            startActivity(new Intent(this, WorkerDetailsActivity.class).putExtra("USER_ID", userId));
        }
        analytics.logParamEvent(AnalyticsEvent.NAVIGATION_DRAWER_ITEM_CLICK, NavigationItemParam.NavigationItem.setValue("Header"));
    }

    @Override
    public void onItemSelected(NavigationItem navigationItem) {
        // Logs the item's title before dispatch; each item then starts its screen or, for search,
        // swaps the main frame.
        analytics.logParamEvent(AnalyticsEvent.NAVIGATION_DRAWER_ITEM_CLICK, NavigationItemParam.NavigationItem.setValue(navigationItem.getTitle()));
        switch (navigationItem) {
            case FAVORITE:
                startActivity(new Intent(this, FavoritesActivity.class));
                break;
            case NOTIFICATIONS:
                startActivity(new Intent(this, NotificationActivity.class).putExtra("NOTIFICATIONS", "notifications"));
                break;
            case CONTACTS:
                startActivity(new Intent(this, ContactsActivity.class));
                break;
            case STATISTIC:
                startActivity(new Intent(this, VisitStatisticsActivity.class));
                break;
            case EDIT_JOBS:
                startActivity(new Intent(this, ManagementUserJobActivity.class));
                break;
            case REQUEST_LEAVE:
                startActivity(new Intent(this, RequestLeaveActivity.class));
                break;
            case HELP:
                startActivity(new Intent(this, HelpActivity.class));
                break;

            case REGISTER_ADS: {
                startActivity(new Intent(this, RegisterAdsActivity.class));
                break;
            }
            case CONTACT_US:
                startActivity(new Intent(this, TicketActivity.class));
                break;
            case PRICE_LIST: {
                Intent intent = new Intent(this, WebViewActivity.class);
                // WebViewActivity receives a page address under the same key used for HTML
                // content, plus a fixed title.
                intent.putExtra("HTML_DATA_KEY", "https://app.example/pricing");
                intent.putExtra("TITLE_DATA_KEY", "لیسـت قیـمـت ها");
                startActivity(intent);
                break;
            }
            case INCOME: {
                startActivity(new Intent(this, IncomeActivity.class));
                break;
            }
            case WAY_REPLY: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("HTML_DATA_KEY", "https://company.example/bloglist");
                intent.putExtra("TITLE_DATA_KEY", getResources().getString(R.string.navigation_call_answer));
                startActivity(intent);
                break;
            }
            case SEARCH:
                // Search is a fragment, not an activity: the drawer closes and a new
                // SearchFragment takes the main frame under the "search" tag.
                drawer_layout.closeDrawers();
                showFragment(new SearchFragment(), "search");
                break;
            case ABOUT_US: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("HTML_DATA_KEY", "https://app.example/");
                intent.putExtra("TITLE_DATA_KEY", "درباره ExampleApp");

                startActivity(intent);
                break;
            }
        }

    }

    @OnClick(R.id.rlUserProfile)
    public void rlUserProfileClicked() {
        // Same destination and extra as tapping the user name.
        startActivity(new Intent(this, RegisterActivity.class).putExtra("USER_PROFILE", "goJustuserProfile"));
        analytics.logParamEvent(AnalyticsEvent.NAVIGATION_DRAWER_ITEM_CLICK, NavigationItemParam.NavigationItem.setValue("UserProfile"));
    }

    @OnClick(R.id.tvAppVersion)
    public void onVersionClick() {
        // The version line's tap goes to the presenter; the share icon set in showUserProfile
        // decorates this line.
        presenter.showUserName();
    }

    @OnClick(R.id.tvUserWallet)
    public void tvUserWalletClick() {
        // Opens the promotion/wallet screen without a product argument, unlike the regular-user
        // chip.
        startActivity(new Intent(this, PromotionActivity.class));
        analytics.logParamEvent(AnalyticsEvent.NAVIGATION_DRAWER_ITEM_CLICK, NavigationItemParam.NavigationItem.setValue("UserWallet"));
    }

    /**
     * Redraws the drawer header from a fresh profile on each onResume. It stores id and status,
     * shows the avatar in grayscale, splits the alias so the first word sits on line one and the
     * rest on line two (for example "A B C" becomes "A", newline, " B C"), and fills contact and
     * wallet text. It then rebuilds the status chips.
     */
    @Override
    public void showUserProfile(UserProfile profile) {

        tvLogout.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_logout), null);
        tvAppVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_share_gray), null);

        userId = profile.userId;
        registerStatus = profile.registerStatus;

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);  //0  black and white ,1 original
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imgUserAvatar.setColorFilter(filter);

        // Picasso rejects an empty path, so a missing avatar is replaced by a non-empty value and
        // the placeholder image stands in.
        picasso.load((profile.avatar != null && !profile.avatar.isEmpty()) ? profile.avatar : "EMPTY")
                .placeholder(R.drawable.img_account).into(imgUserAvatar);

        if (profile.aliasName != null) {
            String split[] = profile.aliasName.split(" ");
            StringBuilder fullName = new StringBuilder();
            for (int i = 1; i < split.length; i++) {
                fullName.append(" ").append(split[i]);
            }
            tvUserName.setText(split[0] + "\n" + fullName);
        } else {
            tvUserName.setText("نام\n نام خانوادگی");
        }
        // The mobile line and wallet amount are converted to Persian digits for display.
        tvUserMobile.setText(AppUtils.toPersianDigits(profile.userName + " (ویرایـش پروفایـل)"));
        tvUserEmail.setText(profile.email != null && !profile.email.equals("") ? profile.email : "ایـمیل ؟؟");
        tvUserWalletStock.setText("اعتـبار کیـف پول شـما : " + AppUtils.formatPersianNumber(profile.walletStock) + " تـومان");

        // Chips are cleared first because this method runs on every resume and would otherwise
        // stack duplicates.
        flexStateUser.removeAllViews();

        tvAuthentication.setVisibility(profile.isAuthentication ? View.GONE : View.VISIBLE);
        tvProfileNotComplete.setVisibility(profile.registerStatus.contains("3") ? View.GONE : View.VISIBLE);

        if (!profile.isAuthentication) {
            // With a header type, createStateView writes into the header text view itself; its
            // returned chip is not added to the flex layout.
            createStateView(R.drawable.ic_authentication, "نیاز به احرازهویت", "headerProfileAuthentication");
        }
        if (!profile.registerStatus.contains("3")) {
            createStateView(R.drawable.ic_account, "نیاز به تکمـیل پروفایل", "headerProfileNotComplete");
        }

        if (profile.descriptionAlert != null && profile.descriptionAlert.size() > 0) {
            for (int i = 0; i < profile.descriptionAlert.size(); i++) {
                // Alerts of type 999, or any text containing "###", are saved through the
                // presenter as reminders with "###" turned into spaces and never shown as chips.
                if (profile.descriptionAlert.get(i).alertType == 999 || profile.descriptionAlert.get(i).descriptionAlert.contains("###")) {
                    presenter.saveValue("یادآوری --" + profile.descriptionAlert.get(i).descriptionAlert.replaceAll("###", " "));
                } else {
                    flexStateUser.addView(createAlertView(profile.descriptionAlert.get(i)));
                }

            }
        }

        // The not-in-specialist-list chip appears unless the status has both "2" and "3".
        if (!(profile.registerStatus.contains("2") && profile.registerStatus.contains("3"))) {
            flexStateUser.addView(createStateView(0, "اکنون در لیست متخصصان نیستید.(اینجا بزنید)", ""));
        }

        // A reported status ("9") adds its chip and returns, so the job chips below are skipped.
        if (profile.registerStatus.contains("9")) {
            flexStateUser.addView(createStateView(0, "شما توسط کاربران ریپورت شدید.", ""));
            return;
        }

        // Job-quality chips (discount, leave, certificates, portfolio, special status) are shown
        // only to users whose status contains "2".
        if (profile.registerStatus.contains("2")) {
            if (profile.discount == 0)
                flexStateUser.addView(createStateView(R.drawable.ic_discount_percent, "عدم تخفیف در کار", ""));

            if (profile.isLeave)
                flexStateUser.addView(createStateView(R.drawable.ic_leave, "در مرخـصی", ""));

            if (profile.certificateCount == 0)
                flexStateUser.addView(createStateView(R.drawable.ic_certificate, "عـدم گواهینامه کار", ""));

            if (profile.portfolioCount == 0)
                flexStateUser.addView(createStateView(R.drawable.ic_portfolio_placeholder, "عـدم نمونه کار", ""));

            if (!profile.isSpecial)
                flexStateUser.addView(createStateView(R.drawable.ic_special, "کاربـر عادی", ""));
        }
    }

    /**
     * The presenter sends "finish" to close the app the same way as the double back press; any
     * other text is shown as a short toast.
     */
    @Override
    public void handleMessage(String message) {
        if (message.equals("finish")) {
            finish();
            System.exit(0);
            super.onBackPressed();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLogout() {
        // Clears the flag before the header is wiped and the login screen replaces this activity.
        isActive = false;
        imgUserAvatar.setImageResource(R.drawable.img_account);

        tvUserName.setText("نام\n نام خانوادگی");
        tvUserMobile.setText("");
        tvUserEmail.setText("");
        tvUserWalletStock.setText("0");
        tvProfileNotComplete.setText("");
        tvAuthentication.setText("");
        flexStateUser.removeAllViews();

        Toast.makeText(this, "با موفقیـت خارج شدید.", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, LoginActivity.class));
        finish();

    }

    @Override
    public void onCitySet(City city, boolean animate) {
        tvCity.setText(city.title);
        // The city text always updates, but the zoom runs only on the first animated call in this
        // instance.
        if (animate && !cityAnimated) {
            cityAnimated = true;
            zoomInView(tvCity);
        }
    }

    @Override
    public void loadOccasionUrl(String url) {
        viewOccasion.loadUrl(url);
        // The web view stays hidden until the page finishes loading, so a failed or slow load
        // never shows a blank area.
        viewOccasion.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                viewOccasion.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void checkUpdates(List<UpdateDataBody> updateDataBodyList) {
        // Each entry is handled alone: an APP entry with version above 13 schedules a banner after
        // 10 seconds, and a necessary DIRECT_UPDATE above 13 starts a background download right
        // away. Other entries are ignored.
        for (UpdateDataBody updateDataBody : updateDataBodyList) {
            if (updateDataBody.getType() == UpdateDataBody.UpdateType.APP && 13 < updateDataBody.getVersion()) {
                new Handler().postDelayed(() -> showUpdateBanner(updateDataBody.getLink(), updateDataBody.getVersion()), 10000);
            } else if (updateDataBody.getType() == UpdateDataBody.UpdateType.DIRECT_UPDATE && 13 < updateDataBody.getVersion() && updateDataBody.isNecessary()) {
                downloadUpdate(updateDataBody.getLink(), updateDataBody.getVersion());
            }
        }
    }

    @Override
    public void shareApp(String link) {
        // Builds a plain-text share with MessageFormat, placing six fixed lines in the numbered
        // slots separated by newlines, and lets the user choose the target app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                MessageFormat.format("{0}\n{1}\n{2}\n{3}\n{4}\n{5}", "سلام", "این لینک اپ ExampleApp هست.", "برای من مفید بود. امیدوارم برای شما هم عالی باشد.","", "https://app.example/app", "مرسی "));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.general_text_share_app_link_title)));
    }

    @Override
    public void showChangesDialog() {
        // Delayed by one second. The catch covers showing a dialog after the activity's state is
        // saved, which throws IllegalStateException.
        new Handler().postDelayed(() -> {
            try {
                UpdateChangesDialog.newInstance().show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                Logger.info("MainActivity", "UpdateChangesDialog" + e.getMessage());
            }
        }, 1000);
    }

    @Override
    public void onTutorialStep(int step) {
        // Steps up to 6 alternate the zoom hint: even steps zoom the mobile line and odd steps the
        // name, e.g. 4 gives mobile and 5 gives name; step 7 or above does nothing.
        if (step <= 6) {
            if (step % 2 == 0) {
                zoomInView(tvUserMobile);
            } else {
                zoomInView(tvUserName);
            }
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAnnouncement(String message) {
        // Shown after half a second; failures are caught and logged for the same reason as the
        // changes dialog.
        new Handler().postDelayed(() -> {
            try {
                AnnouncementDialog.newInstance(message).show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                Logger.info("MainActivity", "Announcement" + e.getMessage());
            }
        }, 500);
    }

    /**
     * Builds a chip for a server alert, styled like the no-icon state chips. A tap routes by the
     * tens part of alertType using integer division, e.g. 23 / 10 gives code 2, to the profile,
     * job management or approval screen.
     */
    private View createAlertView(DescriptionAlert descriptionAlert) {
        View inflate = LayoutInflater.from(getBaseContext()).inflate(R.layout.row_flex_item, null, false);
        TextView tvStateUser = (TextView) inflate.findViewById(R.id.tvStateUser);
        tvStateUser.setText(descriptionAlert.descriptionAlert);
        tvStateUser.setBackground(getResources().getDrawable(R.drawable.shape_squar_accent));
        tvStateUser.setTextColor(Color.parseColor("#222222"));

        tvStateUser.setOnClickListener((View v) -> {
            DescriptionAlert.DescriptionAlertType.getByCode(descriptionAlert.alertType / 10);
            switch (DescriptionAlert.DescriptionAlertType.getByCode(descriptionAlert.alertType / 10)) {
                case PROFILE: {
                    startActivity(IntentUtils.userProfileIntent(this));
                    break;
                }

                case JOB: {
                    startActivity(IntentUtils.manageUserJobIntent(this));
                    break;
                }

                case USER_APPROVE: {
                    startActivity(IntentUtils.userProfileForApproveIntent(this));
                    break;
                }
            }
        });

        return inflate;
    }

    /**
     * Builds a status chip. Resource 0 gives the accent-background style with no icon. Otherwise
     * an 18 dp icon sits at the text end, for example 36 px at density 2.0. With a header type,
     * the icon is shrunk to 12 dp and set, with the text, on the header line instead. A tap routes
     * by the chip's text.
     */
    private View createStateView(int imageResource, String text, String type) {
        View inflate = LayoutInflater.from(getBaseContext()).inflate(R.layout.row_flex_item, null, false);
        TextView tvStateUser = (TextView) inflate.findViewById(R.id.tvStateUser);
        tvStateUser.setText(text);
        // Inflated with a null parent, so layout params come from the flex layout when addView is
        // called.
        if (imageResource == 0) {
            tvStateUser.setBackground(getResources().getDrawable(R.drawable.shape_squar_accent));
            tvStateUser.setTextColor(Color.parseColor("#222222"));
        } else {
            final float scale = getResources().getDisplayMetrics().density;
            Drawable d = android.support.v7.content.res.AppCompatResources.getDrawable(this, imageResource);
            d.setBounds(0, 0, Math.round(18 * scale), Math.round(18 * scale));

            if (type.equals("")) {
                tvStateUser.setCompoundDrawables(null, null, d, null);
                tvStateUser.setCompoundDrawablePadding(8);
            } else if (type.equals("headerProfileNotComplete")) {
                tvProfileNotComplete.setText(text);
                d.setBounds(0, 0, Math.round(12 * scale), Math.round(12 * scale));
                tvProfileNotComplete.setCompoundDrawables(null, null, d, null);
                tvProfileNotComplete.setCompoundDrawablePadding(8);
            } else if (type.equals("headerProfileAuthentication")) {
                d.setBounds(0, 0, Math.round(12 * scale), Math.round(12 * scale));
                tvAuthentication.setText(text);
                tvAuthentication.setCompoundDrawables(null, null, d, null);
                tvAuthentication.setCompoundDrawablePadding(8);
            }
        }
        // Routing compares text, so editing chip strings above means editing these matches too.
        // The order of checks matters: the reported chip first, then the not-listed chip by
        // status, then keyword matches.
        tvStateUser.setOnClickListener((View v) -> {
            String txt = tvStateUser.getText().toString();

            if (txt.contains("شما توسط کاربران ریپورت شدید.")) {
                startActivity(IntentUtils.ticketIntent(this));
            } else if (txt.contains("اکنون در لیست متخصصان نیستید.(اینجا بزنید)") && !registerStatus.contains("2")) {
                startActivity(IntentUtils.hideGoUserProfileIntent(this));
            } else if (txt.contains("اکنون در لیست متخصصان نیستید.(اینجا بزنید)") && !registerStatus.contains("3")) {
                startActivity(IntentUtils.userProfileIntent(this));
            } else if (txt.contains("ملی") || txt.contains("شناسنامه") || txt.contains("قبض")) {
                startActivity(IntentUtils.userProfileForApproveIntent(this));
            } else if (txt.contains("شغل") || txt.contains("مهارت")) {
                startActivity(new Intent(this, ManagementUserJobActivity.class));
            } else if (txt.contains("اسم") || txt.contains("عکس")) {
                startActivity(IntentUtils.userProfileIntent(this));
            } else if (txt.equals("کاربـر عادی")) {
                // The regular-user chip opens promotions with a preset product type argument.
                startActivity(new Intent(this, PromotionActivity.class).putExtra("PRODUCT_TYPE_ID_ARG", 23));
            } else if (txt.equals("در مرخـصی")) {
                startActivity(new Intent(this, RequestLeaveActivity.class));
            } else if (txt.equals("عـدم گواهینامه کار") || txt.equals("عـدم نمونه کار") || txt.equals("عدم تخفیف در کار")) {
                startActivity(new Intent(this, ManagementUserJobActivity.class));
            }
        });
        return inflate;
    }

    /**
     * Runs each time the screen returns, so edits made in profile or job screens show in the
     * drawer without a restart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.registerDevice(this);
        presenter.showUserProfile();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request code 1 is the location request. On grant the map fragment is asked to
                // continue; on denial only a centered toast appears.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, " مجوز موقعیت مکانی پذیرفته شد.", Toast.LENGTH_SHORT).show();
                    mapFragment.requestLocationAccess();
                } else {
                    Toast rejectedGpsPermissionToast = Toast.makeText(this, "مجوز موقعیت مکانی از جانب شما رد شد.", Toast.LENGTH_SHORT);
                    rejectedGpsPermissionToast.setGravity(Gravity.CENTER, 0, 0);
                    rejectedGpsPermissionToast.show();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Marks the screen active and reattaches the view dropped by the presenter.destroy call in
     * onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        isActive = true;

        presenter.attachView((MainContract.View2) this);
    }

    @Override
    public void onStop() {
        presenter.destroy();
        super.onStop();
    }

    /**
     * A pending cityChanged is consumed here, so only a destroy that is not part of the city
     * restart clears isActive.
     */
    @Override
    public void onDestroy() {
        presenter.destroy();
        if (cityChanged)
            cityChanged = false;
        else
            isActive = false;
        super.onDestroy();
    }

    @Override
    public void onAnnouncementClosed() {
        // Closing the announcement tells the presenter to clear the stored token.
        presenter.clearToken();
    }

    @Override
    public void refresh() {
        // Sends the user to login with a flag saying the session token has expired; this activity
        // is not finished.
        startActivity(new Intent(this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

    /**
     * Deletes any old file at the version's cache path and downloads the APK there with a retry
     * policy and high priority. On success it posts a notification carrying the install intent;
     * the manager is released on both success and failure. openUpdate later finds this file at the
     * same path.
     */
    private void downloadUpdate(String url, int version) {
        Uri uri = Uri.parse(url);
        String path = AppUtils.getApkCachePath(getApplicationContext(), version);

        File file = new File(path);
        if (file.exists()) {
            new File(path).delete();
        }
        final com.thin.downloadmanager.ThinDownloadManager downloadManager = new com.thin.downloadmanager.ThinDownloadManager();
        DownloadRequest downloadRequest = new DownloadRequest(uri)
                .setRetryPolicy(new com.thin.downloadmanager.DefaultRetryPolicy())
                .setDestinationURI(Uri.parse(path))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new com.thin.downloadmanager.DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest download) {
                        Logger.info("Download", "Download Is Completed   :)");
                        downloadManager.release();
                        try {
                            Intent intent = IntentUtils.apkInstallIntent(MainActivity.this.getApplicationContext(), path);
                            if (intent != null) {
                                AppUtils.showNotification(MainActivity.this, intent, "اعمال تغییرات جدید", "برای نصب امکانات جدید اینجا بزنید.");
                            }
                        } catch (Exception e) {
                            Logger.info("mainActivity", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest download, int errorCode, String errorMessage) {
                        Logger.info("Download", ("Download Is Failed :" + errorMessage));
                        downloadManager.release();
                    }

                    @Override
                    public void onProgress(DownloadRequest download, long totalBytes, long downloadedBytes, int progress) {
                        Logger.info("Download", "TotalBytes: " + totalBytes + "Bytes |  Progress: " + progress);
                    }
                });
        downloadManager.add(downloadRequest);
    }

    /**
     * Clearing first restarts the zoom even if the previous one is still running.
     */
    private void zoomInView(View viewToAnimate) {
        viewToAnimate.clearAnimation();
        viewToAnimate.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_in));
    }

}

/*
 * Shows a four-tab bar whose selection swaps a child UsersInfoFragment into a frame, above an
 * auto-advancing slide show that the presenter fills. Each time the view is created, onCreateView
 * injects the presenter, attaches this view and starts it; only the first creation inflates the
 * layout, binds views and builds the tabs. The presenter drives the slide area through showSlides
 * and hideRefresh, and showSlides builds the pager, its counter and a timer. Each tab switch that
 * commits a page sends a tab key to the host activity, which must implement TabChangeListener. The
 * slide timer is cancelled in onDestroy.
 */
package lanberio.kaarix.features.main.worker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.SlideShow;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.DepthPageTransformer;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.customview.ViewPagerFixed;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class UsersInfoParentFragment extends Fragment implements UsersInfoContract.UsersInfoView {
    private Activity activity;

    @BindView(R.id.vpSlider)
    ViewPagerFixed vpSlider;

    @BindView(R.id.tvSliderCounter)
    TextView tvSliderCounter;

    /**
     * Number of slides in the current list, set before startAutoSlide runs; the timer stops once
     * currentSlide reaches slideCount - 1.
     */
    private int slideCount;
    /**
     * Static, so every instance of this fragment shares one value; both the page listener and the
     * timer runnable write it.
     */
    private static int currentSlide = 0;
    /**
     * Created in startAutoSlide and cancelled on the last slide, on touch, or in onDestroy.
     */
    private Timer sliderTimer;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    private android.support.v4.app.FragmentManager fragmentManager;

    /**
     * The host activity, cast in onAttach; it receives the key of each tab whose page is
     * committed.
     */
    TabChangeListener listener;

    public interface TabChangeListener {
        void onTabChanged(String tabKey);
    }

    /**
     * Pages are created on first selection and then kept, so selecting a tab again reuses the same
     * instance; recentFragment is created in setupTabs instead.
     */
    private UsersInfoFragment specialFragment;
    private UsersInfoFragment discountFragment;
    private UsersInfoFragment topRatingFragment;
    private UsersInfoFragment recentFragment;


    @Inject
    public UsersInfoContract.UsersInfoPresenter presenter;
    private View rootView;
    String fragmentName;

    /**
     * The name travels in the arguments bundle under "name", which onCreate reads back, so it is
     * still there when the framework recreates the fragment.
     */
    public static UsersInfoParentFragment newInstance(String fragmentName) {
        UsersInfoParentFragment workerFragment = new UsersInfoParentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", fragmentName);
        workerFragment.setArguments(bundle);
        return workerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there are no arguments and fragmentName stays null.
        if (getArguments() != null) {
            fragmentName = getArguments().getString("name");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // Fails at attach time if the host is not a TabChangeListener, so listener is non-null
        // from here on.
        if (!(activity instanceof TabChangeListener)) {
            throw new IllegalStateException("Activity does not implement InteractorOrderFragment");
        }
        listener = (TabChangeListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection and presenter attach and start happen on every view creation, even when the
        // cached rootView is returned below.
        KaarixApplication.getAppComponent().usersInfoInjector(new WorkerPresenterModule()).inject(this);
        presenter.attachView(this);
        presenter.start();
        // rootView outlives view destruction; returning it skips inflation, binding and setupTabs,
        // so the four tabs are not added a second time.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_usersinfo_parrent, container, false);
        ButterKnife.bind(this, rootView);
        Log.e("onCreatView", "workerFragment");

        // The child manager keeps the tab pages inside this fragment's frameLayout.
        fragmentManager = getChildFragmentManager();


        setupTabs();

        presenter.stop();

        return rootView;
    }

    private void setupTabs() {
        // Icon order matches tab order: 0 newest, 1 special, 2 discounted, 3 top rate; these
        // indices are also the positions onTabSelected checks.
        int[] tabsIcon = {R.drawable.ic_new_tab, R.drawable.ic_special, R.drawable.ic_discount_percent,
                R.drawable.ic_star_on_vector};
        Log.e("initTab", "fv");
        tabLayout.addTab(tabLayout.newTab().setText(R.string.user_info_parent_tab_newest));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.user_info_parent_tab_special));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.user_info_parent_tab_discounted));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.user_info_parent_tab_top_rate));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        for(int ii=0;ii< tabLayout.getTabCount();ii++){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab,null);
            TextView tv1 = (TextView)view;
            tv1.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/iran_b.ttf"));
            // Converts 24dp to pixels, e.g. density 2.0 gives a 48 by 48 px icon;
            // setCompoundDrawables uses the bounds set here, so they must be set first.
            float scale = activity.getResources().getDisplayMetrics().density;
            int dpWidthInPx  = Math.round(24 * scale);
            int dpHeightInPx = Math.round(24 * scale);
            Drawable iconDrawable= android.support.v7.content.res.AppCompatResources.getDrawable(activity,tabsIcon[ii]);
            iconDrawable.setBounds(0,0,dpWidthInPx,dpHeightInPx);
            // The discount tab shows no icon, only colored text
            if(ii!=2)
                tv1.setCompoundDrawables(null,iconDrawable,null,null);
            if(ii==2)
                tv1.setTextColor(getResources().getColor(R.color.colorError));
            tabLayout.getTabAt(ii).setCustomView(view);

        }
        // The listener is added after the tabs, so the initial selection of tab 0 fires no
        // callback; this commit supplies its page and stays off the back stack.
        recentFragment = UsersInfoFragment.newInstance("recent");
        fragmentManager.beginTransaction().replace(R.id.frameLayout, recentFragment).commit();
        // Set tabs listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // If the position is outside 0 to 3, tabKey stays empty and is still sent to
                    // the listener.
                    String tabKey = "";
                    Logger.info("usersinfoparentfragmnent", ":" + tab.getText());
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        tabKey = "recent";
                        if (recentFragment == null) {
                            recentFragment = UsersInfoFragment.newInstance("recent");

                        }
                        // isAdded means the page is already shown; returning here also skips the
                        // listener call, e.g. selecting tab 0 while the recent page is displayed
                        // does nothing.
                        if (recentFragment.isAdded())
                            return;
                        // Each switch is recorded on the child back stack under the tab key.
                        fragmentManager.beginTransaction().replace(R.id.frameLayout, recentFragment).addToBackStack("recent").commit();


                    } else if (tabLayout.getSelectedTabPosition() == 1) {
                        tabKey = "special";
                        if (specialFragment == null) {
                            specialFragment = UsersInfoFragment.newInstance("special");

                        }
                        if (specialFragment.isAdded())
                            return;
                        fragmentManager.beginTransaction().replace(R.id.frameLayout, specialFragment).addToBackStack("special").commit();

                    } else if (tabLayout.getSelectedTabPosition() == 2) {
                        tabKey = "discount";
                        if (discountFragment == null) {
                            discountFragment = UsersInfoFragment.newInstance("discount");

                        }
                        if (discountFragment.isAdded())
                            return;
                        fragmentManager.beginTransaction().replace(R.id.frameLayout, discountFragment).addToBackStack("discount").commit();
                    } else if (tabLayout.getSelectedTabPosition() == 3) {
                        tabKey = "topRating";
                        if (topRatingFragment == null) {
                            topRatingFragment = UsersInfoFragment.newInstance("topRating");

                        }
                        if (topRatingFragment.isAdded())
                            return;
                        fragmentManager.beginTransaction().replace(R.id.frameLayout, topRatingFragment).addToBackStack("topRating").commit();
                    }

                    if (listener != null)
                        listener.onTabChanged(tabKey);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Selecting the current tab again does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("usersinfoparentfragm", "onSaveInstanceState Called");
    }

    /**
     * Expects a non-empty list, because the counter takes each position modulo its size.
     */
    private void showSlides2(final ArrayList<SlideShow> slideShowList) {

        vpSlider.setPageTransformer(true, new DepthPageTransformer());
        SlideShowAdapter slideShowAdapter = new SlideShowAdapter(getContext(), slideShowList);
        vpSlider.setAdapter(slideShowAdapter);
        vpSlider.setCurrentItem(0);
        // Shown as position mod size plus one over size, e.g. item 0 of 5 slides gives "1/5", then
        // converted to Persian digits.
        String counterText = String.valueOf(vpSlider.getCurrentItem() % slideShowList.size() + 1) + "/" + String.valueOf(slideShowList.size());
        tvSliderCounter.setText(AppUtils.toPersianDigits(counterText));
        vpSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 3 slides, position 4 would show "2/3".
                String slideCount = String.valueOf(position % slideShowList.size() + 1) + "/" + String.valueOf(slideShowList.size());
                tvSliderCounter.setText(AppUtils.toPersianDigits(slideCount));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vpSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Set before startAutoSlide so the timer's stop test uses this list's count.
        slideCount = slideShowList.size();
        startAutoSlide();
    }

    private void startAutoSlide() {

        // Keeps currentSlide equal to the page on screen, including swipes, so the timer continues
        // from where the user left the slider.
        vpSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentSlide = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reset so a new list starts from its first slide.
        currentSlide = 0;
        sliderTimer = new Timer();
        // The Handler is bound to the calling thread's looper, here the UI thread; the Timer runs
        // on its own thread, so posting moves each page change onto the UI thread.
        final Handler handler = new Handler();

        // Advances the slider until the last slide is reached or the user touches it
        final Runnable Update = () -> {

            // With 4 slides, ticks move 0 to 1 to 2 to 3, and the tick that finds currentSlide at
            // 3 cancels the timer; with 1 slide the first tick cancels it. A touch ends
            // auto-advance for good.
            if (currentSlide >= slideCount - 1 || vpSlider.isTouched()) {
                sliderTimer.cancel();
                return;
            }

            // While the pager reports movement the tick is skipped and currentSlide is not
            // advanced.
            if (!vpSlider.isMoving()) {
                vpSlider.setCurrentItem(++currentSlide, true);
            }

            Logger.info("", "%%" + currentSlide);
        };


        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        };

        // First tick after 1000 ms, then one every 2500 ms.
        sliderTimer.schedule(timerTask, 1000,
                2500);
    }


    /**
     * Selecting the tab runs onTabSelected as a tap would; index must be 0 to 3.
     */
    public void updateSelectedTab(int index) {
        tabLayout.getTabAt(index).select();
        Logger.info("usersinfoparentfragmnent", "updateSelectedTab");

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.attachView(this);
        presenter.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed with the view; the next onCreateView injects a new one.
        presenter.destroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideRefresh() {
        // Hides the slide area; showSlides makes it visible again.
        vpSlider.setVisibility(View.GONE);
        tvSliderCounter.setVisibility(View.GONE);

    }

    @Override
    public void showSlides(ArrayList<SlideShow> slideShows) {
        vpSlider.setVisibility(View.VISIBLE);
        tvSliderCounter.setVisibility(View.VISIBLE);
        showSlides2(slideShows);
    }

    @Override
    public void showFilterValues(String city, String cityId, String dis, String disId, String rate) {

    }

    @Override
    public void showUsersInfo(ArrayList<UsersInfo> usersInfos) {

    }

    @Override
    public void showTitle(String title) {

    }


    @Override
    public void showCity(City city) {
        ((MainActivity)activity).onCitySet(city,false);
    }

    @Override
    public void showNoResult() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showEmptyMessage(String msg) {

    }

    @Override
    public void showNotice(String notic) {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void onDestroy() {
        // The timer exists only after showSlides has run, hence the null check.
        if (sliderTimer != null)
            sliderTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // Opens the login screen with TOKEN_EXPIRE set to true.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }
}

/*
 * Hosts the ads screen: a three-tab TabLayout whose tabs swap AdsFragment instances in one
 * container, plus a register-ads button. In onCreateView the fragment injects a presenter through
 * the ads subcomponent, binds its views, attaches itself as the presenter's view and asks it to
 * load. The presenter answers through setRegisterAdsHidden and showCity, and only after that are
 * the child fragment manager and the tabs set up. The three child fragments are created lazily and
 * kept in fields, so returning to a tab reuses the same instance. Most View2 callbacks have empty
 * bodies here.
 */
package lanberio.kaarix.features.main.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.utils.IntentUtils;
import lanberio.kaarix.utils.Logger;

import java.util.ArrayList;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class AdsParentFragment extends android.support.v4.app.Fragment implements AdsContract.View2{


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Child fragment manager, assigned in onCreateView before initTabs, which uses it for every
     * tab swap.
     */
    private FragmentManager fragmentManager;

    @BindView(R.id.rlRegisterAds)
    RelativeLayout rlRegisterAds;

    @Inject
    public AdsContract.Presenter presenter;
    private View rootView;
    /**
     * The cached tab fragments stay null until their tab is first shown, then are reused, so each
     * tab keeps a single AdsFragment instance.
     */
    private AdsFragment newestFragment;
    private AdsFragment forYouFragment;
    private AdsFragment highSalaryFragment;
    /**
     * Captured in onAttach. initTabs uses it for resources and drawables, showCity casts it to
     * MainActivity, and the register button builds its intent from it.
     */
    private Activity activity;

    public static AdsParentFragment newInstance(String param1) {
        AdsParentFragment fragment = new AdsParentFragment();
        Bundle args = new Bundle();
        args.putString("", param1);
        fragment.setArguments(args);
        return fragment;
    }
    public AdsParentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs on every onCreateView, so the presenter field is injected again whenever the view
        // is recreated, using a new AdsModule.
        KaarixApplication.getAppComponent()
                .adsInjector(new AdsModule())
                .inject(this);

        rootView= inflater.inflate(R.layout.fragment_ads_parrent, container, false);
        ButterKnife.bind(this, rootView);
        // attachView must come after ButterKnife.bind, because loadNewestAds ends in
        // setRegisterAdsHidden, which touches rlRegisterAds. It must come before the two load
        // calls, because they reach the view through the presenter's weak reference.
        presenter.attachView(this);
        // In AdsPresenter these two calls answer synchronously through setRegisterAdsHidden and
        // showCity, using values read from UserPreferences.
        presenter.loadNewestAds();
        presenter.loadForYouAds();
        // The child manager nests the tab fragments inside this fragment. It must be set before
        // initTabs runs.
        fragmentManager = getChildFragmentManager();

        initTabs();

        return rootView;
    }
    private void initTabs() {

        // The loop below indexes this array by tab position, so it needs one entry for each of the
        // three tabs added next.
        int[] tabImages = new int[]{R.drawable.ic_event_employment,R.drawable.ic_equal,R.drawable.ic_top_salary};
        Logger.info("AdsParentFragment","initTab");
        tabLayout.addTab(tabLayout.newTab().setText(R.string.employment_parent_tab_newest));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.employment_parent_tab_for_you));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.employment_parent_tab_top_fee));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Each tab gets its own TextView inflated from custom_tab, with a typeface loaded from
        // assets and its icon placed above.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tab = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);

            tab.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/iran_b.ttf"));
            final float scale = activity.getResources().getDisplayMetrics().density;
            // AppCompatResources also loads vector drawables on older platform versions.
            Drawable d = android.support.v7.content.res.AppCompatResources.getDrawable(activity, tabImages[i]);

            // The bounds convert 28 dp to pixels. At density 2.0 the icon is 56 by 56 pixels, and
            // at 1.5 it is Math.round(42.0) = 42.
            d.setBounds(0, 0, Math.round(28*scale), Math.round(28*scale));

            // setCompoundDrawables draws each drawable at the bounds it already has, which is why
            // setBounds must run first.
            tab.setCompoundDrawables(null,d,null,null);
            tabLayout.getTabAt(i).setCustomView(tab);

        }

        // The newest fragment is committed without addToBackStack, so it sits at the bottom that
        // back presses return to. A fragment already kept from an earlier view is reused.
        if(newestFragment ==null) {
            newestFragment = AdsFragment.newInstance("recent");
        }
        fragmentManager.beginTransaction().replace(R.id.frameLayout, newestFragment).commit();
        // TabLayout selects the first tab when it is added. The listener is registered after that,
        // so the initial selection does not fire it, and only later selections swap fragments.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.info("AdsParentFragment","onTabSelected :"+tab.getText());
                try {
                    String tabTag="";

                    // Each branch creates its fragment on first use, then replaces the container
                    // and pushes a back-stack entry named after the tab.
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        tabTag="newest";
                        if(newestFragment ==null) {
                            newestFragment = AdsFragment.newInstance("newest");
                        }
                        // When isAdded() is true for the cached fragment, the switch is skipped and
                        // tabChangeListener is not notified.
                        if(newestFragment.isAdded())
                            return;
                        // Because each switch goes on the back stack, back presses retrace earlier
                        // tab switches.
                        fragmentManager.beginTransaction().replace(R.id.frameLayout, newestFragment).addToBackStack("newest").commit();
                    }
                    else if (tabLayout.getSelectedTabPosition() == 1) {
                        tabTag="forYou";
                        if(forYouFragment ==null) {
                            forYouFragment = AdsFragment.newInstance("forYou");
                        }
                        if(forYouFragment.isAdded())
                            return;
                        fragmentManager.beginTransaction().replace(R.id.frameLayout, forYouFragment).addToBackStack("forYou").commit();
                    }
                    else if (tabLayout.getSelectedTabPosition() == 2) {
                        tabTag="highSalary";
                        if(highSalaryFragment ==null) {
                            highSalaryFragment = AdsFragment.newInstance("highSalary");
                        }
                        if(highSalaryFragment.isAdded())
                            return;
                        fragmentManager.beginTransaction().replace(R.id.frameLayout, highSalaryFragment).addToBackStack("highSalary").commit();
                    }
                    // This listener is reached only after a swap has been committed. It receives
                    // newest, forYou or highSalary.
                    if (tabChangeListener != null) {
                        tabChangeListener.onTabChanged(tabTag);
                    }
                } catch (Exception e) {
                    // Any exception, such as the IllegalStateException from committing after the
                    // state has been saved, is printed, and the tab click goes no further.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
        // detachView has an empty body in AdsPresenter, so the reference set by attachView stays
        // in place.
        presenter.attachView(this);
        presenter.detachView();
    }


    /**
     * AdsParentFragment_ViewBinding wires this method to imgRegisterAds through a debouncing click
     * listener.
     */
    @OnClick(R.id.imgRegisterAds)
    public void imgRegisterAdsClicked(){
        startActivity(IntentUtils.registerAdsIntent(activity));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes the presenter's pending requests and closes its CacheDbManager. A recreated
        // view injects again before it uses the presenter.
        presenter.destroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setRegisterAdsHidden(boolean hide) {
        // GONE rather than INVISIBLE, so the hidden register bar gives up its space in the layout.
        rlRegisterAds.setVisibility(hide? View.GONE:View.VISIBLE);
    }

    @Override
    public void showAds(ArrayList<Ads> newDataset) {

    }

    /**
     * Forwards the presenter's stored city to the host. It requires the host activity to be
     * MainActivity, or the cast throws ClassCastException.
     */
    @Override
    public void showCity(City city) {
        ((MainActivity)activity).onCitySet(city,false);
    }

    @Override
    public void refresh() {
        // Opens LoginActivity with a TOKEN_EXPIRE extra set to true.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onAdActiveChanged(boolean state, int position) {

    }

    /**
     * Receives the tag of the newly shown tab after its fragment swap has been committed.
     */
    public interface OnTabChangeListener{
        void onTabChanged(String selectedTab);
    }
    private OnTabChangeListener tabChangeListener;

    @Override
    public void showError(String message) {

    }

    @Override
    public void showEmptyMessage(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNoForYouAds() {

    }
}

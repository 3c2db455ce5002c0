/*
 * Shows one paged list of ads whose kind comes from the "TYPE" argument, and acts as the view side
 * of the ads presenter. onCreateView injects the presenter, builds the recycler and filter, and
 * asks the presenter for the first page. The presenter answers through the View2 callbacks, which
 * fill the adapter and switch the loading layout between loading, content, empty and error states.
 * Scrolling and swipe refresh both reuse the shared filter, changing its page number before
 * calling loadAds again. Clicking an ad opens its details for a result, and the returned favourite
 * flags update or remove that row.
 */
package lanberio.kaarix.features.main.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.ads.detail.AdDetailsActivity;
import lanberio.kaarix.pojo.Ads;
import lanberio.kaarix.pojo.AdsFilter;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.utils.IntentUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class AdsFragment extends Fragment
    implements AdapterAds.OnAdClickListener, AdsContract.View2 {

    @BindView(R.id.rvGeneral)
    EndlessRecyclerView rvAds;

    @BindView(R.id.lLoading)
    LoadingLayout loadingLayout;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.refreshView)
    RefreshView refreshView;

    @Inject
    public AdsContract.Presenter presenter;

    private AdapterAds adapter;
    private AdsFilter filter;
    /**
     * Selects the list kind. It feeds createFilter, swipe-refresh enabling, the empty message and
     * the result handling.
     */
    String type;
    private Activity activity;
    /**
     * Kept across view re-creation: when onCreateView runs again, the same inflated view, adapter
     * and filter are reused.
     */
    private View rootView;

    public static AdsFragment newInstance(String type) {
        AdsFragment fragment = new AdsFragment();

        Bundle args = new Bundle();
        // The type travels in the arguments bundle under "TYPE", so onCreate reads it back from
        // there.
        args.putString("TYPE", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type stays null when getArguments() returns null. Every later type.equals call needs it
        // set before the view is created.
        if (getArguments() != null) {
            type = getArguments().getString("TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs on every onCreateView, before attachView, so the presenter field is set
        // again each time the view is created.
        KaarixApplication.getAppComponent()
                .adsInjector(new AdsModule())
                .inject(this);

        presenter.attachView(this);

        // On a re-created view the cached layout is returned as is. A reload with the existing
        // filter happens only when the adapter holds no rows.
        if(rootView != null) {
            if(adapter.getItemCount() == 0) {
                presenter.loadAds(filter);
            }
            return rootView;
        }

        rootView =  inflater.inflate(R.layout.endless_recycler_without_toolbar_include, container, false);
        ButterKnife.bind(this, rootView);

        // setupRecycler must run before createFilter, because createFilter reads the page and the
        // row count of 50 that setupRecycler sets on rvAds.
        setupRecycler();
        createFilter();
        presenter.loadAds(filter);
        return rootView;
    }

    private void createFilter() {
        filter = new AdsFilter();
        filter.pageNumber = rvAds.getPage();
        filter.numberPerPage = rvAds.getRowPerPage();

        // Worked cases: "forYou" sets forYou and newest to true; "favorites" sets isFavorite and
        // newest to true; "highSalary" sets highSalary to true and newest to false; any other
        // value sets only newest.
        filter.forYou = type.equals("forYou");
        filter.isFavorite = type.equals("favorites");
        filter.newest = !type.equals("highSalary");
        filter.highSalary = type.equals("highSalary");
    }

    private void setupRecycler() {
        adapter = new AdapterAds(getActivity(), new ArrayList<>());
        adapter.setListener(this);
        rvAds.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvAds.setHasFixedSize(true);
        rvAds.setPadding(0, 8, 0, 0);
        rvAds.setNestedScrollingEnabled(true);
        rvAds.setAdapter(adapter);
        rvAds.setStartLoadingFromLast(20);
        // Pages hold 50 rows, and createFilter copies this value into numberPerPage.
        rvAds.setRowPerPage(50);

        rvAds.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {
            @Override
            public void onRequestLoadMore(int page, int totalItemsCount) {
                // Only the page number changes. Every other flag of the shared filter stays as
                // createFilter set it.
                filter.pageNumber = page;
                presenter.loadAds(filter);
            }

            @Override
            public void onLoading(boolean isLoading) {
                Logger.info("AdsFragment", "onLoading: " + isLoading);
                refreshView.setRefreshing(isLoading);
                refreshView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });

        // The favourites list cannot be pulled to refresh.
        swipeRefresh.setEnabled(!type.equals("favorites"));
        swipeRefresh.setOnRefreshListener(() -> {
            // Order matters here. The presenter is torn down and the recycler's paging is reset,
            // and only then is the filter rebuilt, so that it reads the reset page before loading
            // again.
            presenter.destroy();
            rvAds.reset();
            createFilter();
            loadingLayout.setVisibility(View.VISIBLE);
            presenter.loadAds(filter);

            Logger.info("AdsFragment", "OnRefreshListener: " + rvAds.getPage());
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed with the view. onCreateView injects and attaches one again if
        // the view comes back.
        presenter.destroy();
    }

    @Override
    public void showLoading() {
        loadingLayout.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void hideLoading() {
        refreshView.setVisibility(View.INVISIBLE);
        loadingLayout.setState(LoadingLayout.STATE_CONTENT);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onDataLoaded() {
        // The register suggestion that showNoForYouAds reveals is hidden again once data or an
        // error arrives.
        rootView.findViewById(R.id.ll_layout_suggest_registeruserjob).setVisibility(View.GONE);
        refreshView.setVisibility(View.INVISIBLE);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showError(String errorMessage) {
        rootView.findViewById(R.id.ll_layout_suggest_registeruserjob).setVisibility(View.GONE);
        rvAds.setLoading(false);
        swipeRefresh.setRefreshing(false);

        // errorMessage is compared with equals, so it must be non-null. "toast" only shows a short
        // network error, "showLayoutError" shows the full error screen, and any other value just
        // stops the loading indicators above.
        if (errorMessage.equals("toast")) {
            Toast.makeText(activity, R.string.error_on_connecting_to_network, Toast.LENGTH_SHORT).show();
        } else if (errorMessage.equals("showLayoutError")) {
            loadingLayout.setState(LoadingLayout.STATE_ERROR);
            loadingLayout.showError(getResources().getString(R.string.generalErrorTitle),
                    activity.getResources().getString(R.string.generalErrorBody),
                    AppCompatResources.getDrawable(activity, R.drawable.generalErrorIcon));

            // Retry reloads the current page of rvAds with the same filter.
            loadingLayout.setListener(() -> {
                filter.pageNumber = rvAds.getPage();
                presenter.loadAds(filter);
            });
        }
    }

    @Override
    public void showAds(ArrayList<Ads> ads) {
        // Each page is appended after the rows already shown.
        adapter.addItems(ads);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is captured here and used by the toast, error, empty-state and register-intent
        // code, so those paths depend on the fragment being attached.
        activity = getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result carries the ad's new favourite and note flags, plus the row position that was
        // sent in onAdClick.
        if (requestCode == AdDetailsActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            boolean fave = data.getBooleanExtra("IS_FAVE", false);
            boolean note = data.getBooleanExtra("IS_HAVE_NOTE", false);
            // A missing POSITION falls back to row 0.
            int position = data.getIntExtra("POSITION", 0);

            // In the favourites list, an ad that is no longer a favourite is removed, and an
            // emptied list gets the empty message with no city. In other lists the row is updated
            // in place.
            if (type.equals("favorites")
                    && !fave) {
                adapter.removeItem(position);
                if(adapter.getItemCount() == 0)
                    showEmptyMessage("");
            }
            else
                adapter.setFavoriteState(position, fave, note);
        }
    }

    @Override
    public void showEmptyMessage(String cityStr) {
        swipeRefresh.setRefreshing(false);
        refreshView.setVisibility(View.INVISIBLE);
        String title, body;
        Drawable drawable;
        if (type.equals("favorites")) {
            title = activity.getResources().getString(R.string.favorietsActivityEmptyTitle);
            body = activity.getResources().getString(R.string.adsFavoritesActivityEmptyBody);
            drawable = AppCompatResources.getDrawable(activity, R.drawable.favorietsEmptyIcon);

        } else {
            title = activity.getResources().getString(R.string.adsFragmentEmptyTitle);
            // replaceAll treats the placeholder string from resources as a regular expression and
            // cityStr as its replacement. Regex characters in the former, or a dollar sign or
            // backslash in the latter, are therefore interpreted specially.
            body = activity.getResources().getString(R.string.adsFragmentEmptyBody)
                    .replaceAll(getString(R.string.this_city_replacement_by_city_name), cityStr);
            drawable = AppCompatResources.getDrawable(activity, R.drawable.searchFragmentEmptyIcon);
        }

        loadingLayout.setState(LoadingLayout.STATE_EMPTY);
        loadingLayout.showEmpty(title, body, drawable);
    }

    @Override
    public void showCity(City City) {
    }

    @Override
    public void setRegisterAdsHidden(boolean visibility) {
    }

    @Override
    public void showNoForYouAds() {

        rootView.findViewById(R.id.ll_layout_suggest_registeruserjob).setVisibility(View.VISIBLE);
        // Both the image and the button open the same profile intent.
        rootView.findViewById(R.id.imgRegisterUserJob).setOnClickListener(view -> startActivity(IntentUtils.hideGoUserProfileIntent(activity)));
        rootView.findViewById(R.id.btnRegisterUserJob).setOnClickListener(view -> startActivity(IntentUtils.hideGoUserProfileIntent(activity)));
    }

    @Override
    public void refresh() {
        // Sends the user to the login screen with TOKEN_EXPIRE set to true.
        startActivity(new Intent(getActivity(), LoginActivity.class)
                .putExtra("TOKEN_EXPIRE", true));
    }

    @Override
    public void onAdActiveChanged(boolean isActive, int position) {
    }

    @Override
    public void onAdClick(int position, Ads ad) {
        // The adapter position goes out as POSITION so that onActivityResult can find the same row
        // on return.
        startActivityForResult(
                new Intent(getActivity(), AdDetailsActivity.class)
                        .putExtra("AD_ID", ad.id)
                        .putExtra("POSITION", position), AdDetailsActivity.REQUEST_CODE);
    }
}

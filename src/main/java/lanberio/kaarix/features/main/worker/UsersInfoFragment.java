/*
 * Shows a scrolling list of user profiles whose content mode comes from the "TYPE" argument, and
 * acts as the view half of a presenter contract. onCreateView injects the presenter and starts the
 * first load: the "favorites" mode pages through loadRange, while the other modes build a
 * UsersInfoFilter and call applyFilter. The presenter answers through the view callbacks:
 * showUsersInfo appends rows, showTitle shows the empty state, and showNotice reports errors. The
 * inflated root view, adapter and filter are kept across view re-creation. A status string set by
 * showEmptyMessage gates item clicks, and a download manager is created on first use and released
 * in onDestroy.
 */
package lanberio.kaarix.features.main.worker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.rateing.UserRatingDialog;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.SlideShow;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.dialogs.AnnouncementDialog;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class UsersInfoFragment extends Fragment implements UsersInfoAdapter.OnItemLongClickListener, UsersInfoContract.UsersInfoView {

    /**
     * Created once, on first inflation, and then mutated in place: load-more, swipe refresh and
     * error retry all change its pageNumber and resend it, so earlier flags such as newestPeople
     * stay set.
     */
    UsersInfoFilter filter;
    UsersInfoAdapter adapter;
    UserRatingDialog ratingDialog;
    /**
     * Cached on first inflation; when it is non-null, onCreateView returns it instead of inflating
     * and binding again.
     */
    private View rootView;
    /**
     * Written only by showEmptyMessage; any value containing "b" in any letter case blocks item
     * clicks and showError with an announcement dialog.
     */
    private String userStatus = null;
    private String type, adsId;
    private FragmentActivity activity;
    /**
     * Created lazily by downloadFile and shared by every later download until onDestroy releases
     * it.
     */
    private com.thin.downloadmanager.ThinDownloadManager downloadManager;
    @BindView(R.id.rvGeneral)
    EndlessRecyclerView rvUsersInfo;
    @BindView(R.id.lLoading)
    LoadingLayout loadingLayout;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    /**
     * Filled by the component injection in onCreateView, so it is null before the first
     * onCreateView call.
     */
    @Inject
    public UsersInfoContract.UsersInfoPresenter presenter;

    public UsersInfoFragment() {
    }

    /**
     * Only "TYPE" is stored, so adsId stays null in onCreate.
     */
    public static UsersInfoFragment newInstance(String type) {

        UsersInfoFragment fragment = new UsersInfoFragment();
        Bundle args = new Bundle();
        args.putString("TYPE", type);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The extra "AdsId" key is detected with containsKey in onCreate.
     */
    public static UsersInfoFragment newInstance(String type, String id) {

        UsersInfoFragment fragment = new UsersInfoFragment();
        Bundle args = new Bundle();
        args.putString("TYPE", type);
        args.putString("AdsId",id);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reads the factory arguments; without arguments, type stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("TYPE");
            if(args.containsKey("AdsId"))
            {
                adsId = args.getString("AdsId");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Injection runs on every view creation, so each re-created view gets a freshly injected
        // presenter.
        KaarixApplication.getAppComponent().usersInfoInjector(new WorkerPresenterModule()).inject(this);
        presenter.attachView(this);
        presenter.release();
        // Re-creation path: the cached views and adapter are reused, and data is requested again
        // only when the adapter holds no rows.
        if (rootView != null) {
            if (adapter.getItemCount() == 0) {
                // "favorites" and "AdsPeopleList" re-request by page range here, while every other
                // mode resends the kept filter.
                if (type.equals("favorites"))
                    presenter.loadRange(rvUsersInfo.getPage(), rvUsersInfo.getRowPerPage());
                else if(type.equals("AdsPeopleList"))
                {
                    presenter.loadRange(rvUsersInfo.getPage(),rvUsersInfo.getRowPerPage());
                }
                else
                {
                    presenter.applyFilter(filter, type);
                }

            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.endless_recycler_without_toolbar_include, container, false);

        ButterKnife.bind(this, rootView);
        setupRecyclerView();


        filter = new UsersInfoFilter();
        // Swipe refresh is turned off for favorites, so the refresh listener only fires in the
        // filter-based modes.
        if (type.equals("favorites")) {
            swipeRefresh.setEnabled(false);
            if (rvUsersInfo.getPage() == 1)
                presenter.loadRange(rvUsersInfo.getPage(), rvUsersInfo.getRowPerPage());
        } else {
            // Each known mode sets its filter flags; any other value, including "AdsPeopleList",
            // leaves the defaults and still goes through applyFilter.
            switch (type) {
                case "recent":
                    filter.newestPeople = true;
                    break;
                case "special":
                    filter.specialUsers = true;
                    break;
                case "discount":
                    filter.discounted = true;
                    filter.IsBeginner = true;
                    break;
                case "topRating":
                    filter.newestPeople = false;
                    filter.highScores = true;
                    break;
            }
            // The paging fields come from the recycler, so the first request carries its current
            // page and the 50 rows per page set in setupRecyclerView.
            filter.pageNumber = rvUsersInfo.getPage();
            filter.numberPerPage = rvUsersInfo.getRowPerPage();

            // The first request is sent only when the recycler reports page 1.
            if (rvUsersInfo.getPage() == 1)
                presenter.applyFilter(filter, type);

        }

        return rootView;
    }

    /**
     * Must run after ButterKnife.bind, because it configures the bound views and replaces the
     * adapter.
     */
    private void setupRecyclerView() {
        adapter = new UsersInfoAdapter(getActivity(), new ArrayList<UsersInfo>());
        // Long-press handling (the download) is wired only in the "AdsPeopleList" mode.
        if(type.equals("AdsPeopleList"))
            adapter.setOnItemLongClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvUsersInfo.setLayoutManager(layoutManager);
        rvUsersInfo.setHasFixedSize(true);
        rvUsersInfo.setPadding(0, 8, 0, 0);
        rvUsersInfo.setNestedScrollingEnabled(true);
        rvUsersInfo.setAdapter(adapter);
        rvUsersInfo.setStartLoadingFromLast(20);
        // Sets the page size read later into filter.numberPerPage and into the loadRange calls.
        rvUsersInfo.setRowPerPage(50);
        rvUsersInfo.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {
            @Override
            public void onRequestLoadMore(int page, int totalItemsCount) {
                Logger.info("UsersInfoFragment", "onRequestLoadMore: page = " + page + " NPPage = " + totalItemsCount);
                // Only "favorites" pages by range here; every other mode, "AdsPeopleList"
                // included, moves the shared filter to the requested page and resends it.
                if (type.equals("favorites"))
                    presenter.loadRange(page, totalItemsCount);
                else {
                    filter.pageNumber = page;
                    presenter.applyFilter(filter, type);
                }
            }

            @Override
            public void onLoading(boolean loading) {
                Logger.info("UsersInfoFragment", "onLoading: " + loading);
                // The small refresh indicator follows the recycler's loading flag: it is visible
                // while loading and gone otherwise.
                refreshView.setRefreshing(loading);
                refreshView.setVisibility(loading ? View.VISIBLE : View.GONE);

            }
        });
        adapter.setOnItemClickListener(new UsersInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, UsersInfo model, String reviews) {
                // a blocked user only gets the block announcement
                if (userStatus != null && userStatus.toLowerCase().contains("b"))
                    AnnouncementDialog.newInstance(getString(R.string.announcement_user_block)).show(getFragmentManager(), "");
                else if (!model.userDisableAllJobs) {
                    // The row position goes out with the user id so that onActivityResult can
                    // update or remove the same row.
                    startActivityForResult(new Intent(getActivity(), WorkerDetailsActivity.class).putExtra("USER_ID", model.id).putExtra("POSITION", position), WorkerDetailsActivity.requestCode);
                }
            }
        });

        // The order matters: the presenter is stopped and the recycler reset before the page is
        // read, so the request uses the page after the reset and is stamped with a new
        // firstRequestDate.
        swipeRefresh.setOnRefreshListener(() -> {
            presenter.destroy();
            rvUsersInfo.reset();
            filter.firstRequestDate = new PersianDate(System.currentTimeMillis()).format();
            filter.pageNumber = rvUsersInfo.getPage();
            presenter.applyFilter(filter, type);
            Logger.info("UsersInfoFragment", "OnRefreshListener: " + rvUsersInfo.getPage());
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume except while a rating dialog created by showFilterValues still
        // reports its content as shown.
        if (ratingDialog == null || !ratingDialog.isContentShown())
            presenter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        // Releasing and nulling lets a later downloadFile call create a fresh manager.
        if (downloadManager != null) {
            downloadManager.release();
            downloadManager = null;
        }
    }

    @Override
    public void showLoading() {
        loadingLayout.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Swaps the loading banner for the content state.
     */
    @Override
    public void hideBanner() {
        refreshView.setVisibility(View.INVISIBLE);
        loadingLayout.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void hideRefresh() {
    }

    /**
     * Only stops the swipe spinner; the layout state is left unchanged.
     */
    @Override
    public void showNoResult() {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Both loading indicators are stopped for every value; only "toast" and "showLayoutError" show
     * anything more.
     */
    @Override
    public void showNotice(String controlType) {
        rvUsersInfo.setLoading(false);
        swipeRefresh.setRefreshing(false);
        if (controlType.equals("toast"))
            Toast.makeText(activity, R.string.error_on_connecting_to_network, Toast.LENGTH_SHORT).show();
        else if (controlType.equals("showLayoutError")) {
            loadingLayout.setState(LoadingLayout.STATE_ERROR);
            loadingLayout.showError(getResources().getString(R.string.generalErrorTitle), activity.getResources().getString(R.string.generalErrorBody), AppCompatResources.getDrawable(activity, R.drawable.generalErrorIcon));
            // The retry resends the shared filter at the recycler's current page.
            loadingLayout.setListener(() -> {
                filter.pageNumber = rvUsersInfo.getPage();
                presenter.applyFilter(filter, type);
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached because toasts, resources, drawables and the rating dialog's fragment manager are
        // all taken from it.
        activity = (FragmentActivity) context;
    }

    @Override
    public void showUsersInfo(ArrayList<UsersInfo> usersInfo) {
        Logger.info("UsersInfoFragment", "showUsersInfo: " + usersInfo.size());
        // Rows are appended, so each page adds to the list; only a recycler reset or re-creation
        // begins from page 1 again.
        adapter.addItems(usersInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the details screen that return RESULT_OK are handled; a missing
        // POSITION falls back to row 0.
        if (requestCode == WorkerDetailsActivity.requestCode && resultCode == Activity.RESULT_OK) {
            boolean isFave = data.getBooleanExtra("IS_FAVE", false);
            boolean isHaveNote = data.getBooleanExtra("IS_HAVE_NOTE", false);
            int pos = data.getIntExtra("POSITION", 0);

            // In favorites mode, an entry that was unfavorited leaves the list; for example,
            // removing the only row brings the count to 0 and shows the favorites empty state.
            if (type.equals("favorites") && !isFave) {
                adapter.removeItem(pos);
                if (adapter.getItemCount() == 0) showTitle("");
            } else
                adapter.updateFavorite(pos, isFave, isHaveNote);
        }
    }

    @Override
    public void showError(String userId) {
        // Applies the same block check as item clicks, then opens the details screen with the
        // contact confirmation flag.
        if (userStatus != null && userStatus.toLowerCase().contains("b"))
            AnnouncementDialog.newInstance(getString(R.string.announcement_user_block)).show(getFragmentManager(), "");
        else
            startActivity(new Intent(getContext(), WorkerDetailsActivity.class).putExtra("USER_ID", userId).putExtra("SHOW_CONTACT_CONFIRM", true));
    }

    @Override
    public void showTitle(String cityName) {
        swipeRefresh.setRefreshing(false);
        refreshView.setVisibility(View.INVISIBLE);
        String title;
        String body;
        Drawable icon;
        // The city name is used only in the search branch, which is why favorites can pass an
        // empty string.
        if (type.equals("favorites")) {
            title = activity.getResources().getString(R.string.favorietsActivityEmptyTitle);
            body = activity.getResources().getString(R.string.favorietsActivityEmptyBody);
            icon = AppCompatResources.getDrawable(activity, R.drawable.favorietsEmptyIcon);
        } else {
            title = activity.getResources().getString(R.string.searchFragmentEmptyTitle);
            // replaceAll reads the placeholder text as a regular expression and the city name as a
            // replacement pattern.
            body = activity.getResources().getString(R.string.searchFragmentEmptyBody).replaceAll(getString(R.string.this_city_replacement_by_city_name), cityName);
            icon = AppCompatResources.getDrawable(activity, R.drawable.searchFragmentEmptyIcon);
        }
        loadingLayout.setState(LoadingLayout.STATE_EMPTY);
        loadingLayout.showEmpty(title, body, icon);
    }

    @Override
    public void showEmptyMessage(String status) {
        // Stores the status that is checked on clicks in onItemClick and showError.
        userStatus = status;
    }

    @Override
    public void refresh() {
        // Sends the user to login and flags an expired token.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

    @Override
    public void showFilterValues(String cityName, String skills,String Ids,String mainSkill,String FromMonth) {
        Logger.info("UsersInfoFragment", "is showing...");
        // The dialog is shown 1000 ms later through a Handler on the calling thread's looper;
        // ratingDialog is assigned only then, so onResume sees it only after the delay.
        new Handler().postDelayed(() -> {
            ratingDialog = UserRatingDialog.newInstance(cityName,skills,Ids,FromMonth,true,"true",mainSkill);
            ratingDialog.markDismissed();
            ratingDialog.show(activity.getSupportFragmentManager(), "");
        }, 1000);
    }

    @Override
    public void showCity(City city) {
    }

    @Override
    public void showSlides(ArrayList<SlideShow> slides) {

    }

    @Override
    public boolean onItemLongClick(UsersInfo usersInfo) {
        // The file is saved under the user's id with a ".pdf" suffix; progress callbacks write the
        // percentage into the same UsersInfo object.
        downloadFile("https://phc.umsu.ac.ir/uploads/excel.pdf", usersInfo.id + ".pdf", new com.thin.downloadmanager.DownloadStatusListenerV1() {
            @Override
            public void onDownloadComplete(com.thin.downloadmanager.DownloadRequest download) {
                Logger.info("Download", "Download Is Completed  :)");
            }

            @Override
            public void onDownloadFailed(com.thin.downloadmanager.DownloadRequest download, int error, String errorMessage) {
                Logger.info("Download", "Download Is Failed :" + errorMessage);

            }

            @Override
            public void onProgress(com.thin.downloadmanager.DownloadRequest download, long totalBytes, long downloadedBytes, int progress) {
                Logger.info("Download", "TotalBytes: " + totalBytes + "Bytes |  Progress: " + progress);
                usersInfo.setResumeProgress(progress);
            }
        });
        Toast.makeText(activity, "UsersInfoFragment Line 389!", Toast.LENGTH_SHORT).show();
        // Returning true marks the long press as consumed.
        return true;
    }

    private void downloadFile(String url, String name, com.thin.downloadmanager.DownloadStatusListenerV1 downloadListener) {

        Uri uri = Uri.parse(url);
        // The destination is the app directory path joined with the given name by "/".
        Uri destinationUri = Uri.parse(AppUtils.getAppDirectory() + "/" + name);

        com.thin.downloadmanager.DownloadRequest request = new com.thin.downloadmanager.DownloadRequest(uri)
                .setRetryPolicy(new com.thin.downloadmanager.DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setPriority(com.thin.downloadmanager.DownloadRequest.Priority.HIGH)
                .setStatusListener(downloadListener);

        // The manager is reused for every request once it exists.
        if (downloadManager == null)
            downloadManager = new com.thin.downloadmanager.ThinDownloadManager();
        downloadManager.add(request);
    }

}

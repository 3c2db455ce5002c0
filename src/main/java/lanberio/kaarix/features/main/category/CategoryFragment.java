/*
 * Shows a job-category grid and a worker search list in one shared RecyclerView, and swaps adapter
 * and layout manager when the user moves between browsing and searching. User actions all pass
 * through one shared UsersInfoFilter: typing, tapping a suggestion, toggling a filter chip,
 * applying the filter dialog and paging. Each query path edits that filter, calls
 * presenter.destroy(), then asks the presenter for one load. The presenter answers through the
 * CategoryContract.SearchView callbacks (showJobGroups, showSearchUsers, showSuggestions,
 * hideLoading and others). Sub-categories open as child fragments on a named back stack.
 */
package lanberio.kaarix.features.main.category;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.search.FilterAdapter;
import lanberio.kaarix.features.main.worker.UsersInfoAdapter;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.StateItem;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.AnnouncementDialog;
import lanberio.kaarix.utils.dialogs.SearchFilterDialog;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

/**
 * The host activity must implement CategoryHost, and showCityEmpty casts it to MainActivity.
 */
public class CategoryFragment extends Fragment implements CategoryContract.SearchView,
        Retryable, SearchHistoryAdapter.OnItemClickListener {

    /**
     * Injected at the start of every onCreateView, before the cached-view early return, so each
     * view creation attaches the fresh presenter and reloads job groups.
     */
    @Inject
    public CategoryContract.Presenter presenter;
    @BindView(R.id.actionLeft)
    ImageView imgActionLeft;
    @BindView(R.id.imgClearFilter)
    ImageView imgClearFilter;
    @BindView(R.id.edtSearchBar)
    EditText edtSearchBar;
    @BindView(R.id.tvSearchFilter)
    TextView tvSearchFilter;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.lLoading)
    LoadingLayout lLoading;
    @BindView(R.id.rvSearchFilter)
    RecyclerView rvSearchFilter;
    @BindView(R.id.rvCat)
    EndlessRecyclerView rvCat;
    @BindView(R.id.rvSearchHistory)
    RecyclerView rvSearchHistory;
    @BindView(R.id.frameLayoutSearchHistory)
    FrameLayout frameLayoutSearchHistory;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.scrollViewFilter)
    HorizontalScrollView scrollViewFilter;
    private FilterAdapter searchFilterAdapter;
    /**
     * Set in onAttach. Attaching to an activity that is not a CategoryHost throws, so this field
     * is never left unset after a successful attach.
     */
    CategoryHost host;
    private FragmentManager fragmentManager;
    /**
     * Kept after onDestroyView, so a later onCreateView returns this view without inflating,
     * binding or rebuilding the adapters again.
     */
    private View rootView;
    private Activity activity;
    private CategoryAdapter categoryAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;
    private UsersInfoAdapter workerAdapter;
    /**
     * Last text the watcher accepted. It is used to skip repeated callbacks with the same text and
     * as the name-search fallback when the filter turns out empty.
     */
    private String searchText;
    /**
     * Set by setLoadingVisible and passed to SearchFilterDialog only when the dialog is first
     * created.
     */
    private boolean searchFilterActive;
    /**
     * One mutable query object shared by the search bar, the chips, the dialog, paging and retry.
     * It is created in setupSearchBar, so it is null until onCreateView has run the setup methods.
     */
    private UsersInfoFilter userFilter;
    private City city;
    /**
     * Created lazily on the first filter tap and reused after that. imgClearFilterClicked resets
     * it only if it exists.
     */
    private SearchFilterDialog filterDialog;
    /**
     * Stored by showError. If it contains the letter b, ignoring case, worker taps show an
     * announcement dialog instead of opening details.
     */
    private String accountStatus;
    /**
     * Set true by onItemClick just before it writes a suggestion into the search bar, so the
     * resulting text change neither hides history nor starts a name search. Focus changes and
     * clicks on the field set it back to false.
     */
    private boolean ignoreTextChanges = false;

    public static CategoryFragment newInstance() {
        CategoryFragment categoryFragment = new CategoryFragment();
        return categoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KaarixApplication.getAppComponent().categoryInjector(new CategoryModule())
                .inject(this);
        presenter.attachView(this);
        presenter.trackScreen("CategoryFragment");
        presenter.loadJobGroups();
        fragmentManager = getChildFragmentManager();
        // On a re-created view only the presenter calls above run again. Adapters, listeners and
        // userFilter keep their earlier state.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, rootView);
        setupSearchHistory();
        setupCategoryList();
        presenter.loadUsersByJobId(0);
        setupWorkerList();
        setupSearchFilter();
        setupSearchBar();
        presenter.cancelRequests();
        return rootView;
    }

    private void setupSearchHistory() {
        // activity was already set by onAttach, which runs before onCreateView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvSearchHistory.setLayoutManager(linearLayoutManager);
        searchHistoryAdapter = new SearchHistoryAdapter(activity);
        searchHistoryAdapter.setOnItemClickListener(this);
        rvSearchHistory.setAdapter(searchHistoryAdapter);
        frameLayoutSearchHistory.setClickable(false);
    }

    private void setupCategoryList() {
        rvCat.setClickable(true);
        rvCat.setHasFixedSize(true);
        rvCat.setNestedScrollingEnabled(true);
        // The adapter is not attached to rvCat here. showJobGroups attaches it with a three-column
        // grid once job groups arrive.
        categoryAdapter = new CategoryAdapter(getContext(), new ArrayList<>());
        categoryAdapter.disableEndless();
        // Selecting a category pushes a SubCategoryFragment and closes the history overlay.
        // Through openSubCategory it may also rewrite the search text.
        categoryAdapter.setOnItemClickListener((position, jobGroup) -> {
            edtSearchBar.clearFocus();
            categoryAdapter.setSelectedPosition(position);
            openSubCategory(jobGroup);
            hideSearchHistory(true);
        });
    }

    @OnClick(R.id.frameLayoutSearchHistory)
    public void frameLayoutSearchHistoryClicked() {
        hideSearchHistory(true);
    }

    private void setupWorkerList() {
        workerAdapter = new UsersInfoAdapter(activity, new ArrayList<>());
        // 50 rows per page. setupSearchBar copies this value into userFilter.numberPerPage.
        workerAdapter.setPageSize(50);
        workerAdapter.setOnItemClickListener(new UsersInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, UsersInfo item, String key) {
                edtSearchBar.clearFocus();
                // The status check comes first, so a blocked status stops navigation even for
                // enabled users. Users with userDisableAllJobs set are ignored silently.
                if (accountStatus != null && accountStatus.toLowerCase().contains("b")) {
                    AnnouncementDialog announcementDialog = AnnouncementDialog.newInstance(getString(R.string.announcement_user_block));
                    announcementDialog.show(getFragmentManager(), "");
                } else if (!item.userDisableAllJobs)
                    startActivityForResult(new Intent(getActivity(), WorkerDetailsActivity.class).putExtra("USER_ID", item.id).putExtra("POSITION", position), WorkerDetailsActivity.requestCode);
            }
        });
        rvCat.setStartLoadingFromLast(20);
        rvCat.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {
            @Override
            public void onRequestLoadMore(int nextPage, int totalItemsCount) {
                // Paging reuses whatever userFilter currently holds, so the next page follows the
                // most recent search, chip or dialog query.
                userFilter.pageNumber = nextPage;
                Logger.info("CategoryFragment", "onRequestLoadMore: 1111");
                presenter.loadUsers(userFilter);
            }

            @Override
            public void onLoading(boolean isLoadMoreVisible) {
                // The refresh indicator is shown and spun only while the endless list reports it
                // is loading more.
                refreshView.setRefreshing(isLoadMoreVisible);
                refreshView.setVisibility((isLoadMoreVisible) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.detachView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // The exception message names a different interface from the one actually checked.
        if (activity instanceof CategoryHost) {
            host = (CategoryHost) activity;
            host.onCategoryAttached();
            // On the first attach btnClear is not bound yet, so this does nothing. It only
            // animates when a cached view is re-attached with the clear button showing.
            animateClearButton();
        } else throw new IllegalStateException("Activity does not implement InteractorOrderFragment");
    }

    private void animateClearButton() {
        if (btnClear != null && btnClear.getVisibility() == View.VISIBLE) {
            // Scales from 1.4 to 1.0 over 600 ms. With REVERSE mode and 4 repeats it runs 5 passes
            // (3000 ms): 1.4→1.0→1.4→1.0→1.4→1.0, ending at normal size.
            ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1.4f, 1.0f);
            valueAnimator1.setDuration(600).setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator1.setRepeatCount(4);
            valueAnimator1.addUpdateListener(valueAnimator -> {
                btnClear.setScaleX((float) valueAnimator.getAnimatedValue());
                btnClear.setScaleY((float) valueAnimator.getAnimatedValue());
            });
            valueAnimator1.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView is kept, so the next onCreateView reuses it with a new presenter.
        presenter.destroy();
    }

    @Override
    public void showLoading() {
        // lLoading is switched to content unless its state is already 2, and the spinner is then
        // always shown.
        if (lLoading.getState() != 2) {
            lLoading.setState(LoadingLayout.STATE_CONTENT);
        }
        refreshView.setRefreshing(true);
        refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String e) {
        Logger.info("CategoryFragment", "showError: " + e);
        refreshView.setRefreshing(false);
        refreshView.setVisibility(View.GONE);
        // Only the keys "toast" and "showLayoutError" have effects. Any other string just stops
        // the spinner.
        switch (e) {
            case "toast":
                Toast.makeText(activity, R.string.error_on_connecting_to_network, Toast.LENGTH_SHORT).show();
                break;
            case "showLayoutError":
                lLoading.setState(LoadingLayout.STATE_ERROR);
                lLoading.showError(activity.getResources().getString(R.string.generalErrorTitle),
                        activity.getResources().getString(R.string.generalErrorBody),
                        android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.generalErrorIcon));
                // Retry returns to content and reloads with the current userFilter, including its
                // current page number.
                lLoading.setListener(() -> {
                    lLoading.setState(LoadingLayout.STATE_CONTENT);
                    presenter.loadUsers(userFilter);
                });
        }

    }

    public void openSubCategory(JobGroup jobGroup) {
        // Level 1 shows the group's own title and level 2 its parent title. Level 0 leaves the
        // text alone. A new text fires the watcher and, at three or more characters, a name
        // search.
        if (jobGroup.jobGroupLevel == 1) {
            edtSearchBar.setText(jobGroup.title);
        } else if (jobGroup.jobGroupLevel == 2) {
            edtSearchBar.setText(jobGroup.parentTitle);
        }
        // Level 0 groups are pushed under "cat2" and every other level under "cat3". The
        // sub-fragment is added on top of the current one, not swapped in.
        fragmentManager.beginTransaction()
                .add(R.id.frameLayout, SubCategoryFragment.newInstance(jobGroup, this))
                .addToBackStack((jobGroup.jobGroupLevel == 0) ? "cat2" : "cat3")
                .commit();
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showJobGroups(List<JobGroup> jobGroups) {
        refreshView.setRefreshing(false);
        refreshView.setVisibility(View.GONE);
        // rvCat is shared with the worker list, so the grid manager and category adapter are put
        // back each time groups arrive.
        categoryAdapter.reset();
        rvCat.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvCat.setAdapter(categoryAdapter);
        categoryAdapter.addItems(jobGroups);
    }

    @Override
    public void showCityEmpty(City city) {
        this.city = city;
        ((MainActivity) activity).onCitySet(city, false);
    }

    @Override
    public void showSuggestions(ArrayList<String> suggestions) {
        // Makes the overlay clickable and dims it. A tap on it goes to
        // frameLayoutSearchHistoryClicked, and hideSearchHistory undoes all three steps.
        frameLayoutSearchHistory.setClickable(true);
        rvSearchHistory.setVisibility(View.VISIBLE);
        frameLayoutSearchHistory.setBackgroundColor(Color.parseColor("#55222222"));
        searchHistoryAdapter.setItems(suggestions);
    }

    @OnClick(R.id.btnSearchFilter)
    public void btnFilterClicked() {
        AppUtils.hideKeyboard(edtSearchBar);
        // Built once with the userFilter and searchFilterActive of that moment. Later taps reuse
        // it but set a new listener each time.
        if (filterDialog == null)
            filterDialog = SearchFilterDialog.newInstance("", userFilter, searchFilterActive);
        filterDialog.show(getChildFragmentManager(), "");
        filterDialog.setListener2(new SearchFilterDialog.SearchFilterListener() {
            @Override
            public void onFilterReset() {
                imgClearFilterClicked();
            }

            @Override
            public void onFilterApplied() {
                // Applying the dialog always switches rvCat to the worker list and starts again
                // from the adapter's first page.
                workerAdapter.reset();
                rvCat.setLayoutManager(new LinearLayoutManager(activity));
                rvCat.setAdapter(workerAdapter);

                searchFilterAdapter.applyFilter(userFilter);
                updateFilterSummary();
                // A blank or whitespace-only bar sends an empty searchValue. Otherwise the raw,
                // untrimmed text is sent.
                userFilter.searchValue = edtSearchBar.getText().toString().trim().length() == 0 ? "" : edtSearchBar.getText().toString();
                userFilter.pageNumber = workerAdapter.getNextPage();
                userFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDate();
                Logger.info("CategoryFragment", "searchValue = " + searchText);
                Logger.info("CategoryFragment", "EmptyFilter = " + userFilter.isEmpty());
                Logger.info("CategoryFragment", "Filter = " + userFilter.toString());
                presenter.destroy();
                // If the filter has nothing set, the chip summary is hidden and the query falls
                // back to a name search on searchText, or to loadUsersByJobId(0) when there is no
                // text.
                if (!userFilter.isEmpty()) {
                    presenter.loadUsers(userFilter);
                } else {
                    hideSearchFilter();
                    if (searchText != null && !searchText.isEmpty())
                        presenter.loadUsersByName(searchText);
                    else
                        presenter.loadUsersByJobId(0);
                }
            }
        });
    }

    private void hideSearchFilter() {
        rvSearchFilter.setVisibility(View.GONE);
        tvSearchFilter.setText("");
        tvSearchFilter.setVisibility(View.GONE);
        imgClearFilter.setVisibility(View.GONE);
    }

    @OnClick(R.id.imgClearFilter)
    public void imgClearFilterClicked() {
        // This is also the dialog's onFilterReset callback and the empty-text branch of the
        // watcher, so it clears the dialog, the chips, the summary and paging together.
        if (filterDialog != null) {
            filterDialog.resetFilter("loop");
        }
        lLoading.setState(LoadingLayout.STATE_CONTENT);
        searchFilterAdapter.deselectAll();
        hideSearchFilter();
        workerAdapter.reset();
        userFilter.setToDefaultFields();
        // Paging restarts from the reset adapter. The same filter-empty fallback as in
        // onFilterApplied then chooses the query.
        userFilter.pageNumber = workerAdapter.getNextPage();
        Logger.info("CategoryFragment", "searchValue = " + searchText);
        Logger.info("CategoryFragment", "EmptyFilter = " + userFilter.isEmpty());
        Logger.info("CategoryFragment", "Filter = " + userFilter.toString());
        presenter.destroy();
        if (!userFilter.isEmpty()) {
            presenter.loadUsers(userFilter);
        } else if (searchText != null && !searchText.isEmpty()) {
            presenter.loadUsersByName(searchText);
        } else
            presenter.loadUsersByJobId(0);
    }

    private void updateFilterSummary() {
        String filter = ((userFilter.aliasName != null) ? userFilter.aliasName + " / " : "")
                + ((userFilter.mobile != null) ? userFilter.mobile + " / " : "")
                + ((userFilter.maxAge != null && userFilter.maxAge > 0) ? getString(R.string.general_text_age) + userFilter.maxAge + " / " : "")
                + ((userFilter.discounted) ? getString(R.string.filter_params_discounted) + " / " : "")
                + ((userFilter.mostSuitablePrice) ? getString(R.string.filter_params_suitable_price) + " / " : "")
                + ((userFilter.mostSuggestion) ? getString(R.string.filter_params_most_suggested) + " / " : "")
                + ((userFilter.highScores) ? getString(R.string.filter_params_top_rate) + " / " : "")
                + ((userFilter.highestQuality) ? getString(R.string.filter_params_high_quality) + " / " : "")
                + ((userFilter.specialUsers) ? getString(R.string.filter_params_special_user) + " / " : "")
                + ((userFilter.isUserApproved) ? getString(R.string.filter_params_authenticated_user) + " / " : "")
                + ((userFilter.hasSampleWork) ? getString(R.string.filter_params_has_sample_work) + " / " : "");
        // Cutting two characters removes "/ " and leaves the trailing space. The text is shown
        // only when the raw string is longer than 3.
        tvSearchFilter.setText(filter.length() > 3 ? filter.substring(0, filter.length() - 2) : "");
        tvSearchFilter.setVisibility(filter.length() > 3 ? View.VISIBLE : View.GONE);
        // This tests the trimmed text. With aliasName "a", "a / " (4 chars) is shown as "a " (2
        // chars), so the summary appears but the clear icon stays hidden.
        imgClearFilter.setVisibility(tvSearchFilter.getText().length() > 3 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btnClear)
    public void onBtnClearClick() {
        presenter.destroy();
        // Clearing the text fires the watcher's empty-text branch, which resets the filter and
        // reloads through imgClearFilterClicked.
        edtSearchBar.getText().clear();
    }

    public boolean isSearchHistoryVisible() {
        return rvSearchHistory.getVisibility() == View.VISIBLE;
    }

    /**
     * Pass true to also clear focus from the search bar, which hides the keyboard through the
     * focus listener.
     */
    public void hideSearchHistory(boolean softKeyboardVisibility) {
        frameLayoutSearchHistory.setClickable(false);
        searchHistoryAdapter.clearItems();
        rvSearchHistory.setVisibility(View.GONE);
        frameLayoutSearchHistory.setBackgroundColor(Color.parseColor("#00000000"));
        if (softKeyboardVisibility)
            edtSearchBar.clearFocus();
    }

    @OnClick(R.id.actionLeft)
    public void onActionLeftClick() {
        edtSearchBar.clearFocus();
        // Same search as the Enter key: with non-blank text, the job group, skill and expertise
        // restrictions are dropped and users are searched by text from the first page. Chip flags
        // set earlier stay in the filter.
        if (searchText != null && !searchText.trim().equals("")) {
            presenter.destroy();
            workerAdapter.reset();
            rvCat.setLayoutManager(new LinearLayoutManager(activity));
            rvCat.setAdapter(workerAdapter);
            edtSearchBar.clearFocus();
            userFilter.jobExpertiseIds.clear();
            userFilter.jobGroupId = null;
            userFilter.jobSkillId = null;
            userFilter.searchValue = searchText;
            userFilter.pageNumber = workerAdapter.getNextPage();
            userFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDate();
            Logger.info("CategoryFragment", "onKey: getUserInfo");
            presenter.loadUsers(userFilter);
        }
    }

    public void loadFilterItems() {
        // Chip indices 0 to 7 must match the position switch in setupSearchFilter and the order of
        // the filter flags. Every chip starts unselected.
        for (int i = 0; i < 8; i++) {
            StateItem stateItem = null;
            switch (i) {
                case 0:
                    stateItem = new StateItem(i, getString(R.string.filter_params_discounted), "#ffaaaaaa", false);
                    break;
                case 1:
                    stateItem = new StateItem(i, getString(R.string.filter_params_suitable_price), "#ffaaaaaa", false);
                    break;
                case 2:
                    stateItem = new StateItem(i, getString(R.string.filter_params_most_suggested), "#ffaaaaaa", false);
                    break;
                case 3:
                    stateItem = new StateItem(i, getString(R.string.filter_params_top_rate), "#ffaaaaaa", false);
                    break;
                case 4:
                    stateItem = new StateItem(i, getString(R.string.filter_params_high_quality), "#ffaaaaaa", false);
                    break;
                case 5:
                    stateItem = new StateItem(i, getString(R.string.filter_params_special_user), "#ffaaaaaa", false);
                    break;
                case 6:
                    stateItem = new StateItem(i, getString(R.string.filter_params_authenticated_user), "#ffaaaaaa", false);
                    break;
                case 7:
                    stateItem = new StateItem(i, getString(R.string.filter_params_has_sample_work), "#ffaaaaaa", false);
                    break;
            }
            searchFilterAdapter.addItem(stateItem);
        }
    }

    private void setupSearchFilter() {
        searchFilterAdapter = new FilterAdapter(getContext(), new ArrayList<>());

        rvSearchFilter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvSearchFilter.setAdapter(searchFilterAdapter);
        rvSearchFilter.setHasFixedSize(false);
        loadFilterItems();
        // Flips the tapped chip, copies its new state into the matching userFilter flag, then
        // restarts paging and reloads. The chip row is hidden until showSearchUsers or hideLoading
        // shows it again.
        searchFilterAdapter.setListener((position, stateItem) -> {
            lLoading.setState(LoadingLayout.STATE_CONTENT);
            stateItem.state = !stateItem.state;
            searchFilterAdapter.notifyItemChanged(position);
            switch (position) {
                case 0:
                    userFilter.discounted = stateItem.state;
                    break;
                case 1:
                    userFilter.mostSuitablePrice = stateItem.state;
                    break;
                case 2:
                    userFilter.mostSuggestion = stateItem.state;
                    break;
                case 3:
                    userFilter.highScores = stateItem.state;
                    break;
                case 4:
                    userFilter.highestQuality = stateItem.state;
                    break;
                case 5:
                    userFilter.specialUsers = stateItem.state;
                    break;
                case 6:
                    userFilter.isUserApproved = stateItem.state;
                    break;
                case 7:
                    userFilter.hasSampleWork = stateItem.state;
                    break;
            }
            updateFilterSummary();
            workerAdapter.reset();
            userFilter.pageNumber = workerAdapter.getNextPage();
            userFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDate();
            rvSearchFilter.setVisibility(View.GONE);
            Logger.info("CategoryFragment", "onFilterItemClick: getUserInfo");
            Logger.info("CategoryFragment", "onFilterItemClick: searchValue = " + searchText);
            Logger.info("CategoryFragment", "onFilterItemClick: EmptyFilter = " + userFilter.isEmpty());
            Logger.info("CategoryFragment", "onFilterItemClick: Filter = " + userFilter.toString());
            presenter.destroy();
            // When the last active chip has just been turned off, the filter-empty fallback hides
            // the summary and searches by name or by job id 0.
            if (!userFilter.isEmpty()) {
                presenter.loadUsers(userFilter);
            } else {
                hideSearchFilter();
                if (searchText != null && !searchText.isEmpty())
                    presenter.loadUsersByName(searchText);
                else
                    presenter.loadUsersByJobId(0);
            }
        });
    }

    /**
     * Starts details without a result request, unlike the list tap, which uses
     * startActivityForResult with a position.
     */
    private void openWorkerDetails(String userId) {
        Intent intent = new Intent(activity, WorkerDetailsActivity.class);
        intent.putExtra("USER_ID", userId);
        startActivity(intent);
    }

    private void setupSearchBar() {
        userFilter = new UsersInfoFilter();
        // Page number and size come from the worker adapter, so setupWorkerList must have run
        // first. topList is set only here and is not reset by the other query paths.
        userFilter.pageNumber = workerAdapter.getNextPage();
        userFilter.numberPerPage = workerAdapter.getPageSize();
        userFilter.topList = true;
        edtSearchBar.setOnKeyListener((View.OnKeyListener) (v, keyCode, event) -> {
            // Only the key-up of Enter runs the search, so one press triggers one search.
            // Returning false lets the EditText handle the key as usual.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP
                    && searchText != null && !searchText.trim().equals("")) {
                presenter.destroy();
                workerAdapter.reset();
                rvCat.setLayoutManager(new LinearLayoutManager(activity));
                rvCat.setAdapter(workerAdapter);
                edtSearchBar.clearFocus();
                userFilter.jobExpertiseIds.clear();
                userFilter.jobGroupId = null;
                userFilter.jobSkillId = null;
                userFilter.searchValue = searchText;
                userFilter.pageNumber = workerAdapter.getNextPage();
                userFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDate();
                Logger.info("CategoryFragment", "onKey: getUserInfo");
                presenter.loadUsers(userFilter);
            }
            return false;
        });
        edtSearchBar.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                AppUtils.hideKeyboard(view);
            } else if(edtSearchBar.getText() == null || edtSearchBar.getText().toString().trim().length() <= 0)
                presenter.release();
            ignoreTextChanges = false;
        });
        edtSearchBar.setOnClickListener(v -> {
            if(edtSearchBar.getText() == null || edtSearchBar.getText().toString().trim().length() <= 0)
                presenter.release();
            ignoreTextChanges = false;
        });
        edtSearchBar.addTextChangedListener(new com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int start, int count, int after) {
                // Unless a suggestion is being written in, any edit closes the suggestion overlay
                // but keeps focus.
                if(!ignoreTextChanges)
                hideSearchHistory(false);
                if (searchText != null && searchText.equals(text.toString()))
                    return;
                // A text ending in @kaarix is treated as a user id
                if (text.toString().trim().length() > 7 && text.toString().trim().toLowerCase().endsWith("@kaarix")) {
                    // The untrimmed text is passed as the user id, and searchText is not updated.
                    openWorkerDetails(text.toString());
                    return;
                }
                Logger.info("CategoryFragment", "onTextChanged: ");
                // Replace Arabic Yeh and Kaf with their Persian forms
                if (text.length() > 0 && text.toString().contains("\u064a") || text.toString().contains("\u0643")) {
                    // setText runs this watcher again with the converted text, which then takes
                    // the else branch.
                    String s = text.toString().replaceAll("\u064a", "\u06cc").replaceAll("\u0643", "\u06a9");
                    edtSearchBar.setText(s);
                } else {
                    searchText = text.toString();
                    // Empty text brings back the default state: job id 0, chips hidden, filter
                    // reset. imgClearFilterClicked then calls destroy and issues its own load.
                    if (text.length() == 0) {
                        imgActionLeft.setBackgroundColor(Color.parseColor("#ffffff"));
                        btnClear.setVisibility(View.GONE);
                        presenter.loadUsersByJobId(0);
                        rvSearchFilter.setVisibility(View.GONE);
                        userFilter.setToDefaultFields();
                        userFilter.searchValue = "";
                        imgClearFilterClicked();
                    } else {
                        imgActionLeft.setBackgroundColor(Color.parseColor("#FFD600"));
                        btnClear.setVisibility(View.VISIBLE);
                    }
                    // Lengths 0 to 2 never start a name search, and length 1 also pulses the clear
                    // button. For example, "ab" queries nothing and "abc" calls
                    // loadUsersByName("abc").
                    if (text.length() <= 2) {
                        if (text.length() == 1) {
                            animateClearButton();
                        }
                        return;
                    }

                    if(!ignoreTextChanges) presenter.loadUsersByName(text.toString());

                }
            }
        });
    }

    @Override
    public void showSearchUsers(ArrayList<UsersInfo> usersInfoList) {
        // Each page of results with a non-empty search text also asks for matching sub-groups by
        // the trimmed text.
        if (searchText != null && !searchText.isEmpty())
            presenter.searchSubGroups(searchText.trim());
        rvSearchFilter.setVisibility(View.VISIBLE);
        // Appends rows, so callers must reset the adapter before a new query to avoid mixing
        // results.
        workerAdapter.addItems(usersInfoList);
        Logger.info("CategoryFragment", "showUserInfo: Size = " + usersInfoList.size() + " page = " + rvCat.getPage() + " HasNextPage = " + rvCat.hasNextPage());
    }

    @Override
    public void showError(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    @Override
    public void hideLoading() {
        rvSearchFilter.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
        refreshView.setRefreshing(false);
        lLoading.setState(LoadingLayout.STATE_EMPTY);
        lLoading.showEmpty(activity.getResources().getString(R.string.searchFragmentEmptyTitle),
                activity.getResources().getString(R.string.searchFragmentEmptyBody).replaceAll(getString(R.string.this_city_replacement_by_city_name), city.title),
                android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.searchFragmentEmptyIcon));
    }

    @Override
    public void setLoadingVisible(boolean status) {
        searchFilterActive = status;
    }

    @Override
    public void onItemClick(String itemData) {
        hideSearchHistory(true);
        // Must be set before setText so the watcher call it triggers skips hiding history and the
        // name search. The filter search below runs instead.
        ignoreTextChanges = true;
        edtSearchBar.setText(itemData);
        presenter.destroy();
        workerAdapter.reset();
        rvCat.setLayoutManager(new LinearLayoutManager(activity));
        rvCat.setAdapter(workerAdapter);
        edtSearchBar.clearFocus();
        userFilter.jobExpertiseIds.clear();
        userFilter.jobGroupId = null;
        userFilter.jobSkillId = null;
        userFilter.searchValue = itemData;
        userFilter.pageNumber = workerAdapter.getNextPage();
        userFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDate();
        Logger.info("CategoryFragment", "onSearchHistoryItemSelect: getUserInfo");
        presenter.loadUsers(userFilter);
    }

    @Override
    public void retry() {
        // Retry only repeats the sub-group search, and only when there is search text.
        if (searchText != null && !searchText.isEmpty())
            presenter.searchSubGroups(searchText.trim());
    }

    @Override
    public void refresh() {
        // Sends the user to login with TOKEN_EXPIRE set to true.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }


    public void popAllBackStack() {
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the count does not fall during the loop, and one
            // pop is queued for each entry present at the start.
            for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); ++i) {
                getChildFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Implemented by the activity and called once from each onAttach.
     */
    public interface CategoryHost {
        void onCategoryAttached();
    }
}

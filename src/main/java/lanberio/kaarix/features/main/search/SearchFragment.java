/*
 * Runs a worker search screen: free-text queries, autocomplete suggestions, eight toggle chips and
 * saved filter histories all edit one shared UsersInfoFilter. Each search path then resets the
 * result adapter's paging, stamps a fresh request time and hands a filter to the injected
 * presenter's search. The presenter answers through the SearchContract.View2 callbacks, which
 * append results to the endless list, swap the search view's suggestions or switch the loading
 * layout between content, empty and error. onCreateView must inject and attach the presenter
 * first. The view is inflated once and reused, and setupResultList must run before
 * setupFloatingSearch because the filter takes its first page number and page size from the
 * adapter created there.
 */
package lanberio.kaarix.features.main.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.Util;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.main.worker.UsersInfoAdapter;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.SearchAutoComplete;
import lanberio.kaarix.pojo.StateItem;
import lanberio.kaarix.pojo.SuggestionSearch;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.calendar.PersianDate;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.SearchFilterDialog;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class SearchFragment extends Fragment implements SearchContract.View2 {

    /**
     * Endless list of worker results; its load-more callback requests further pages with the
     * shared usersFilter.
     */
    @BindView(R.id.rvCat)
    EndlessRecyclerView rvSearch;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.floating_search_view)
    FloatingSearchView searchView;

    @BindView(R.id.lLoading)
    LoadingLayout lLoading;

    /**
     * Strip of eight toggle chips. It is hidden after a chip is tapped and shown again when
     * results, the empty state or an error arrive.
     */
    @BindView(R.id.rvSearchFilter)
    RecyclerView rvSearchFilter;
    /**
     * Chip positions 0 to 7 map one to one to boolean fields of usersFilter, in the same order in
     * the chip listener, describeFilter, imgClearFilterClicked and loadFilterItems.
     */
    FilterAdapter filterAdapter;
    /**
     * Holds one row per saved filter. It is visible only after showFilters and is hidden on
     * loading, results, the empty state or an error.
     */
    @BindView(R.id.llSearchHistories)
    LinearLayout llSearchHistories;

    /**
     * Holds the last value the presenter passed to setLoadingVisible.
     */
    private boolean loading;

    /**
     * Captured in onAttach and used for toasts, resources and the cast to MainActivity in
     * showCity.
     */
    private Activity activity;
    /**
     * Cached so that later onCreateView calls return the same view without binding or running
     * setup again.
     */
    private View rootView;
    /**
     * Set in onAttach; it only enforces that the host activity implements the interface.
     */
    SearchFragment.SearchInteractionListener listener;
    UsersInfoAdapter workerAdapter;


    /**
     * Injected again at the start of every onCreateView call.
     */
    @Inject
    public SearchContract.Presenter presenter;

    /**
     * Autocomplete suggestions, cleared and refilled in place. It is created in
     * setupFloatingSearch, so the query pipeline and showSuggestions rely on that setup having
     * run.
     */
    private ArrayList<SearchSuggestion> searchCategories;
    /**
     * Saved filters turned into suggestions; stays null until showFilters runs, and is shown again
     * each time the search view gains focus.
     */
    private ArrayList<SearchSuggestion> suggestionItems;
    /**
     * The one mutable query shared by chips, typed text, suggestions, paging and retry; it is
     * created in setupFloatingSearch.
     */
    private UsersInfoFilter usersFilter;

    @BindView(R.id.scrollViewFilter)
    HorizontalScrollView scrollViewFilter;

    @BindView(R.id.tvSearchFilter)
    TextView tvSearchFilter;
    @BindView(R.id.imgClearFilter)
    ImageView imgClearFilter;
    /**
     * May be null; imgClearFilterClicked checks it before asking it to reset.
     */
    SearchFilterDialog filterDialog;
    /**
     * The last chosen suggestion or submitted query text. It becomes the search bar title after an
     * autocomplete pick, and an empty submission leaves the previous search untouched.
     */
    private String searchTitle="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses getActivity() rather than the context argument. The check makes a host without
        // SearchInteractionListener fail at attach time instead of later.
        activity = getActivity();
        if (activity instanceof SearchFragment.SearchInteractionListener) {
            listener = (SearchFragment.SearchInteractionListener) activity;
        } else {
            throw new IllegalStateException("Activity does not implement InteractorOrderFragment");
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection and attachView run even when the cached rootView is returned, so each created
        // view talks to a freshly attached presenter.
        KaarixApplication.getAppComponent().searchInjector(new SearchModule()).inject(this);
        presenter.attachView(this);
        presenter.showSelectedCity();
        // Returning the cached view skips ButterKnife binding and all setup, so the adapters and
        // listeners from the first inflation stay in use.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);

            ButterKnife.bind(this, rootView);

            // setupResultList creates workerAdapter, which setupFloatingSearch reads for the first
            // page number and page size. The chip listener in setupFilterList only touches
            // usersFilter when tapped, by which time it exists.
            setupResultList();
            setupFilterList();
            setupFloatingSearch();
            // Runs after the lists, the filter and the search view are set up, since any view
            // callback the presenter makes may touch them.
            presenter.restoreFilters();
            setupSearchView();
            presenter.loadCities();
            return rootView;
        }
    }

    @OnClick(R.id.imgClearFilter)
    public void imgClearFilterClicked() {

        if(filterDialog!=null){
            filterDialog.resetFilter("loop");
        }
        // Clears the typed search fields as well, and the bar title is emptied to match.
        usersFilter.setToDefaultFields();
        searchView.setSearchBarTitle("");
        Toast.makeText(activity, "\u067e\u0627\u06a9 \u06a9\u0631\u062f\u0646 \u0641\u06cc\u0644\u062a\u0631", Toast.LENGTH_SHORT).show();
        // Positions 0 to 7 are all the chips loadFilterItems creates, so every toggle is switched
        // off to match the reset filter.
        filterAdapter.setState(0, false);
        filterAdapter.setState(1, false);
        filterAdapter.setState(2, false);
        filterAdapter.setState(3, false);
        filterAdapter.setState(4, false);
        filterAdapter.setState(5, false);
        filterAdapter.setState(6, false);
        filterAdapter.setState(7, false);
        // A new request time is stamped so that the restarted search counts from the moment of
        // clearing.
        usersFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDateTime();
        // The page number is read after reset() so the new search uses the adapter's page number
        // as it is after clearing.
        workerAdapter.reset();
        usersFilter.pageNumber = workerAdapter.getNextPage();
        presenter.search(usersFilter);
        // The filter bar and its clear icon are hidden directly rather than through
        // describeFilter, since nothing is left to describe.
        tvSearchFilter.setText("");
        tvSearchFilter.setVisibility(View.GONE);
        imgClearFilter.setVisibility(View.GONE);
    }

    /**
     * Builds a " / "-separated description of a filter. For a given filter the text is returned;
     * without one the current filter is described in the filter bar.
     */
    private String describeFilter(UsersInfoFilter _FT) {
        // FT is the filter to describe: the argument when given, otherwise the shared usersFilter.
        UsersInfoFilter FT;
        if (_FT != null)
            FT = _FT;
        else
            FT = usersFilter;
        String filterText = "";
        if (FT.aliasName != null) {
            filterText += "" + FT.aliasName + " / ";
        }
        if (FT.mobile != null) {
            filterText += "" + FT.mobile + " / ";
        }
        // A maxAge of 0 is treated like null and is left out of the text.
        if (FT.maxAge != null && FT.maxAge != 0) {
            filterText += "\u0633\u0640\u0646: " + FT.maxAge + " / ";
        }
        if (FT.discounted) {
            filterText += "\u062a\u062e\u0641\u0640\u06cc\u0641 \u062f\u0627\u0631 / ";
        }
        if (FT.mostSuitablePrice) {
            filterText += "\u062f\u0633\u062a\u0645\u0640\u0632\u062f \u0645\u0646\u0627\u0633\u0640\u0628 / ";
        }
        if (FT.mostSuggestion) {
            filterText += "\u0628\u06cc\u0634\u0640\u062a\u0631\u06cc\u0646 \u067e\u06cc\u0634\u0640\u0646\u0647\u0627\u062f \u0634\u0640\u062f\u0647 / ";
        }
        if (FT.highScores) {
            filterText += "\u0628\u0627\u0644\u0627\u062a\u0631\u06cc\u0646 \u0627\u0645\u062a\u06cc\u0627\u0632 / ";
        }
        if (FT.highestQuality) {
            filterText += "\u0628\u0627\u0644\u0627\u062a\u0631\u06cc\u0646 \u06a9\u06cc\u0640\u0641\u06cc\u062a \u06a9\u0627\u0631 / ";
        }
        if (FT.specialUsers) {
            filterText += "\u06a9\u0627\u0631\u0628\u0640\u0631 \u0648\u06cc\u0640\u0698\u0647 / ";
        }
        if (FT.isUserApproved) {
            filterText += "\u06a9\u0627\u0631\u0628\u0640\u0631 \u0627\u062d\u0640\u0631\u0627\u0632\u0647\u0648\u06cc\u0640\u062a \u0634\u062f\u0647 / ";
        }
        if (FT.hasSampleWork) {
            filterText += "\u06a9\u0627\u0631\u0628\u0640\u0631 \u062f\u0627\u0631\u0627\u06cc \u0646\u0645\u0640\u0648\u0646\u0647 \u06a9\u0627\u0631 / ";
        }
        // Every part ends with " / ", and the last two characters are cut off. For example,
        // aliasName "ab" alone gives "ab / " (5 characters), which is returned as "ab ".
        if (_FT != null && filterText.length() >= 3) {
            return filterText.substring(0, filterText.length() - 2);
        }
        // Reached when no filter was passed, or when a passed one produced fewer than 3
        // characters. The bar and clear icon show only for text longer than 3 characters;
        // otherwise both are hidden.
        if (filterText.length() > 3) {
            tvSearchFilter.setText(filterText.substring(0, filterText.length() - 2));
            tvSearchFilter.setVisibility(View.VISIBLE);
            imgClearFilter.setVisibility(View.VISIBLE);
        } else {
            tvSearchFilter.setText("");
            tvSearchFilter.setVisibility(View.GONE);
            imgClearFilter.setVisibility(View.GONE);
        }
        return "";
    }

    private void setupSearchView() {

        //Rx Binding
        com.arlib.floatingsearchview.rxbinding.RxFloatingSearchView.queryChanges(searchView,0)
                .doOnNext(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        // replace Arabic yeh and kaf with their Persian forms
                        if (s.length() > 0) {
                            // setSearchText is called only when a replacement is needed, so
                            // ordinary typing does not rewrite the field.
                            if (s.toString().contains("\u064a") || s.toString().contains("\u0643")) {
                                String newStr = s.toString().replaceAll("\u064a", "\u06cc");
                                newStr = newStr.replaceAll("\u0643", "\u06a9");
                                searchView.setSearchText(newStr);
                            }
                        }


                        // An emptied query clears the shown suggestions at once, before the length
                        // filter stops it.
                        if (s.length() == 0) {
                            searchCategories.clear();
                            searchView.swapSuggestions(searchCategories);
                        }
                    }
                })
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence s) throws Exception {
                        // Queries of fewer than three characters stop here. For example, "ab"
                        // requests nothing, while "abc" clears old suggestions and calls
                        // autoComplete.
                        return s.length() >= 3;
                    }
                })
                .doOnNext(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        // Stale suggestions are cleared before the request, and showSuggestions
                        // refills searchCategories when the presenter answers.
                        searchCategories.clear();
                        searchView.swapSuggestions(searchCategories);
                        presenter.autoComplete(s.toString());
                    }
                }).subscribe();

    }


    private void setupFilterList() {

        // The adapter starts empty; loadFilterItems then adds the eight chips in position order.
        filterAdapter = new FilterAdapter(getContext(), new ArrayList<StateItem>());
        rvSearchFilter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvSearchFilter.setAdapter(filterAdapter);
        rvSearchFilter.setHasFixedSize(false);
        loadFilterItems();
        // A tap flips the chip, copies its state into the matching filter field, refreshes the
        // filter bar and restarts the search from the first page.
        filterAdapter.setListener((position, item) -> {

            item.state = !item.state;
            filterAdapter.notifyItemChanged(position);
            // These positions must match the chip order in loadFilterItems, since only the
            // position decides which field changes.
            switch (position) {
                case 0:
                    usersFilter.discounted = item.state;
                    break;
                case 1:
                    usersFilter.mostSuitablePrice = item.state;
                    break;
                case 2:
                    usersFilter.mostSuggestion = item.state;
                    break;
                case 3:
                    usersFilter.highScores = item.state;
                    break;
                case 4:
                    usersFilter.highestQuality = item.state;
                    break;
                case 5:
                    usersFilter.specialUsers = item.state;
                    break;
                case 6:
                    usersFilter.isUserApproved = item.state;
                    break;
                case 7:
                    usersFilter.hasSampleWork = item.state;
                    break;
            }
            // A null argument makes describeFilter update the bar from usersFilter.
            describeFilter(null);

            // reset runs before getNextPage so the new search asks for the page the adapter
            // reports after clearing, not the next page of the old results.
            workerAdapter.reset();
            usersFilter.pageNumber = workerAdapter.getNextPage();
            usersFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDateTime();
            // The chip strip stays hidden until showUsers, showEmptyState or showError shows it
            // again.
            rvSearchFilter.setVisibility(View.GONE);
            presenter.search(usersFilter);
        });
    }

    private void setupResultList() {
        workerAdapter = new UsersInfoAdapter(getContext(), new ArrayList<UsersInfo>());
        rvSearch.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSearch.setAdapter(workerAdapter);

        // The history filters built in showFilters also request 50 rows per page.
        rvSearch.setStartLoadingFromLast(20);
        rvSearch.setRowPerPage(50);
        rvSearch.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {
            @Override
            public void onRequestLoadMore(int page, int nextPage) {
                // Only pageNumber changes, so further pages continue whatever query usersFilter
                // currently holds.
                usersFilter.pageNumber = page;
                presenter.search(usersFilter);
                Logger.info("UIF-1", "onRequestLoadMore: page = " + page + " NPPage = " + nextPage);
            }

            @Override
            public void onLoading(boolean isScroll) {
                // refreshView shows a spinner only while a scroll-triggered load runs.
                refreshView.setRefreshing(isScroll);
                refreshView.setVisibility(isScroll ? View.VISIBLE : View.GONE);
            }
        });
        workerAdapter.setOnItemClickListener(new UsersInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final UsersInfo du, String action) {
                // The detail screen receives the worker's id and its list position as extras.
                getActivity().startActivity(new Intent(getActivity(), WorkerDetailsActivity.class)
                        .putExtra("USER_ID", du.id)
                        .putExtra("POSITION", position));
            }
        });

    }

    @Override
    public void showContent() {
        // showContent and hideLoading both hide the bottom spinner with INVISIBLE rather than
        // GONE.
        refreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        refreshView.setVisibility(View.INVISIBLE);
    }


    private void setupFloatingSearch() {
        // Needs workerAdapter from setupResultList, because the filter's first page number and
        // page size come from it.
        searchCategories = new ArrayList<>();
        usersFilter = new UsersInfoFilter();
        usersFilter.pageNumber = workerAdapter.getNextPage();
        usersFilter.numberPerPage = workerAdapter.getPageSize();
        // topList is set only here; none of the search paths change it.
        usersFilter.topList = true;
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                // Saved histories are offered as suggestions on focus once showFilters has filled
                // them.
                if (suggestionItems != null && suggestionItems.size() > 0) {
                    searchView.swapSuggestions(suggestionItems);
                }
            }


            @Override
            public void onFocusCleared() {
            }
        });
        searchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView, SearchSuggestion item, int itemPosition) {
                leftIcon.setVisibility(View.GONE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._6ssp));

                // The cast relies on every suggestion being a SearchSuggestionItem, which is what
                // both showSuggestions and showFilters create.
                SearchSuggestionItem suggestion = (SearchSuggestionItem) item;
                // Selected items get a faded history icon; other items get no drawable and zero
                // alpha.
                if (suggestion.isSelected()) {
                    leftIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_history_black_24dp, null));
                    Util.setIconColor(leftIcon, Color.parseColor("#ffaaaaaa"));
                    leftIcon.setAlpha(.36f);
                } else {
                    leftIcon.setAlpha(0f);
                    leftIcon.setImageDrawable(null);
                }
                textView.setTextColor(Color.parseColor("#ffaaaaaa"));
                // highlight the typed words inside the suggestion
                String[] inputText = searchView.getQuery().split(" ");
                String textSuggestion = suggestion.getBody();
                for (int index = 0; index < inputText.length; index++) {
                    textSuggestion = textSuggestion.replaceFirst(Pattern.quote(inputText[index]),
                            Matcher.quoteReplacement("<font color=\"" + "#000000" + "\">" + inputText[index] + "</font>"));
                }
                // Html.fromHtml turns the font tags into coloured spans, and the row is limited to
                // one line.
                textView.setText(Html.fromHtml(textSuggestion));
                textView.setMaxLines(1);
            }

        });
        searchView.setQueryTextSize((int) activity.getResources().getDimension(R.dimen._7sdp));
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                SuggestionSearch suggestion = new SuggestionSearch();
                suggestion.title = searchSuggestion.getBody();
                searchTitle = searchSuggestion.getBody();
                searchView.setDismissFocusOnItemSelection(true);
                searchView.clearSuggestions();
                searchView.clearFocus();
                SearchSuggestionItem ss = (SearchSuggestionItem) searchSuggestion;
                // For a history, usersFilter's paging is reset, but the saved filter is sent
                // instead; showFilters already set that filter to page 1 with 50 rows.
                if (ss.filter != null) {
                    workerAdapter.reset();
                    usersFilter.pageNumber = workerAdapter.getNextPage();
                    usersFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDateTime();
                    usersFilter.searchValue = null;
                    presenter.search(ss.filter);
                    tvSearchFilter.setText(ss.getBody());
                    tvSearchFilter.setVisibility(View.VISIBLE);
                    imgClearFilter.setVisibility(View.VISIBLE);
                } else {
                    usersFilter.searchValue = null;
                    usersFilter.jobExpertiseIds.clear();
                    usersFilter.jobGroupId = null;
                    usersFilter.jobSkillId = null;
                    // Exactly one id is set: the expertise id when secondId exists, otherwise the
                    // skill from firstId, otherwise the group from thirdId. All three were cleared
                    // above, so an earlier choice never carries over.
                    if (ss.getSecondId() == null) {
                        if (ss.getFirstId() != null) {
                            usersFilter.jobSkillId = ss.getFirstId();
                        } else {
                            usersFilter.jobGroupId = ss.getThirdId();
                        }
                    } else {
                        usersFilter.jobExpertiseIds.add(ss.getSecondId());
                    }

                    workerAdapter.reset();
                    usersFilter.pageNumber = workerAdapter.getNextPage();
                    usersFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDateTime();

                    presenter.search(usersFilter);
                    // The chosen suggestion's text stays as the bar title after focus is cleared.
                    searchView.setSearchBarTitle(searchTitle);
                }
            }

            @Override
            public void onSearchAction(String currentQuery) {
                SuggestionSearch search = new SuggestionSearch();
                search.title = currentQuery;
                search.date = AppUtils.dateTimeFormat.format(new Date());
                // An empty submission does nothing. Non-empty text clears the typed ids and
                // searches by searchValue from the first page.
                searchTitle=currentQuery;
                if(!searchTitle.equals("")){
                usersFilter.jobExpertiseIds.clear();
                usersFilter.jobGroupId = null;
                usersFilter.jobSkillId = null;
                usersFilter.searchValue = searchTitle;
                workerAdapter.reset();
                usersFilter.pageNumber = workerAdapter.getNextPage();
                usersFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDateTime();

                presenter.search(usersFilter);}
            }

        });
    }


    @Override
    public void showUsers(ArrayList<UsersInfo> users) {
        // Results hide the histories, show the chips again and are appended to the adapter. Old
        // rows are removed only by the reset each new search does first.
        llSearchHistories.setVisibility(View.GONE);
        rvSearchFilter.setVisibility(View.VISIBLE);
        workerAdapter.addItems(users);
    }

    @Override
    public void showSuggestions(ArrayList<SearchAutoComplete> data) {
        searchView.clearSuggestions();
        searchCategories.clear();
        // Each autocomplete row becomes a selected suggestion that carries its skill, expertise
        // and group ids for onSuggestionClicked.
        for (int i = 0; i < data.size(); i++) {
            searchCategories.add(new SearchSuggestionItem(data.get(i).searchData, true, data.get(i).skillId, data.get(i).expertiseId, data.get(i).groupId));
            Logger.info("searchFragment", "showSearchCategoryResult: " + data.get(i).searchData);
        }
        searchView.swapSuggestions(searchCategories);
    }

    public void loadFilterItems() {
        // Creates chips 0 to 7, all off and in the same colour; this order is the position
        // contract the chip listener and the clear handler rely on.
        for (int index = 0; index < 8; index++) {
            StateItem stateItem = null;
            switch (index) {
                case 0:
                    stateItem = new StateItem(index, "\u062a\u062e\u0641\u06cc\u0640\u0641 \u062f\u0627\u0631", "#ffaaaaaa", false);
                    break;
                case 1:
                    stateItem = new StateItem(index, "\u062f\u0633\u062a\u0645\u0640\u0632\u062f \u0645\u0646\u0627\u0633\u0640\u0628", "#ffaaaaaa", false);
                    break;
                case 2:
                    stateItem = new StateItem(index, "\u0628\u06cc\u0634\u0640\u062a\u0631\u06cc\u0646 \u067e\u06cc\u0634\u0640\u0646\u0647\u0627\u062f \u0634\u0640\u062f\u0647", "#ffaaaaaa", false);
                    break;
                case 3:
                    stateItem = new StateItem(index, "\u0628\u0627\u0644\u0627\u062a\u0631\u06cc\u0646 \u0627\u0645\u062a\u06cc\u0627\u0632", "#ffaaaaaa", false);
                    break;
                case 4:
                    stateItem = new StateItem(index, "\u0628\u0627\u0644\u0627\u062a\u0631\u06cc\u0646 \u06a9\u06cc\u0640\u0641\u06cc\u062a \u06a9\u0627\u0631", "#ffaaaaaa", false);
                    break;

                case 5:
                    stateItem = new StateItem(index, "\u06a9\u0627\u0631\u0628\u0640\u0631 \u0648\u06cc\u0640\u0698\u0647", "#ffaaaaaa", false);
                    break;
                case 6:
                    stateItem = new StateItem(index, "\u06a9\u0627\u0631\u0628\u0640\u0631 \u0627\u062d\u0640\u0631\u0627\u0632\u0647\u0648\u06cc\u0640\u062a \u0634\u062f\u0647", "#ffaaaaaa", false);
                    break;
                case 7:
                    stateItem = new StateItem(index, "\u06a9\u0627\u0631\u0628\u0640\u0631 \u062f\u0627\u0631\u0627\u06cc \u0646\u0645\u0640\u0648\u0646\u0647 \u06a9\u0627\u0631", "#ffaaaaaa", false);
                    break;
            }

            filterAdapter.addItem(stateItem);

        }

    }

    @Override
    public void hideSuggestions() {
        searchView.clearSuggestions();
    }

    @Override
    public void showEmptyState() {
        // An empty result hides the histories and keeps the chips visible, so the user can loosen
        // the filter.
        llSearchHistories.setVisibility(View.GONE);
        rvSearchFilter.setVisibility(View.VISIBLE);
        lLoading.setState(LoadingLayout.STATE_EMPTY);
        lLoading.showEmpty(activity.getResources().getString(R.string.searchFragmentEmptyTitle),
                activity.getResources().getString(R.string.searchFragmentEmptyBody),
                AppCompatResources.getDrawable(activity, R.drawable.searchFragmentEmptyIcon));
    }

    @Override
    public void showFilters(List<UsersInfoFilter> filters) {
        // The list is rebuilt on every call, while row views are added to llSearchHistories after
        // any already there.
        suggestionItems = new ArrayList<>();
        llSearchHistories.setVisibility(View.VISIBLE);
        for (int index = 0; index < filters.size(); index++) {
            UsersInfoFilter currentFilter = filters.get(index);
            View inflatedSearchHistories = LayoutInflater.from(getActivity()).inflate(R.layout.row_inflate_search_histories, llSearchHistories, false);
            TextView tvHistories = inflatedSearchHistories.findViewById(R.id.tvSearchHistory);
            // Passing the saved filter makes describeFilter return its text instead of changing
            // the filter bar.
            String filterText = describeFilter(currentFilter);
            tvHistories.setText(filterText);
            // Unused ids are -1; setting suggestion.filter below is what sends a tap into the
            // history branch of onSuggestionClicked.
            SearchSuggestionItem suggestion = new SearchSuggestionItem(filterText, true, filters.get(index).jobSkillId, -1, -1);
            // Each saved filter is prepared to search from page 1 with 50 rows and the current
            // time, and a cityId of 0 becomes null.
            currentFilter.pageNumber = 1;
            currentFilter.firstRequestDate = new PersianDate(System.currentTimeMillis()).getDateTime();
            currentFilter.numberPerPage = 50;
            currentFilter.cityId = currentFilter.cityId == 0 ? null : currentFilter.cityId;
            suggestion.filter = currentFilter;
            suggestionItems.add(suggestion);
            inflatedSearchHistories.setOnClickListener(v -> {
                // A maxAge of 0 is turned into null before searching, in line with describeFilter
                // treating 0 as no age limit.
                if (currentFilter.maxAge != null && currentFilter.maxAge == 0) {
                    currentFilter.maxAge = null;
                }
                presenter.search(currentFilter);
            });
            llSearchHistories.addView(inflatedSearchHistories);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void showLoading() {
        llSearchHistories.setVisibility(View.GONE);
        lLoading.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void clearUsers() {
        lLoading.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showError(String message) {
        llSearchHistories.setVisibility(View.GONE);
        rvSearchFilter.setVisibility(View.VISIBLE);

        refreshView.setVisibility(View.INVISIBLE);
        if (message.equals("toast")) {

            Toast.makeText(activity, "\u062e\u0637\u0640\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 ...!", Toast.LENGTH_SHORT).show();
        } else if (message.equals("showLayoutError")) {


            llSearchHistories.setVisibility(View.GONE);
            lLoading.setState(LoadingLayout.STATE_ERROR);
            lLoading.showError(activity.getResources().getString(R.string.generalErrorTitle),
                    activity.getResources().getString(R.string.generalErrorBody),
                    AppCompatResources.getDrawable(activity, R.drawable.generalErrorIcon));


            lLoading.setListener(new LoadingLayout.OnRetryListener() {
                @Override
                public void onRetry() {
                    // Retry resends usersFilter as it is now, including its current pageNumber.
                    presenter.search(usersFilter);
                }
            });

        }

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
        // The presenter is destroyed with the view; the next onCreateView injects and attaches a
        // new one.
        presenter.destroy();
    }


    @Override
    public void setLoadingVisible(boolean isVisible) {
        loading = isVisible;
    }

    @Override
    public void showCity(City city) {
        ((MainActivity) activity).onCitySet(city, false);
    }

    @Override
    public void refresh() {
        // Opens the login screen with TOKEN_EXPIRE set to true.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

    /**
     * Has no methods; onAttach requires the host activity to implement it.
     */
    public interface SearchInteractionListener {

    }
}

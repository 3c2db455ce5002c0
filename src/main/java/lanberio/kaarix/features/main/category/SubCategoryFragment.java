/*
 * Shows one JobGroup from the category tree. A top-level group lists its sub-groups as
 * single-choice tags, and a tap opens that tag's group through the parent CategoryFragment. Deeper
 * groups show a paged list of users filtered by skill, with multi-choice expertise tags to narrow
 * it. The injected presenter loads the data and calls back through the SubCategoryView methods,
 * which switch between content, loading, empty and error states. The first load, tag changes,
 * paging and retry all change one shared UsersInfoFilter before calling loadUsers.
 */
package lanberio.kaarix.features.main.category;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.android.geolo.library.taggroup.Tag;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.worker.UsersInfoAdapter;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.pojo.UsersInfoFilter;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.AnnouncementDialog;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class SubCategoryFragment extends Fragment implements CategoryContract.SubCategoryView {

    private final String tag = "SubCategoryFragment";

    private View rootView;
    private Activity activity;
    /**
     * The host activity, cast in onAttach; onAttach throws when the activity is not Refreshable,
     * so this is set before onCreateView runs.
     */
    private Refreshable callback;
    /**
     * Set only by newInstance, not stored in the arguments; showUsers checks it for null before
     * calling retry.
     */
    private Retryable listener;

    @Inject
    public CategoryContract.Presenter presenter;
    private UsersInfoAdapter userAdapter;
    /**
     * Read from the arguments. Later code uses it without null checks, so the fragment must be
     * built through newInstance.
     */
    private JobGroup inputJobGroup;
    /**
     * The latest list passed to showJobGroups, used to map a tapped tag's id back to its JobGroup.
     */
    private List<JobGroup> jobGroups;
    /**
     * Expertise ids toggled by tag taps; while non-empty they take the place of the skill id in
     * the filter.
     */
    private ArrayList<Integer> selectedExpertiseIds;
    private UsersInfoFilter filter;
    /**
     * Makes the fab's bounce-in animation run only for the first batch of users.
     */
    private boolean animated = false;
    /**
     * State from setFilter; any value containing "b", in either case, blocks opening user details.
     */
    private String blockFilter = null;

    @BindView(R.id.rvCat)
    EndlessRecyclerView rvUsersInfo;

    @BindView(R.id.tvTitleSkills)
    TextView tvTitleSkills;

    @BindView(R.id.tagGroup)
    GeoloTagGroup tagGroup;

    @BindView(R.id.lLoading)
    LoadingLayout loadinglayout;

    @BindView(R.id.fabShowTagGroup)
    FloatingActionButton fabShowTagGroup;

    @BindView(R.id.cvTagGroup)
    CardView cvTagGroup;

    @BindView(R.id.refreshView)
    RefreshView refreshView;

    public static SubCategoryFragment newInstance(JobGroup jobGroup, Retryable listener){
        SubCategoryFragment fragment = new SubCategoryFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putParcelable("INPUT_JOB", jobGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments.containsKey("INPUT_JOB")) {
                inputJobGroup = arguments.getParcelable("INPUT_JOB");
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first because presenter is null until then, and attachView and
        // trackScreen use it.
        KaarixApplication.getAppComponent()
                .categoryInjector(new CategoryModule())
                .inject(this);

        rootView = inflater.inflate(R.layout.fragment_subcategory, container, false);
        ButterKnife.bind(this, rootView);
        presenter.attachView(this);
        presenter.trackScreen(tag);

        // The fab stays hidden until showUsers animates it in.
        fabShowTagGroup.hide();
        callback.refresh2();

        setupTagGroup();
        selectedExpertiseIds = new ArrayList<>();
        setupRecyclerView();
        // The filter is created after setupRecyclerView, but before any load, tag tap or paging
        // callback can read it.
        filter = new UsersInfoFilter();
        filter.topList = true;
        tagGroup.setOnClickListener(null);
        loadinglayout.setOnClickListener(null);

        Logger.info("Level ::", inputJobGroup.jobGroupLevel+"");
        Logger.info("Id ::", inputJobGroup.id+"");

        // Level 0 loads only sub-groups, and showJobGroups hides the users list for that level.
        if (inputJobGroup.jobGroupLevel == 0){
            presenter.loadSubGroups(inputJobGroup.id);
            tvTitleSkills.setText(R.string.sub_category_select_skill_title);
        }
        else{
            tvTitleSkills.setText(R.string.sub_category_select_expert_title);
            cvTagGroup.setVisibility(View.GONE);

            // The first page number and the page size come from the adapter's paging state.
            filter.pageNumber =  userAdapter.getNextPage();
            filter.numberPerPage = userAdapter.getPageSize();
            // Level 1 filters by its own id; deeper levels filter by jobGroupId. For example, a
            // level-2 item with id 40 and jobGroupId 12 gives jobSkillId 12 and loads the
            // sub-groups of group 12 as tags.
            filter.jobSkillId = inputJobGroup.jobGroupLevel < 2 ?
                    inputJobGroup.id : inputJobGroup.jobGroupId;

            presenter.loadSubGroups(inputJobGroup.jobGroupLevel == 1 ? inputJobGroup.id : inputJobGroup.jobGroupId);
            presenter.loadUsers(filter);

        }

        return rootView;
    }

    /**
     * Clearing removes tags left from an earlier view. Level 0 uses single choice because a tap
     * navigates away, while deeper levels use multi choice so that several expertises can be
     * combined.
     */
    private void setupTagGroup() {
        tagGroup.removeAllViews();
        if (inputJobGroup.jobGroupLevel == 0)
            tagGroup.setSingleChoiceMode();
        else
            tagGroup.setMultiChoiceMode();

        tagGroup.setLayoutDirection(TextView.LAYOUT_DIRECTION_RTL);
        tagGroup.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/iran.ttf"));

        tagGroup.setOnTagChangeListener(new GeoloTagGroup.OnTagChangeListener() {
            @Override
            public void onAppend(GeoloTagGroup tagGroup, Tag tag) {
            }

            @Override
            public void onCheckedChanged(GeoloTagGroup tagGroup, Tag tag, boolean isSelected) {
                // At level 0 the tag is matched back to its JobGroup by id and opened by the
                // parent, so this fragment must be hosted inside a CategoryFragment.
                if (inputJobGroup.jobGroupLevel == 0){
                    for (JobGroup jobGroup : jobGroups) {
                        if (jobGroup.id == tag.getId())
                            ((CategoryFragment) getParentFragment()).openSubCategory(jobGroup);
                    }
                }else {
                    // At deeper levels, a tap toggles the panel, resets paging and the filter,
                    // toggles the tag's id in the selection, and reloads from the first page.
                    fabShowTagGroupClicked();
                    userAdapter.reset();
                    filter.setToDefaultFields();

                    if (!selectedExpertiseIds.contains(tag.getId()))
                        selectedExpertiseIds.add(tag.getId());
                    else if (selectedExpertiseIds.contains(tag.getId())){
                        // Boxing into an Integer makes this remove(Object); a plain int would call
                        // remove(int) and treat the id as a list index.
                        selectedExpertiseIds.remove(new Integer(tag.getId()));
                    }

                    // Read after the reset, so the reload asks for the first page again.
                    filter.pageNumber = userAdapter.getNextPage();
                    // A non-empty selection filters by expertise ids; once every tag is
                    // unselected, the filter falls back to the skill id as in onCreateView.
                    if (selectedExpertiseIds.size() > 0)
                        filter.jobExpertiseIds = selectedExpertiseIds;
                    else
                        filter.jobSkillId = inputJobGroup.jobGroupLevel < 2 ?
                                inputJobGroup.id : inputJobGroup.jobGroupId;

                    // Returning to the content state means an earlier empty or error screen will
                    // not cover the new results.
                    loadinglayout.setState(LoadingLayout.STATE_CONTENT);
                    presenter.destroy();
                    presenter.loadUsers(filter);
                }
            }

            @Override
            public void onDelete(GeoloTagGroup tagGroup, Tag tag) {
            }
        });
    }

    private void setupRecyclerView() {
        userAdapter = new UsersInfoAdapter(getContext(), new ArrayList<>());
        rvUsersInfo.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false));
        rvUsersInfo.setHasFixedSize(true);
        rvUsersInfo.setNestedScrollingEnabled(true);
        // Paging thresholds handed to EndlessRecyclerView, which decides when to ask for the next
        // page.
        rvUsersInfo.setRowPerPage(50);
        rvUsersInfo.setStartLoadingFromLast(20);

        rvUsersInfo.setAdapter(userAdapter);
        rvUsersInfo.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {
            @Override
            public void onRequestLoadMore(int index, int counter) {
                Logger.info(tag, "onRequestLoadMore: " + index);
                filter.pageNumber = index;
                presenter.loadUsers(filter);

            }

            @Override
            public void onLoading(boolean isLoading) {
                Logger.info(tag, "onLoading: IsEnd = " + isLoading + " RowPerPage = " + rvUsersInfo.getRowPerPage());
                // The spinner is shown only while a page is loading and is removed from the layout
                // otherwise.
                refreshView.setRefreshing(isLoading);
                refreshView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });

        // POSITION is sent with the request and comes back in onActivityResult, so only that row's
        // favourite and note flags are updated.
        userAdapter.setOnItemClickListener((position, items, iconeName) -> {

            if (blockFilter != null && blockFilter.toLowerCase().contains("b")){
                AnnouncementDialog.newInstance(getString(R.string.announcement_user_block))
                .show(getFragmentManager(), "");
            }

            else {
                startActivityForResult(new Intent(getActivity(), WorkerDetailsActivity.class)
                                .putExtra("USER_ID", items.id)
                                .putExtra("POSITION", position),
                        WorkerDetailsActivity.requestCode);
            }
        });
    }

    /**
     * Toggles the tag panel and swaps the fab icon to match the panel's new visibility.
     */
    @OnClick(R.id.fabShowTagGroup)
    public void fabShowTagGroupClicked(){

        cvTagGroup.setVisibility(cvTagGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // An anchor of 0 gives no sibling to sit below, so the loading layout fills the parent
        // whether or not the panel is showing.
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        loadinglayout.setLayoutParams(layoutParams);

        if (cvTagGroup.getVisibility() == View.VISIBLE)
            fabShowTagGroup.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.ic_hide));
        else
            fabShowTagGroup.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), R.drawable.ic_show));
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.detachView();
    }

    /**
     * Sets activity, which setupTagGroup and the show methods use for assets, strings and
     * drawables.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        if (activity instanceof Refreshable) {
            callback = (Refreshable) activity;
        } else {
            throw new IllegalStateException("Activity does not implement InteractorOrderFragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.attachView(this);
        presenter.destroy();
    }

    /**
     * state picks the presentation. "toast" shows a short network-error toast, and
     * "showLayoutError" shows the full error layout with a retry. Any other value only stops the
     * spinner.
     */
    @Override
    public void showError(String state) {
        refreshView.setRefreshing(false);
        refreshView.setVisibility(View.GONE);

        if (state.equals("toast"))
            Toast.makeText(activity, R.string.error_on_connecting_to_network, Toast.LENGTH_SHORT).show();

        else if (state.equals("showLayoutError")) {
            loadinglayout.setState(LoadingLayout.STATE_ERROR);
            loadinglayout.showError(activity.getResources().getString(R.string.generalErrorTitle),
                    activity.getResources().getString(R.string.generalErrorBody),
                    AppCompatResources.getDrawable(activity, R.drawable.generalErrorIcon));

            loadinglayout.setListener(() -> {
                loadinglayout.setState(LoadingLayout.STATE_CONTENT);
                // Retry mirrors onCreateView only in part: level 0 reloads subgroups, deeper
                // levels reload users with the current filter.
                if (inputJobGroup.jobGroupLevel == 0)
                    presenter.loadSubGroups(inputJobGroup.id);
                else presenter.loadUsers(filter);
            });
        }
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Stops the spinner and replaces the content with the sub-category empty message.
     */
    @Override
    public void showEmptyState() {
        refreshView.setRefreshing(false);
        refreshView.setVisibility(View.GONE);
        loadinglayout.setState(LoadingLayout.STATE_EMPTY);
        loadinglayout.showEmpty(activity.getResources().getString(R.string.subCategoryFragmentEmptyTitle),
                activity.getResources().getString(R.string.subCategoryFragmentEmptyBody),
                AppCompatResources.getDrawable(activity, R.drawable.subCategoryFragmentEmptyIcon));
    }

    @Override
    public void showLoading() {
        refreshView.setVisibility(View.VISIBLE);
        refreshView.setRefreshing(true);
    }

    /**
     * The placeholder text inside the body string is replaced with city.title, so the message
     * names the city.
     */
    @Override
    public void showCityEmpty(City city) {
        refreshView.setRefreshing(false);
        refreshView.setVisibility(View.GONE);
        loadinglayout.setState(LoadingLayout.STATE_EMPTY);
        loadinglayout.showEmpty(activity.getResources().getString(R.string.searchFragmentEmptyTitle),
                activity.getResources().getString(R.string.searchFragmentEmptyBody).replace(activity.getString(R.string.this_city_replacement_by_city_name), city.title),
                AppCompatResources.getDrawable(activity, R.drawable.searchFragmentEmptyIcon));
    }

    /**
     * Tags are added to whatever the group already holds. At level 0 the tag panel becomes the
     * main content, and the users list is hidden.
     */
    @Override
    public void showJobGroups(List<JobGroup> jobGroups) {
        refreshView.setRefreshing(false);
        refreshView.setVisibility(View.GONE);
        this.jobGroups = jobGroups;
        for (int i = 0; i < jobGroups.size(); i++) {
            tagGroup.addTag(new Tag(jobGroups.get(i).id, jobGroups.get(i).title, jobGroups.get(i).isSelected));
        }

        if (inputJobGroup.jobGroupLevel == 0){
            cvTagGroup.setVisibility(View.VISIBLE);
            rvUsersInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Each page is appended to the adapter rather than replacing it, and the listener is told
     * after every batch. The first batch also starts a 500 ms delay, then a 1500 ms bounce of the
     * fab from 300 px above its place down to 0.
     */
    @Override
    public void showUsers(ArrayList<UsersInfo> users) {
        userAdapter.addItems(users);

        if (listener != null)
            listener.retry();

        if (!animated)
            new Handler().postDelayed(()->{
                ObjectAnimator translate = ObjectAnimator.ofFloat(fabShowTagGroup, "translationY", -300, 0);
                translate.setInterpolator(new BounceInterpolator());
                translate.setDuration(1500);
                translate.start();
                fabShowTagGroup.show();
                animated = true;
            }, 500);
    }

    @Override
    public void setFilter(String state) {
        this.blockFilter = state;
    }

    /**
     * POSITION falls back to 0 when missing, and data is read without a null check once the result
     * is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == WorkerDetailsActivity.requestCode && resultCode == Activity.RESULT_OK) {
            boolean isFave = data.getBooleanExtra("IS_FAVE", false);
            boolean isHaveNote = data.getBooleanExtra("IS_HAVE_NOTE", false);
            int position = data.getIntExtra("POSITION", 0);
            userAdapter.updateFavorite(position, isFave, isHaveNote);
        }
    }

    /**
     * Sends the user to login, flagged with TOKEN_EXPIRE so that screen can tell the session ran
     * out.
     */
    @Override
    public void refresh() {
        startActivity(new Intent(getActivity(), LoginActivity.class)
                .putExtra("TOKEN_EXPIRE", true));
    }
}

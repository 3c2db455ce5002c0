/*
 * Shows the first registration step: a searchable three-column grid of job groups, filled by the
 * injected RegisterContract.Presenter, with picks reported to the host activity through
 * RegisterView. Injection happens in onCreateView, which then attaches the presenter and asks for
 * groups; onStart attaches and loads again. Typing three or more characters searches skills after
 * a short delay, emptying the field reloads all groups, and a picked group comes back through
 * showJobGroupSkills, which tells the activity which step to show next from the group's level. The
 * host must implement RegisterView and be a RegisterActivity, or attaching or onViewCreated
 * throws.
 */
package lanberio.kaarix.features.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.ads.register_ads.AdsSource;
import lanberio.kaarix.features.main.category.CategoryAdapter;
import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;
import lanberio.kaarix.utils.endless.EndlessRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class CategoryRegisterFragment extends Fragment implements RegisterContract.View {

    /**
     * The host activity seen as RegisterView, set in onAttach; it receives the price, skill error,
     * next-step and image error calls.
     */
    RegisterView listener;
    @Inject
    public RegisterContract.Presenter presenter;
    @Inject
    public AnalyticsLogger analytics;
    /**
     * Filled from the arguments in onCreate; they stay null and 0 when the fragment has no
     * arguments.
     */
    String categoryName;
    int categoryId;
    /**
     * Created in setupCategoryList during onCreateView; showAllJobGroups and showGroupList use it,
     * so they must not run before then.
     */
    CategoryAdapter categoryAdapter;
    @BindView(R.id.tvHelpCategory)
    TextView tvHelpCategory;
    @BindView(R.id.imgActionEdtSearch)
    ImageView imgActionEdtSearch;
    @BindView(R.id.rvCat)
    EndlessRecyclerView rvCat;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.lLoading)
    LoadingLayout lLoading;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    /**
     * Set in both onAttach overloads and used for resources, casts and intents, so those calls
     * need the fragment to be attached.
     */
    private Activity hostActivity;
    private View rootView;
    /**
     * Keeps the search-touch analytics event to at most once per fragment instance.
     */
    private boolean searchEventSent = false;
    // Holds the delayed upgrade dialog, so that leaving the screen can cancel it.
    private final Handler dialogHandler = new Handler();

    /**
     * The name and id go under the keys "CAT" and "ID", and onCreate(Bundle) reads the same keys
     * back, so both places must keep them in step.
     */
    public static CategoryRegisterFragment newInstance(String name, int categoryId) {
        CategoryRegisterFragment categorySkillFragment = new CategoryRegisterFragment();
        Bundle args = new Bundle();
        args.putString("CAT", name);
        args.putInt("ID", categoryId);
        categorySkillFragment.setArguments(args);
        return categorySkillFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance, and then the fields
        // keep their defaults.
        if (getArguments() != null) {
            Bundle extras = getArguments();
            categoryName = extras.getString("CAT");
            categoryId = extras.getInt("ID");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Must run first: presenter and analytics stay null until injectCategory fills them, and
        // presenter is used a few lines below.
        KaarixApplication.getAppComponent().registerInjector(new RegisterModule()).injectCategory(this);

        // Inflated without attaching to container, since the fragment manager adds the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_category_register, container, false);
        // The BindView fields are null until this bind; every view access below depends on it.
        ButterKnife.bind(this, rootView);
        imgActionEdtSearch.setImageDrawable(AppCompatResources.getDrawable(getActivity(), R.drawable.ic_search));

        // The order is attach, unsubscribe, build the adapter, then load, so the grid and its
        // adapter exist before the presenter can hand groups to this view.
        presenter.attachView(this);
        presenter.unsubscribe();
        setupCategoryList();
        presenter.loadJobGroups(null);
        presenter.loadJobGroups();

        return rootView;
    }

    @Override
    public void showProgressFor(int points) {
        // The dialog opens 1000 ms later, with points shown through AppUtils.toPersianNumber. OK
        // opens PromotionActivity on the skill product; cancel does nothing. Tapping
        // outside does not close it. Leaving the screen first cancels it (onDestroyView).
        dialogHandler.postDelayed(() -> ConfirmDialog.newInstance("\u0627\u0631\u062a\u0642\u0627 \u062a\u0639\u062f\u0627\u062f \u0645\u0647\u0640\u0627\u0631\u062a",
                "\u0634\u0645\u0627 \u0647\u0645 \u0627\u06a9\u0646\u0648\u0646" + AppUtils.toPersianNumber(points)
                + " \u0634\u063a\u0644 \u0641\u0639\u0627\u0644 \u062f\u0627\u0631\u06cc\u0640\u062f\u061b\n\u062f\u0631 \u0635\u0648\u0631\u062a\u06cc \u06a9\u0647 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0634\u063a\u0640\u0644 \u0647\u0627\u06cc \u0628\u06cc\u0634\u062a\u0640\u0631\u06cc \u062b\u0628\u0640\u062a \u06a9\u0646\u06cc\u0640\u062f \u0628\u0627\u06cc\u062f \u0627\u0639\u062a\u0628\u0640\u0627\u0631\u062a\u0627\u0646 \u0631\u0627 \u0627\u0641\u0632\u0627\u06cc\u0634 \u062f\u0647\u06cc\u0640\u062f.",
                "\u0628\u0631\u06cc\u0640\u0645 \u0627\u0641\u0632\u0627\u06cc\u0634 \u0627\u0639\u062a\u0628\u0627\u0631",
                "\u0628\u0627\u0634\u0647 \u0628\u0639\u062f\u0627").setListener3(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onOk() {
                startActivity(new Intent(hostActivity, PromotionActivity.class).putExtra("PRODUCT_TYPE_ID_ARG", lanberio.kaarix.pojo.Product.ProductType.SKILL.getId()));
            }

            @Override
            public void onCancel() {

            }
        }).setCancelTextColor(hostActivity.getResources().getColor(R.color.colorBlack)).setCanceledOnTouchOutside(false).show(getActivity().getSupportFragmentManager(), ""), 1000);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casting the host to RegisterActivity reads adsHolder; for the ads source the help text
        // switches to the ads hint, otherwise the layout's text stays.
        if (((RegisterActivity) hostActivity).adsHolder == AdsSource.RegisterAdsActivity) {
            tvHelpCategory.setText(R.string.category_register_fragment_hint_ads);
        }
        etSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {

                // The action icon follows the field: one or more characters shows the clear icon,
                // an empty field shows the search icon.
                if (s.length() >= 1) {
                    imgActionEdtSearch.setImageDrawable(AppCompatResources.getDrawable(getActivity(), R.drawable.ic_clear));
                } else {
                    imgActionEdtSearch.setImageDrawable(AppCompatResources.getDrawable(getActivity(), R.drawable.ic_search));
                }
                // Search starts at three characters and waits 200 ms; the field is read again when
                // the delay ends, so the latest text is searched, and text that is blank after
                // trimming reloads all groups instead. Each such keystroke posts its own delayed
                // run. One or two characters do nothing, and an emptied field reloads groups at
                // once. Example: abc searches abc, three spaces reloads groups.
                if (s != null && s.length() >= 3) {
                    new Handler().postDelayed(() -> {
                        if (!etSearch.getText().toString().trim().isEmpty())
                            presenter.searchSkills(etSearch.getText().toString());
                        else if (etSearch.getText().toString().trim().isEmpty())
                            presenter.loadJobGroups(null);
                    }, 200);
                } else if (s.length() == 0)
                    presenter.loadJobGroups(null);

            }
        });
        imgActionEdtSearch.setOnClickListener(v -> {
            // Comparing drawable constant states tells whether the clear icon is showing; only
            // then does a tap empty the field, which the text watcher turns into a group reload.
            if (imgActionEdtSearch.getDrawable().getConstantState() == AppCompatResources.getDrawable(getActivity(), R.drawable.ic_clear).getConstantState()) {
                etSearch.setText("");
            }
        });
    }

    @OnTouch(R.id.etSearch)
    public boolean onEdtSearchTouch() {
        // The flag is set before logging, so later touches skip the event even if logging fails.
        if (!searchEventSent) {
            searchEventSent = true;
            analytics.logParamEvent(AnalyticsEvent.REGISTER_JOB_SEARCH_CATEGORY_CLICK);
        }
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and opens
        // the keyboard.
        return false;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i("tag", " onViewStateRestored: " + (savedInstanceState != null ? savedInstanceState.getString("greeting") : "null"));
    }

    private void setupCategoryList() {
        categoryAdapter = new CategoryAdapter(getContext(), new ArrayList<>());
        // Three columns per row; the adapter starts empty and is filled by showAllJobGroups or
        // showGroupList.
        rvCat.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvCat.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener((view, group) -> {
            // Highlights the tapped item, then passes its group to the presenter.
            categoryAdapter.setSelectedPosition(view);
            presenter.selectJobGroup(group);
        });


    }

    @Override
    public void showJobGroupSkills(JobGroup group, String[] array) {
        for (int i = 0; i < array.length; i++) {

        }
        // The level picks the next step. Level 0 shows the price and opens the cat2 step with the
        // group. Level 1 also shows array[1] as the skill error and opens cat3 with the group's
        // own id and title. Level 2 does the same but uses jobGroupId and array[1] as the title.
        // Any other level only hides the keyboard. The array needs at least one entry for level 0,
        // two for level 1 and three for level 2, or indexing throws.
        if (group.jobGroupLevel == 0) {
            listener.showPrice(array[0]);
            listener.showJobGroup("cat2", group);

        } else if (group.jobGroupLevel == 1) {
            listener.showPrice(array[0]);
            listener.showSkillError(array[1]);
            listener.showStep("cat3", group.id, group.title);

        } else if (group.jobGroupLevel == 2) {
            listener.showPrice(array[0]);
            listener.showSkillError(array[1]);
            List<String> values = new ArrayList<>();
            values.add(array[2]);
            listener.showStep("cat3", group.jobGroupId, array[1]);
        }
        AppUtils.hideKeyboard(etSearch);


    }

    @Override
    public void hideSkillPicker() {
        // Shows the sub-category empty title, body and icon in place of the grid.
        lLoading.setState(LoadingLayout.STATE_EMPTY);
        lLoading.showEmpty(hostActivity.getResources().getString(R.string.subCategoryFragmentEmptyTitle),
                hostActivity.getResources().getString(R.string.subCategoryFragmentEmptyBody),
                AppCompatResources.getDrawable(hostActivity, R.drawable.subCategoryFragmentEmptyIcon));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shake runs 1500 ms after each resume, only while a host listener is set, and any
        // exception it throws is ignored.
        new Handler().postDelayed(() -> {
            if (listener != null)
                try {
                    Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                    rlSearch.startAnimation(myAnim);
                } catch (Exception ignored) {
                }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for groups again on each start, in addition to the load in onCreateView.
        presenter.attachView(this);
        presenter.loadJobGroups();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The support Fragment's onAttach(Context) calls onAttach(Activity), so on one attach both
        // checks run: this one tests getActivity(), the other tests its argument. A host that is
        // not a RegisterView throws IllegalStateException.
        hostActivity = getActivity();
        if (!(hostActivity instanceof RegisterView))
            throw new IllegalStateException("Activity does not implement InteractorOrderFragment");
        else
            listener = (RegisterView) hostActivity;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Same check as the Context overload, so either entry point leaves listener and
        // hostActivity set.
        hostActivity = getActivity();
        if (!(context instanceof RegisterView))
            throw new IllegalStateException("Activity does not implement InteractorOrderFragment");
        else
            listener = (RegisterView) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops presenter work along with the view; passing null to removeCallbacksAndMessages
        // clears every pending post on dialogHandler.
        presenter.destroy();
        dialogHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showFixedStep() {
        // Sets the loading state; showEmptyState below sets the content state, so the two switch
        // the layout between loading and content.
        lLoading.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void showEmptyState() {
        lLoading.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showRegisterError() {
        lLoading.setState(LoadingLayout.STATE_ERROR);
        // Shows the general error text and icon, and retry reloads all groups with a null
        // argument.
        lLoading.showError(hostActivity.getResources().getString(R.string.generalErrorTitle),
                hostActivity.getResources().getString(R.string.generalErrorBody),
                AppCompatResources.getDrawable(hostActivity, R.drawable.generalErrorIcon));
        lLoading.setListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                presenter.loadJobGroups(null);
            }
        });

    }

    @Override
    public void showSkillLevel(int level, int count, String price) {

    }

    @Override
    public void showAllJobGroups(List<JobGroup> allCategories) {
        // Reset first so a reload replaces the grid rather than appending to it. Each group's icon
        // is set to ic_face on the caller's own objects before adding, and the loading state is
        // left unchanged, unlike in showGroupList.
        categoryAdapter.reset();
        for (int i = 0; i < allCategories.size(); i++) {
            allCategories.get(i).icon = R.drawable.ic_face;
            categoryAdapter.addItem(allCategories.get(i));
        }

    }

    @Override
    public void showImageError(int errorDrawable) {
        listener.showErrorRes(errorDrawable);
    }

    @Override
    public void showGroupList(List<JobGroup> groups) {
        // Replaces the grid with the given groups, icons as they are, and switches the layout to
        // content.
        categoryAdapter.reset();
        for (JobGroup group : groups)
            categoryAdapter.addItem(group);
        lLoading.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showSkillsLoaded(String name) {


    }

    @Override
    public void refresh() {
        // Opens login with TOKEN_EXPIRE true; this fragment and its activity are not finished
        // here.
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

    @Override
    public void showStepState(int categoryId, int subCategoryId) {

    }

    @Override
    public void showStepMessage(int skillId, int min, String title) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showSelectedGroups(List<JobGroup> jobGroups) {

    }

    @Override
    public void showExperience(int yearToInt) {

    }

    @Override
    public void showRegisterSuccess() {

    }

    @Override
    public void showSkillDetails(int jobGroupId, String min, int max, int maxSelection) {

    }


    @Override
    public void showPair(String categoryId, String subCategoryId) {

    }
}

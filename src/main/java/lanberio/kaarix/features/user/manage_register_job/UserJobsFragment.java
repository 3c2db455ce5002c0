/*
 * Lists the user's job skills and relays the actions taken on them. An injected UserJobPresenter
 * loads the skills and reports back through the UserSkillsView methods here, which switch the
 * LoadingLayout between loading, content, empty and error, or build a JobSkillsAdapter. The
 * adapter calls the JobSkillsView methods: editing opens UserJobEditFragment through the host
 * JobGroupView, toggling builds a RegisterUserJobBody for presenter.toggleJobActive, and
 * onJobStatusChanged applies a new status to a row by position. onAttach must run before
 * onCreateView, since the context and host it sets are used during view creation.
 */
package lanberio.kaarix.features.user.manage_register_job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.user.UserModule;
import lanberio.kaarix.features.user.UserContracts.UserJobPresenter;
import lanberio.kaarix.features.user.UserContracts.UserSkillsView;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.RegisterUserJobBody;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.utils.customview.LoadingLayout;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class UserJobsFragment extends Fragment implements UserSkillsView, JobSkillsView,
    RefreshableView {
  /**
   * Null until showSkills runs; the methods that may run earlier check it.
   */
  private JobSkillsAdapter adapter;

  @BindView(R.id.rvGeneral)
  RecyclerView rvJobs;

  /**
   * Filled by the injection in onCreateView, so it is null before that.
   */
  @Inject
  UserJobPresenter presenter;

  @BindView(R.id.lLoading)
  LoadingLayout loadinglayout;

  @BindView(R.id.swipeRefresh)
  SwipeRefreshLayout swipeRefresh;

  private Unbinder unbinder;
  // Holds the delayed active-limit dialog, so that leaving the screen can cancel it.
  private final Handler dialogHandler = new Handler();
  /**
   * The host activity, which must implement JobGroupView; it displays the edit fragment.
   */
  private JobGroupView listener;
  /**
   * Kept from onAttach for resources, toasts and the layout manager.
   */
  private Context context;
  /**
   * Optional; it is called at the end of onAttach only if it was set before attaching.
   */
  private OnAttachListener attachListener;


  public static UserJobsFragment newInstance() {
    return new UserJobsFragment();
  }

  @Override
  public void onAttach(Context context) {
    // The host type is checked before anything else, so a wrong host fails at attach time with a
    // RuntimeException.
    if (!(context instanceof JobGroupView)) {
      throw new RuntimeException("context is not implement " + JobGroupView.class.getName());
    }
    super.onAttach(context);
    listener = (JobGroupView) context;
    this.context = context;
    if (attachListener != null) attachListener.onAttached();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Injection must come before the presenter is used below.
    KaarixApplication.getAppComponent().userInjector(new UserModule()).inject(this);
    View view = inflater.inflate(R.layout.recycler_include, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The view is attached before loading, so the load's callbacks have a view to reach.
    presenter.attachView(this);
    setupLayoutManager(rvJobs);
    view.findViewById(R.id.toolBar).setVisibility(View.GONE);
    presenter.loadUserSkills();
    // Pull-to-refresh is turned off; a retry comes only from the error state's listener.
    swipeRefresh.setEnabled(false);

    return view;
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
    presenter.destroy();
    // A null token removes every pending post, including a delayed active-limit dialog, so the
    // dialog cannot show after the view is gone.
    dialogHandler.removeCallbacksAndMessages(null);
  }

  private void setupLayoutManager(RecyclerView rv) {
    rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
  }

  @Override
  public void showLoadingSkills() {
    loadinglayout.setState(LoadingLayout.STATE_LOADING);
  }

  @Override
  public void hideLoadingSkills() {
    loadinglayout.setState(LoadingLayout.STATE_CONTENT);
  }

  /**
   * An empty message shows the full-screen error state with a retry that reloads the skills; any
   * other message appears as a centered long toast over the current content. A null message throws
   * on isEmpty. In both cases the rows are rebound, which hides a spinner and re-enables an
   * enabled button left over from a failed toggle.
   */
  @Override
  public void showStatusError(String error) {
    if (error.isEmpty()) {
      loadinglayout.setState(LoadingLayout.STATE_ERROR);
      loadinglayout.showError(context.getResources().getString(R.string.generalErrorTitle),
          context.getResources().getString(R.string.generalErrorBody),
          android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.generalErrorIcon));
      loadinglayout.setListener(() -> presenter.loadUserSkills());
    } else {
      Toast toast = Toast.makeText(context, "" + error, Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  @Override
  public void showActiveLimit(int activeCount) {
    // The dialog is posted 1000 ms later, unless the view is destroyed first (onDestroyView).
    // activeCount is formatted through AppUtils.toPersianNumber.
    dialogHandler.postDelayed(() -> ConfirmDialog.newInstance("\u0627\u0631\u062a\u0642\u0627 \u062a\u0639\u062f\u0627\u062f \u0645\u0647\u0640\u0627\u0631\u062a",
        "\u0634\u0645\u0627 \u0647\u0645 \u0627\u06a9\u0646\u0648\u0646"
        + AppUtils.toPersianNumber(activeCount)
        + " \u0634\u063a\u0644 \u0641\u0639\u0627\u0644 \u062f\u0627\u0631\u06cc\u0640\u062f\u061b\n\u062f\u0631 \u0635\u0648\u0631\u062a\u06cc \u06a9\u0647 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0634\u063a\u0640\u0644 \u0647\u0627\u06cc \u0628\u06cc\u0634\u062a\u0640\u0631\u06cc \u062b\u0628\u0640\u062a \u06a9\u0646\u06cc\u0640\u062f \u0628\u0627\u06cc\u062f \u0627\u0639\u062a\u0628\u0640\u0627\u0631\u062a\u0627\u0646 \u0631\u0627 \u0627\u0641\u0632\u0627\u06cc\u0634 \u062f\u0647\u06cc\u0640\u062f.",
        "\u0628\u0631\u06cc\u0640\u0645 \u0627\u0641\u0632\u0627\u06cc\u0634 \u0627\u0639\u062a\u0628\u0627\u0631",
        "\u0628\u0627\u0634\u0647 \u0628\u0639\u062f\u0627")
        .setListener3(new ConfirmDialog.ConfirmListener() {
          @Override
          public void onOk() {
            // Opens the promotion screen on the skill product type.
            startActivity(new Intent(getActivity(), PromotionActivity.class).putExtra("PRODUCT_TYPE_ID_ARG", lanberio.kaarix.pojo.Product.ProductType.SKILL.getId()));
          }

          // No action on cancel.
          @Override
          public void onCancel() {

          }
        })
        .setCancelTextColor(context.getResources().getColor(R.color.colorBlack))
        .setCanceledOnTouchOutside(false)
        .show(getActivity().getSupportFragmentManager(), ""), 1000);

  }

  @Override
  public void showEmptySkills() {
    loadinglayout.setState(LoadingLayout.STATE_EMPTY);
    loadinglayout.showEmpty(context.getResources().getString(R.string.userJobsEmptyTitle),
        context.getResources().getString(R.string.userJobsFragmentEmptyBody),
        android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.userJobsFragmentEmptyIcon));
  }

  @Override
  public void showSkills(List<JobUserSkills> userJobs) {
    // Reverses the presenter's list in place and selects its new first item: [A, B, C] becomes [C,
    // B, A] with C selected. Each call builds a fresh adapter, so any earlier selection is lost.
    Collections.reverse(userJobs);
    if (userJobs.size() > 0) userJobs.get(0).isSelected = true;
    adapter = new JobSkillsAdapter(userJobs, this);
    rvJobs.setAdapter(adapter);
  }

  @Override
  public void onJobStatusChanged(boolean active, int position) {
    // Assumes showSkills has run; before that, adapter is null.
    adapter.setActive(active, position);
  }

  @Override
  public void addSkill(JobUserSkills userSkills) {
    // addSkill passes false and removeSkill passes true to the same edit fragment, and the host
    // decides how that fragment is shown.
    listener.showFragment(UserJobEditFragment.newInstance(userSkills, false));
  }

  @Override
  public void removeSkill(JobUserSkills userSkills) {
    listener.showFragment(UserJobEditFragment.newInstance(userSkills, true));
  }

  @Override
  public void updateSkill(JobUserSkills jobUserSkills, int adapterPosition) {
    // Copies the skill's fields into a new body with the status flipped: isActive true or null
    // gives false, and false gives true. The adapter position travels with the request so that a
    // status change can be applied to the right row.
    RegisterUserJobBody body = new RegisterUserJobBody();
    body.jobGroupSkillId = jobUserSkills.jobGroupSkillId;
    // A missing status is shown as active, so toggling it deactivates the job
    body.isActive = jobUserSkills.isActive != null && !jobUserSkills.isActive;
    body.jobUserExpertise = jobUserSkills.jobUserExpertises;
    body.discount = jobUserSkills.discount;
    body.workExperience = jobUserSkills.workExperience;
    body.priceDescription = jobUserSkills.priceDescription;
    body.jobUserActivityRang = jobUserSkills.jobUserActivityRanges;
    presenter.toggleJobActive(body, adapterPosition);
  }

  @Override
  public void removeSkillAt(int adapterPosition) {
    // Only scrolls the list; no item is removed.
    rvJobs.scrollToPosition(adapterPosition);
  }

  @Override
  public void refresh4() {
    // Rebinds every row without reloading.
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  @Override
  public void refresh() {
    // Opens the login screen with TOKEN_EXPIRE set to true.
    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
  }

  public void setAttachListener(OnAttachListener attachListener) {
    this.attachListener = attachListener;
  }

  /**
   * Lets whoever creates the fragment learn when it has been attached.
   */
  public interface OnAttachListener {
    void onAttached();
  }
}

/*
 * Shows a checkable list of abuse reasons in an animated dialog, so the user whose id comes in the
 * arguments can be reported. The host activity must implement ReportListener and does the network
 * work. onCreateView shows the loading state and calls retry, and the host answers with
 * showReportAbuses or showConnectionError. The register button sends the checked ids through
 * submitReport, and the host confirms with onReportSubmitted. The retry button in the error view
 * goes back through the same listener.
 */
package lanberio.kaarix.utils.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.features.main.workerdetails.ReportAdapter;
import lanberio.kaarix.pojo.ReportAbuses;
import lanberio.kaarix.pojo.ReportAbusesBody;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.util.ArrayList;

import job.hamgam.kaarix.R;

public class ReportDialog extends AnimatedDialog {

  @BindView(R.id.childView)
  View childView;

  @BindView(R.id.lLoading)
  LoadingLayout lLoading;

  @BindView(R.id.rvReport)
  RecyclerView rvReport;

  /**
   * Created empty in setupReportList; showReportAbuses fills it and the register button reads its
   * checked ids.
   */
  private ReportAdapter abuseAdapter;

  /**
   * Set in onAttach from the host activity; every fetch and submit goes through it.
   */
  private ReportListener listener;

  private Activity activity;

  private String userId;

  /**
   * Kept from onCreateView so onStart can pass it to prepareAnimation.
   */
  private View dialogView;

  public ReportDialog() {
  }

  /**
   * The user id goes into the arguments bundle so it survives the fragment being recreated;
   * onCreate reads it back under the same key.
   */
  public static ReportDialog newInstance(String userId) {
    ReportDialog frag = new ReportDialog();
    Bundle args = new Bundle();
    args.putString("USER_ID", userId);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments userId stays null, and that null is what goes into the report body.
    if (getArguments() != null) {
      userId = getArguments().getString("USER_ID");
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    Point size = new Point();
    Display display = getDialog().getWindow().getWindowManager().getDefaultDisplay();
    display.getSize(size);
    int width = size.x;
    int height = size.y;
    // The window is 80% of the screen width and 75% of its height, truncated: a 1080x1920 display
    // gives 864x1440.
    getDialog().getWindow().setLayout((int)(width * 0.8), (int)(height * 0.75));
    getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

    // onStart runs after onCreateView, so dialogView and childView are already bound when the
    // animation is prepared.
    super.prepareAnimation(dialogView, childView);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    dialogView = inflater.inflate(R.layout.dialog_report, container);
    ButterKnife.bind(this, dialogView);

    setupReportList();

    // onAttach runs before onCreateView, so listener is already set when retry asks the host to
    // fetch the reasons.
    lLoading.setState(LoadingLayout.STATE_LOADING);
    listener.retry();

    return dialogView;
  }

  @OnClick(R.id.btnRegisterReport)
  public void btnRegisterReportClicked() {
    ReportAbusesBody reportAbusesBody = new ReportAbusesBody();
    reportAbusesBody.ReportAbuseIds = abuseAdapter.getCheckedIds();
    reportAbusesBody.userId = userId;
    // With nothing checked the dialog closes and no report is sent.
    if (reportAbusesBody.ReportAbuseIds.size() == 0) {
      dismiss();
    } else {
      listener.submitReport(reportAbusesBody);
    }
  }

  private void setupReportList() {
    abuseAdapter = new ReportAdapter(getActivity(), new ArrayList<>());
    rvReport.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    rvReport.setHasFixedSize(true);
    rvReport.setNestedScrollingEnabled(true);
    rvReport.setAdapter(abuseAdapter);

    abuseAdapter.setListener(new ReportAdapter.ReportClickListener() {
      @Override
      public void onReportClicked(int position, ReportAbuses abuse) {
        // A tap only flips the checked state in the adapter; nothing is sent until the register
        // button is pressed.
        abuseAdapter.toggleChecked(position);
      }
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    activity = getActivity();

    // A host that doesn't implement the interface fails at attach time rather than at the first
    // retry call.
    if (activity instanceof ReportListener) {
      listener = (ReportListener)activity;
    } else {
      throw new IllegalStateException("Activity does not implement ReportListener");
    }
  }

  public void onReportSubmitted() {
    // The host calls this after a successful submit: the dialog animates away and a short toast is
    // shown.
    animateOut();
    Toast.makeText(activity, "گـزارش شـما با موفقیـت ثبـت شد.", Toast.LENGTH_SHORT).show();
  }

  public void showConnectionError(String errorMessage) {
    Toast toast = Toast.makeText(activity, "خطا در برقراری ارتباط...", Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();

    // The loading layout switches to its error view with the general error texts; its retry calls
    // listener.retry, which repeats the first fetch.
    lLoading.setState(LoadingLayout.STATE_ERROR);
    lLoading.showError(activity.getResources().getString(R.string.generalErrorTitle),
                       activity.getResources().getString(R.string.generalErrorBody),
                       AppCompatResources.getDrawable(activity,
                              R.drawable.generalErrorIcon));
    lLoading.setListener(new LoadingLayout.OnRetryListener() {
      @Override
      public void onRetry() {
        listener.retry();
      }
    });

  }

  public void showReportAbuses(ArrayList<ReportAbuses> reportAbusesArrayList) {
    lLoading.setState(LoadingLayout.STATE_CONTENT);

    // Items are added to whatever the adapter already holds, so a second call appends rather than
    // replaces.
    for (int i = 0; i < reportAbusesArrayList.size(); i++) {
      abuseAdapter.addReport(reportAbusesArrayList.get(i));
    }
  }

  public interface ReportListener {
    void submitReport(ReportAbusesBody reportAbusesBody);
    void retry();
  }
}

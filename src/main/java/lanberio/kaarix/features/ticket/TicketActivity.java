/*
 * Screen for sending a message to a chosen department and reading past messages with their
 * replies. onCreate injects the presenter, binds the views, attaches itself and asks the presenter
 * to load data. The presenter answers through showLoading, showDepartments, showTickets,
 * hideLoading or showError. A checked department tag sets selectedDepartmentId, which
 * btnSendClicked requires before it builds a TicketBody from the two text fields. A successful
 * send returns through showSubmitted, which resets the form and puts the new item at the top of
 * the list.
 */
package lanberio.kaarix.features.ticket;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.android.geolo.library.taggroup.Tag;
import com.crashlytics.android.Crashlytics;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.pojo.Department;
import lanberio.kaarix.pojo.TicketBody;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.IntentUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class TicketActivity extends BaseActivity implements GeoloTagGroup.OnTagChangeListener, TicketContract.View2 {
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.edtTitle)
    EditText edtTitle;
    @BindView(R.id.edtContent)
    EditText edtContent;

    @BindView(R.id.tagTeam)
    GeoloTagGroup tagTeam;
    TicketAdapter adapter;
    @BindView(R.id.rvTicket)
    RecyclerView rvUserTicket;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @Inject
    TicketContract.Presenter presenter;
    @BindView(R.id.btnCall)
    Button btnCall;

    private Unbinder unbinder;
    /**
     * Id of the checked department tag, or -1 when none is checked. onCheckedChanged sets it,
     * showSubmitted resets it, and btnSendClicked checks it first.
     */
    private int selectedDepartmentId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught and passed to Crashlytics, so setup stops at the
        // failing step instead of being thrown further.
        try {
            // Injection comes before super.onCreate, so the injected fields, including those of
            // the base class, are already set when BaseActivity.onCreate runs.
            KaarixApplication.getAppComponent().ticketInjector(new TicketModule()).inject(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ticket);
            unbinder = ButterKnife.bind(this);
            // Attaching must come before loadData, because the presenter reads the view from its
            // reference straight away to call showLoading.
            presenter.attachView(this);
            setSupportActionBar(toolbar);
            setupToolbar();
            setupRecyclerView();
            tagTeam.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/iran.ttf"));
            presenter.loadData();
            tagTeam.setOnTagChangeListener(this);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitleToolbar.setText("ارسـال پیشنهاد و تمـاس با ما");
    }

    private void setupRecyclerView() {
        adapter = new TicketAdapter(this, new ArrayList<>());
        rvUserTicket.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvUserTicket.setHasFixedSize(false);
        rvUserTicket.setNestedScrollingEnabled(false);
        rvUserTicket.setAdapter(adapter);
        // The link button of a row passes its Feedback here. For an answer like "text#target", the
        // part after the first '#' opens as a deep link; an answer with no '#' does nothing.
        adapter.setOnItemClickListener((pos, feedback) -> {
            if (feedback.answer != null && feedback.answer.contains("#")) {
                IntentUtils.openDeepLink(this, feedback.answer.split("#")[1]);
            }
        });
    }

    @OnClick(R.id.imgBackToolbar)
    public void imgBackToolbarClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When MainActivity's isActive flag is false, that screen is started first, so leaving
        // this one still ends on the main screen.
        if (!MainActivity.isActive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void showLoading() {
        loadingLayout.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showError(String error) {
        // A null error means loading failed: the screen shows the full error state with a retry
        // listener that runs loadData again. A non-null message comes from a failed send and is
        // only toasted, so the form is left as it was.
        if (error == null) {
            loadingLayout.setState(LoadingLayout.STATE_ERROR);
            loadingLayout.showError(
                    getResources().getString(R.string.generalErrorTitle),
                    getResources().getString(R.string.generalErrorBody),
                    AppCompatResources.getDrawable(this, R.drawable.generalErrorIcon));
            loadingLayout.setListener(() -> {
                presenter.loadData();
            });
        } else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showSubmitted(Feedback item) {
        AppUtils.playSound(this, R.raw.sound_user_rating_feedback);
        Toast.makeText(this, "نظر شما با موفقیـت ثبـت شـد!", Toast.LENGTH_SHORT).show();
        // Clearing the id means a department must be checked again before the next send.
        selectedDepartmentId = -1;
        edtTitle.setText("");
        edtContent.setText("");
        // A null item skips the list update, but success is still reported and the form is still
        // cleared.
        if (item != null) adapter.addFirst(item);
        // Scrolls to 400 px below the bottom edge of the call button; for example, a bottom of 900
        // scrolls to y = 1300.
        nestedScrollView.scrollTo(0, btnCall.getBottom() + 400);
    }

    @Override
    public void showDepartments(ArrayList<Department> departments) {
        for (Department department : departments) {
            // Each department becomes one unchecked tag carrying the department Id, which
            // onCheckedChanged later reads back.
            tagTeam.addTags(new Tag[]{
                    new Tag(department.Id, department.Title, false)
            });
        }
    }

    @Override
    public void showTickets(ArrayList<Feedback> tickets) {
        // An empty list returns early and leaves the rows already in the adapter as they are.
        if (tickets.size() == 0) return;
        // Reverses the caller's list in place before the rows are added, so [A, B, C] is shown as
        // C, B, A.
        Collections.reverse(tickets);
        adapter.clear();
        for (Feedback item : tickets) {
            adapter.addItem(item);
        }
        // Waits for the next layout pass, when the list has its final position, then removes
        // itself so the scroll runs once.
        findViewById(R.id.roorView).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                findViewById(R.id.roorView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                rvUserTicket.getLocationOnScreen(location);
                // The scroll target is the list's on-screen y minus 12 px; for example, y = 812
                // scrolls to 800.
                nestedScrollView.scrollTo(0, location[1] - 12);
            }
        });
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected void onPause() {
        // Clearing here unsubscribes any load or send still running, so their results do not reach
        // this screen after a pause.
        presenter.destroy();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.destroy();
        super.onStop();
    }

    @OnClick(R.id.btnSend)
    public void btnSendClicked() {
        // The checks run in the order department, subject, body, and the first failure stops the
        // send. Text that is blank or only whitespace counts as empty.
        if (selectedDepartmentId == -1) {
            Toast.makeText(TicketActivity.this, "لطفا واحد مربوطه را انتخاب کنید.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (edtTitle.getText().toString().trim().isEmpty()) {
            edtTitle.setError("لطفا موضوع را وارد کنید.");
            return;
        }
        if (edtContent.getText().toString().trim().isEmpty()) {
            edtContent.setError("لطفا متن پیام را وارد کنید.");
            return;
        }
        TicketBody body = new TicketBody();
        body.departmentId = selectedDepartmentId;
        body.subject = edtTitle.getText().toString();
        // Trimming is used only for the checks; the text is sent untrimmed.
        body.body = edtContent.getText().toString();

        presenter.sendTicket(body);
    }

    @OnClick(R.id.btnCall)
    public void btnCallClicked() {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. If the intent fails, the exception is logged.
            intent.setData(Uri.parse("tel:02155501234"));
            startActivity(intent);
        } catch (Exception e) {
            Logger.info("ticketActivity", "callClicked" + e);
        }
    }

    @Override
    public void onAppend(GeoloTagGroup tagGroup, Tag tag) {

    }

    @Override
    public void onCheckedChanged(GeoloTagGroup tagGroup, Tag tag, boolean isChecked) {
        // A checked tag becomes the selection; unchecking the selected tag clears it.
        if (isChecked) {
            selectedDepartmentId = tag.getId();
        } else if (selectedDepartmentId == tag.getId()) {
            selectedDepartmentId = -1;
        }
    }

    @Override
    public void onDelete(GeoloTagGroup tagGroup, Tag tag) {

    }

    @Override
    public void refresh() {
        // Opens the login screen with TOKEN_EXPIRE set to true; this screen is not finished here.
        Intent tokenExpireIntent = new Intent(this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true);
        startActivity(tokenExpireIntent);
    }
}

/*
 * Shows a worker's rating comments in a list and passes like, dislike and reply actions from the
 * adapter to an injected presenter, then patches the adapter's in-memory comments with the
 * results. onCreate injects the presenter, binds views, reads the worker id and name from the
 * intent, calls loadComments, builds the adapter, and requests the first page. Building the
 * adapter reads currentUserId, which only showMessage sets, so that callback must have run before
 * setupRecyclerView. The presenter then drives the screen through the View methods, which switch
 * the loading layout and refresh view or update adapter rows.
 */
package lanberio.kaarix.features.rateing.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.pojo.CommentLikeDislikeBody;
import lanberio.kaarix.pojo.CommentReplayBody;
import lanberio.kaarix.pojo.UserRatingComments;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class CommentActivity extends BaseActivity implements CommentContract.AdapterCallback, CommentContract.View {

    @BindView(R.id.rvComment)
    RecyclerView rvComment;

    private CommentAdapter adapter;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @Inject
    public CommentContract.Presenter presenter;
    @BindView(R.id.lLoading)
    LoadingLayout lLoading;
    @BindView(R.id.refreshView)
    RefreshView refreshView;

    /**
     * Worker id and name default to empty strings so that absent extras leave them non-null;
     * currentUserId stays null until showMessage assigns it.
     */
    private String workerId = "", workerName = "",
            currentUserId;
    /**
     * Every sendComment call passes these values unchanged, retries from the error layout
     * included, and nothing here advances page.
     */
    private int page = 1, pageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged to Crashlytics and swallowed, including the
        // NullPointerException when the intent has no extras bundle, and the activity then stays
        // partly initialized.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_comment);
            // Injection has to come before presenter.attachView, and ButterKnife.bind has to come
            // before setupToolbar, which uses the bound toolbar fields.
            KaarixApplication.getAppComponent().commentInjector(new CommentPresenterModule()).inject(this);
            ButterKnife.bind(this);

            setSupportActionBar(toolbar);
            setupToolbar();
            presenter.attachView(this);

            // Each extra is copied only when present, so a missing key keeps the empty-string
            // default.
            if (getIntent().getExtras().getString("WORKER_ID") != null)
                workerId = getIntent().getExtras().getString("WORKER_ID");
            if (getIntent().getExtras().getString("WORKER_NAME") != null)
                workerName = getIntent().getExtras().getString("WORKER_NAME");

            presenter.loadComments();
            setupRecyclerView();
            presenter.sendComment(workerId, page, pageSize);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }




    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvComment.setLayoutManager(llm);
        // The flag is true when the viewing user is the worker whose comments are listed; equals
        // throws if currentUserId is still null.
        adapter = new CommentAdapter(this, currentUserId.equals(workerId), workerName);
        rvComment.setAdapter(adapter);
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitleToolbar.setText("نظرات کاربران");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.detachView();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.destroy();
    }


    @Override
    public void setLoading(boolean isShow) {
        if (isShow) {
            AppUtils.showToast(this, "خطا در برقراری ارتباط...\nمجدد تلاش کنید.");
        } else {
            lLoading.setState(LoadingLayout.STATE_ERROR);
            lLoading.showError(getResources().getString(R.string.generalErrorTitle), getResources().getString(R.string.generalErrorBody),
                    AppCompatResources.getDrawable(this, R.drawable.generalErrorIcon));

            // Retry from the error layout repeats the same page request for the current worker.
            lLoading.setListener(() -> presenter.sendComment(workerId, page, pageSize));
        }
    }

    @Override
    public void showComments(List<UserRatingComments> list) {
        adapter.addComments(list);
    }

    @Override
    public void showLoading() {
        lLoading.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void hideLoading() {
        lLoading.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showEmptyState() {
        refreshView.setRefreshing(true);
        refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        refreshView.setRefreshing(false);
        refreshView.setVisibility(View.GONE);
    }
    @Override
    public void hideEmptyState() {
        lLoading.setState(LoadingLayout.STATE_EMPTY);
        lLoading.showEmpty(getResources().getString(R.string.commentActivityEmptyTitle), getResources().getString(R.string.commentActivityEmptyBody),
                AppCompatResources.getDrawable(this, R.drawable.commentActivityEmptyIcon));
    }

    @Override
    public void onLikeDislikeSent(CommentLikeDislikeBody likeDislikeBody, int position, boolean isReply) {
        if (isReply) {
            adapter.getComment(position).userRatingCommentReplay.get(0).LikeCount = likeDislikeBody.likeCount;
            adapter.getComment(position).userRatingCommentReplay.get(0).DislikeCount = likeDislikeBody.disLikeCount;
            adapter.getComment(position).userRatingCommentReplay.get(0).LikeOrDislikeCurrentUser = likeDislikeBody.NothingLikeDisLike;

        } else {
            adapter.getComment(position).LikeCount = likeDislikeBody.likeCount;
            adapter.getComment(position).DislikeCount = likeDislikeBody.disLikeCount;
            adapter.getComment(position).LikeOrDislikeCurrentUser = likeDislikeBody.NothingLikeDisLike;
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showComment(UserRatingComments comment, int position) {
        // A new reply goes at the front of the comment's reply list, and index 0 is also the reply
        // that onLikeDislikeSent updates.
        adapter.getComment(position).userRatingCommentReplay.add(0, comment);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showMessage(String userId) {
        currentUserId = userId;
    }

    @Override
    public void onCommentLikeChanged(int position, int commentId, int oldValue, int newValue) {
        // Choosing the same value again sends 0 instead. For example, old 1 and new 1 sends 0,
        // while old 1 and new 2 sends 2.
        presenter.sendLikeDislike(new CommentLikeDislikeBody(commentId, oldValue == newValue ? 0 : newValue), position, false);
    }

    @Override
    public void sendReplay(CommentReplayBody replayBody, int position) {
        presenter.submitReplay(replayBody, position);
    }

    @Override
    public void onReplayLikeChanged(int position, int commentId, int oldValue, int newValue) {
        // Same rule as for comments, but isReply is true, so the result updates the comment's
        // first reply.
        presenter.sendLikeDislike(new CommentLikeDislikeBody(commentId, oldValue == newValue ? 0 : newValue), position, true);
    }

    @OnClick(R.id.imgBackToolbar)
    public void imgBackToolbarClicked() {
        finish();
    }

    @Override
    public void refresh() {
        // Opens the login screen with TOKEN_EXPIRE set to true; this activity is not finished and
        // stays on the back stack.
        startActivity(new Intent(this, LoginActivity.class).putExtra("TOKEN_EXPIRE", true));
    }

}

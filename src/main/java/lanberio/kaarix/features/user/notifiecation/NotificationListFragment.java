/*
 * Notification list screen. Its presenter is injected through the notification subcomponent; it
 * then attaches itself as the view and requests notifications when its view is created. The
 * presenter switches the screen among LoadingLayout states through showLoading, showContent and
 * showEmpty, and hands over data through showNotifications. refresh opens LoginActivity with
 * TOKEN_EXPIRE set. The bindings live from onCreateView until onDestroyView unbinds them.
 */
package lanberio.kaarix.features.user.notifiecation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.pojo.NotificationBody;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class NotificationListFragment extends Fragment implements NotificationContract.NotificationListView {
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.lLoading)
    LoadingLayout loadinglayout;
    @BindView(R.id.rvGeneral)
    RecyclerView rvGeneral;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @Inject
    public NotificationContract.NotificationListPresenter presenter;

    /**
     * Saved in onAttach. showEmpty, showNotifications and refresh all use it, so they need the
     * fragment to be attached.
     */
    private Context context;
    private Unbinder unbinder;

    public NotificationListFragment() {
    }

    /**
     * param1 is stored under HTML; NotificationActivity passes an empty string.
     */
    public static NotificationListFragment newInstance(String param1) {
        NotificationListFragment fragment = new NotificationListFragment();
        Bundle args = new Bundle();
        args.putString("HTML", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs here, before presenter is used a few lines below. Each call builds a new
        // subcomponent with a new NotificationModule.
        KaarixApplication.getAppComponent()
                .notificationInjector(new NotificationModule())
                .inject(this);
        View view = inflater.inflate(R.layout.recycler_without_toolbar_include, container, false);
        unbinder = ButterKnife.bind(this, view);
        // attachView must come before loadNotifications, which reaches the view through the
        // presenter's weak reference.
        presenter.attachView(this);
        presenter.loadNotifications();
        // Runs after loadNotifications, so the empty state is what the screen shows last, whatever
        // the presenter called.
        showEmpty();
        // Pull-to-refresh just hides the spinner again, without calling the presenter.
        swipeRefresh.setOnRefreshListener(() -> swipeRefresh.setRefreshing(false));


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView harmless, because a second unbind
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void showLoading() {
        loadinglayout.setState(LoadingLayout.STATE_LOADING);
    }

    @Override
    public void showContent() {
        loadinglayout.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void showNotifications(List<NotificationBody> list) {
        // Responds with a short toast shown through the attached context.
        Toast.makeText(context, "showNotifications", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty() {
        loadinglayout.setState(LoadingLayout.STATE_EMPTY);
        // The title, body text and icon are all loaded from resources through the attached
        // context.
        loadinglayout.showEmpty(context.getResources().getString(R.string.notificationEmptyTitle),
                context.getResources().getString(R.string.notificationEmptyBody),
                AppCompatResources.getDrawable(context, R.drawable.notificationEmptyIcon));
    }

    @Override
    public void refresh() {
        startActivity(new Intent(context, LoginActivity.class)
                .putExtra("TOKEN_EXPIRE", true));
    }

}

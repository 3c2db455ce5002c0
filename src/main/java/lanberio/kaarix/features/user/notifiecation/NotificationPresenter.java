/*
 * Presenter for the notification list. It holds its view through a weak reference and drives the
 * view's display states. attachView must be called before loadNotifications, which then calls
 * showLoading, showContent, showEmpty and showNotifications with an empty list, in that order.
 * destroy clears the subscription set.
 */
package lanberio.kaarix.features.user.notifiecation;

import lanberio.kaarix.interactors.remote.MyApiService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

public class NotificationPresenter implements NotificationContract.NotificationListPresenter {
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private MyApiService apiService;
    /**
     * Weak, so the presenter does not keep a destroyed fragment alive; get() returns null once the
     * view has been collected.
     */
    private WeakReference<NotificationContract.NotificationListView> viewRef;

    @Inject
    public NotificationPresenter(MyApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void destroy() {
        subscriptions.clear();
    }

    @Override
    public void attachView(NotificationContract.NotificationListView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadNotifications() {
        // Each call throws NullPointerException if attachView was never called or the view has
        // been collected.
        viewRef.get().showLoading();

        viewRef.get().showContent();

        viewRef.get().showEmpty();

        viewRef.get().showNotifications(new ArrayList<>());
    }
}

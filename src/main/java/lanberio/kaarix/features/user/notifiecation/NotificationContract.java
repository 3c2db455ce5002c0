/*
 * Pairs the notification-list presenter and view. The presenter exposes loadNotifications, and the
 * view offers the loading, content and empty states plus a list display for the presenter to
 * drive.
 */
package lanberio.kaarix.features.user.notifiecation;

import lanberio.kaarix.pojo.NotificationBody;
import lanberio.kaarix.utils.base.MvpView;
import lanberio.kaarix.utils.base.Presenter;

import java.util.List;

public class NotificationContract {
    public interface NotificationListPresenter extends Presenter<NotificationListView> {
        void loadNotifications();
    }

    public interface NotificationListView extends MvpView<NotificationListPresenter> {
        void showLoading();

        void showNotifications(List<NotificationBody> list);

        void showContent();

        void showEmpty();
    }
}

package server;

import java.util.List;

/** Test-side read of what the server stand-in recorded for POST /getNotif (a tapped notification). */
public final class NotificationClicks {

    private NotificationClicks() {
    }

    public static List<Integer> of(State.Account account) {
        return account.worker.notificationClicks;
    }
}

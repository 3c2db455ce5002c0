/*
 * For any intent it receives, logs the action and whether the user is unlocked. It then schedules
 * two periodic background jobs: UDIWorker every three hours and the Firebase token job every hour.
 */
package lanberio.kaarix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.os.UserManagerCompat;

import lanberio.kaarix.features.splashscreen.UDIWorker;
import lanberio.kaarix.utils.Logger;

import java.util.concurrent.TimeUnit;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("BootBroadcastReceiver", "Received action: " + intent.getAction() + ", user unlocked: " + UserManagerCompat.isUserUnlocked(context));

        UDIWorker.schedulePeriodicUpdate(3, TimeUnit.HOURS);
        // The job is enqueued as unique work with KEEP, so repeated broadcasts leave an already
        // scheduled request in place instead of adding duplicates.
        FirebaseNotificationWorker.schedule(1, TimeUnit.HOURS);
    }
}

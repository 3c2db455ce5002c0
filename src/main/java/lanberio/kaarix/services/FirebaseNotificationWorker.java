/*
 * WorkManager job that initializes Firebase and logs the current instance-ID token. The schedule
 * method registers it as one named periodic request. Each run initializes the app, starts an
 * asynchronous token lookup and reports success at once without waiting for the lookup.
 */
package lanberio.kaarix.services;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import lanberio.kaarix.utils.Logger;

import java.util.concurrent.TimeUnit;

public class FirebaseNotificationWorker extends Worker {

    public FirebaseNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public @NonNull
    ListenableWorker.Result doWork() {

        // Firebase is initialized with the application context in each run, before
        // FirebaseInstanceId is used.
        FirebaseApp.initializeApp(getApplicationContext());

        // Uid Token for Firebase Notification
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> {
            // The listener fires after the lookup completes, which may be after doWork has
            // returned. Only success is handled, so a failed lookup logs nothing.
            Logger.info("KaariXFirebaseNotificationWorker", "NewTokenFirBase: " + result.getToken());
        });

        // Success is returned whatever the token outcome, so WorkManager does not retry this run.
        return ListenableWorker.Result.success();
    }

    /**
     * The interval and timeUnit set the repeat period. WorkManager enforces a minimum period of 15
     * minutes, so smaller values are raised to it.
     */
    public static void schedule(int interval, TimeUnit timeUnit) {
        PeriodicWorkRequest.Builder firebaseNotificationLoader = new PeriodicWorkRequest.Builder(
                FirebaseNotificationWorker.class, interval, timeUnit);
        firebaseNotificationLoader.addTag("KaariXFirebaseNotificationWorker");
        PeriodicWorkRequest firebaseNotificationRequest = firebaseNotificationLoader.build();

        // Because of the unique name and KEEP, a request already enqueued under this name is kept
        // and the new one is dropped, including any changed interval.
        WorkManager.getInstance().enqueueUniquePeriodicWork("KaariXFirebaseNotificationWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                firebaseNotificationRequest);
    }
}

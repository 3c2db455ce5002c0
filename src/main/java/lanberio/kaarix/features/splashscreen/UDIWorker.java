/*
 * WorkManager job that, on each run, asks a presenter injected in its constructor to check device
 * registration. It also carries a helper that schedules the job as unique periodic work.
 */
package lanberio.kaarix.features.splashscreen;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import lanberio.kaarix.KaarixApplication;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class UDIWorker extends Worker {
    @Inject
    SplashContract.Presenter presenter;

    public UDIWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        KaarixApplication.getAppComponent().splashScreenInjector(new SplashModule()).injectUDIWorker(this);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // Returns success as soon as the check has started; the registration itself finishes later
        // through callbacks, and the presenter's time window decides whether it actually posts.
        presenter.checkDeviceRegistration(getApplicationContext());
        return ListenableWorker.Result.success();
    }

    public static void schedulePeriodicUpdate(int period, TimeUnit timeUnit) {
        PeriodicWorkRequest.Builder updateWorker = new PeriodicWorkRequest.Builder(UDIWorker.class, period, timeUnit).addTag("UDIWorker");
        PeriodicWorkRequest request = updateWorker.build();
        // The unique name with KEEP leaves an already enqueued job in place. So calling this
        // again, as SplashActivity.onCreate does on each launch, neither duplicates nor
        // reschedules the job, and the period and unit take effect only on the first enqueue.
        WorkManager.getInstance().enqueueUniquePeriodicWork("UDIWorker", ExistingPeriodicWorkPolicy.KEEP, request);
    }
}

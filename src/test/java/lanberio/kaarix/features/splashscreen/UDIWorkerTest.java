/*
 * Checks the background work that registers the device with the server and subscribes push topics.
 * The first test lets the splash schedule the unique works. It then starts the UDIWorker work by
 * id and compares the server's device record with the stored Firebase token and session time. The
 * second test runs the worker class directly through runWorker to show that LAST_SESSION_TIME
 * allows re-registration only after three hours. freshDevice clears work and topics left by
 * earlier tests.
 */
package lanberio.kaarix.features.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import lanberio.kaarix.AppTest;
import lanberio.kaarix.pojo.DeviceInfo;
import server.State;

public class UDIWorkerTest extends AppTest {

    @Test
    public void theStartSchedulesTheDeviceWorkWhoseRunRegistersTheDeviceAndSubscribesTheProfileTopics() throws Exception {
        freshDevice();
        signIn("09120000001");
        Activity splash = launch().get();
        waitUntil(() -> nextStarted(splash) != null);

        // unique returns the latest WorkInfo for the name, so an older entry of the same unique
        // work cannot hide the new one.
        WorkInfo udi = unique("UDIWorker");
        assertEquals(WorkInfo.State.ENQUEUED, udi.getState());
        assertEquals(WorkInfo.State.ENQUEUED, unique("KaariXFirebaseNotificationWorker").getState());
        // Starting the enqueued work by id runs it now instead of waiting for WorkManager to
        // schedule it.
        WorkManagerImpl.getInstance(app).startWork(udi.getId().toString());

        State.Account account = server.state.accounts.get("09120000001");
        waitUntil(() -> !account.devices.isEmpty());
        DeviceInfo device = account.devices.get(0);
        assertEquals(settings().getString("TOKEN_FIRBASE", ""), device.tokenFirbase);
        assertTrue(!device.tokenFirbase.isEmpty());
        assertEquals("13", device.appVersionCode);
        // The server holds sessionTime as a string. Parsed, it must equal the milliseconds the
        // worker stored locally.
        assertEquals(Long.parseLong(device.sessionTime), settings().getLong("LAST_SESSION_TIME", 0));

        // The expected topics include a general one and ones built from the app version and
        // profile values. containsAll lets the worker subscribe to more than these.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(Arrays.asList(
                "all", "v13", "vname3.3_03m.13c_gp", "gender0", "birthp1365_04_12", "createon20230510", "rs1", "rs4")));
    }

    @Test
    public void theDeviceIsRegisteredAgainOnlyAfterThreeHours() throws Exception {
        signIn("09120000003");
        State.Account account = server.state.accounts.get("09120000003");
        // The first run registers the device and stores LAST_SESSION_TIME, which the wait below
        // observes.
        runWorker();
        waitUntil(() -> settings().getLong("LAST_SESSION_TIME", 0) > 0);
        assertEquals(1, account.devices.size());

        // Run again at once: less than three hours have passed, so no second record may appear.
        runWorker();
        // Sets the stored time 3 * 3600_000 + 1000 = 10,801,000 ms in the past, one second beyond
        // the three-hour gap, so the next run registers again.
        settings().edit().putLong("LAST_SESSION_TIME", System.currentTimeMillis() - 3 * 3600_000L - 1000).commit();
        runWorker();
        waitUntil(() -> account.devices.size() == 2);
        // The sleep and an empty wait give any late extra registration time to arrive before the
        // count of 2 is checked.
        Thread.sleep(500);
        waitUntil(() -> true);
        assertEquals(2, account.devices.size());
    }

    /** No work scheduled and no topic subscribed yet (WorkManager and the push stand-in outlive a test). */
    private void freshDevice() throws Exception {
        // Blocks until cancellation is done, so unique() cannot pick up work from an earlier test.
        WorkManager.getInstance(app).cancelAllWork().getResult().get();
        for (String topic : FirebaseMessaging.getInstance().getSubscribedTopics()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    /** Runs the app's worker class once, as WorkManager's processor does. */
    private void runWorker() {
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        // The parameters follow what the processor passes: a fresh id, no input data, no tags and
        // zero run attempts. The executors and worker factory come from the live configuration.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, work.getConfiguration().getExecutor(), work.getWorkTaskExecutor(),
                work.getConfiguration().getWorkerFactory(), null, null);
        // doWork is called directly on the test thread. The server side may land later, which is
        // why callers wait on its effects.
        new UDIWorker(app, parameters).doWork();
    }

    private WorkInfo unique(String name) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
        // The last entry is taken because it is the most recently enqueued one for the name.
        return infos.get(infos.size() - 1);
    }

    private SharedPreferences settings() {
        return app.getSharedPreferences("UserSettings", 0);
    }
}

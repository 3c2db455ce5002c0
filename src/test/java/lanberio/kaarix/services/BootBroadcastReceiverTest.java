/*
 * Checks that a BOOT_COMPLETED broadcast enqueues the two unique periodic works again. The test
 * first cancels both, so an ENQUEUED state afterwards can only come from the app's handling of the
 * broadcast, then sends it to the app's package and idles the main looper so it is delivered.
 */
package lanberio.kaarix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;

import java.util.List;

import lanberio.kaarix.AppTest;

public class BootBroadcastReceiverTest extends AppTest {

    @Test
    public void bootCompletedSchedulesBothPeriodicJobsAgain() throws Exception {
        WorkManager work = WorkManager.getInstance(app);
        // getResult().get() blocks until the cancellation is applied, so the later state checks
        // cannot race it.
        work.cancelUniqueWork("UDIWorker").getResult().get();
        work.cancelUniqueWork("KaariXFirebaseNotificationWorker").getResult().get();
        assertNotEquals(WorkInfo.State.ENQUEUED, last(work, "UDIWorker"));

        // setPackage limits delivery to the app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WorkInfo.State.ENQUEUED, last(work, "UDIWorker"));
        assertEquals(WorkInfo.State.ENQUEUED, last(work, "KaariXFirebaseNotificationWorker"));
    }

    /** The state of the newest work under the unique name, or null when there is none. */
    private static WorkInfo.State last(WorkManager work, String name) throws Exception {
        List<WorkInfo> infos = work.getWorkInfosForUniqueWork(name).get();
        // Unique work keeps a history; the last entry is taken as the newest, and null means
        // nothing was ever enqueued.
        return infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
    }
}

/*
 * Tests the resume step on an employment ad's page. A worker with a job gets `ResumeDialog`, which
 * can send the work page or a picked PDF. An account without a job gets a `ConfirmDialog` that
 * leads to job registration. Started activities are read from the ad page, and a picked file is
 * fed back through the shadow's `receiveResult`.
 */
package lanberio.kaarix.features.user.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.ads.detail.AdDetailsActivity;
import lanberio.kaarix.features.user.AccountHost;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;

public class ResumeDialogTest extends AccountHost {

    /**
     * Id of the seeded mechanic ad opened by both tests.
     */
    static final String MECHANIC_AD = "ff43a047-5b2c-4d2e-8c2b-000000000002";

    /** An employment ad's page, as the ads list opens it. */
    private AdDetailsActivity adPage() throws Exception {
        // The page is started with `AD_ID`, as the ads list does, and is ready once the ad's title
        // shows.
        AdDetailsActivity ad = (AdDetailsActivity) start(new Intent(app, AdDetailsActivity.class).putExtra("AD_ID", MECHANIC_AD)).get();
        waitUntil(() -> screen(ad).contains("استخدام مکانیک خودرو"));
        return ad;
    }

    @Test
    public void aWorkerSendsHisWorkPageAsResumeFromAnEmploymentAd() throws Exception {
        splash("09120000001");
        AdDetailsActivity ad = adPage();
        tap(ad.findViewById(R.id.btnRegisterResumeOrEvent));
        waitUntil(() -> fragment(ad, ResumeDialog.class) != null);
        ResumeDialog dialog = fragment(ad, ResumeDialog.class);
        // `texts` collects the dialog's view texts, so this checks the send-work-page option is
        // offered.
        assertTrue(texts(dialog.getView()).contains("ارسال صفحه ی کاری من در اپ نمونه ب عنوان رزومه"));

        // a PDF can be picked too: the dialog asks for one and opens what was picked
        tap(dialog.getView().findViewById(R.id.btnSelectResume));
        // The dialog asks for a document through the ad page, so the started intent is read from
        // the activity.
        Intent pick = nextStarted(ad);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        // A file holding only a PDF header is enough, since the test checks only that the same URI
        // is opened.
        File pdf = new File(app.getCacheDir(), "resume.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n".getBytes());
        }
        // The picker result is delivered as if the user chose this file.
        shadowOf(ad).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        Intent view = nextStarted(ad);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The picked file is opened for viewing with the same URI.
        assertEquals(Uri.fromFile(pdf), view.getData());

        tap(dialog.getView().findViewById(R.id.btnRegisterResume));
        // `showedToast` checks every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("با موفقیت رزوومه ثبت شد."));
        // A successful send closes the dialog.
        waitUntil(() -> fragment(ad, ResumeDialog.class) == null);
    }

    @Test
    public void anAccountWithoutAJobIsSentToRegisterOneFirst() throws Exception {
        splash("09120000006");
        AdDetailsActivity ad = adPage();
        tap(ad.findViewById(R.id.btnRegisterResumeOrEvent));
        waitUntil(() -> fragment(ad, ConfirmDialog.class) != null);
        // The resume dialog must not open alongside the confirm dialog.
        assertTrue(fragment(ad, ResumeDialog.class) == null);
        fragment(ad, ConfirmDialog.class).getView().findViewById(R.id.btnOk).performClick();
        // Confirming opens registration with `HIDE_BTN_GO_USERPROFILE` set.
        assertEquals("hideBtnGoUserProfile", nextStarted(ad).getStringExtra("HIDE_BTN_GO_USERPROFILE"));
    }
}

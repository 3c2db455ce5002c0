/*
 * Drives the job-management screen against the in-process test server and checks each change
 * there, not only on screen. Rows are found by title, and the server's copy of a skill is re-read
 * through `skillOfAli`. The shared edit-page setup signs in, opens the screen, taps edit on the
 * plumbing row and waits for its single licence. One test holds an upload request on the server's
 * `state` monitor until the test releases it, so a deletion can land first. Two tests set
 * `allowableActiveSkill` on the seeded profile before signing in, so the screen loads that limit.
 */
package lanberio.kaarix.features.user.manage_register_job;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.navigation.NavigationItem;
import lanberio.kaarix.features.user.AccountHost;
import lanberio.kaarix.pojo.Product;
import lanberio.kaarix.promotion.PromotionActivity;
import lanberio.kaarix.utils.dialogs.ConfirmDialog;
import lanberio.kaarix.utils.dialogs.PhotoPickerDialog;
import server.RouteSpy;

public class ManagementUserJobActivityTest extends AccountHost {

    /**
     * Only laid-out children are searched, so a row scrolled out of the list is not found and the
     * assertion message carries the whole screen text.
     */
    private static View row(ManagementUserJobActivity manage, String title) {
        RecyclerView list = manage.findViewById(R.id.rvGeneral);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtJobTitle)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title + " in " + screen(manage));
    }

    /**
     * `get()` throws `NoSuchElementException` when no tag has exactly this text, so a renamed tag
     * fails the test here.
     */
    private static void tapTag(ManagementUserJobActivity manage, String text) {
        views(manage.findViewById(R.id.tagGroup), TextView.class).stream()
                .filter(tag -> tag.getText().toString().equals(text)).findFirst().get().performClick();
    }

    /** Ali's skill as the server keeps it. */
    private JsonObject skillOfAli(int skillId) throws Exception {
        // `call` returns the response text. The skill list sits under `Message`, and the first
        // entry whose `JobGroupSkillId` matches is returned.
        for (JsonElement skill : new JsonParser().parse(call("GET", "api/UserJobSkill", "09120000001", null)).getAsJsonObject().getAsJsonArray("Message")) {
            if (skill.getAsJsonObject().get("JobGroupSkillId").getAsInt() == skillId) return skill.getAsJsonObject();
        }
        throw new AssertionError("no skill " + skillId);
    }

    @Test
    public void myJobsAreSwitchedOffAndEditedOnTheServer() throws Exception {
        // Opening through the drawer goes through the main screen, as a user would.
        ManagementUserJobActivity manage = drawer(mainScreen("09120000001"), NavigationItem.EDIT_JOBS);
        // Both titles must show before any row is looked up, because `row` only sees laid-out
        // children.
        waitUntil(() -> screen(manage).contains("لوله‌کشی") && screen(manage).contains("برق‌کاری ساختمان"));

        // Toggling the electrical row makes the server deactivate that skill.
        row(manage, "برق‌کاری ساختمان").findViewById(R.id.btnEnabled).performClick();
        waitUntil(() -> ((TextView) row(manage, "برق‌کاری ساختمان").findViewById(R.id.txtStatus)).getText().toString().equals("غیرفعال"));
        // After the toggle the server holds the skill as inactive while its price text stays as
        // before, so toggling leaves the other fields alone.
        assertEquals(false, skillOfAli(102).get("IsActive").getAsBoolean());
        assertEquals("سیم‌کشی هر نقطه از ۳۰۰ هزار تومان", skillOfAli(102).get("PriceDescription").getAsString());

        // Edit swaps the list for the edit form, which is why the wait checks for `tagGroup`
        // rather than the list.
        row(manage, "لوله‌کشی").findViewById(R.id.btnEdit).performClick();
        waitUntil(() -> manage.findViewById(R.id.tagGroup) != null && screen(manage).contains("تعمیر آبگرمکن"));
        // Tapping a selected tag clears it, so this expertise must be gone from the saved skill.
        tapTag(manage, "تعمیر آبگرمکن");
        ((EditText) manage.findViewById(R.id.edtPrice)).setText("بازدید رایگان؛ هر متر ۲۰۰ هزار تومان");
        // One tap on the increase button must leave the stored discount at 15.
        manage.findViewById(R.id.imgIncreaseDiscount).performClick();
        tap(manage.findViewById(R.id.btnRegister));

        // The server has answered once the success toast shows, so it is safe to read the skill
        // back.
        waitUntil(() -> "ویرایـش شغـل با موفقیـت انجـام شـد.".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject plumbing = skillOfAli(101);
        assertEquals("بازدید رایگان؛ هر متر ۲۰۰ هزار تومان", plumbing.get("PriceDescription").getAsString());
        assertEquals(15f, plumbing.get("Discount").getAsFloat(), 0);
        // Work experience is not touched on the form, so 12 is the value the edit page sent back
        // unchanged.
        assertEquals(12, plumbing.get("WorkExperience").getAsInt());
        assertTrue(plumbing.get("JobUserExpertises").toString().contains("لوله‌کشی گاز"));
        assertTrue(!plumbing.get("JobUserExpertises").toString().contains("تعمیر آبگرمکن"));
        // After saving, the screen returns to the list, and the next button is only on that view.
        waitUntil(() -> manage.findViewById(R.id.rvGeneral) != null && screen(manage).contains("برق‌کاری ساختمان"));

        // Ali has an ad too: the button switches to managing it
        tap(manage.findViewById(R.id.btnRegisterJobs));
        waitUntil(() -> screen(manage).contains("استخدام لوله‌کش ماهر"));
        // With an ad on the account, the same button opens ad management, and the toolbar title
        // shows the switch.
        assertEquals("مدیریت اطلاعیه ها", ((TextView) manage.findViewById(R.id.tvTitleToolbar)).getText().toString());
    }

    /** The edit page of Ali's plumbing skill, opened from his jobs list, once its one licence shows. */
    private ManagementUserJobActivity editPageOfAlisPlumbing() throws Exception {
        splash("09120000001");
        // `start` gives a controller, and `get()` is the activity it drives.
        ManagementUserJobActivity manage = (ManagementUserJobActivity) start(new Intent(app, ManagementUserJobActivity.class)).get();
        waitUntil(() -> screen(manage).contains("لوله‌کشی"));
        row(manage, "لوله‌کشی").findViewById(R.id.btnEdit).performClick();
        // A single child in `rvLicenses` means the edit page has loaded the stored licences, so
        // tests can tap the first one.
        waitUntil(() -> manage.findViewById(R.id.rvLicenses) != null && ((RecyclerView) manage.findViewById(R.id.rvLicenses)).getChildCount() == 1);
        return manage;
    }

    /** A photo picked from the gallery through the given button, and cropped. */
    private void pickPhoto(ManagementUserJobActivity manage, int button) throws Exception {
        // The picker needs storage permission granted first, or the gallery flow would not start.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(manage.findViewById(button));
        waitUntil(() -> fragment(manage, PhotoPickerDialog.class) != null);
        fragment(manage, PhotoPickerDialog.class).getView().findViewById(R.id.cvGallery).performClick();
        // Polls until the gallery pick intent is the next started activity, then `pickAndCrop`
        // answers it.
        waitUntil(() -> Intent.ACTION_PICK.equals(nextStarted(manage).getAction()));
        pickAndCrop(manage);
    }

    @Test
    public void aLicenceIsDeletedAndAPortfolioPhotoUploadedFromTheEditPage() throws Exception {
        ManagementUserJobActivity manage = editPageOfAlisPlumbing();

        ((RecyclerView) manage.findViewById(R.id.rvLicenses)).getChildAt(0).findViewById(R.id.imgDelete).performClick();
        // The adapter count is checked, not the child count, because laid-out children can lag
        // behind the data.
        waitUntil(() -> ((RecyclerView) manage.findViewById(R.id.rvLicenses)).getAdapter().getItemCount() == 0);
        // The server's licence array is empty as well, so deleting in the list calls the server.
        assertEquals(0, skillOfAli(101).getAsJsonArray("JobUserCertificate").size());

        pickPhoto(manage, R.id.btnSelectResume);
        // `holds` is polled because the upload finishes later. The stored portfolio grows to three
        // photos.
        waitUntil(() -> holds(() -> skillOfAli(101).getAsJsonArray("JobUserPortfolioes").size() == 3));
    }

    @Test
    public void anUploadAnsweredAfterAnEarlierLicenceIsDeletedMarksItsOwnPhoto() throws Exception {
        ManagementUserJobActivity manage = editPageOfAlisPlumbing();
        RecyclerView licences = manage.findViewById(R.id.rvLicenses);
        // The upload is answered only when the test says so; waiting hands the server's lock on.
        boolean[] answer = {false};
        // Every upload to this route is held until `answer[0]` is true. `wait()` needs the caller
        // to own `server.state`'s monitor, and waiting releases it so other requests, such as the
        // delete, can still be served.
        RouteSpy.wrap(server, "POST /api/Data/UploadCertificateAndPortfolio", (call, route) -> {
            try {
                while (!answer[0]) server.state.wait();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Once released, the request goes to the real route and the photo is stored as usual.
            return route.handle(call);
        });

        // The picked licence is added locally at once and waits for the held upload.
        pickPhoto(manage, R.id.btnSelectLicense);
        // Two items: the stored licence plus the pending one at position 1.
        waitUntil(() -> licences.getAdapter().getItemCount() == 2);
        // Lets queued UI work settle so the view holder for position 0 exists.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Deleting the earlier licence moves the pending item from position 1 to 0.
        licences.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        waitUntil(() -> licences.getAdapter().getItemCount() == 1);
        // The flag is set under the same monitor and `notifyAll` wakes the held handler. Its loop
        // re-checks the flag, so a wakeup alone cannot release it.
        synchronized (server.state) {
            answer[0] = true;
            server.state.notifyAll();
        }
        // The answered upload has to mark the item now at position 0, its own photo, rather than
        // the position it held when it started.
        waitUntil(() -> "success".equals(((lanberio.kaarix.features.register.JobUserGalleryAdapter) licences.getAdapter()).getGallery(0).statusUpload));
    }

    @Test
    public void aJobWithoutPriceIsNotSaved() throws Exception {
        splash("09120000001");
        ManagementUserJobActivity manage = (ManagementUserJobActivity) start(new Intent(app, ManagementUserJobActivity.class)).get();
        waitUntil(() -> screen(manage).contains("لوله‌کشی"));
        row(manage, "لوله‌کشی").findViewById(R.id.btnEdit).performClick();
        waitUntil(() -> manage.findViewById(R.id.edtPrice) != null);
        ((EditText) manage.findViewById(R.id.edtPrice)).setText("");
        tap(manage.findViewById(R.id.btnRegister));
        // Read right after the tap with no wait, so the check runs on the click itself.
        assertEquals("توضیحـات قیمـت و دستمـزد الزامـی اسـت.", ShadowToast.getTextOfLatestToast());
        // The server still holds the seeded price text, so nothing was sent.
        assertEquals("بازدید رایگان؛ دستمزد بر اساس متراژ کار", skillOfAli(101).get("PriceDescription").getAsString());
    }

    @Test
    public void leavingBeforeTheActiveLimitOfferShowsCancelsIt() throws Exception {
        // With a limit of one active skill, turning on another goes past the limit and triggers
        // the offer.
        server.state.accounts.get("09120000003").profile.allowableActiveSkill = 1;
        splash("09120000003");
        // The controller is kept so the activity can be taken through its end states by hand.
        org.robolectric.android.controller.ActivityController<?> controller = start(new Intent(app, ManagementUserJobActivity.class));
        ManagementUserJobActivity manage = (ManagementUserJobActivity) controller.get();
        waitUntil(() -> screen(manage).contains("صافکاری و نقاشی خودرو"));
        row(manage, "صافکاری و نقاشی خودرو").findViewById(R.id.btnEnabled).performClick();
        // The activity is finished and destroyed right after the tap, before the offer has had
        // time to show.
        manage.finish();
        controller.pause().stop().destroy();
        // Running the delayed work after destroy is the actual check: the test passes only if
        // nothing throws.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void switchingOnAJobPastTheAllowedCountOffersMoreSkills() throws Exception {
        server.state.accounts.get("09120000003").profile.allowableActiveSkill = 1;
        splash("09120000003");
        ManagementUserJobActivity manage = (ManagementUserJobActivity) start(new Intent(app, ManagementUserJobActivity.class)).get();
        waitUntil(() -> screen(manage).contains("صافکاری و نقاشی خودرو"));
        row(manage, "صافکاری و نقاشی خودرو").findViewById(R.id.btnEnabled).performClick();
        // The offer dialog is posted with a delay, so the looper is advanced one second before
        // waiting for it.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitUntil(() -> fragment(manage, ConfirmDialog.class) != null);
        // Confirming the offer opens the promotion page.
        fragment(manage, ConfirmDialog.class).getView().findViewById(R.id.btnOk).performClick();
        Intent promotion = nextStarted(manage);
        assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
        // The promotion page is told to sell skills through the `PRODUCT_TYPE_ID_ARG` extra. 0 is
        // the default if the extra is absent.
        assertEquals(Product.ProductType.SKILL.getId(), promotion.getIntExtra("PRODUCT_TYPE_ID_ARG", 0));
        // Skill 202 is still listed for the signed-in account, so going past the limit did not
        // remove it.
        assertTrue(call("GET", "api/UserJobSkill", "09120000003", null).contains("\"JobGroupSkillId\":202"));
        // The same skill id does not show in the list for `HOSSEIN`, read through the `userId`
        // query.
        assertTrue(!call("GET", "api/UserJobSkill?userId=" + HOSSEIN, "09120000001", null).contains("\"JobGroupSkillId\":202"));
    }
}

/*
 * Covers the profile page hosted by `RegisterActivity`: saving and reloading the description,
 * email, link and tags, uploading and deleting identity documents, checking required fields, and a
 * work id the server refuses. Each check reads the server's profile back through `profile`.
 * `profilePage` waits until the fragment has its loaded `userProfile`, so fields are touched only
 * after the server data has filled them. Reopening with the same intent shows that values come
 * back from the server, not from the old activity.
 */
package lanberio.kaarix.features.user.profile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.geolo.library.taggroup.GeoloTagGroup;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.user.AccountHost;
import lanberio.kaarix.utils.dialogs.PhotoPickerDialog;
import server.ReferralSeed;

public class UserProfileFragmentTest extends AccountHost {

    private JsonObject profile(String mobile) throws Exception {
        // The profile object sits under `Message` in the response.
        return new JsonParser().parse(call("GET", "api/Data/UserProfile", mobile, null)).getAsJsonObject().getAsJsonObject("Message");
    }

    /** The profile page as the drawer's profile entry opens it, after it has loaded. */
    private RegisterActivity profilePage(Intent intent) throws Exception {
        RegisterActivity register = (RegisterActivity) start(intent).get();
        // Waits for both the fragment and its loaded profile, because fields filled before the
        // load would be overwritten.
        waitUntil(() -> register.userProfileFragment != null && register.userProfileFragment.userProfile != null);
        return register;
    }

    private static EditText field(Activity page, int id) {
        return page.findViewById(id);
    }

    private static void tapTag(Activity page, String text) {
        views(page.findViewById(R.id.tagGroupDescription), TextView.class).stream()
                .filter(tag -> tag.getText().toString().equals(text)).findFirst().get().performClick();
    }

    @Test
    public void theSavedProfileComesBackFromTheServerAfterARestart() throws Exception {
        lanberio.kaarix.features.main.MainActivity main = mainScreen("09120000001");
        // Tapping the profile area on the main screen starts the page, and the test starts the
        // captured intent itself.
        tap(main.findViewById(R.id.rlUserProfile));
        Intent opened = nextStarted(main);
        RegisterActivity page = profilePage(opened);
        field(page, R.id.edtDecription).setText("لوله‌کشی، برق‌کاری و تعمیر آبگرمکن در تهران.");
        field(page, R.id.edtEmail).setText("ali@mail.example");
        field(page, R.id.edtUserLink).setText("ali_plumber");
        // Tapping a tag in `tagGroupDescription` toggles its selection.
        tapTag(page, "کار تمیز");
        // One button saves and then opens the public preview, so both outcomes are checked below.
        tap(page.findViewById(R.id.btnUpdateProfileAndPreview));

        waitUntil(() -> "اطلاعات شما با موفقیت ثبت شد".equals(ShadowToast.getTextOfLatestToast()));
        Intent preview = nextStarted(page);
        assertEquals(WorkerDetailsActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is opened for the signed-in worker's id through the `USER_ID` extra.
        assertEquals(ALI, preview.getStringExtra("USER_ID"));
        JsonObject saved = profile("09120000001");
        assertEquals("لوله‌کشی، برق‌کاری و تعمیر آبگرمکن در تهران.", saved.get("Description").getAsString());
        assertEquals("ali_plumber", saved.get("UserLink").getAsString());

        // A second activity from the same intent has to show the saved values, so they come from
        // the server, not the first page.
        RegisterActivity again = profilePage(opened);
        assertEquals("لوله‌کشی، برق‌کاری و تعمیر آبگرمکن در تهران.", field(again, R.id.edtDecription).getText().toString());
        assertEquals("ali@mail.example", field(again, R.id.edtEmail).getText().toString());
        assertEquals("ali_plumber", field(again, R.id.edtUserLink).getText().toString());
        // The tapped tag comes back selected under id 8.
        assertTrue(((GeoloTagGroup) again.findViewById(R.id.tagGroupDescription)).getTagSelected().contains(8));
    }

    /** A document slot, once the list has laid out its last change. */
    private static android.view.View slot(RegisterActivity page, int slot) {
        // 50 ms of idling lets the list apply pending changes, such as a slot cleared after a
        // delete, before a child is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((RecyclerView) page.findViewById(R.id.rvAuthentication)).getChildAt(slot);
    }

    private void uploadDocument(RegisterActivity page, int slot) throws Exception {
        // Tapping an empty slot opens the photo picker.
        tap(slot(page, slot));
        waitUntil(() -> fragment(page, PhotoPickerDialog.class) != null);
        fragment(page, PhotoPickerDialog.class).getView().findViewById(R.id.cvGallery).performClick();
        waitUntil(() -> Intent.ACTION_PICK.equals(nextStarted(page).getAction()));
        pickAndCrop(page);
    }

    @Test
    public void identityDocumentsAreUploadedAndDeletedAndLockedOnceApproved() throws Exception {
        splash("09120000002");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterActivity page = profilePage(new Intent(app, RegisterActivity.class).putExtra("USER_PROFILE", "goJustuserProfile"));

        uploadDocument(page, 0);
        // A JSON primitive means a URL is stored. After the delete the field becomes JSON null.
        waitUntil(() -> holds(() -> profile("09120000002").get("NationalCardFrontUrl").isJsonPrimitive()));
        tap(slot(page, 0).findViewById(R.id.imgDelete));
        waitUntil(() -> holds(() -> profile("09120000002").get("NationalCardFrontUrl").isJsonNull()));

        // Five slots are filled in turn, and `BillUrl` is awaited as the last one to be stored.
        for (int slot = 0; slot < 5; slot++) uploadDocument(page, slot);
        waitUntil(() -> holds(() -> profile("09120000002").get("BillUrl").isJsonPrimitive()));
        // Uploading every document does not approve the account by itself.
        assertTrue(!profile("09120000002").get("IsUserApproved").getAsBoolean());
        // Approval is set straight on the server state, so the page has to be reopened to see it.
        ReferralSeed.approve(server.state.accounts.get("09120000002"));

        // Reopening with the page's own intent reloads the profile with its new approval.
        RegisterActivity approved = profilePage(page.getIntent());
        tap(slot(approved, 2));
        // On an approved account, tapping a document slot only shows this toast and does not open
        // the picker.
        assertEquals("امکان تغییر اطلاعات هویتی بعد تایید وجود ندارد.", ShadowToast.getTextOfLatestToast());
        // The name field is disabled too once approved.
        assertTrue(!field(approved, R.id.edtAlaisName).isEnabled());
    }

    @Test
    public void aFullNameAndAProfilePictureAreNeededBeforeSaving() throws Exception {
        splash("09120000006");
        RegisterActivity page = profilePage(new Intent(app, RegisterActivity.class).putExtra("USER_PROFILE", "goJustuserProfile"));
        // A single word fails the name check, and the toast appears right after the tap.
        field(page, R.id.edtAlaisName).setText("سارا");
        tap(page.findViewById(R.id.btnUpdateProfileAndPreview));
        assertEquals("نام و نام خانوادگی را  صحیح وارد نمایید.", ShadowToast.getTextOfLatestToast());

        // With a full name the next check is the profile picture, which this account lacks.
        field(page, R.id.edtAlaisName).setText("سارا محمدی");
        tap(page.findViewById(R.id.btnUpdateProfileAndPreview));
        assertEquals("لطفا عکس پروفایل خود را انتخاب نمایید!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWorkIdTakenByAnotherWorkerIsRefusedByTheServer() throws Exception {
        splash("09120000001");
        RegisterActivity page = profilePage(new Intent(app, RegisterActivity.class).putExtra("USER_PROFILE", "goJustuserProfile"));
        // The id is already held by another seeded worker.
        field(page, R.id.edtUserLink).setText("hossein_karimi");
        tap(page.findViewById(R.id.btnUpdateProfileAndPreview));
        waitUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500)); // the answer shows after 3 seconds
            return "این آی دی قبلا انتخاب شده است".equals(ShadowToast.getTextOfLatestToast());
        });
        // The stored link keeps its old value, so the refused save changed nothing.
        assertEquals("ali_rezaei", profile("09120000001").get("UserLink").getAsString());
    }
}

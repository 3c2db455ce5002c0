/*
 * Robolectric tests of ZoomActivity, the full-size avatar screen. Under Robolectric,
 * startActivityForResult only records the intent. The first test therefore drives the own-avatar
 * round trip by hand: at each step it takes the recorded intent with lastForResult, starts that
 * activity itself and feeds the result back with receiveResult. The chain runs from profile to
 * zoom, then to the gallery pick and the image editor, and back. The second test starts
 * ZoomActivity directly with another worker's extras and checks that it only shows the avatar,
 * with the business-card button copying the link.
 */
package lanberio.kaarix.features.main.workerdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.main.MainActivity;
import lanberio.kaarix.features.main.MainHost;
import lanberio.kaarix.imaqe_editor.ImageEditorActivity;
import lanberio.kaarix.utils.dialogs.PhotoPickerDialog;
import server.State;

/** One's own avatar, opened from one's profile: shown, deleted and set anew. */
public class ZoomActivityTest extends MainHost {

    @Test
    public void ownAvatarIsDeletedAndANewOneSetFromTheGallery() throws Exception {
        State.Account ali = server.state.accounts.get("09120000001");
        MainActivity main = openMain("09120000001");
        click(main.findViewById(R.id.navHeader));
        WorkerDetailsActivity mine = (WorkerDetailsActivity) start(taken(main)).get();
        waitUntil(() -> mine.findViewById(R.id.btnCall).isShown());
        click(mine.findViewById(R.id.imgUser));
        ShadowActivity.IntentForResult zoomIntent = lastForResult(mine);
        // ITEM_DETAILS carries the URL of the avatar that the zoom screen shows.
        assertTrue(zoomIntent.intent.getStringExtra("ITEM_DETAILS").endsWith("avatar_ali.png"));
        ZoomActivity zoom = (ZoomActivity) start(zoomIntent.intent).get();
        assertTrue(zoom.findViewById(R.id.btnDeleteAvatar).isShown() && zoom.findViewById(R.id.btnSetAvatar).isShown());

        click(zoom.findViewById(R.id.btnDeleteAvatar));
        // Deleting clears the avatar in two places, on the server account and in the stored AVATAR
        // preference. The "?" default below makes a missing key fail the check.
        waitUntil(() -> ali.profile.avatar == null);
        waitUntil(() -> "".equals(app.getSharedPreferences("UserSettings", 0).getString("AVATAR", "?")));

        // Set: the gallery (storage allowed) answers with a picture, the user crops it, and it is uploaded.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(zoom.findViewById(R.id.btnSetAvatar));
        // Two seconds of looper time pass before the picker dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DialogFragment picker = dialog(zoom, PhotoPickerDialog.class);
        click(picker.getDialog().findViewById(R.id.cvGallery));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.IntentForResult pick = lastForResult(zoom);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer is faked with a file URI pointing at the generated picture.
        shadowOf(zoom).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // Receiving the picked picture makes ZoomActivity start the image editor for a result, and
        // this line fetches that request.
        ShadowActivity.IntentForResult edit = lastForResult(zoom);
        ImageEditorActivity editor = (ImageEditorActivity) start(edit.intent).get();
        // Waits until the crop view has a drawable, which means the picked picture has loaded in
        // the editor.
        awaitClock(() -> ((ImageView) editor.findViewById(R.id.cropImageView)).getDrawable() != null);
        click(editor.findViewById(R.id.imgDone));
        awaitClock(editor::isFinishing);
        // The editor's own result code and intent are handed back to ZoomActivity, which then
        // uploads the cropped picture.
        shadowOf(zoom).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitUntil(() -> ali.profile.avatar != null
                && app.getSharedPreferences("UserSettings", 0).getString("AVATAR", "").contains("/files/avatar_"));
        String newAvatar = app.getSharedPreferences("UserSettings", 0).getString("AVATAR", "");
        assertTrue(newAvatar, newAvatar.contains("/files/avatar_"));

        // Leaving hands the profile the new avatar.
        zoom.onBackPressed();
        assertEquals(newAvatar, shadowOf(zoom).getResultIntent().getStringExtra("AVATAR_URL"));
        // Feeding the zoom result back to the profile updates its avatar, which the next tap shows
        // by passing the new URL.
        shadowOf(mine).receiveResult(zoomIntent.intent, shadowOf(zoom).getResultCode(), shadowOf(zoom).getResultIntent());
        click(mine.findViewById(R.id.imgUser));
        assertEquals(newAvatar, lastForResult(mine).intent.getStringExtra("ITEM_DETAILS"));
    }

    @Test
    public void anotherWorkersAvatarIsOnlyShown() throws Exception {
        openMain("09120000001");
        // With DETAILS_FOR_ME false, the delete and set buttons stay hidden; the name and link
        // extras fill the screen text.
        ZoomActivity zoom = (ZoomActivity) start(new Intent(app, ZoomActivity.class)
                .putExtra("ITEM_DETAILS", server.fileUrl("avatar_maryam.png")).putExtra("DETAILS_FOR_ME", false)
                .putExtra("ALAIS_NAME", "مریم احمدی").putExtra("USER_LINK", "https://www.workerprofiles.example/maryam_ahmadi")).get();
        assertTrue(!zoom.findViewById(R.id.btnDeleteAvatar).isShown() && !zoom.findViewById(R.id.btnSetAvatar).isShown());
        assertTrue(screen(zoom).contains("مریم احمدی") && screen(zoom).contains("maryam_ahmadi"));
        click(zoom.findViewById(R.id.btnBusinessCard));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) zoom.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // endsWith allows text before the link in the copied clip.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("https://www.workerprofiles.example/maryam_ahmadi"));
    }

    /**
     * Writes a 120x120 PNG into the app's external files directory and returns the file. mkdirs
     * creates the directory if it does not exist yet.
     */
    private File picture() throws Exception {
        File file = new File(app.getExternalFilesDir(null), "face.png");
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        // Pixels with x below 60 get one colour and the rest another, so the picture has two
        // halves and is not blank.
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) image.setRGB(x, y, x < 60 ? 0x2E7D32 : 0xF9A825);
        ImageIO.write(image, "png", file);
        return file;
    }
}

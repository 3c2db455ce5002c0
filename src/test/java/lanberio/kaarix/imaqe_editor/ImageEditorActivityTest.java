/*
 * Runs the image editor inside the job registration form. A gallery pick from the form starts the
 * editor for a result. The test starts that intent itself, rotates and crops, and returns the
 * editor's result to the form through `receiveResult`, where the portfolio upload must finish.
 * Another test crops with no picture and checks the loading dialog is gone. A third closes the
 * editor after a camera shot and checks no licence was added.
 */
package lanberio.kaarix.imaqe_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import job.hamgam.kaarix.R;
import lanberio.kaarix.features.register.JobUserGalleryAdapter;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.register.WorkHost;
import lanberio.kaarix.utils.dialogs.LoadingDialog;

public class ImageEditorActivityTest extends WorkHost {

    @Test
    public void rotatedAndCroppedPictureIsReturnedAndUploadedAsAPortfolio() throws Exception {
        // A fresh account is signed in because the form registers a new job.
        signIn("09120000006");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterActivity register = openRegisterForm("ساختمان و تاسیسات", "لوله‌کشی");
        View form = register.subCategoryFragment.getView();
        click(form.findViewById(R.id.btnSelectResume));
        // `pickFromGallery` answers the picker under the `resume` dialog tag with the test
        // picture.
        pickFromGallery(register, "resume", picture("kitchen.png"));

        ShadowActivity.IntentForResult edit = shadowOf(register).peekNextStartedActivityForResult();
        // Requests started from a support fragment carry the fragment index in the upper 16 bits,
        // so only the low 16 bits are compared with 1212.
        assertEquals(1212 & 0xffff, edit.requestCode & 0xffff);
        // The editor is started from the captured intent, because Robolectric does not launch it.
        ImageEditorActivity editor = (ImageEditorActivity) start(edit.intent).get();
        assertEquals("ویرایش عکس", editor.getSupportActionBar().getTitle().toString());
        // Cropping is only tried once the image has been loaded into the view.
        await(() -> ((android.widget.ImageView) editor.findViewById(R.id.cropImageView)).getDrawable() != null);
        click(editor.findViewById(R.id.imgRotateRight));
        click(editor.findViewById(R.id.imgDone));
        // Done finishes the editor after the crop is written, so its result is read only then.
        await(editor::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The cropped file's path comes back in `image_url`.
        File cropped = new File(shadowOf(editor).getResultIntent().getStringExtra("image_url"));
        assertTrue(cropped.getName().endsWith("-crop.jpg"));
        // The picture is scaled to 600 px wide (600x400), turned upright (400x600) and cut to the
        // centred frame of three quarters (300x450).
        BufferedImage image = ImageIO.read(cropped);
        assertEquals(300, image.getWidth());
        assertEquals(450, image.getHeight());

        // The editor's result is handed to the form as if the editor had returned.
        shadowOf(register).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        JobUserGalleryAdapter portfolio = (JobUserGalleryAdapter) ((RecyclerView) form.findViewById(R.id.rvResume)).getAdapter();
        // The picture is the first portfolio item, and its upload is awaited.
        await(() -> "success".equals(portfolio.galleries.get(0).statusUpload));
    }

    @Test
    public void aCropWithoutAPictureFailsAndLeavesTheEditorUsable() throws Exception {
        // `image_url` points to a file never written, so cropping has nothing to read.
        ImageEditorActivity editor = (ImageEditorActivity) start(new Intent(app, ImageEditorActivity.class)
                .putExtra("image_url", new File(app.getCacheDir(), "missing.jpg").toURI().toString())).get();
        click(editor.findViewById(R.id.imgDone));
        await(() -> "error crop".equals(ShadowToast.getTextOfLatestToast()));
        // A short advance lets the dialog's dismissal run before the check.
        advance(50);
        // No `LoadingDialog` may be left, or the editor would stay blocked.
        assertTrue(editor.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LoadingDialog));
    }

    @Test
    public void cameraPictureClosedInTheEditorAddsNoPhoto() throws Exception {
        signIn("09120000006");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RegisterActivity register = openRegisterForm("ساختمان و تاسیسات", "لوله‌کشی");
        View form = register.subCategoryFragment.getView();
        click(form.findViewById(R.id.btnSelectLicense));
        // The photo picker dialog is shown after a delay, so time is advanced before looking it
        // up.
        advance(2000);
        // The picker is found by the `license` tag it is added under.
        DialogFragment photo = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("license");
        click(photo.getDialog().findViewById(R.id.cvCamera));
        advance(2000);
        ShadowActivity.IntentForResult camera = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 64x48 bitmap in the `data` extra stands in for a camera thumbnail.
        shadowOf(register).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        advance(50);

        // The camera result leads the form to start the editor next.
        ShadowActivity.IntentForResult edit = shadowOf(register).getNextStartedActivityForResult();
        ImageEditorActivity editor = (ImageEditorActivity) start(edit.intent).get();
        // Closing finishes the editor at once with no crop.
        click(editor.findViewById(R.id.imgClose));
        assertTrue(editor.isFinishing());
        // Whatever result the closed editor set is passed back to the form.
        shadowOf(register).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        advance(500);
        JobUserGalleryAdapter licences = (JobUserGalleryAdapter) ((RecyclerView) form.findViewById(R.id.rvLicenses)).getAdapter();
        // No licence item is added after a closed editor.
        assertEquals(0, licences.getItemCount());
    }
}

// Stand-in for EasyImage's EasyImage: sends the camera or gallery intent and, in
// handleActivityResult, hands the taken or picked picture back to the callback as a File.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class EasyImage {

    /**
     * Only the gallery and camera sources exist here; the library's enum also has DOCUMENTS.
     */
    public enum ImageSource {
        GALLERY, CAMERA_IMAGE
    }

    // Both fit in 16 bits, as FragmentActivity requires of request codes.
    private static final int REQ_CAMERA = 0x7A01;
    private static final int REQ_GALLERY = 0x7A02;
    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_PHOTO = "last_camera_photo";
    private static final String KEY_TYPE = "type";
    private static final String FOLDER = "EasyImage";

    private EasyImage() {
    }

    public static void openCamera(Activity activity, int type) {
        activity.startActivityForResult(cameraIntent(activity, type), REQ_CAMERA);
    }

    public static void openCamera(Fragment fragment, int type) {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), type), REQ_CAMERA);
    }

    public static void openGallery(Activity activity, int type) {
        activity.startActivityForResult(galleryIntent(activity, type), REQ_GALLERY);
    }

    public static void openGallery(Fragment fragment, int type) {
        fragment.startActivityForResult(galleryIntent(fragment.requireContext(), type), REQ_GALLERY);
    }

    /** The file the camera was last asked to write into, or null. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_PHOTO, null);
        // Gives the stored file even if the camera never wrote it, unlike the library, which
        // returns null when that file does not exist.
        return path == null ? null : new File(path);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callbacks) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) {
            return;
        }
        ImageSource source = requestCode == REQ_CAMERA ? ImageSource.CAMERA_IMAGE : ImageSource.GALLERY;
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            File file;
            if (source == ImageSource.CAMERA_IMAGE) {
                file = lastlyTakenButCanceledPhoto(activity);
                Object thumbnail = data == null ? null : data.getParcelableExtra("data");
                if (file != null && file.length() == 0 && thumbnail instanceof Bitmap) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                }
                if (file == null || !file.isFile() || file.length() == 0) {
                    throw new IOException("The camera wrote no picture");
                }
                prefs(activity).edit().remove(KEY_PHOTO).apply();
            } else {
                if (data == null || data.getData() == null) {
                    throw new IOException("The gallery returned no picture");
                }
                file = copyToFile(activity, data.getData());
            }
            callbacks.onImagesPicked(Collections.singletonList(file), source, type);
        } catch (IOException | RuntimeException e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static Intent cameraIntent(Context context, int type) {
        File photo = new File(folder(context), "camera_" + System.currentTimeMillis() + ".jpg");
        prefs(context).edit().putString(KEY_PHOTO, photo.getAbsolutePath()).putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String authority = context.getPackageName() + ".easyphotopicker.fileprovider";
        // Without that provider declared, the camera returns only a thumbnail, which
        // handleActivityResult writes into the file.
        if (context.getPackageManager().resolveContentProvider(authority, 0) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, authority, photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    private static Intent galleryIntent(Context context, int type) {
        prefs(context).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private static File copyToFile(Context context, Uri uri) throws IOException {
        File file = new File(folder(context), "gallery_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private static File folder(Context context) {
        File dir = new File(context.getCacheDir(), FOLDER);
        dir.mkdirs();
        return dir;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

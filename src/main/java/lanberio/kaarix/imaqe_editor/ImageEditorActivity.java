/*
 * Shows the image named by the image_url extra in a crop view, lets the user rotate and crop it,
 * and returns the path of the saved crop to the caller. onCreate reads extras for document type,
 * output size, crop mode and position, then loads the image through Picasso scaled to a width of
 * 600. Done writes the crop to a new JPEG file and, once it is saved, finishes with RESULT_OK
 * carrying that path and the incoming position. Close finishes without setting a result.
 */
package lanberio.kaarix.imaqe_editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import lanberio.kaarix.utils.FileUtils;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.dialogs.LoadingDialog;

import java.io.File;
import java.io.IOException;

import job.hamgam.kaarix.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ImageEditorActivity extends BaseActivity {

    /**
     * Name of the source file; with the extension removed it becomes imageName, which names the
     * cropped output.
     */
    String fileName = "";
    /**
     * -1 means the size was not passed, and onCreate then uses 850 by 600 instead.
     */
    int outputWidth = -1, outputHeight = -1;
    private int position;
    private String imageUrl;
    private String imageName;
    LoadingDialog progressDialog;
    CropImageView.CropMode cropMode;

    //view
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.imgRotateLeft)
    ImageView imgRotateLeft;
    @BindView(R.id.imgRotateRight)
    ImageView imgRotateRight;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.imgDone)
    ImageView imgDone;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * transformation easy crop image by picasso
     */
    private Transformation transformation = new Transformation() {

        // Scales to width 600 and keeps the aspect ratio: a 1200x900 image has ratio 0.75 and
        // becomes 600x450. The input is recycled only when a different bitmap came back, because
        // recycling the returned bitmap would break it.
        @Override
        public Bitmap transform(Bitmap bitmap) {

            int targetWidth = 600;

            double aspectRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
            int targetHeight = (int) (targetWidth * aspectRatio);
            Bitmap result = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            if (result != bitmap) {
                bitmap.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso includes this key in its cache key, so it must change whenever the scaling
            // changes.
            return "cropPosterTransformation600";
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is sent to Crashlytics and swallowed, so the activity stays
        // open in whatever state it reached.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_image_editor);
            ButterKnife.bind(this);

            setSupportActionBar(toolbar);
            setupToolbar();

            if (getIntent().getExtras() != null) {

                // The help text appears only when HELP_SHOW is present and true.
                if (getIntent().getExtras().containsKey("HELP_SHOW") && getIntent().getBooleanExtra("HELP_SHOW", false))
                    findViewById(R.id.tvHelpApproveDoc).setVisibility(View.VISIBLE);

                if (getIntent().getExtras().containsKey("TYPE_DOC")) {

                    // Types below 10 turn the crop frame off; 10 and above keep it. Only types 0
                    // to 4 get a title from the switch below.
                    if (getIntent().getExtras().getInt("TYPE_DOC") < 10)
                        cropImageView.setCropEnabled(false);

                    switch (getIntent().getExtras().getInt("TYPE_DOC")) {
                        case 0:
                            getSupportActionBar().setTitle("ویرایش روی کارت ملی");

                            break;
                        case 1:
                            getSupportActionBar().setTitle("ویرایش پشت کارت ملی");

                            break;
                        case 2:
                            getSupportActionBar().setTitle("ویرایش صفحه اول/دوم شناسنامه");

                            break;
                        case 3:
                            getSupportActionBar().setTitle("ویرایش صفحه سوم/چهار شناسنامه");
                            break;
                        case 4:
                            getSupportActionBar().setTitle("قبض تلفن ثابت");
                            break;
                    }
                } else getSupportActionBar().setTitle("ویرایش عکس");

                // Defaults to 20 when absent, and the value is sent back unchanged as image_pos.
                position = getIntent().getIntExtra("postion", 20);
                imageUrl = getIntent().getStringExtra("image_url");

                outputWidth = getIntent().getIntExtra("output_w", -1);
                outputHeight = getIntent().getIntExtra("output_h", -1);

                cropMode = (CropImageView.CropMode) getIntent().getSerializableExtra("crop_mode");

            }


            cropImageView.setCompressFormat(Bitmap.CompressFormat.JPEG);
            cropImageView.setCompressQuality(100);
            // The caller's size is used only when both dimensions were given; if either is missing
            // the limit is 850x600.
            if(outputHeight != -1 && outputWidth !=-1)
                cropImageView.setOutputMaxSize(outputWidth, outputHeight);
            else
                cropImageView.setOutputMaxSize(850, 600);
            cropImageView.setInitialFrameScale(0.75f);
            cropImageView.setCropMode(cropMode);


            fileName = new File(imageUrl).getName();
            // For example, photo.jpg gives imageName photo, and the crop is later saved as
            // photo-crop.jpg.
            imageName = fileName.substring(0, fileName.lastIndexOf("."));
            Picasso.get().load(imageUrl).transform(transformation).into(cropImageView);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.imgRotateLeft)
    public void imgRotateLeftOnClick() {
        // ROTATE_M90D turns the image 90 degrees the opposite way to the right button's
        // ROTATE_90D.
        cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
    }

    @OnClick(R.id.imgRotateRight)
    public void imgRotateRightOnClick() {
        cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }

    @OnClick(R.id.imgClose)
    public void imgCloseOnClick() {
        finish();
    }


    /**
     * Set before startCrop so that the save callback can return its path.
     */
    File croppedFile = null;

    @OnClick(R.id.imgDone)
    public void imgDoneOnClick() {
        LoadingDialog loadingDialog = new LoadingDialog();
        progressDialog = loadingDialog.newInstance("درحال برش");
        // The dialog is kept in a field so the callbacks can dismiss it on each ending: crop
        // error, save success, save error or a failed file creation.
        progressDialog.show(getSupportFragmentManager(), "");

        try {
            croppedFile = FileUtils.createFile(this, imageName + "-crop.jpg");

            // The CropCallback reports the crop and the SaveCallback reports the write to
            // croppedFile; only a successful write ends the activity.
            cropImageView.startCrop(Uri.fromFile(croppedFile),
                    new CropCallback() {
                        @Override
                        public void onError() {
                            progressDialog.dismiss();
                            Toast.makeText(ImageEditorActivity.this, "error crop", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Bitmap crop) {

                        }
                    },
                    new SaveCallback() {
                        @Override
                        public void onSuccess(Uri uri) {

                            progressDialog.dismiss();
                            Intent data = new Intent();
                            // The caller gets the cropped file's path under the same image_url key
                            // it used for the source.
                            data.putExtra("image_url", croppedFile.toString());
                            data.putExtra("image_pos", position);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }

                        @Override
                        public void onError() {
                            progressDialog.dismiss();
                            Toast.makeText(ImageEditorActivity.this, "error save", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }

    }

    private void setupToolbar() {
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_forward_24dp);
    }

}

/*
 * Shows a full-screen image screen in one of two modes chosen from intent extras. One mode is a
 * pager over the portfolio images in userSkills with a page counter. The other is a single avatar
 * image, which for the user's own profile also offers replacing or deleting the avatar. Replacing
 * goes through a picker dialog, EasyImage result handling and a square crop in
 * ImageEditorActivity. It then either uploads directly, or deletes first and uploads afterwards
 * when an avatar already exists. Network calls run on the io scheduler and report back on the main
 * thread, updating the shared avatarUrl and the loading view. Leaving the screen returns the
 * current avatarUrl to the caller.
 */
package lanberio.kaarix.features.main.workerdetails;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.github.chrisbanes.photoview.PhotoView;
import com.isseiaoki.simplecropview.CropImageView;
import com.wang.avi.RefreshView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.imaqe_editor.ImageEditorActivity;
import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;
import lanberio.kaarix.pojo.GeneralApiException;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.pojo.MyResponseBodyObj;
import lanberio.kaarix.services.session.AnalyticsEvent;
import lanberio.kaarix.services.session.AnalyticsLogger;
import lanberio.kaarix.services.session.TopicRegistrar;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.base.BaseActivity;
import lanberio.kaarix.utils.customview.ViewPagerFixed;
import lanberio.kaarix.utils.dialogs.PhotoPickerDialog;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

import okhttp3.MultipartBody;

import rx.Subscription;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ZoomActivity extends BaseActivity {
    @BindView(R.id.refreshViewLoading)
    RefreshView refreshViewLoading;
    /**
     * Injected in onCreate before any request is made; both avatar calls go through it.
     */
    @Inject
    MyApiService apiService2;
    @Inject
    UserPreferences userPreferences;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.tvSliderCounter)
    TextView tvSliderCounter;
    @BindView(R.id.vpSlider)
    ViewPagerFixed vpSlider;
    @BindView(R.id.imgBackgroundWatermark)
    ImageView imgBackgroundWatermark;
    /**
     * Start page of the slider, read from the POSITION extra; it stays 0 when that extra is
     * absent.
     */
    int position;
    PhotoView avatarView;
    JobUserSkills userSkills;
    JobUserGallery galleryItem;
    /**
     * alias and userLink also feed the clipboard text. avatarUrl is the shared state that decides
     * between delete-then-upload and direct upload, and it is returned on back.
     */
    String placeHolder, alias, userLink, avatarUrl;
    /**
     * Fixed button texts, applied in setupAvatarButtons.
     */
    String deleteLabel = "\u062d\u0640\u0630\u0641 \u0639\u06a9\u0640\u0633", setLabel = "\u0639\u06a9\u0640\u0633 \u062c\u062f\u06cc\u0640\u062f";
    /**
     * Created only in setupAvatarButtons. uploadAvatar and removeAvatar add their requests to it,
     * so they rely on that method having run first.
     */
    private rx.subscriptions.CompositeSubscription subscription2;
    @BindView(R.id.btnSetAvatar)
    Button btnSetAvatar;
    @BindView(R.id.btnDeleteAvatar)
    Button btnDeleteAvatar;
    @BindView(R.id.containerAvatar)
    RelativeLayout containerAvatar;
    public static int REQUEST_CODE_ZOOM = 1369;
    @Inject
    AnalyticsLogger analyticsTracker;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.btnBusinessCard)
    Button btnBusinessCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup, including super.onCreate, runs inside this try. Any exception is sent
        // to Crashlytics and swallowed, which leaves the screen set up only as far as it got.
        try {
            super.onCreate(savedInstanceState);
            // Injection must come before any injected field is read.
            KaarixApplication.getAppComponent().injectZoomActivity(this);
            setContentView(R.layout.activity_zoom);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            if (getIntent().getStringExtra("USER_LINK") != null) {
                userLink = getIntent().getStringExtra("USER_LINK");
                btnBusinessCard.setCompoundDrawablesWithIntrinsicBounds(android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_copy), null, null, null);
                btnBusinessCard.setCompoundDrawablePadding(6);
                if (userLink != null && !userLink.isEmpty())
                    btnBusinessCard.setText(userLink.split("/")[3]);
                else btnBusinessCard.setVisibility(View.GONE);
            }
            if (getIntent().getParcelableExtra("ITEM") != null) {
                galleryItem = getIntent().getParcelableExtra("ITEM");
            }
            if (getIntent().getParcelableExtra("ITEM_LIST") != null) {
                userSkills = getIntent().getParcelableExtra("ITEM_LIST");
            }
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("PLACE_HOLDER")) {
                    placeHolder = getIntent().getExtras().getString("PLACE_HOLDER");
                    // The watermark is dropped for a portfolio placeholder or a license gallery
                    // item.
                    if (placeHolder.equals("portfolio") || galleryItem.title.equals("license")) {
                        imgBackgroundWatermark.setImageDrawable(null);
                    }
                }
                // POSITION takes priority. ITEM_DETAILS switches to single-avatar mode only when
                // POSITION is absent.
                if (getIntent().getExtras().containsKey("POSITION"))
                    position = getIntent().getExtras().getInt("POSITION");
                else if (getIntent().getExtras().containsKey("ITEM_DETAILS")) {
                    tvSliderCounter.setVisibility(View.INVISIBLE);
                    containerAvatar.setVisibility(View.VISIBLE);
                    avatarUrl = getIntent().getExtras().getString("ITEM_DETAILS");
                    // The avatar PhotoView is built in code, sized to fill its parent and
                    // fit-centered, then added to containerAvatar below.
                    avatarView = new PhotoView(this);
                    avatarView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Logger.info("zoomActivity", "avatarDetails :" + avatarUrl);
                    // Picasso loads the image asynchronously and shows img_account until it
                    // arrives.
                    com.squareup.picasso.Picasso.get().load(avatarUrl).placeholder(R.drawable.img_account).into(avatarView);
                    // Edit buttons appear only when DETAILS_FOR_ME is true. A missing key or a
                    // false value leaves the buttons hidden and subscription2 uncreated.
                    if (getIntent().getExtras().containsKey("DETAILS_FOR_ME") && getIntent().getBooleanExtra("DETAILS_FOR_ME", false))
                        setupAvatarButtons();
                    // A failure to add the view is only logged, and setup continues.
                    try {
                        containerAvatar.addView(avatarView);
                    } catch (IllegalArgumentException e) {
                        Log.e("expZooom", "" + e);
                    }
                }

            }
            setupToolbar();
            // The slider is built only outside avatar mode. It reads userSkills, so that mode
            // needs the ITEM_LIST extra.
            if (!getIntent().getExtras().containsKey("ITEM_DETAILS")) {
                setupSlider();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void setupAvatarButtons() {
        subscription2 = new rx.subscriptions.CompositeSubscription();
        btnSetAvatar.setVisibility(View.VISIBLE);
        btnDeleteAvatar.setVisibility(View.VISIBLE);
        btnSetAvatar.setText(setLabel);
        btnDeleteAvatar.setText(deleteLabel);
        float logicalDensity = getResources().getDisplayMetrics().density;
        Drawable drawableDelete = android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_minus_yellow);
        // Sizes the icons at 25 dp. At density 2.0, px = round(25 * 2.0) = 50, so each icon is 50
        // by 50 pixels. setCompoundDrawables uses these explicit bounds, unlike the
        // intrinsic-bounds call used for the business-card icon.
        int px = Math.round(25 * logicalDensity);
        drawableDelete.setBounds(0, 0, px, px);
        btnDeleteAvatar.setCompoundDrawables(null, null, drawableDelete, null);
        btnDeleteAvatar.setCompoundDrawablePadding(6);
        Drawable drawableSet = android.support.v7.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_add_yellow);
        drawableSet.setBounds(0, 0, px, px);
        btnSetAvatar.setCompoundDrawables(null, null, drawableSet, null);
        btnSetAvatar.setCompoundDrawablePadding(6);
    }


    @OnClick(R.id.btnDeleteAvatar)
    public void btnDeleteAvatarClicked() {
        Logger.info("zoomActivity", "avatarDetails :" + avatarUrl);
        // Deletes only when an avatar is present: a null, empty or noAvatar url skips the request.
        // The analytics event is logged either way.
        if (avatarUrl != null && !avatarUrl.isEmpty() && !avatarUrl.contains("noAvatar"))
            removeAvatar(false, "");
        analyticsTracker.logParamEvent(AnalyticsEvent.ZOOM_ACTIVITY_DELETE_AVATAR);

    }

    @OnClick(R.id.btnSetAvatar)
    public void btnSetAvatarClicked() {
        // The dialog is shown with the tag zoomActivity. The analytics event is logged right after
        // showing it, whether or not an image is chosen.
        PhotoPickerDialog.newInstance("\u0627\u0646\u062a\u062e\u0627\u0628 \u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0640\u0644 \u0627\u0632 :", "zoomActivity")
                .show(getSupportFragmentManager(), "");
        analyticsTracker.logParamEvent(AnalyticsEvent.ZOOM_ACTIVITY_ADD_AVATAR);
    }

    @OnClick(R.id.btnBusinessCard)
    public void btnBusinessCardClicked() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies text built from alias (set in setupToolbar) and userLink to the clipboard. The
        // toast shows the same text with a different prefix.
        ClipData clip = ClipData.newPlainText("", "\u0635\u0641\u062d\u0647 \u06a9\u0627\u0631\u06cc " + alias + " \u062f\u0631 \u06a9\u0627\u0631\u06cc\u06a9\u0633 :\n" + userLink);
        cm.setPrimaryClip(clip);
        Toast.makeText(this, "\u06a9\u067e\u0640\u06cc \u0635\u0641\u062d\u0647 \u06a9\u0627\u0631\u06cc " + alias + " \u062f\u0631 \u06a9\u0627\u0631\u06cc\u06a9\u0633 :\n" + userLink, Toast.LENGTH_LONG).show();
    }

    private void setupSlider() {
        // The pager shows the portfolio list, starting at the page given by position.
        ImagePagerAdapter adapter = new ImagePagerAdapter(this,
                userSkills.jobUserPortfolios);
        vpSlider.setAdapter(adapter);
        vpSlider.setCurrentItem(position);
        // The counter reads current/total, 1-based. With 5 portfolios and position 2, it is 2 % 5
        // + 1 = 3, so "3/5", which is then shown in Persian digits.
        String sliderCounter = String.valueOf(vpSlider.getCurrentItem() % userSkills.jobUserPortfolios.size() + 1) + "/" + String.valueOf(userSkills.jobUserPortfolios.size());
        tvSliderCounter.setText(AppUtils.toPersianDigits(sliderCounter));
        // Only page selection updates the counter text.
        vpSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String sliderCounter = String.valueOf(position % userSkills.jobUserPortfolios.size() + 1) + "/" + String.valueOf(userSkills.jobUserPortfolios.size());
                tvSliderCounter.setText(AppUtils.toPersianDigits(sliderCounter));
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }


    /**
     * The default home button is hidden and the title cleared, so tvTitleToolbar carries the
     * alias. Both the navigation icon and imgClose go through onBackPressed, so either way the
     * avatar result is set.
     */
    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        getSupportActionBar().setTitle("");
        if (getIntent().getStringExtra("ALAIS_NAME") != null) {
            alias = getIntent().getStringExtra("ALAIS_NAME");
            tvTitleToolbar.setText("" + alias);
        }
        imgClose.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1212: cropped image returned by the image editor
        if (1212 == requestCode) {
            // Request 1212 is the crop result from the ImageEditorActivity started in
            // onImagesPicked. Every other request code is handed to EasyImage.
            if (resultCode == RESULT_OK) {
                String imagePath = data.getExtras().getString("image_url", "");
                // An empty or noAvatar url means there is nothing to replace, so the image is
                // uploaded directly. Any other value, including null, takes the delete-first path,
                // and removeAvatar uploads once the delete succeeds.
                if (avatarUrl != null && (avatarUrl.isEmpty() || avatarUrl.contains("noAvatar")))
                    uploadAvatar(AppUtils.createImagePart(new File(imagePath)), imagePath);
                else removeAvatar(true, imagePath);
            }
        } else {
            pl.aprilapps.easyphotopicker.EasyImage.handleActivityResult(requestCode, resultCode, data, this, new pl.aprilapps.easyphotopicker.DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
                    Logger.info("result", "onImagePickerError");
                    e.printStackTrace();
                }

                @Override
                public void onImagesPicked(@NonNull List<File> imageFile, pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
                    Logger.info("result", "onImagePicked");
                    // Only the first picked file is used. It goes to the editor with a square
                    // crop, and the result comes back here as request 1212.
                    final Intent intent2 = new Intent(ZoomActivity.this, ImageEditorActivity.class);
                    intent2.putExtra(
                            "image_url",
                            imageFile.get(0).toURI().toString());
                    intent2.putExtra(
                            "crop_mode",
                            CropImageView.CropMode.SQUARE);
                    startActivityForResult(intent2, 1212);
                }

                @Override
                public void onCanceled(pl.aprilapps.easyphotopicker.EasyImage.ImageSource source, int type) {
                    Logger.info("result", "onCanceled");
                    // For a canceled camera capture, the leftover photo file is deleted.
                    if (source == pl.aprilapps.easyphotopicker.EasyImage.ImageSource.CAMERA_IMAGE) {
                        File photoFile = pl.aprilapps.easyphotopicker.EasyImage.lastlyTakenButCanceledPhoto(ZoomActivity.this);
                        if (photoFile != null) {
                            photoFile.delete();
                        }
                    }
                }
            });
        }
    }

    public void uploadAvatar(MultipartBody.Part avatar, String path) {
        // The loading view is hidden again in onCompleted, or by showUploadError on failure.
        refreshViewLoading.setVisibility(View.VISIBLE);
        Subscription s = apiService2.setAvatar(avatar)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        // The raw Subscriber receives Object, so the response is cast without a
                        // check.
                        handleResponse((MyResponseBodyObj<String>) response);
                    }

                    @Override
                    public void onCompleted() {
                        refreshViewLoading.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof GeneralApiException) {
                            GeneralApiException exception = (GeneralApiException) e;
                            // A 403 shows the server's own message. Any other status, or a non-API
                            // error, shows fixed text.
                            switch (exception.status) {
                                case 403:
                                    showUploadError(exception.message);
                                    break;
                                default:
                                    showUploadError("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637...!\n\u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0640\u0644 \u0634\u0645\u0627 \u0627\u0636\u0627\u0641\u0647 \u0646\u0634\u062f.");
                                    break;
                            }
                        } else {
                            Logger.info("response", "setAvatar_error" + e.getMessage());
                            showUploadError("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637...!\n\u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0640\u0644 \u0634\u0645\u0627 \u0627\u0636\u0627\u0641\u0647 \u0646\u0634\u062f.");
                        }
                    }

                    // message holds "<avatar url>--<register status>"
                    public void handleResponse(MyResponseBodyObj<String> response) {
                        String[] data = response.message.split("--");
                        // Stores the local path, the server url and the register status, and
                        // updates the status topic. It then reloads the image and sets avatarUrl,
                        // so a later delete or replace sees an avatar.
                        userPreferences.setAvatarFile(path);
                        userPreferences.setAvatar(data[0]);
                        userPreferences.setRegisterStatus(data[1]);
                        TopicRegistrar.subscribeRegisterStatus(data[1]);
                        com.squareup.picasso.Picasso.get().load(data[0]).placeholder(R.drawable.img_account).into(avatarView);
                        avatarUrl = data[0];
                        Logger.info("zoomActivity", "avatarDetails :" + avatarUrl);
                    }
                });
        subscription2.add(s);
    }

    private void showUploadError(String error) {
        // Hides the loading view with GONE, while onCompleted uses INVISIBLE.
        refreshViewLoading.setVisibility(View.GONE);
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    /**
     * set is true on the replace path: after a successful delete, the image at path is uploaded.
     */
    public void removeAvatar(boolean set, String path) {
        refreshViewLoading.setVisibility(View.VISIBLE);
        Subscription s = apiService2.deleteAvatar()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((MyResponseBodyObj<String>) response);
                    }

                    @Override
                    public void onCompleted() {
                        // When an upload follows, the loading view stays visible until the upload
                        // ends.
                        if (!set)
                            refreshViewLoading.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        boolean set2 = e instanceof GeneralApiException;
                        if (set2) {
                            GeneralApiException exception = (GeneralApiException) e;
                            // Same rule as upload: a 403 shows the server's message, and any other
                            // failure shows fixed text. No upload follows a failed delete.
                            switch (exception.status) {
                                case 403:
                                    showDeleteError(exception.message);
                                    break;
                                default:
                                    showDeleteError("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637...!\n\u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0640\u0644 \u0634\u0645\u0627 \u062d\u0630\u0641 \u0646\u0634\u062f.");
                                    break;
                            }
                        } else if (!set2) {
                            showDeleteError("\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637...!\n\u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0640\u0644 \u0634\u0645\u0627 \u062d\u0630\u0641 \u0646\u0634\u062f.");
                        }
                    }

                    // After deleting, uploads the new image when one was chosen
                    public void handleResponse(MyResponseBodyObj<String> response) {
                        String[] data = response.message.split("--");
                        // Clears the stored avatar and sets avatarUrl to noAvatar. After that, the
                        // delete button sends nothing, and the next crop uploads directly.
                        userPreferences.setAvatarFile("");
                        userPreferences.setAvatar("");
                        userPreferences.setRegisterStatus(data[1]);
                        TopicRegistrar.subscribeRegisterStatus(data[1]);
                        avatarView.setImageResource(R.drawable.img_account);
                        avatarUrl = "noAvatar";
                        Logger.info("zoomActivity", "avatarDetails :" + avatarUrl);
                        if (set) {
                            uploadAvatar(AppUtils.createImagePart(new File(path)), path);
                        }
                    }
                });
        subscription2.add(s);
    }

    private void showDeleteError(String error) {
        refreshViewLoading.setVisibility(View.GONE);
        Toast.makeText(this,
                error, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription2 is null when the edit buttons were never set up. Clearing it unsubscribes
        // pending requests, so their callbacks do not touch views after destroy.
        if (subscription2 != null)
            subscription2.clear();
    }

    @Override
    public void onBackPressed() {
        Logger.info("zoomActivity", "avatarDetails :" + avatarUrl);
        // Every back sets RESULT_OK with AVATAR_URL, even when nothing changed. In slider mode the
        // url may be null.
        Bundle bungle = new Bundle();
        bungle.putString("AVATAR_URL", avatarUrl);
        setResult(RESULT_OK, new Intent().putExtras(bungle));
        finish();
    }


}

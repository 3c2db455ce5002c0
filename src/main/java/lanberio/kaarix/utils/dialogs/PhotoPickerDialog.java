/*
 * Shows an animated dialog for picking a photo from the camera or the gallery, then hands the
 * request to the screen that asked for it. newInstance stores a title and a type in the arguments,
 * and onCreate reads them back. A card click records the source only after its permission check
 * passes, then starts the exit animation. onAnimatedOut combines that source with the type to
 * choose which activity or fragment EasyImage opens for, and with which number. The type string is
 * the routing key shared by both steps.
 */
package lanberio.kaarix.utils.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lanberio.kaarix.features.main.ads.register_ads.RegisterAdsActivity;
import lanberio.kaarix.features.register.RegisterActivity;
import lanberio.kaarix.features.user.manage_register_job.ManagementUserJobActivity;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.CustomTypefaceSpan;

import job.hamgam.kaarix.R;

import pl.aprilapps.easyphotopicker.EasyImage;

public class PhotoPickerDialog extends AnimatedDialog {

    String title;
    String type;
    /**
     * Taken from the last character of an authentication type, which must be a digit for parseInt
     * to succeed. It stays 0 for every other type.
     */
    int authIndex;
    private View buttonLayout;
    private TextView titleView;
    private View rootView;
    private Activity activity;

    /**
     * Arguments carry the title and type so they come back when the system recreates the dialog.
     */
    public static PhotoPickerDialog newInstance(String title, String type) {
        PhotoPickerDialog dialog = new PhotoPickerDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("TYPE", type);
        dialog.setArguments(args);
        return dialog;
    }

    // 0 = camera, 1 = gallery, -1 = nothing chosen
    private int pendingSource = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            title = args.getString("TITLE");
            type = args.getString("TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_select_photo, container);
        buttonLayout = rootView.findViewById(R.id.layoutBtn);
        titleView = rootView.findViewById(R.id.tvTitle);
        super.prepareAnimation(rootView, buttonLayout, titleView);
        // Titles over 50 characters get the asset font on characters 0 to 20 only, so a
        // 60-character title keeps 39 characters in the default font. The length test also keeps
        // the span end of 21 inside the text.
        if (title.length() > 50) {
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/iran_b.ttf");
            SpannableStringBuilder SS = new SpannableStringBuilder(title);
            SS.setSpan(new CustomTypefaceSpan("", font), 0, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleView.setText(SS);
        } else {
            // Short titles are start-aligned, and the flat-photo block is hidden.
            titleView.setText(title);
            titleView.setGravity(Gravity.START);
            rootView.findViewById(R.id.rlFlatPhoto).setVisibility(View.GONE);
        }
        // the last character of the type holds the authentication photo index
        if (type.contains("userProfileAuthentication"))
            authIndex = Integer.parseInt(type.substring(type.length() - 1));
        Log.e("userProfile", "dialog" + authIndex);
        rootView.findViewById(R.id.cvGallery).setOnClickListener(this);
        rootView.findViewById(R.id.cvCamera).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cvCamera:
                // The camera is recorded and the dialog animated out only when requestPermissions
                // returns true; otherwise the dialog stays open and nothing is picked. The gallery
                // case below follows the same flow with storage permission.
                if (AppUtils.requestPermissions(activity, 4, activity.getResources().getString(R.string.permissionCameraBody), activity.getResources().getString(R.string.permissionCameraAction),
                        Manifest.permission.CAMERA)) {
                    pendingSource = 0;
                    animateOut();
                }
                break;
            case R.id.cvGallery:

                if (AppUtils.requestPermissions(activity, 2, activity.getResources().getString(R.string.permissionExternalStorageBody), activity.getResources().getString(R.string.permissionExternalStorageAction),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    pendingSource = 1;
                    animateOut();
                }
                break;
        }
    }

    @Override
    protected void onAnimatedOut() {
        // The source picks camera or gallery, then the type picks the receiver and the number. For
        // example, a gallery pick with type "userProfileAuthentication3" from a RegisterActivity
        // goes to its userProfileFragment with 3. The casts require each type to be used only from
        // its matching activity.
        if (pendingSource == 0) {
            if (type.equals("register")) {
                EasyImage.openCamera(((RegisterActivity) activity).subCategoryFragment, 111);
            } else if (type.equals("userProfile")) {
                EasyImage.openCamera(((RegisterActivity) activity).userProfileFragment, 222);
            } else if (type.contains("userProfileAuthentication")) {
                EasyImage.openCamera(((RegisterActivity) activity).userProfileFragment, authIndex);
            } else if (type.contains("userJobEdit")) {
                EasyImage.openCamera(((ManagementUserJobActivity) activity).userJobEditFragment, 333);
            } else if (activity instanceof RegisterAdsActivity) {
                if (type.equals("registerAds_avatar")) {
                    EasyImage.openCamera(activity, 111);
                } else if (type.equals("registerAds_moreInfoFile")) {
                    EasyImage.openCamera(activity, 222);
                }
            } else {
                EasyImage.openCamera(activity, 1);
            }
        } else if (pendingSource == 1) {
            // Unlike the camera path, the gallery path tests for a RegisterActivity host first.
            // With that host, a type that matches none of the three inner tests opens nothing.
            if (activity instanceof RegisterActivity) {
                if (type.equals("register")) {
                    EasyImage.openGallery(((RegisterActivity) activity).subCategoryFragment, 11);
                } else if (type.equals("userProfile")) {
                    EasyImage.openGallery(((RegisterActivity) activity).userProfileFragment, 22);
                } else if (type.contains("userProfileAuthentication")) {
                    EasyImage.openGallery(((RegisterActivity) activity).userProfileFragment, authIndex);
                }
            } else if (type.contains("userJobEdit")) {
                EasyImage.openGallery(((ManagementUserJobActivity) activity).userJobEditFragment, 333);
            } else if (getActivity() instanceof RegisterAdsActivity) {
                if (type.equals("registerAds_avatar")) {
                    EasyImage.openGallery(getActivity(), 111);
                } else if (type.equals("registerAds_moreInfoFile")) {
                    EasyImage.openGallery(getActivity(), 222);
                }
            } else {
                EasyImage.openGallery(activity, 11);
            }
        }
        // Resetting to -1 makes a later call without a new click open nothing.
        pendingSource = -1;
    }
}

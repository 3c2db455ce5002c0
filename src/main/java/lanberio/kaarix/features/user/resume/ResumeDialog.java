/*
 * Shows a dialog that lists resumes as radio buttons and lets the user pick a PDF file, open their
 * own resume PDF, or register a resume. onAttach captures the host activity, which must implement
 * ResumeListener, and onCreate injects the presenter through ResumeSubcomponent and reads the
 * USER_ID argument. onCreateView attaches the dialog to the presenter and asks it to load resumes;
 * the presenter calls back into showResumes synchronously, which fills the RadioGroup. A file
 * picked in the system picker comes back through onActivityResult under request code 111 and goes
 * to uploadResume. The register button calls the presenter, whose callback notifies the host
 * before the PDF viewer is started.
 */
package lanberio.kaarix.features.user.resume;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.FileUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.dialogs.AnimatedDialog;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as the View2 side of ResumeContract, so the presenter drives it through showResumes and
 * onResumeRegistered.
 */
public class ResumeDialog extends AnimatedDialog implements ResumeContract.View2 {

    /**
     * Holds the host activity cast in onAttach; onResumeRegistered reports finished registration
     * through it.
     */
    ResumeListener listener;

    /**
     * Set by the inject call in onCreate; onCreateView uses it, so injection has to happen first.
     */
    @Inject
    ResumeContract.Presenter presenter;
    /**
     * Captured in onAttach and used as the Context for every toast, intent, alert and radio button
     * built here.
     */
    private Activity activity;

    @BindView(R.id.rgResume)
    RadioGroup rgResume;

    private View rootView;

    /**
     * Holds the USER_ID argument from newInstance and stays null when the dialog was created
     * without arguments.
     */
    private String userId;

    /**
     * Stores the user id in the arguments bundle rather than a field, so the value is restored
     * when the system recreates the fragment.
     */
    public static ResumeDialog newInstance(String userId) {
        ResumeDialog fragment = new ResumeDialog();
        Bundle args = new Bundle();
        args.putString("USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate guarantees the presenter field is filled before any
        // later callback, including onCreateView, touches it.
        KaarixApplication.getAppComponent().resumeInjector(new ResumeModule()).inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("USER_ID");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to 90% of the display in each direction; a 1080x1920 display gives
        // 972x1728, with the casts truncating fractions.
        Point size = new Point();
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        getDialog().getWindow().setLayout((int) (width * 0.90), (int) (height * 0.90));
        // A transparent decor view lets only the inflated layout's own background show around the
        // content.
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // rootView is already set here because onCreateView runs before onStart.
        super.prepareAnimation(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.resume, container);
        ButterKnife.bind(this, rootView);
        // attachView has to come before loadResumes, because the presenter reads the view through
        // its weak reference and calls showResumes right away.
        presenter.attachView(this);
        presenter.loadResumes();

        // The listener is registered after loadResumes has added the buttons, so a button added in
        // the checked state does not trigger a toast.
        setupResumeSelection();

        return rootView;
    }

    private void setupResumeSelection() {
        rgResume.setOnCheckedChangeListener((group, checkedId) ->
        {
            // The tag holds the ResumeItem id stored as an Integer in showResumes; only ids 0, 1
            // and 2 show a toast, and any other id does nothing.
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            switch ((int) radioButton.getTag()) {
                case 0:
                    Toast.makeText(activity, "گزینه ی اول", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, "گزینه ی ذوم", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(activity, "گزینه ی سوم", Toast.LENGTH_SHORT).show();

                    break;
            }

        });
    }

    @OnClick(R.id.btnSelectResume)
    public void btnSelectResumeClicked() {
        // Opens the picker for PDFs only; the chosen file arrives in onActivityResult.
        pickFile("application/pdf");
    }

    @OnClick(R.id.imgMyResumepdf)
    public void imgPdfClicked() {
        // The path is the app directory joined directly to PREFS_NAME; if that file exists the
        // picker opens, otherwise a long toast is shown and WorkerDetailsActivity starts with an
        // empty USER_ID and MY_RESUME_PDF set to true.
        File f = new File(AppUtils.getAppDirectory() + AppUtils.PREFS_NAME);
        if (f.exists())
            pickFile("application/pdf");
        else {
            Toast.makeText(activity, "ابتدا وارد صفحه ی کاریتون شوید و دربالای صفحه ی بر روی آیکن pdf بزنید تا روزمه شما ایجاد شود.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(activity, WorkerDetailsActivity.class).putExtra("USER_ID", "").putExtra("MY_RESUME_PDF",true));
        }
    }

    public void openPdfFile(String type, File f) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(Uri.fromFile(f), type);
        try {
            startActivity(target);
        } catch (Exception e) {
            Toast.makeText(activity, "برنامه جهت باز کردن روزمه pdf شما وجود ندارد.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, and request
     * code 111 must match the check in onActivityResult.
     */
    public void pickFile(String type) {
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.addCategory(Intent.CATEGORY_OPENABLE);
        target.setType(type);
        try {

            startActivityForResult(target, 111);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "اپلیکشن نمایش pdf وجود ندارد", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btnRegisterResume)
    public void btnRegisterResumeClicked() {
        // The presenter calls back synchronously, so the host's onRegistrationFinished runs before
        // the PDF viewer is started.
        presenter.registerResume();

        try {

            // Opens the resume at appDirectory/PREFS_NAME.pdf; if the file is missing, only a
            // short toast is shown.
            File pdfFile = new File(AppUtils.getAppDirectory() + "/" + AppUtils.PREFS_NAME + ".pdf");
            if (pdfFile.exists()) {
                // FileProvider turns the file into a content URI under the package name plus the
                // fixed suffix, and that authority must match a provider declared in the manifest
                // or getUriForFile throws IllegalArgumentException.
                Uri path =
                        FileProvider.getUriForFile(activity, activity.getPackageName()
                                + ".easyphotopicker.fileprovider", new File(AppUtils.getAppDirectory() + "/" + AppUtils.PREFS_NAME + ".pdf"));
                Intent objIntent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(path, "application/pdf");
                startActivity(objIntent);

            } else Toast.makeText(activity, "رزومه پی دی اف وجود ندارد", Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException lands here, which means no app can view the PDF; the
            // alert offers to open a store page instead.
            final AlertDialog.Builder puchaseAlert = new AlertDialog.Builder(activity);

            puchaseAlert.setTitle("برنامه ای جهت باز شدن PDF وجود ندارد.");
            puchaseAlert.setMessage("آیا مایل به دانلود آن از مارکت هستید؟");

            // Yes fires an ACTION_VIEW intent for the fixed details URI.
            puchaseAlert.setPositiveButton("Yes, Please",

                    (dialog, which) -> {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("bazaar://details?id=com.adobe.reader"));
                        startActivity(intent);
                    });

            // A null listener leaves the No button with the default behaviour of dismissing the
            // alert.
            puchaseAlert.setNegativeButton("باشه بعدا", null);
            puchaseAlert.create().show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement ResumeListener fails here with IllegalStateException,
        // so the dialog can only be shown from such activities.
        activity = getActivity();
        if (activity instanceof ResumeListener) {
            listener = (ResumeListener) activity;
        } else {
            throw new IllegalStateException("Activity does not implement ResumeListener");
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void showResumes(ArrayList<ResumeItem> resumes) {
        // Adds one RadioButton per item without clearing the group, so a second call appends
        // duplicate buttons.
        for (int i = 0; i < resumes.size(); i++) {
            RadioButton rb = new RadioButton(activity);
            rb.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(activity,R.drawable.ic_pdf),null,null,null);
            rb.setCompoundDrawablePadding(8);
            rb.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/iran.ttf"));
            rb.setChecked(resumes.get(i).selected);
            // The item id becomes the tag that setupResumeSelection reads back.
            rb.setTag(resumes.get(i).id);
            // parseColor throws IllegalArgumentException for a malformed string; an item left with
            // its default color gets grey.
            rb.setTextColor(Color.parseColor(resumes.get(i).color));
            rb.setText(resumes.get(i).title);
            rgResume.addView(rb);
        }
    }

    @Override
    public void onResumeRegistered() {
        listener.onRegistrationFinished();
    }

    public interface ResumeListener {
        void onRegistrationFinished();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 111 is handled, so a cancelled pick is ignored, and
        // data is expected to be non-null.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            Logger.info("resumeDialog", "uri :" + uri);

            uploadResume(uri);


        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // Builds the multipart parts for the picked file; they are not sent anywhere yet.
    private void uploadResume(Uri uri) {

        // The picked URI is resolved to a File and opened in a viewer before the request parts are
        // built from it.
        File file = FileUtils.getFile(activity, uri);
        openPdfFile("application/pdf", file);
        // The MIME type comes from the URI, and OkHttp's MediaType.parse returns null for a string
        // it cannot parse, leaving the part without a content type.
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse(FileUtils.getMimeType(activity, uri)),
                        file
                );

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("picture", file.getName(), requestFile);

        String descriptionString = "hello, this is description speaking";
        RequestBody description =
                RequestBody.create(
                        MultipartBody.FORM, descriptionString
                );

    }
}

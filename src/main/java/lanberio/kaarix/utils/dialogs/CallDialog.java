/*
 * Shows contact options for one call id, a note editor, and loading, error and no-permission
 * states. onAttach requires the host activity to implement CallDialogListener. onCreateView shows
 * the loading state and calls onRetry at once; showInfo and showState are the public entry points
 * that bring in contact details or an error key. The call, SMS, email and Telegram actions start
 * external activities. onDismiss reports a changed note through onNoteSubmitted.
 */
package lanberio.kaarix.utils.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import lanberio.kaarix.pojo.CallInfo;
import lanberio.kaarix.utils.InputValidator;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.customview.LoadingLayout;
import job.hamgam.kaarix.R;

public class CallDialog extends android.support.v4.app.DialogFragment {

    @BindView(R.id.cvSms)
    CardView cvSms;
    @BindView(R.id.cvCall)
    CardView cvCall;
    @BindView(R.id.layoutTelegram)
    View layoutTelegram;
    @BindView(R.id.layoutMail)
    View layoutMail;
    @BindView(R.id.cvRootCallDialog)
    CardView cvRootCallDialog;
    @BindView(R.id.cvNotPermission)
    CardView cvNotPermission;
    @BindView(R.id.edtNote)
    EditText edtNote;
    @BindView(R.id.tvLeave)
    TextView tvLeave;
    @BindView(R.id.lLoading)
    LoadingLayout lLoading;
    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;
    @BindView(R.id.tvUserTelegram)
    TextView tvUserTelegram;
    /**
     * Assigned in onAttach; the initial load and every user action are reported through it.
     */
    public CallDialogListener listener;
    Activity activity;
    String callId;
    String note;
    boolean leave;
    /**
     * The note as first shown; onDismiss compares it with the field to tell whether the user
     * changed it.
     */
    String originalNote;
    private String smsNumber;
    private String dialNumber;
    private String email;
    /**
     * Set once a block error is shown; it switches the error layout's retry action to
     * onNotPermitted.
     */
    private boolean blocked;
    /**
     * Guards onEdtNoteTouch so onNoteTouched fires only on the first touch.
     */
    private boolean noteEdited = false;


    /**
     * Values travel in the arguments Bundle so they survive the fragment being recreated.
     */
    public static CallDialog newInstance(String callId, String note, boolean isLeave) {

        CallDialog fragment = new CallDialog();
        Bundle args = new Bundle();
        args.putString("ID", callId);
        args.putString("NOTE", note);
        args.putBoolean("IS_LEAVE", isLeave);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            callId = args.getString("ID");
            note = args.getString("NOTE");
            leave = args.getBoolean("IS_LEAVE");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Point displaySize = new Point();
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getSize(displaySize);
        int displayWidth = displaySize.x;
        int displayHeight = displaySize.y;
        // 90% of display width by 70% of its height. Example: a 1080 by 1920 display gives 972 by
        // 1344.
        getDialog().getWindow().setLayout((int) (displayWidth * 0.9), (int) (displayHeight * 0.7));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_call, container);
        // requestFeature must run before content is added to the window, so it happens before the
        // view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);
        Log.e("isLeave", "---" + leave);
        // In leave mode the leave notice shows and the call and SMS cards are hidden; otherwise
        // the reverse.
        tvLeave.setVisibility(leave ? View.VISIBLE : View.GONE);
        cvCall.setVisibility(leave ? View.GONE : View.VISIBLE);
        cvSms.setVisibility(!leave ? View.VISIBLE : View.GONE);
        edtNote.setText(note);
        // Read back from the EditText so onDismiss compares like with like; a null note becomes ""
        // here.
        originalNote = edtNote.getText().toString();
        lLoading.setState(LoadingLayout.STATE_LOADING);
        // Requests contact data at once. The dialog stays in the loading state until showInfo or
        // showState is called.
        listener.onRetry();
        cvCall.setOnClickListener(v -> onCallClicked());
        cvSms.setOnClickListener(v -> onSmsClicked());
        return view;
    }

    /**
     * onEdtNoteTouch Should called only the first time that EdtNote touched
     */
    @OnTouch(R.id.edtNote)
    public boolean onEdtNoteTouch() {
        if (!noteEdited) {
            noteEdited = true;
            listener.onNoteTouched();
        }
        // Returning false lets the EditText still handle the touch, so focus and the keyboard work
        // normally.
        return false;
    }

    @OnClick(R.id.cvNotPermission)
    public void noPermissionClick() {
        listener.onNotPermitted();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        if (activity instanceof CallDialogListener)
            listener = (CallDialogListener) activity;
        else
            throw new IllegalStateException("Activity does not implement InteractorSecondStepFragment");
    }

    private void onCallClicked() {
        // dialNumber stays null until showInfo runs, so pressing before the data arrives shows the
        // toast.
        if (dialNumber == null || dialNumber.equals("")) {
            Toast.makeText(getActivity(), "امکان برقراری تماس نداریم", Toast.LENGTH_LONG).show();
        } else {
            try {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + dialNumber));
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still places the call.
                startActivity(callIntent);
            }catch (Exception e){
                Logger.info("callDialog", "callClicked" + e);
            }
            // Unlike the SMS path, a failure to start the dialer is only logged, and the dialog
            // still closes and reports contact.
            dismiss();
            listener.onContactMade();
        }
    }

    private void onSmsClicked() {
        if (smsNumber == null || smsNumber.equals("")) {
            Toast.makeText(activity, "امکان ارسال پیامک نیست ", Toast.LENGTH_LONG).show();
        } else {
            Log.e("sms", "" + smsNumber);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + smsNumber)));
            } catch (Exception e) {
                Logger.info("callDialog", "smsClicked" + e);
                Toast.makeText(activity, "امکان ارسال پیامک نیست ", Toast.LENGTH_LONG).show();
                // Returning here keeps the dialog open and skips onContactMade when no app handles
                // the SMS intent.
                return;
            }
            dismiss();
            listener.onContactMade();
        }
    }

    public void showInfo(CallInfo callInfo) {
        lLoading.setState(LoadingLayout.STATE_CONTENT);
        cvRootCallDialog.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // The same mobile value feeds both the call and the SMS actions.
        dialNumber = callInfo.mobile;
        smsNumber = callInfo.mobile;
        email = callInfo.email;


        // The email value may hold several space-separated tokens. The first token matching the
        // email pattern is used as the email, and the first token that fails it but matches
        // usernamePattern is used as the Telegram id. A missing match hides that row.
        if (email != null) {
            // These locals shadow the field, which keeps the whole raw string.
            String email = null;
            String telegram = null;

            for (String thisMail : this.email.split(" ")) {
                if (email == null && Patterns.EMAIL_ADDRESS.matcher(thisMail).matches())
                    email = thisMail;
                else if (telegram == null && InputValidator.usernamePattern.matcher(thisMail).matches())
                    telegram = thisMail;
            }
            layoutMail.setVisibility(email == null ? View.GONE : View.VISIBLE);
            layoutTelegram.setVisibility(telegram == null ? View.GONE : View.VISIBLE);

            tvUserEmail.setText(email);
            tvUserTelegram.setText(telegram);

            // Copied into effectively final locals so the lambdas can capture them.
            String finalTelegram = telegram;
            tvUserTelegram.setOnClickListener(v -> openTelegram(finalTelegram));

            String finalEmail = email;
            tvUserEmail.setOnClickListener(v -> openEmail(finalEmail));
        }
    }

    private void openEmail(String email){
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + email)); // only email apps should handle this
            startActivity(emailIntent);
        }catch (Exception e){
            Logger.info("callDialog", "emailClicked" + e);
        }

    }

    private void openTelegram(String telegramId){
        if (telegramId == null)
            return;

        String username;
        // replace strips every "@", not only the leading one. For other forms the scheme is
        // removed and the last path segment is kept. Example: "@name" gives "name", and
        // "host/path/name" gives "name".
        if (telegramId.startsWith("@"))
            username = telegramId.replace("@", "");
        else {
            username = telegramId.replace("https://", "")
                    .replace("http://", "");
            String[] parts = username.split("/");
            username = parts[parts.length - 1];
        }
        Logger.info("CallDialog", "openInTelegram: TelegramId = " + username);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/" + username));
            // Limiting the intent to the Telegram app package means that without it installed,
            // startActivity throws, the exception is ignored, and nothing happens.
            intent.setPackage("org.telegram.messenger");
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * "noPermission" shows the no-permission card over the current state. "block" and "general"
     * switch the loading layout to its error state with matching texts. Any other key switches to
     * the error state without setting error text.
     */
    public void showState(String error) {
        if (error.equals("noPermission")) {
            cvNotPermission.setVisibility(View.VISIBLE);
        } else {
            lLoading.setState(LoadingLayout.STATE_ERROR);
            if (error.equals("block")) {
                lLoading.showError(activity.getResources().getString(R.string.callBlockErrorTitle),
                        activity.getResources().getString(R.string.callBlockErrorBody),
                        android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.callBlockErrorIcon));
                blocked = true;
            } else if (error.equals("general"))
                lLoading.showError(activity.getResources().getString(R.string.generalErrorTitle),
                        activity.getResources().getString(R.string.generalErrorBody),
                        android.support.v7.content.res.AppCompatResources.getDrawable(activity, R.drawable.generalErrorIcon));

            // The listener is replaced on each call and reads blocked at click time.
            lLoading.setListener(() -> {
                if (blocked)
                    listener.onNotPermitted();
                else
                    listener.onRetry();
            });

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press simply dismisses, so onDismiss still reports the note.
        return new Dialog(activity, getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Only a changed note is reported: a change to blank or whitespace reports null, and any
        // other change reports the text as typed, untrimmed. Example: original "abc" edited to "
        // " gives null, and edited to "abcd" gives "abcd".
        if (!edtNote.getText().toString().equals(originalNote) && edtNote.getText().toString().trim().equals(""))
            listener.onNoteSubmitted(null);
        else if (!edtNote.getText().toString().equals(originalNote) && !edtNote.getText().toString().trim().equals(""))
            listener.onNoteSubmitted(edtNote.getText().toString());

        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Callbacks the host activity implements; onAttach rejects any activity that does not.
     */
    public interface CallDialogListener {

        void onNoteSubmitted(String note);

        void onContactMade();

        void onRetry();

        void onNotPermitted();

        void onNoteTouched();
    }


}

/*
 * Shows an ad's contact list in a sized dialog, lets the user dial, message, mail or open each
 * entry, and keeps an editable note. The host activity must implement CallDialogListener, which
 * onAttach enforces. onCreateView puts the list in the loading state and calls onLoaded, and the
 * host later fills the list with showCalls or replaces it with an error through showError. Row
 * taps from AdapterCall come back through CallItemListener and become intents or host callbacks.
 * Closing the dialog reports a changed note through onNoteChanged.
 */
package lanberio.kaarix.utils.dialogs.call;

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
import android.support.v4.app.DialogFragment;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.util.ArrayList;

public class AdCallDialog extends DialogFragment implements CallItemListener {

    @BindView(job.hamgam.kaarix.R.id.lLoading)
    LoadingLayout lLoading;

    @BindView(job.hamgam.kaarix.R.id.edtNote)
    EditText edtNote;

    @BindView(job.hamgam.kaarix.R.id.rvCall)
    RecyclerView rvCall;

    @BindView(job.hamgam.kaarix.R.id.tvLeave)
    TextView tvLeave;

    @BindView(job.hamgam.kaarix.R.id.cvRootCallDialog)
    CardView cvRootCallDialog;

    boolean isLeave;
    private Activity activity;
    public CallDialogListener listener;
    private AdapterCall adapter;
    private String callId;
    private String note;
    /**
     * Holds the note text as the editor had it right after setup; onDismiss compares against it to
     * detect edits.
     */
    private String originalNote;
    /**
     * Set once a block error is shown, so the retry action then reports onBlocked instead of
     * onLoaded.
     */
    private boolean blocked;
    private boolean noteTouched = false;

    public static AdCallDialog newInstance(String callId, String note, boolean isLeave) {
        AdCallDialog dialog = new AdCallDialog();
        Bundle args = new Bundle();
        args.putString("ID", callId);
        args.putString("NOTE", note);
        args.putBoolean("IS_LEAVE", isLeave);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            callId = args.getString("ID");
            note = args.getString("NOTE");
            isLeave = args.getBoolean("IS_LEAVE");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Point size = new Point();
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getSize(size);

        int x = size.x;
        int y = size.y;
        // The window takes 90% of the screen width and 70% of its height, so a 1080 by 1920
        // display gives 972 by 1344 pixels. The decor background is cleared so only the layout's
        // card shows.
        getDialog().getWindow().setLayout((int) (x * 0.90), (int) (y * 0.70));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(job.hamgam.kaarix.R.layout.dialog_call_ad, container);
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why this happens here and not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ButterKnife.bind(this, view);

        tvLeave.setVisibility(isLeave ? View.VISIBLE : View.GONE);
        edtNote.setText(note);
        // The note is read back from the editor rather than the argument, so a null note becomes
        // an empty string and matches an untouched empty editor at dismissal.
        originalNote = edtNote.getText().toString();
        lLoading.setState(LoadingLayout.STATE_LOADING);
        setupList();
        if (listener != null)
            listener.onLoaded();
        return view;
    }

    private void setupList() {
        adapter = new AdapterCall(activity, null);
        adapter.setListener(this);
        LinearLayoutManager callManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvCall.setLayoutManager(callManager);
        rvCall.setAdapter(adapter);
    }

    @OnTouch(job.hamgam.kaarix.R.id.edtNote)
    public boolean onEdtNoteTouch() {
        if (!noteTouched && listener != null) {
            noteTouched = true;
            listener.onNoteTouched();
        }
        // Returning false leaves the touch unconsumed, so the editor still handles it normally.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity that implements CallDialogListener; if it does not
        // implement the interface, attaching throws IllegalStateException.
        activity = (Activity) context;
        if (activity instanceof CallDialogListener)
            listener = (CallDialogListener) activity;
        else
            throw new IllegalStateException("Activity does not implement AdCallDialogListener");
    }

    private void dialNumber(String mobileNumber) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call. Failures are logged, and onActionDone is reported either way.
            Intent call = new Intent(Intent.ACTION_DIAL);
            call.setData(Uri.parse("tel:" + mobileNumber));
            startActivity(call);
        } catch (Exception e) {
            Logger.error("AdCallDialog", "call: ", e);
        }
        if (listener != null)
            listener.onActionDone();
    }

    private void sendSms(String mobileNumber) {
        try {
            // If no app can handle the sms URI, the exception is swallowed and the host is still
            // told the action is done.
            Intent sendSms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mobileNumber));
            startActivity(sendSms);
        } catch (Exception e) {
            // throws exception if device doesn't have any apps for send sms
        }
        if (listener != null)
            listener.onActionDone();
    }

    public void showCalls(ArrayList<ContactInfo> callItems) {
        lLoading.setState(LoadingLayout.STATE_CONTENT);
        // The root card is resized to full width and content height. Items are appended, so each
        // call adds to the rows already shown.
        cvRootCallDialog.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addItems(callItems);
    }

    private void sendEmail(String emailAddress) {
        try {
            // Unlike calls and messages, the mail path does not report onActionDone.
            Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
            intent.setData(Uri.parse("mailto:" + emailAddress));
            startActivity(intent);
        } catch (Exception e) {
            Logger.error("AdCallDialog", "sendMail", e);
        }
    }

    private void openTelegram(String telegramId) {
        if (telegramId == null) return;
        String id;
        if (telegramId.startsWith("@"))
            id = telegramId.replace("@", "");
        else {
            String[] parts = telegramId.replace("https://", "").replace("http://", "").split("/");
            id = parts[parts.length - 1];
        }
        Logger.info("AdCallDialog", "openInTelegram: TelegramId = " + id);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/" + id));
            // The intent is bound to the Telegram app package; if that app is absent, the failure
            // is only logged.
            intent.setPackage("org.telegram.messenger");
            startActivity(intent);
        } catch (Exception e) {
            Logger.error("AdCallDialog", "openInTelegram: ", e);
        }
    }

    private void notifyItemOpened(boolean active, String website) {
        if (listener != null)
            listener.onItemOpened(active, website);
    }

    public void showError(String code) {
        lLoading.setState(LoadingLayout.STATE_ERROR);
        // Only "block" and "general" set a message, and any other code just switches to the error
        // state. Retry then sends a blocked dialog to onBlocked and every other error to onLoaded.
        if (code.equals("block")) {
            lLoading.showError(activity.getResources().getString(job.hamgam.kaarix.R.string.callBlockErrorTitle),
                    activity.getResources().getString(job.hamgam.kaarix.R.string.callBlockErrorBody), AppCompatResources.getDrawable(activity, job.hamgam.kaarix.R.drawable.callBlockErrorIcon));
            blocked = true;
        } else if (code.equals("general"))
            lLoading.showError(activity.getResources().getString(job.hamgam.kaarix.R.string.generalErrorTitle),
                    activity.getResources().getString(job.hamgam.kaarix.R.string.generalErrorBody), AppCompatResources.getDrawable(activity, job.hamgam.kaarix.R.drawable.generalErrorIcon));

        lLoading.setListener(() -> {
            if (listener != null) {
                if (blocked) {
                    listener.onBlocked();
                } else listener.onLoaded();
            }
        });
    }


    @Override
    public void onCallClicked(ContactInfo contactInfo) {
        dialNumber(contactInfo.getValue());
    }

    @Override
    public void onItemAction(ContactInfo contactInfo) {
        // Mobiles get a message, Telegram and email entries open their apps, and websites go to
        // the host with their active flag. Telephone and unknown entries do nothing here.
        switch (contactInfo.getType()) {
            case MOBILE:
                sendSms(contactInfo.getValue());
                break;
            case TELEGRAM:
                openTelegram(contactInfo.getValue());
                break;
            case EMAIL:
                sendEmail(contactInfo.getValue());
                break;
            case WEBSITE:
                notifyItemOpened(contactInfo.isActive(), contactInfo.getValue());
            default:

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press just dismisses, which runs onDismiss and its note check.
        return new Dialog(activity, getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A note is reported only when the text differs from originalNote. A blank result, such as
        // spaces only, is sent as null, and anything else is sent as the full text. Changing "x"
        // to "  " reports null, while leaving "x" reports nothing.
        if (listener != null) {
            if (!edtNote.getText().toString().equals(originalNote) && edtNote.getText().toString().trim().equals(""))
                listener.onNoteChanged(null);
            else if (!edtNote.getText().toString().equals(originalNote) && !edtNote.getText().toString().trim().equals(""))
                listener.onNoteChanged(edtNote.getText().toString());
        }
        super.onDismiss(dialog);
    }

    public interface CallDialogListener {
        void onLoaded();

        void onBlocked();

        void onNoteTouched();

        void onNoteChanged(String note);

        void onActionDone();

        void onItemOpened(boolean active, String website);
    }
}

/*
 * Asks the user to confirm a contact, showing a name and a skills text, and reports the answer to
 * the hosting context. The host must implement ContactConfirmListener, or onAttach throws. A Yes
 * or No click calls onConfirmed with true or false and then starts the slide-out. Back presses and
 * outside touches are turned off, so within this class the buttons are the only way to close it.
 */
package lanberio.kaarix.utils.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import job.hamgam.kaarix.R;

public class ContactConfirmDialog extends AnimatedDialog {
    String name;
    String skills;

    private ContactConfirmListener listener;

    public static ContactConfirmDialog newInstance(String name, String skills) {
        ContactConfirmDialog fragment = new ContactConfirmDialog();
        Bundle args = new Bundle();
        args.putString("NAME", name);
        args.putString("SKILLS", skills);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            name = args.getString("NAME");
            skills = args.getString("SKILLS");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener raises
        // IllegalStateException. Because of this, listener is non-null whenever onClick runs on an
        // attached fragment.
        if (!(context instanceof ContactConfirmListener)) {
            throw new IllegalStateException("Activity does not implement InteractorSecondStepFragment");
        }
        listener = (ContactConfirmListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_contact, container);

        // The layout root scales in and the childView view fades in.
        super.prepareAnimation(view, view.findViewById(R.id.childView));

        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvSkills = (TextView) view.findViewById(R.id.tvSkills);
        View btnYes = view.findViewById(R.id.btnYes);
        View btnNo = view.findViewById(R.id.btnNo);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        tvName.setText(name);
        tvSkills.setText(skills);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                listener.onConfirmed(true);
                break;
            case R.id.btnNo:
                listener.onConfirmed(false);
                break;
        }
        animateOut();
    }

    public interface ContactConfirmListener {
        void onConfirmed(boolean isConfirmed);
    }

    /**
     * Returning false here also means onViewCreated sets no outside-touch window flags and
     * onCreateDialog turns off the dialog's own outside cancel.
     */
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isCancelableOnBack() {
        return false;
    }
}

/*
 * Edits or deletes a note and hands the result to the host activity, which must be a
 * WorkerDetailsActivity or an AdDetailsActivity to receive anything. newInstance stores the note
 * and a type string in the arguments. onCreateView fills the edit field and shows the delete
 * button only for a non-empty note. onClick decides what to report before starting the slide-out,
 * and it sends null both for a delete and for a note cleared to blank.
 */
package lanberio.kaarix.utils.dialogs;

import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import lanberio.kaarix.features.main.ads.detail.AdDetailsActivity;
import lanberio.kaarix.features.main.workerdetails.WorkerDetailsActivity;

import job.hamgam.kaarix.R;

public class NoteDialog extends AnimatedDialog {

    private String originalNote;
    private String type;

    public static NoteDialog newInstance(String note, String type) {
        NoteDialog dialog = new NoteDialog();
        Bundle args = new Bundle();
        args.putString("NOTE", note);
        args.putString("TYPE", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            originalNote = args.getString("NOTE");
            type = args.getString("TYPE");
        }
    }

    /**
     * Set in onCreateView and read in onClick, where its text is compared with originalNote.
     */
    private EditText noteEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_note, container);

        super.prepareAnimation(view, view.findViewById(R.id.childView));

        noteEditText = (EditText) view.findViewById(R.id.edtNote);
        Button btnRegisterNote = (Button) view.findViewById(R.id.btnRegisterNote);
        Button btnDeleteNote = (Button) view.findViewById(R.id.btnDeleteNote);

        // Puts the delete icon on the right side of the button.
        btnDeleteNote.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(getContext(), R.drawable.ic_delete), null);

        // When no note was passed, the edit field and the delete button keep their layout
        // defaults.
        if (originalNote != null) {
            noteEditText.setText(originalNote);
            btnDeleteNote.setVisibility(originalNote != null && !originalNote.equals("") ? View.VISIBLE : View.GONE);
        }
        btnRegisterNote.setOnClickListener(this);
        btnDeleteNote.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // There are three outcomes: unchanged text sends nothing, changed text that is blank
            // after trimming sends null, and other changed text is sent untrimmed. With original
            // "abc", the entry "  " sends null, " abcd" sends " abcd", and "abc" sends nothing.
            // With no original note, any blank entry sends null, because equals(null) is false.
            case R.id.btnRegisterNote:
                if (!(noteEditText.getText().toString().equals(originalNote)) && (noteEditText.getText().toString().trim().equals(""))) {
                    if (getActivity() instanceof WorkerDetailsActivity) {
                        ((WorkerDetailsActivity) getActivity()).onNoteSubmitted(null);
                    } else if (getActivity() instanceof AdDetailsActivity) {
                        ((AdDetailsActivity) getActivity()).onNoteChanged(null);
                    }
                } else if (!(noteEditText.getText().toString().equals(originalNote)) && !(noteEditText.getText().toString().trim().equals(""))) {
                    if (getActivity() instanceof WorkerDetailsActivity) {
                        ((WorkerDetailsActivity) getActivity()).onNoteSubmitted(noteEditText.getText().toString());
                    } else if (getActivity() instanceof AdDetailsActivity) {
                        ((AdDetailsActivity) getActivity()).onNoteChanged(noteEditText.getText().toString());
                    }
                }
                break;
            // Delete always sends null, whatever the field holds.
            case R.id.btnDeleteNote:
                if (getActivity() instanceof WorkerDetailsActivity) {
                    ((WorkerDetailsActivity) getActivity()).onNoteSubmitted(null);
                } else if (getActivity() instanceof AdDetailsActivity) {
                    ((AdDetailsActivity) getActivity()).onNoteChanged(null);
                }
                break;
        }
        // The slide-out starts for every click, after the host has been notified.
        animateOut();
    }
}

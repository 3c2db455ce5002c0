/*
 * Shows a blocking progress dialog with an optional title, without the animated base class. The
 * title passes through the arguments bundle. onCreateView removes the window title, turns off both
 * cancel paths and dims the screen behind the window by 0.7.
 */
package lanberio.kaarix.utils.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import job.hamgam.kaarix.R;

public class LoadingDialog extends DialogFragment {
    /**
     * Defaults to empty, which keeps the layout's own loading text when no arguments are set.
     */
    String title = "";

    public static LoadingDialog newInstance(String title) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        // Stored as Serializable and read back with a String cast in onCreate.
        args.putSerializable("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = (String) getArguments().getSerializable("title");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container);

        // With back and outside-tap cancelling turned off, the dialog stays up until code
        // dismisses it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().dimAmount = 0.7f;
        TextView tvTitle = (TextView) view.findViewById(R.id.tvLoadingTitle);
        // Only a non-empty title replaces the layout text.
        if (title.length() > 0) {
            tvTitle.setText(title);
        }

        return view;
    }
}

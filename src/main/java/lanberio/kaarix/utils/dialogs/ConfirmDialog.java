/*
 * Shows a confirmation with a title, a description and two buttons, built on the shared animated
 * dialog. newInstance stores the four texts in the arguments bundle, and onCreate reads them back.
 * onCreateView then puts the texts, plus any configured colors and drawables, on the views. A
 * click on either button reports to the optional ConfirmListener and then starts the slide-out.
 */
package lanberio.kaarix.utils.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import job.hamgam.kaarix.R;

public class ConfirmDialog extends AnimatedDialog {
    private String title;
    private String description;
    private String okText;
    private String cancelText;

    /**
     * Drawable resource ids for the four sides of the cancel button. The default of 0 means no
     * drawable on that side; the ok fields below follow the same rule.
     */
    private int cancelDrawableLeft = 0;
    private int cancelDrawableTop = 0;
    private int cancelDrawableRight = 0;
    private int cancelDrawableBottom = 0;
    /**
     * Text colors use 0 to mean "not set", and the layout's color is then kept. A fully
     * transparent color (value 0) therefore cannot be applied through these setters.
     */
    private int cancelTextColor = 0;

    private int okDrawableLeft = 0;
    private int okDrawableTop = 0;
    private int okDrawableRight = 0;
    private int okDrawableBottom = 0;
    private int okTextColor = 0;

    private ConfirmListener listener;

    /**
     * The listener is held only in this field, not in the arguments, and it may stay null. onClick
     * checks it before each call.
     */
    public ConfirmDialog setListener3(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public static ConfirmDialog newInstance(String title, String description, String okText, String cancelText) {
        ConfirmDialog fragment = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("DESCRIPTION", description);
        args.putString("OK", okText);
        args.putString("CANCEL", cancelText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            title = args.getString("TITLE");
            description = args.getString("DESCRIPTION");
            okText = args.getString("OK");
            cancelText = args.getString("CANCEL");
        }
    }

    /**
     * Colors and drawables are read here. The chained setters must therefore run before the view
     * is created to take effect.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container);

        // The whole inflated layout is the root that scales in, and the view with id childView is
        // the single view that fades in.
        super.prepareAnimation(view, view.findViewById(R.id.childView));

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) view.findViewById(R.id.tvDescrption);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

        if (cancelTextColor != 0) {
            btnCancel.setTextColor(cancelTextColor);
        }
        btnCancel.setCompoundDrawablesWithIntrinsicBounds(cancelDrawableLeft, cancelDrawableTop, cancelDrawableRight, cancelDrawableBottom);

        if (okTextColor != 0) {
            btnOk.setTextColor(okTextColor);
        }
        btnOk.setCompoundDrawablesWithIntrinsicBounds(okDrawableLeft, okDrawableTop, okDrawableRight, okDrawableBottom);

        tvTitle.setText(title);
        tvDescription.setText(description);
        btnOk.setText(okText);
        btnCancel.setText(cancelText);


        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        return view;
    }

    /**
     * The listener is called first. animateOut then runs for any click, including ids the switch
     * does not handle.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                if (listener != null) {
                    listener.onOk();
                }
                break;
            case R.id.btnCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
        animateOut();
    }

    public ConfirmDialog setOkTextColor(int okTextColor) {
        this.okTextColor = okTextColor;
        return this;
    }

    public ConfirmDialog setOkDrawableRight(int okDrawableRight) {
        this.okDrawableRight = okDrawableRight;
        return this;
    }

    public ConfirmDialog setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public interface ConfirmListener {
        void onOk();

        void onCancel();
    }
}

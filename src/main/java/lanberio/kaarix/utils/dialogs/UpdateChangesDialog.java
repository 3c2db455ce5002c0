/*
 * Shows an update-changes dialog sized to 85% of the screen width and 75% of its height.
 * onCreateView inflates the layout and binds its views with ButterKnife. onResume sizes the window
 * and starts the shared scale-in, and the OK button slides the dialog out. Outside touches do not
 * close it, while back presses still go through the base class's check.
 */
package lanberio.kaarix.utils.dialogs;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import job.hamgam.kaarix.R;

public class UpdateChangesDialog extends AnimatedDialog {
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    @BindView(R.id.tvAppName)
    TextView tvAppName;

    /**
     * This field is separate from the base class's private field of the same name. It is kept so
     * onResume can pass the root to prepareAnimation.
     */
    private View contentView;

    public static UpdateChangesDialog newInstance() {
        Bundle args = new Bundle();

        UpdateChangesDialog dialog = new UpdateChangesDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_update_change, container);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @OnClick(R.id.btnOk)
    public void closeWithButton() {
        animateOut();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        Point complexScreenSize = new Point();
        Display display = getDialog().getWindow().getWindowManager().getDefaultDisplay();
        display.getSize(complexScreenSize);
        int screenWidth = complexScreenSize.x;
        int screenHeight = complexScreenSize.y;

        // For example, a 1080 x 1920 display gives a 918 x 1440 window; the int casts drop any
        // fraction.
        getDialog().getWindow().setLayout(((int) (screenWidth * 0.85)), (int) (screenHeight * 0.75));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // Runs on every resume. After the first scale-in completes, contentShown makes later calls
        // return at once, so coming back to the dialog does not replay the animation.
        super.prepareAnimation(contentView, contentView.findViewById(R.id.childView));
    }
}

/*
 * Shows a title and a body taken from one announcement string, and when that string contains
 * "http", opens the text from there to the end when OK is pressed. newInstance stores the text in
 * the arguments and onCreate reads it back. onCreateView splits the text on "--" for display.
 * onResume sizes the window and hands the views to AnimatedDialog for animation. closeWithButton
 * notifies the hosting activity and then animates out; onAttach requires that activity to
 * implement AnnouncementListener.
 */
package lanberio.kaarix.utils.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanberio.kaarix.utils.Logger;
import job.hamgam.kaarix.R;

public class AnnouncementDialog extends AnimatedDialog {

    @BindView(R.id.tvTitleAnnouncement)
    TextView tvTitleAnnouncement;
    @BindView(R.id.tvBodyAnnouncement)
    TextView tvBodyAnnouncement;
    private String announcement;
    private Activity activity;
    private View rootView;

    /**
     * Set in onAttach to the host activity; closeWithButton calls it on every OK press.
     */
    private AnnouncementListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_announcement, container);
        ButterKnife.bind(this, rootView);
        // The text must contain "--" with something after it, or both views keep their layout
        // text. Example: "A--B" shows title "A" and body "B". "A--B--C" ignores "C", and "A--"
        // splits into one part, so nothing is set.
        if (!announcement.isEmpty() && announcement.split("--").length > 1) {
            tvTitleAnnouncement.setText(announcement.split("--")[0]);
            if (announcement.split("--")[1].contains("http")){
                Logger.info("fff", "" + announcement.indexOf("http"));
                Logger.info("fff2", "" + announcement.split("--")[1]);
                // The body is cut at the first "http" inside the second part, so the link is not
                // shown; the OK button opens it instead.
                tvBodyAnnouncement.setText(announcement.split("--")[1].substring(0, announcement.split("--")[1].indexOf("http")));
            }else {
                tvBodyAnnouncement.setText(announcement.split("--")[1]);
            }
        }
        return rootView;
    }

    @OnClick(R.id.btnOk)
    public void closeWithButton(){
        if (announcement.contains("http")){
            try {
                // The link runs from the first "http" anywhere in the whole string to its end, so
                // any text after it becomes part of the URI. A failure to start an activity is
                // only logged, and the dialog still closes.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(announcement.substring(announcement.indexOf("http"), announcement.length()))));
            }catch (Exception e){
                Logger.info("announcementDialog", e.getMessage());
            }
        }
        // The listener is notified before the exit animation starts.
        listener.onAnnouncementClosed();
        animateOut();
    }

    public static AnnouncementDialog newInstance(String announcement) {
        AnnouncementDialog fragment = new AnnouncementDialog();
        Bundle args = new Bundle();
        args.putString("ANNOUNCEMENT", announcement);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            announcement = getArguments().getString("ANNOUNCEMENT");
        }
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Point displaySize = new Point();
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getSize(displaySize);
        int displayWidth = displaySize.x;
        int displayHeight = displaySize.y;
        // 85% of display width by half its height. Example: a 1080 by 1920 display gives 918 by
        // 960.
        getDialog().getWindow().setLayout((int) (displayWidth * 0.85), (int) (displayHeight * 0.5));
        // A transparent decor view leaves only the inflated layout's own background visible.
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Called on every resume, after the window has its final size.
        super.prepareAnimation(rootView, rootView.findViewById(R.id.childView));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for a context that is not an Activity, before the
        // listener check runs.
        activity = (Activity) context;
        if (activity instanceof AnnouncementListener)
            listener = (AnnouncementListener) activity;
        else
            throw new IllegalStateException("Activity does not implement AnnouncemenListener");
    }


    public interface AnnouncementListener {
        void onAnnouncementClosed();
    }

}

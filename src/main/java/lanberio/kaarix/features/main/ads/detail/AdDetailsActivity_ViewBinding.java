/*
 * Connects AdDetailsActivity's view fields and click handlers to the inflated layout, and clears
 * them again. The constructor looks up each required view by id, casts it to the field type and
 * stores it on the activity. For clickable views it also keeps its own reference and installs a
 * debouncing click listener that forwards to an activity method. unbind must run once, after
 * construction: it nulls every activity field and removes each listener that the constructor
 * installed.
 */
package lanberio.kaarix.features.main.ads.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class AdDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind, and unbind uses a null
     * value to detect a second call.
     */
    private AdDetailsActivity target;

    /**
     * The clickable views are kept here, not only on the activity, because imgBack, imgShare and
     * imgReport have no activity field, and unbind still has to detach their listeners.
     */
    private View btnCommentsView;
    private View imgFaveView;
    private View imgNoteView;
    private View btnCallView;
    private View btnRegisterView;
    private View backView;
    private View shareView;
    private View reportView;

    @UiThread
    public AdDetailsActivity_ViewBinding(AdDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has the
        // wrong class, and the quoted description goes into that error message. A layout without
        // any of these ids therefore fails at bind time, not on first use.
        target.imgMoreFileForShare = Utils.findRequiredViewAsType(source, R.id.imgMoreFileForShare, "field 'imgMoreFileForShare'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.main_linearLayout_title = Utils.findRequiredViewAsType(source, R.id.main_linearlayout_title, "field 'main_linearLayout_title'", LinearLayout.class);
        target.tvTitleToolBar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolBar, "field 'tvTitleToolBar'", TextView.class);
        target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.loadinglayout, "field 'loadinglayout'", LoadingLayout.class);
        target.imgPhotoBg = Utils.findRequiredViewAsType(source, R.id.imgPhotoBg, "field 'imgPhotoBg'", ImageView.class);
        target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tvAdTitle, "field 'tvAdTitle'", TextView.class);
        target.tvAdvertiserName = Utils.findRequiredViewAsType(source, R.id.tvAdvertiserName, "field 'tvAdvertiserName'", TextView.class);
        target.imgFake = Utils.findRequiredViewAsType(source, R.id.imgFake, "field 'imgFake'", ImageView.class);
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
        target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", RecyclerView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // For views that have both a field and a click method, the lookup and the cast are split
        // so that the same View object can also receive the listener below.
        View viewbtnComments = Utils.findRequiredView(source, R.id.btnComments, "field 'btnComments' and method 'btnCommentsClicked'");
        target.btnComments = Utils.castView(viewbtnComments, R.id.btnComments, "field 'btnComments'", Button.class);
        btnCommentsView = viewbtnComments;
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the
        // posted re-enable runs, so a fast double tap calls btnCommentsClicked once.
        viewbtnComments.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCommentsClicked();
            }
        });
        View viewimgFave = Utils.findRequiredView(source, R.id.imgFave, "field 'imgFave' and method 'imgFaveClicked'");
        target.imgFave = Utils.castView(viewimgFave, R.id.imgFave, "field 'imgFave'", ImageView.class);
        imgFaveView = viewimgFave;
        viewimgFave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgFaveClicked();
            }
        });
        View viewimgNote = Utils.findRequiredView(source, R.id.imgNote, "field 'imgNote' and method 'imgNoteClicked'");
        target.imgNote = Utils.castView(viewimgNote, R.id.imgNote, "field 'imgNote'", ImageView.class);
        imgNoteView = viewimgNote;
        // imgNoteClicked receives the clicked view, which the other handlers here do not, except
        // imgShareClicked.
        viewimgNote.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgNoteClicked(p0);
            }
        });
        // This field is declared as a plain View, so no cast or type check is made.
        target.toolBarButtonsLayout = Utils.findRequiredView(source, R.id.toolBarButtonsLayout, "field 'toolBarButtonsLayout'");
        View viewbtnCall = Utils.findRequiredView(source, R.id.btnCall, "field 'btnCall' and method 'btnCallClicked'");
        target.btnCall = Utils.castView(viewbtnCall, R.id.btnCall, "field 'btnCall'", Button.class);
        btnCallView = viewbtnCall;
        viewbtnCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCallClicked();
            }
        });
        // The local and stored names here differ from the id btnRegisterResumeOrEvent, but they
        // refer to the same view.
        View viewbtnRegister = Utils.findRequiredView(source, R.id.btnRegisterResumeOrEvent, "field 'btnRegisterResumeOrEvent' and method 'btnRegisterResumeOrEventClicked'");
        target.btnRegisterResumeOrEvent = Utils.castView(viewbtnRegister, R.id.btnRegisterResumeOrEvent, "field 'btnRegisterResumeOrEvent'", Button.class);
        btnRegisterView = viewbtnRegister;
        viewbtnRegister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnRegisterResumeOrEventClicked();
            }
        });
        target.imfGradient = Utils.findRequiredView(source, R.id.imgGradient, "field 'imfGradient'");
        // imgBack has no field on the activity. Its clicks call the activity's onBackPressed
        // directly.
        View viewimgBack = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPressed'");
        backView = viewimgBack;
        viewimgBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        // The share handler is passed the tapped view, like imgNoteClicked.
        View viewimgShare = Utils.findRequiredView(source, R.id.imgShare, "method 'imgShareClicked'");
        shareView = viewimgShare;
        viewimgShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgShareClicked(p0);
            }
        });
        View viewimgReport = Utils.findRequiredView(source, R.id.imgReport, "method 'imgReportClicked'");
        reportView = viewimgReport;
        viewimgReport.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgReportClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AdDetailsActivity target = this.target;
        // A second unbind throws instead of clearing again. target is nulled first, so later calls
        // see that state even if a step below fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgMoreFileForShare = null;
        target.toolbar = null;
        target.main_linearLayout_title = null;
        target.tvTitleToolBar = null;
        target.loadinglayout = null;
        target.imgPhotoBg = null;
        target.tvAdTitle = null;
        target.tvAdvertiserName = null;
        target.imgFake = null;
        target.imgUser = null;
        target.rvDetail = null;
        target.appbar = null;
        target.btnComments = null;
        target.imgFave = null;
        target.imgNote = null;
        target.toolBarButtonsLayout = null;
        target.btnCall = null;
        target.btnRegisterResumeOrEvent = null;
        target.imfGradient = null;

        // Listeners are removed from the stored views rather than from target's fields, since
        // those fields were just nulled and three of the views never had fields.
        btnCommentsView.setOnClickListener(null);
        btnCommentsView = null;
        imgFaveView.setOnClickListener(null);
        imgFaveView = null;
        imgNoteView.setOnClickListener(null);
        imgNoteView = null;
        btnCallView.setOnClickListener(null);
        btnCallView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        reportView.setOnClickListener(null);
        reportView = null;
    }
}

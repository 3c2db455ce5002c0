/*
 * Connects a WorkerDetailsActivity to its inflated layout. The constructor looks up each required
 * view by id in the source view and stores it in the activity's fields. It also attaches debounced
 * click listeners that call the matching activity handler. Views that have a click handler are
 * also kept in this object's own fields so that unbind can later detach their listeners. unbind
 * may run only once: it nulls every activity field and every kept view set here, and a second call
 * throws.
 */
package lanberio.kaarix.features.main.workerdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lanberio.kaarix.utils.customview.LoadingLayout;

import job.hamgam.kaarix.R;

public class WorkerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private WorkerDetailsActivity target;

  /**
   * Each of these fields holds a view that got a click listener. They are kept only so unbind can
   * remove the listener; the activity has no access to them.
   */
  private View imgUserView;
  private View btnCommentsView;
  private View imgFaveView;
  private View imgNoteView;
  private View imgPdfView;
  private View imgBackView;
  private View imgShareView;
  private View imgReportView;
  private View btnCallView;
  private View btnUserRatingView;

  @UiThread
  public WorkerDetailsActivity_ViewBinding(WorkerDetailsActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener. The same found
    // view is cast into the field, saved here and given its handler.
    View view;
    // findRequiredViewAsType fails with an error that includes the description text when the id is
    // missing from the layout or the view is not of the given class. A layout that drops or
    // retypes one of these ids therefore fails at bind time, not later in the activity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.main_linearlayout_title =
        Utils.findRequiredViewAsType(source, R.id.main_linearlayout_title, "field 'main_linearlayout_title'",
            LinearLayout.class);
    target.tvTitleToolBar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolBar, "field 'tvTitleToolBar'", TextView.class);
    target.loadinglayout =
        Utils.findRequiredViewAsType(source, R.id.loadinglayout, "field 'loadinglayout'", LoadingLayout.class);
    target.imgPhotoBg = Utils.findRequiredViewAsType(source, R.id.imgPhotoBg, "field 'imgPhotoBg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ratingBarAll = Utils.findRequiredViewAsType(source, R.id.ratingBarAll, "field 'ratingBarAll'", RatingBar.class);
    target.tvHaveCountRate =
        Utils.findRequiredViewAsType(source, R.id.tvHaveCountRate, "field 'tvHaveCountRate'", TextView.class);
    // The description names both the field and the method, so an error for this id points at both
    // of its uses.
    view = Utils.findRequiredView(source, R.id.imgUser, "field 'imgUser' and method 'imgUserClicked'");
    target.imgUser = Utils.castView(view, R.id.imgUser, "field 'imgUser'", ImageView.class);
    imgUserView = view;
    // DebouncingOnClickListener routes the click to doClick and drops repeated clicks that arrive
    // before it resets. A quick double tap therefore runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgUserClicked();
      }
    });
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", RecyclerView.class);
    target.collapsing_toolbar =
        Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'",
            CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btnComments, "field 'btnComments' and method 'btnCommentsClicked'");
    target.btnComments = Utils.castView(view, R.id.btnComments, "field 'btnComments'", Button.class);
    btnCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCommentsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFave, "field 'imgFave' and method 'imgFaveClicked'");
    target.imgFave = Utils.castView(view, R.id.imgFave, "field 'imgFave'", ImageView.class);
    imgFaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The imgFave and imgNote handlers receive the clicked view. The other handlers take no
        // argument, except imgShare.
        target.imgFaveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNote, "field 'imgNote' and method 'imgNoteClicked'");
    target.imgNote = Utils.castView(view, R.id.imgNote, "field 'imgNote'", ImageView.class);
    imgNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgNoteClicked(p0);
      }
    });
    // toolBarButtonsLayout is found as a plain View, with no class check.
    target.toolBarButtonsLayout =
        Utils.findRequiredView(source, R.id.toolBarButtonsLayout, "field 'toolBarButtonsLayout'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // From imgPdf onward the views have only a handler and no activity field. For these, unbind
    // clears just the listener and the kept reference.
    view = Utils.findRequiredView(source, R.id.imgPdf, "method 'imgPdfClicked'");
    imgPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPdfClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'BackClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "method 'imgShareClicked'");
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgShareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgReport, "method 'imgReportClicked'");
    imgReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgReportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCall, "method 'btnCallClicked'");
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUserRating, "method 'btnUserRatingClicked'");
    btnUserRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUserRatingClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the null check and all the
    // nulling below use one value.
    WorkerDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null, so activity code must not
    // touch them once unbind has run.
    target.toolbar = null;
    target.main_linearlayout_title = null;
    target.tvTitleToolBar = null;
    target.loadinglayout = null;
    target.imgPhotoBg = null;
    target.tvName = null;
    target.ratingBarAll = null;
    target.tvHaveCountRate = null;
    target.imgUser = null;
    target.rvDetail = null;
    target.collapsing_toolbar = null;
    target.appbar = null;
    target.btnComments = null;
    target.imgFave = null;
    target.imgNote = null;
    target.toolBarButtonsLayout = null;
    target.nestedScrollView = null;

    // Each listener is removed before its kept reference is dropped, so these views no longer call
    // back into the activity.
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    btnCommentsView.setOnClickListener(null);
    btnCommentsView = null;
    imgFaveView.setOnClickListener(null);
    imgFaveView = null;
    imgNoteView.setOnClickListener(null);
    imgNoteView = null;
    imgPdfView.setOnClickListener(null);
    imgPdfView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgReportView.setOnClickListener(null);
    imgReportView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnUserRatingView.setOnClickListener(null);
    btnUserRatingView = null;
  }
}

/*
 * A RelativeLayout that switches between its first XML child and three views it adds itself: a
 * progress indicator, an error panel with a retry button and an empty panel. Constructors only
 * keep the context; the extra views are built in onFinishInflate. The layout must therefore be
 * inflated from XML with at least one child before setState or any error or empty method is
 * called. setState records the state and toggles visibility. The error and empty methods fill in
 * texts and images first, then switch state.
 */
package lanberio.kaarix.utils.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.RefreshView;

import lanberio.kaarix.utils.AppUtils;

import job.hamgam.kaarix.R;

public class LoadingLayout extends RelativeLayout {

    /**
     * State codes for setState; any other value is stored but changes no visibility.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_CONTENT = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_EMPTY = 4;


    public Context context;
    LayoutInflater inflater;
    public View contentView, errorView;
    private View emptyView;
    Button retryButton;

    /**
     * Last message given to setErrorText or showError; the empty methods do not touch it.
     */
    public String message = "";

    private int state = STATE_CONTENT;

    /**
     * Read once in onFinishInflate; as the empty string it selects the centered placement.
     */
    String position = "";
    private OnRetryListener listener;
    private RefreshView progressView;

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public LoadingLayout(Context context) {
        super(context);
        init(context, null);
    }


    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }


    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }



    private void init(Context context, AttributeSet attrs) {
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //find views
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only the first child becomes the content view; the views added below come after it, so
        // it stays at index 0.
        contentView = this.getChildAt(0);
        // Inflated without a parent, so the root layout params from the XML are dropped and set
        // explicitly below.
        errorView = inflater.inflate(R.layout.row_loadinglayout_error, null);
        retryButton = errorView.findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setListener may be called before or
                // after inflation.
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        emptyView = inflater.inflate( R.layout.row_loadinglayout_empty, null);


        progressView = new RefreshView(context);
        progressView.setIndicatorId(0);
        progressView.setIndicatorColors(new int[]{getResources().getColor(R.color.colorAccent)});
        progressView.setIndicatorCount(5);
        progressView.setRefreshing(true);
        progressView.setPadding(0, 0, 0, AppUtils.pxToDp(getResources().getDimensionPixelSize(R.dimen._25sdp)));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT, AppUtils.pxToDp(getResources().getDimensionPixelSize(R.dimen._100sdp)));

        if (position != null && position.equals("top")) {
            // -1 is RelativeLayout.TRUE, which switches the rule on.
            params1.addRule(CENTER_HORIZONTAL, -1);
            params.addRule(CENTER_HORIZONTAL, -1);
        } else {
            params1.addRule(CENTER_IN_PARENT, -1);
            params.addRule(CENTER_IN_PARENT,-1);
        }

        progressView.setLayoutParams(params);
        errorView.setLayoutParams(params1);
        emptyView.setLayoutParams(params1);
        addView(progressView);
        addView(errorView);
        addView(emptyView);
        // Starting in STATE_CONTENT keeps the content visible and the three added views hidden.
        setState(STATE_CONTENT);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (state == STATE_LOADING) {
            contentView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else if (state == STATE_CONTENT) {
            progressView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

            // The content fades from transparent to opaque over 500 ms on each switch to this
            // state.
            contentView.setAlpha(0.f);
            contentView.setVisibility(View.VISIBLE);
            contentView.animate()
                    .alpha(1.f)
                    .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
            .setDuration(500);

            // In the layout editor the content is made opaque at once so the preview is not left
            // transparent.
            if (isInEditMode()) {
                contentView.setAlpha(1.f);
            }
        } else if (state == STATE_EMPTY) {
            contentView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            // The retry button stays hidden after this until showError makes it visible;
            // setErrorText does not.
            retryButton.setVisibility(GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else if (state == STATE_ERROR) {
            contentView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void setErrorText(String message) {
        this.message = message;

        TextView textView = (TextView) errorView.findViewById(R.id.tvError);

        textView.setText(message);

        setState(STATE_ERROR);
    }

    public void showError(String title,String message,Drawable drawable) {
        this.message = message;

        TextView tvErrorTitle = errorView.findViewById(R.id.tvErrorTitle);
        TextView textView = errorView.findViewById(R.id.tvError);
        // Re-fetches the retry button and attaches an equivalent click handler on each call.
        retryButton = errorView.findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        retryButton.setVisibility(VISIBLE);
        ImageView imgError = errorView.findViewById(R.id.imgError);
        imgError.setImageDrawable(drawable);
        tvErrorTitle.setText(title);
        textView.setText(message);
        setState(STATE_ERROR);
    }

    public void setEmptyText(String message) {
        TextView textView = emptyView.findViewById(R.id.tvEmpty);
        ImageView imageView = emptyView.findViewById(R.id.imEmpty);
        // The empty image stays hidden afterwards, since showEmpty sets its drawable but not its
        // visibility.
        imageView.setVisibility(GONE);
        textView.setText(message);

        setState(STATE_EMPTY);
    }
    public void showEmpty(String title,String message,Drawable drawable) {
        TextView tvErrorTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView textView = emptyView.findViewById(R.id.tvEmpty);
        ImageView imgError = emptyView.findViewById(R.id.imEmpty);
        imgError.setImageDrawable(drawable);
        tvErrorTitle.setText(title);
        textView.setText(message);
        setState(STATE_EMPTY);

    }


    public interface OnRetryListener {
        void onRetry();
    }
}

/*
 * Draws a loading indicator chosen by an id, but only while the refreshing flag is set; the
 * animators run whether or not anything is drawn. Attributes are read once in every constructor.
 * After that, each setter rebuilds the indicator and cancels the old animators first. Setting
 * refreshing to true notifies the registered listener.
 */
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import job.hamgam.kaarix.R;

/**
 * A view that draws a loading indicator while it is refreshing.
 * The indicator's animators are started once the view has been laid out,
 * started again when the view becomes visible or is attached to a window,
 * ended when the view is hidden and cancelled when it is detached.
 */
public class RefreshView extends View {


    private com.wang.avi.indicators.Indicator indicator;

    /**
     * Becomes true at the first layout and stays true. Until then, indicators are built but not
     * started, and attaching to a window does not start them.
     */
    private boolean hasLaidOut;
    /**
     * Id 0 cycles through these colors ball by ball, while id 1 uses only the first entry, so the
     * array needs at least one color.
     */
    private int[] indicatorColors;
    private int indicatorId;
    /**
     * Number of balls for id 0; id 1 ignores it.
     */
    private int indicatorCount = 0;
    private Paint paint;

    public int[] getIndicatorColors() {
        return indicatorColors;
    }

    /**
     * Each setter replaces the indicator, so the old animators are cancelled and new ones are
     * built from the current id, colors and count.
     */
    public void setIndicatorColors(int[] indicatorColors) {
        this.indicatorColors = indicatorColors;
        initIndicator();
    }

    public int getIndicatorCount() {
        return indicatorCount;
    }

    public void setIndicatorCount(int count) {
        this.indicatorCount = count;
        initIndicator();
    }

    private boolean refreshing = false;

    /**
     * Over-scroll effects are off while refreshing. The listener runs on every call with true,
     * even a repeated one, and never on false. The starting value read from attributes does not
     * call it.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        setOverScrollMode(this.refreshing ? OVER_SCROLL_NEVER : OVER_SCROLL_ALWAYS);
        if (this.refreshing && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public @interface Indicator {
    }

    public int getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
        initIndicator();
    }

    public RefreshView(Context context) {
        super(context);
        initAttributes(null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (refreshing) {
            drawIndicator(canvas);
        }

    }

    private void initAttributes(AttributeSet attributeSet) {
        // With a null attribute set, as from the one-argument constructor, each read falls back to
        // its default: id 0, one gray color, three balls, not refreshing.
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.RefreshView);
        indicatorId = a.getInt(R.styleable.RefreshView_rvLoadingIndicator, 0);
        indicatorColors = new int[]{a.getColor(R.styleable.RefreshView_rvLoadingIndicatorColor, Color.GRAY)};
        indicatorCount = a.getInt(R.styleable.RefreshView_rvLoadingIndicatorCount, 3);
        refreshing = a.getBoolean(R.styleable.RefreshView_rvAutoRefreshing, false);
        a.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Runs last because it reads the id, colors and count stored above.
        initIndicator();
    }

    /**
     * Callbacks for refresh handling
     */
    public interface OnRefreshListener {
        void onRefresh(RefreshView refreshView);
    }

    private OnRefreshListener refreshListener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    private void initIndicator() {
        if (indicator != null) {
            indicator.performAction(com.wang.avi.indicators.Indicator.Action.CANCEL);
        }
        // Only ids 0 and 1 build an indicator: 0 a pulsing row of balls, 1 a scaling circle. Any
        // other id leaves the field as it was.
        switch (indicatorId) {
            case 0:
                indicator = new com.wang.avi.indicators.BallPulseIndicator(indicatorCount, indicatorColors);
                break;
            case 1:
                indicator = new com.wang.avi.indicators.ScaleCircleIndicator(indicatorColors[0]);
                break;
            default:
                break;
        }
        indicator.setView(this);
        // Before the first layout, starting is left to onLayout.
        if (hasLaidOut) {
            startIndicator();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 45 dp per side. For example, a density of 2.75 gives 123 px.
        setMeasuredDimension(
                measureDimension(dpToPx(45), widthMeasureSpec),
                measureDimension(dpToPx(45), heightMeasureSpec));
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the preferred size, and UNSPECIFIED keeps it.
     * With a preferred 123 px and AT_MOST 100 px, the result is 100.
     */
    private int measureDimension(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(size, specSize);
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout starts the animators; later layouts leave them alone.
        if (!hasLaidOut) {
            hasLaidOut = true;
            startIndicator();
        }
    }

    @Override
    public void setVisibility(int v) {
        // Acts only on a real change, so repeating the current value neither ends nor restarts
        // animators. Hiding ends them, and showing starts only the ones that are not running.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                indicator.performAction(com.wang.avi.indicators.Indicator.Action.END);
            } else {
                indicator.performAction(com.wang.avi.indicators.Indicator.Action.START);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only animators that are not running. Before the first layout the indicator holds
        // none.
        if (hasLaidOut) {
            indicator.performAction(com.wang.avi.indicators.Indicator.Action.START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancel stops the animators at their current values, whereas the END used when hiding
        // moves them to their end values.
        indicator.performAction(com.wang.avi.indicators.Indicator.Action.CANCEL);
    }

    void drawIndicator(Canvas canvas) {
        indicator.draw(canvas, paint);
    }

    void startIndicator() {
        // Builds a new animator list, which the indicators start as they create it, and replaces
        // any list the indicator held before.
        indicator.start();
    }

    // The scaled size is truncated to an integer.
    private int dpToPx(int dp) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }
}

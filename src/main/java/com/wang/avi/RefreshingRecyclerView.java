/*
 * Gives a RecyclerView the same indicator handling as RefreshView, drawing the indicator only
 * while refreshing. It reads no attributes: the constructors leave the id at 0, the colors null
 * and the count 0, so no indicator exists until a setter runs, and the null checks cover that gap.
 * The first layout that finds an indicator starts its animators, and attach, detach and visibility
 * changes drive them afterwards.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RefreshingRecyclerView extends RecyclerView {

    private com.wang.avi.indicators.Indicator indicator;

    /**
     * Set only by a layout that finds an indicator, and no path sets the indicator back to null.
     * So once this is true the indicator exists, which onAttachedToWindow relies on.
     */
    private boolean hasLaidOut;
    /**
     * Null until set. Id 1 needs at least one entry, and id 0 needs one whenever the count is
     * above zero.
     */
    private int[] indicatorColors;
    private int indicatorId;
    /**
     * Defaults to 0, which gives a ball row with no balls.
     */
    private int indicatorCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int[] getIndicatorColors() {
        return indicatorColors;
    }

    /**
     * Each setter rebuilds the indicator, so setting colors, count and id in turn builds three
     * indicators; only the last is kept.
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

    private boolean refreshing;

    /**
     * Same contract as RefreshView: over-scroll is off while refreshing, and the listener hears
     * every call with true.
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

    /**
     * Callbacks for refresh handling
     */
    public interface OnRefreshListener {
        void onRefresh(RefreshingRecyclerView refreshView);
    }

    private OnRefreshListener refreshListener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    private void initIndicator() {
        if (indicator != null) {
            indicator.performAction(com.wang.avi.indicators.Indicator.Action.CANCEL);
        }
        // Only ids 0 and 1 build an indicator; other ids keep the previous one.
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
        // If a layout has already found an indicator, the new one starts at once; otherwise the
        // next layout starts it.
        if (hasLaidOut) {
            startIndicator();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 45 dp per side, truncated to an integer, before the parent's
        // spec is applied.
        setMeasuredDimension(
                measureDimension(dpToPx(45), widthMeasureSpec),
                measureDimension(dpToPx(45), heightMeasureSpec));
    }

    /**
     * For example, with AT_MOST 500 px and a preferred 123 px the result is 123. UNSPECIFIED also
     * gives 123.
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
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The indicator is drawn only while refreshing, as in RefreshView.
        if (refreshing && indicator != null) {
            indicator.draw(canvas, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout that runs before any setter leaves hasLaidOut false. A later setter then only
        // builds the indicator, and the following layout starts it.
        if (!hasLaidOut && indicator != null) {
            hasLaidOut = true;
            startIndicator();
        }
    }

    @Override
    public void setVisibility(int v) {
        // Visibility still changes without an indicator; only the animator step is skipped.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (indicator == null) {
                return;
            }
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
        if (hasLaidOut) {
            indicator.performAction(com.wang.avi.indicators.Indicator.Action.START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (indicator != null) {
            indicator.performAction(com.wang.avi.indicators.Indicator.Action.CANCEL);
        }
    }


    void startIndicator() {
        // Reached only after initIndicator or onLayout has set the indicator.
        indicator.start();
    }

    // The scaled size is truncated to an integer.
    private int dpToPx(int dp) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    protected RefreshingRecyclerView() {
        super(null);
    }

    /**
     * Neither public constructor builds an indicator; a setter must run first.
     */
    public RefreshingRecyclerView(Context context) {
        super(context);
    }

    public RefreshingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Draws a filled rectangle over a frame layout, sized to a percentage of the measured width, so
 * the layout also works as a progress bar. onMeasure caches the size, setProgress builds the
 * rectangle from that cached size and asks for a redraw, and onDraw paints it. The rectangle only
 * reflects the width from the last measure pass. A call before the first measure gives a rectangle
 * one pixel wide and zero pixels high.
 */
package lanberio.kaarix.utils.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import lanberio.kaarix.utils.Logger;

public class ProgressiveFrameLayout extends FrameLayout {

    private Paint paint;
    private Rect progressRect;
    private int progress = 0;
    /**
     * Filled by onMeasure and read by setProgress; both stay 0 until the first measure pass.
     */
    private int viewWidth, viewHeight;

    public ProgressiveFrameLayout(@NonNull Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setDrawingCacheEnabled(true);
        invalidate();
    }

    public ProgressiveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (!isInEditMode()) {
            setDrawingCacheEnabled(true);
            invalidate();
        }
    }

    public ProgressiveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (!isInEditMode()) {
            setDrawingCacheEnabled(true);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        Logger.info("ProgressiveFrameLayout", "onMeasure: Width = " + viewWidth + " Height = " + viewHeight);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Multiplying before dividing keeps integer precision. Example: width 400 and progress 25
        // give 400*25/100 = 100 pixels. Zero or negative progress, or an unmeasured view, falls
        // back to 1 pixel. Values above 100 are not clamped, so 150 gives a rectangle wider than
        // the view.
        int rectWidth = (progress <= 0 || viewWidth <= 0) ? 1 : viewWidth * progress / 100;
        progressRect = new Rect(0, 0, rectWidth, viewHeight);
        paint.setColor(0x4528b565);
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base drawing runs first so the rectangle lands on top of it. Nothing extra is drawn
        // until setProgress has run once.
        super.onDraw(canvas);
        if (progressRect != null)
            canvas.drawRect(progressRect, paint);
    }

    public int getProgress() {
        return progress;
    }
}

// Stand-in for loading-button-android's CircularProgressButton: a Button that, while loading, hides
// its text, ignores clicks and draws a turning arc; revertAnimation brings the text back.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

import br.com.simplepass.loading_button_lib.interfaces.OnAnimationEndListener;

public class CircularProgressButton extends Button {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private boolean loading;
    private boolean spinning;
    private ColorStateList textColors;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * The button keeps its size and background here, while the library shrinks it into a circle.
     * Only the text is hidden and an arc is drawn over it.
     */
    public void startAnimation() {
        if (loading) {
            return;
        }
        loading = true;
        spinning = true;
        textColors = getTextColors();
        arcPaint.setColor(getCurrentTextColor());
        setTextColor(Color.TRANSPARENT);
        invalidate();
    }

    /** Stops the turning arc; the button stays in its loading state until reverted. */
    public void stopAnimation() {
        spinning = false;
        invalidate();
    }

    public void dispose() {
        stopAnimation();
    }

    public void revertAnimation() {
        revertAnimation(null);
    }

    public void revertAnimation(OnAnimationEndListener listener) {
        if (loading) {
            loading = false;
            spinning = false;
            setTextColor(textColors);
            invalidate();
        }
        // The listener runs at once here, while the library calls it when the morph back has
        // ended.
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    @Override
    public boolean performClick() {
        return !loading && super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 3f;
        arcBounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        float start = spinning ? (SystemClock.uptimeMillis() % 1000) * 0.36f : 0f;
        canvas.drawArc(arcBounds, start, 270f, false, arcPaint);
        if (spinning) {
            postInvalidateOnAnimation();
        }
    }
}

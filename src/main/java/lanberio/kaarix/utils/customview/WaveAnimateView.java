/*
 * Draws concentric filled circles centred in the padded area that grow together from zero to half
 * the smaller side and shrink back, repeating a set number of times. readAttributes loads colour,
 * alpha, duration, wave count, repeat count and start delay from XML. onMeasure stores the size,
 * and onLayout or reattachment calls prepareDrawing, which sets the bounds, the largest radius and
 * the paint colour, then starts the animator. The animator's update listener fills the shared
 * radii array that onDraw reads. The animating flag stops a second animator from starting while
 * one runs, and detaching cancels the current one.
 */
package lanberio.kaarix.utils.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import lanberio.kaarix.AppResources;

public class WaveAnimateView extends View {

    private final String tag = "WaveAnimateView";

    private int viewWidth;
    private int viewHeight;

    private final int defaultDuration = 1000;
    private final int defaultColor = Color.parseColor("#FF000000");
    private final int defaultAlpha = 10;
    private final int defaultWaveCount = 1;
    /**
     * Upper limit applied to waveCount after it is read.
     */
    private final int maxWaveCount = 25;
    private long startDelay;
    /**
     * One radius per wave; recreated by startAnimation and rewritten on every animation frame.
     */
    private float[] radii;

    private Paint paint;
    /**
     * Set by prepareDrawing to half the smaller padded side. While animating, the update listener
     * overwrites it with the current value, so prepareDrawing must recompute it before each new
     * animator.
     */
    private float maxRadius;
    private RectF bounds;

    //attributes
    private int waveCount;
    private int waveColor;
    private int duration;
    private int waveAlpha;
    private int repeatCount;
    private boolean animating = false;
    private ValueAnimator valueAnimator;

    /**
     * Without attributes readAttributes never runs, so waveCount, duration and waveAlpha stay 0
     * and no circles are drawn.
     */
    public WaveAnimateView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public WaveAnimateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        readAttributes(attrs, context);
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.WaveAnimateView);

        // Each index selects an entry of the WaveAnimateView styleable array.
        waveColor = ta.getColor(2, defaultColor);
        duration = ta.getInt(0, defaultDuration);
        waveAlpha = ta.getInt(1, defaultAlpha);
        waveCount = ta.getInt(3, defaultWaveCount);
        // -1 is passed to the animator unchanged, where it equals ValueAnimator.INFINITE.
        repeatCount = ta.getInt(4, -1);
        startDelay = ta.getInteger(5, 0);

        // Alpha is raised to at least 10, or else capped so the stacked circles' combined alpha
        // stays within 255. Example: alpha 60 with 5 waves sums to 300, so alpha becomes 255/5 =
        // 51. The cap uses waveCount before it is clamped to 25.
        if (waveAlpha < 10) {
            waveAlpha = 10;
        } else if (waveAlpha * waveCount > 255) {
            waveAlpha = 255 / waveCount;
        }

        if (waveCount > maxWaveCount) {
            waveCount = maxWaveCount;
        }

        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // bounds stays null until the first layout, so this only restarts the animation on
        // reattachment after a layout; onLayout handles the first start.
        if (!isInEditMode() && bounds != null) {
            prepareDrawing();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        // Cleared here so the next prepareDrawing can start a fresh animator.
        animating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isInEditMode()) {
            // Runs on every layout pass. startAnimation returns early while an animator runs, so
            // repeated layouts only refresh the bounds and colour.
            prepareDrawing();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the spec sizes, not the measured dimensions, so these hold the size the parent
        // offered whatever was finally resolved.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    private void prepareDrawing() {
        bounds = new RectF(getPaddingLeft(), getPaddingTop(), viewWidth - getPaddingRight(), viewHeight - getPaddingBottom());
        // Example: a 200 by 120 padded area gives a largest radius of 60.
        maxRadius = Math.min(bounds.width(), bounds.height()) / 2;
        int rValue = Color.red(waveColor);
        int gValue = Color.green(waveColor);
        int bValue = Color.blue(waveColor);

        // Only the RGB of waveColor is kept; its alpha is replaced by waveAlpha.
        paint.setColor(Color.argb(waveAlpha, rValue, gValue, bValue));
        startAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The animating check also stops the circles from being drawn once the animation has
        // ended.
        if (!isInEditMode() && animating) {
            for (float radius : radii) {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
            }
        }
    }

    private void startAnimation() {
        if (animating) return;
        animating = true;
        Log.e(tag, "Animate: " + waveCount);
        radii = new float[waveCount];
        // Animates from 0 to the radius computed in prepareDrawing, so prepareDrawing must run
        // first.
        valueAnimator = ValueAnimator.ofFloat(0, maxRadius);
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> {
            maxRadius = (float) animation.getAnimatedValue();
            // Example: a current value of 60 with 3 waves gives radii 20, 40 and 60. The outermost
            // circle follows the animated value and the inner ones scale with it.
            float distance = maxRadius / waveCount;
            for (int i = 0; i < waveCount; i++) {
                radii[i] = distance * (i + 1);
            }
            postInvalidate();
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag after the last repeat stops onDraw from drawing and lets the
                // next layout or reattachment start a new run.
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE each repeat is one direction, so a configured count n becomes 2n+1 repeats,
        // which is n+1 grow-and-shrink cycles. Example: 1 gives 3 repeats, so the circles grow,
        // shrink, grow and shrink. Negative values pass through unchanged.
        valueAnimator.setRepeatCount(repeatCount > -1 ? repeatCount * 2 + 1 : repeatCount);
        valueAnimator.start();
    }
}

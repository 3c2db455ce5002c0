/*
 * Draws one circle with a fixed 41 px radius, centered horizontally and 50 px above the view's
 * bottom edge. The circle repeatedly grows from nothing to full size while fading from opaque to
 * clear. Two linear 500 ms animators, started together, drive the scale and alpha fields that draw
 * reads.
 */
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class ScaleCircleIndicator extends Indicator {



    protected int color;
    protected float scale = 1.0f;
    protected int alpha = 255;
    private Paint paint;


    public ScaleCircleIndicator(int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The first Paint passed in is kept and given the color only once; after that, frames only
        // set its alpha.
        if (this.paint == null) {
            this.paint = paint;
            this.paint.setColor(this.color);
        }
        this.paint.setAlpha(alpha);
        // Scaling about the circle's own center makes it grow outward from that point; at scale 0
        // it has no size.
        canvas.scale(scale, scale, getWidth2() / 2, getHeight2() - 50);
        this.paint.setAlpha(alpha);
        canvas.drawCircle(getWidth2() / 2, getHeight2() - 50, 41, paint);
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<Animator>();
        {
            // A repeat count of -1 makes the animation repeat without end.
            ValueAnimator animScaleFloat = ValueAnimator.ofFloat(new float[]{0, 1.0f});
            animScaleFloat.setInterpolator(new LinearInterpolator());
            animScaleFloat.setDuration(500L);
            animScaleFloat.setRepeatCount(-1);
            animScaleFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    scale = (Float) valueAnimator.getAnimatedValue();
                    invalidateView();
                }
            });
            animScaleFloat.start();
            animators.add(animScaleFloat);
        }
        {
            // Same duration and start as the scale, so the circle reaches full size just as it
            // becomes fully clear. At 250 ms the scale is 0.5 and the alpha is 127.
            ValueAnimator objectAnimator = ValueAnimator.ofInt(new int[]{255, 0});
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setDuration(500L);
            objectAnimator.setRepeatCount(-1);
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    alpha = (Integer) valueAnimator.getAnimatedValue();
                    invalidateView();
                }
            });
            objectAnimator.start();
            animators.add(objectAnimator);
        }

        return animators;
    }
}

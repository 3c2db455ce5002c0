package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.b.a.a_2;
import com.b.a.j;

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
        // The first paint received is kept and its color is set only once. Later draws reuse it.
        if (this.paint == null) {
            this.paint = paint;
            this.paint.setColor(this.color);
        }
        this.paint.setAlpha(alpha);
        // Scales around the circle's center at half the width, 50 px above the bottom, and the
        // circle has a fixed radius of 41.
        canvas.scale(scale, scale, getWidth2() / 2, getHeight2() - 50);
        this.paint.setAlpha(alpha);
        canvas.drawCircle(getWidth2() / 2, getHeight2() - 50, 41, paint);
    }

    @Override
    public List<a_2> createAnimators() {
        List<a_2> animators = new ArrayList<a_2>();
        {
            // Scale values run from 0 to 1 while the next animator runs alpha from 255 to 0, both
            // linear, so the circle grows as it fades.
            j animScaleFloat = j.a(new float[]{0, 1.0f});
            animScaleFloat.a(new LinearInterpolator());
            animScaleFloat.a(500L);
            animScaleFloat.a(-1);
            animScaleFloat.a(new j.b() {
                @Override
                public void a(j valueAnimator) {
                    scale = (Float) valueAnimator.h();
                    invalidateView();
                }
            });
            animScaleFloat.a();
            animators.add(animScaleFloat);
        }
        {
            j objectAnimator = j.a(new int[]{255, 0});
            objectAnimator.a(new LinearInterpolator());
            objectAnimator.a(500L);
            objectAnimator.a(-1);
            objectAnimator.a(new j.b() {
                @Override
                public void a(j valueAnimator) {
                    alpha = (Integer) valueAnimator.h();
                    invalidateView();
                }
            });
            objectAnimator.a();
            animators.add(objectAnimator);
        }

        return animators;
    }
}

/*
 * Draws a horizontal row of filled balls centered in the view and pulses each one down to 30% size
 * and back. Staggered start delays make the pulse travel from left to right. The constructor fixes
 * the count and one color per ball. The animators write per-ball scale factors that draw reads on
 * the next frame.
 */
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class BallPulseIndicator extends Indicator {

    //scale x ,y
    private float[] scales;
    //circle colors
    private List<Integer> colors;
    //circle count
    private int count = 5;

    /**
     * A count of zero gives no balls. Colors repeat when there are fewer than balls: with two
     * colors and three balls, ball 2 takes colors[2 % 2], the first color.
     */
    public BallPulseIndicator(int count,int[] colors) {
        this.count = count;
        this.colors = new ArrayList<Integer>();
        this.scales = new float[count];
        for (int i = 0; i < this.count; i++) {
            this.scales[i] = 1f;
            try {
                this.colors.add(colors[i]);
            } catch (IndexOutOfBoundsException e) {
                this.colors.add(colors[i % colors.length]);
            }

        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // The width is divided as an integer and capped at 72, so balls stop growing beyond 216 px
        // wide. At 300 px wide, (72 - 8) / 6 gives a radius of about 10.67.
        float radius = (Math.min(getWidth2() / 3, 72) - circleSpacing * 2) / 6;
        // This shifts left of center by half the distance between the first and last ball
        // centers. At 300 px wide with three balls: 150 - 25.33 ≈ 124.67.
        float x = getWidth2() / 2 - (count - 1) * (radius * 2 + circleSpacing) / 2;
        // Vertical center, moved up by the bottom padding and down by the top padding.
        float y = getHeight2()/2 - getPaddingBottom2() + getPaddingTop2();
        for (int i = 0; i < count; i++) {
            paint.setColor(colors.get(i));
            canvas.save();
            float translateX = x + radius * 2 * i + circleSpacing * i;
            // Translating before scaling makes each ball shrink about its own center.
            canvas.translate(translateX, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<Animator>();
        int[] delays = new int[count];
        for (int i = 0; i < count; i++) {
            // Delays of 72, 144, 216 ms and so on stagger the pulses.
            delays[i] = (i + 1) * 72;
        }
        for (int i = 0; i < count; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(new float[]{1, 0.3f, 1});
            scaleAnim.setDuration(750L);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (Float) animation.getAnimatedValue();
                    invalidateView();
                }
            });
            scaleAnim.start();
            animators.add(scaleAnim);
        }
        return animators;
    }
}

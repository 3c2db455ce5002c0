package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class Indicator {

    /**
     * The view is held weakly so the indicator does not keep it alive. getView() returns null
     * before setView() and once the view is gone.
     */
    private WeakReference<View> view;

    public void setView(View view) {
        this.view = new WeakReference<View>(view);
    }

    public View getView() {
        return this.view == null ? null : this.view.get();
    }

    public int getPaddingBottom2() {
        return getView().getPaddingBottom();
    }

    public int getPaddingTop2() {
        return getView().getPaddingTop();
    }

    /**
     * Returns 0 when no view is bound, so the drawing arithmetic stays defined.
     */
    public int getWidth2() {
        return getView() == null ? 0 : getView().getWidth();
    }

    public int getHeight2() {
        return getView() == null ? 0 : getView().getHeight();
    }

    /**
     * postInvalidate() may be called from a non-UI thread, so animator callbacks can use it
     * directly.
     */
    public void invalidateView() {
        if (getView() != null) {
            getView().postInvalidate();
        }
    }


    /**
     * The animators of this indicator
     */
    private List<Animator> animators;

    /**
     * Enumeration of actions
     * that are available for an Indicator.
     */
    public enum Action {
        START,
        END,
        CANCEL
    }

    /**
     * Implements this method to draw your animation content.
     * In order to trigger this method, you need to call
     * {@link #invalidateView()}, for instance from the animators
     * provided by {@link #createAnimators()}.
     *
     * @param canvas the canvas on which you want to draw
     * @param paint the Paint instance set up for this animation
     * @see #start()
     * @see #performAction(Action action)
     * @see #createAnimators()
     * @see #invalidateView()
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Implement this method to return a list of animators
     * that control the behavior of your indicator. The returned
     * animators are later started, ended or cancelled by
     * {@link #performAction(Action)}.
     *
     * @return the animators of this indicator
     * @see #start()
     * @see #performAction(Action action)
     * @see #draw(Canvas canvas, Paint paint)
     *
     * Note: Don't forget to start each animator.
     */
    public abstract List<Animator> createAnimators();

    /**
     * Creates and keeps the animators for this indicator.
     *
     * @see #performAction(Action action)
     * @see #createAnimators()
     */
    public void start() {
        // Replaces any previous list. Earlier animators are no longer reached by performAction().
        this.animators = this.createAnimators();
    }

    /**
     * Starts, ends or cancels every animator according to the given action.
     *
     * @param action the action to apply to the animators
     * @see #start()
     */
    public void performAction(Action action) {
        // Before start() there is nothing to act on, so every action is a no-op.
        if (this.animators == null) {
            return;
        }
        final int count = this.animators.size();
        for (int i = 0; i < count; i++) {
            Animator animator = this.animators.get(i);
            // The result of isStarted() picks the branch. START calls start() only when it is false,
            // while CANCEL and END call cancel() and end() only when it is true.
            boolean isStarted = animator.isStarted();
            switch (action) {
                case START:
                    if (!isStarted) {
                        animator.start();
                    }
                    break;
                case CANCEL:
                    if (isStarted) {
                        animator.cancel();
                    }
                    break;
                case END:
                    if (isStarted) {
                        animator.end();
                    }
                    break;
            }
        }
    }

}

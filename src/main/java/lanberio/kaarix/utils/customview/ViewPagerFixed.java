/*
 * A ViewPager that swaps its private scroller for one with a fixed duration, and that records
 * touch input. Each constructor runs initScroller, which uses reflection to replace the superclass
 * scroller field. After that, every scroll started through that scroller takes scrollDuration
 * milliseconds, read when the scroll starts, so setScrollDuration affects the next scroll and not
 * one already running. Both touch entry points update the touched and moving flags before
 * delegating. They also catch IllegalArgumentException from the base pager and return false.
 */
package lanberio.kaarix.utils.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;

import lanberio.kaarix.utils.Logger;

public class ViewPagerFixed extends ViewPager {

    /**
     * Duration in milliseconds for every scroll the replacement scroller starts; FixedScroller
     * reads it from the enclosing instance.
     */
    private int scrollDuration = 1000;
    /**
     * touched becomes true on the first event and is not cleared anywhere here. moving is true
     * only while the latest event was a down or move, so up and cancel set it back to false.
     */
    private boolean touched = false;
    private boolean moving = false;

    public ViewPagerFixed(Context context) {
        super(context);
        initScroller();
    }

    public ViewPagerFixed(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    // Replaces the pager's internal scroller so the scroll duration can be controlled
    private void initScroller() {

        Field scroller;
        try {
            // The lookup depends on the private field name. If lookup or assignment fails, the
            // stack trace is printed and the pager keeps its default scroller and duration.
            scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedScroller(getContext()));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touched = true;
        moving = ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE;

        try {
            // Returning false from the catch tells the caller the event was not consumed.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touched = true;
        moving = ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE;

        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.info("ViewPagerFixed", "22");
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    public boolean isTouched() {
        return touched;
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * An inner, non-static class, so that startScroll can read the outer instance's
     * scrollDuration.
     */
    public class FixedScroller extends Scroller {

        public FixedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration the pager asks for is ignored and replaced by scrollDuration.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }
}

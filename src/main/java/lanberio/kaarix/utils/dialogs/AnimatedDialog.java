/*
 * Gives dialog fragments a shared show and hide sequence. A subclass inflates its layout and
 * passes the root and any child views to prepareAnimation, which zeroes their scale and alpha and
 * starts animateIn. In animateIn the root grows in two scale stages, then the children fade in and
 * onAnimatedIn fires. Back presses, outside touches and subclass buttons call animateOut, which
 * slides the root off to the left, calls onAnimatedOut and then dismisses. The contentShown flag
 * keeps prepareAnimation from replaying, and the dismissed flag turns off back and outside closing
 * once markDismissed is called.
 */
package lanberio.kaarix.utils.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import lanberio.kaarix.utils.AppUtils;

/**
 * Base dialog that scales its content in, fades the child views in, and slides the content out
 * before dismissAllowingStateLoss() runs. Back presses and outside touches go through animateOut
 * instead of closing at once.
 */
public class AnimatedDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Root view being animated. It is set only by prepareAnimation, so animateIn and animateOut
     * must not run before that call.
     */
    private View contentView;
    /**
     * Views faded from alpha 0 to 1 after the root finishes scaling. Once prepareAnimation has run
     * this is never null, though it may be empty.
     */
    private View[] childViews;
    private boolean canceledOnTouchOutside = true;
    private boolean backPressCancelable = true;
    /**
     * Once markDismissed sets this to true, both isCanceledOnTouchOutside and isCancelableOnBack
     * return false, so neither back nor outside touches start animateOut any more.
     */
    private boolean dismissed = false;
    /**
     * Dialog built in onCreateDialog. The getDialog override returns this field, so every
     * getDialog call in this class and its subclasses sees this instance.
     */
    private Dialog dialog;
    /**
     * True from the end of the second scale stage in animateIn until animateOut finishes or
     * onDestroy runs. prepareAnimation reads it to avoid restarting the animation.
     */
    private boolean contentShown = false;

    /**
     * First stage, after a 100 ms delay: over 350 ms the X scale goes from 0 to 1 while the Y
     * scale only reaches 0.1, so the root first appears as a thin horizontal bar.
     */
    protected void animateIn() {
        contentView.animate()
                .scaleX(1.0f)
                .scaleY(0.1f)
                .setStartDelay(100)
                .setDuration(350)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Second stage opens the bar vertically to full height over 400 ms.
                        contentView.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(400)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // With an empty childViews, no listener is attached, so
                                        // onAnimatedIn is called directly below, after
                                        // contentShown is set.
                                        for (int i = 0; i < childViews.length; i++) {
                                            View item = childViews[i];
                                            // Only the last child carries a listener, so
                                            // onAnimatedIn fires when that child's fade ends. Each
                                            // earlier child fades over 300 ms after a 100 ms
                                            // delay, with no listener.
                                            if (i == childViews.length - 1) {
                                                item.animate()
                                                        .alpha(1.0f)
                                                        .setDuration(300)
                                                        .setListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animator) {

                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animator animator) {
                                                                onAnimatedIn();
                                                            }

                                                            @Override
                                                            public void onAnimationCancel(Animator animator) {

                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animator animator) {

                                                            }
                                                        }).start();
                                            } else {
                                                item.animate()
                                                        .alpha(1.0f)
                                                        .setStartDelay(100)
                                                        .setDuration(300)
                                                        .start();
                                            }
                                        }
                                        // Set here, before the child fades finish, so
                                        // isContentShown already returns true while the children
                                        // are still fading in.
                                        contentShown = true;
                                        if (childViews.length == 0) {
                                            onAnimatedIn();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                }).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
    }

    /**
     * Hook for subclasses, called once the content is fully shown. It is empty by default.
     */
    protected void onAnimatedIn() {
    }

    protected void animateOut() {
        // Slides the root 1000 px to the left over 200 ms after a 100 ms delay. The dialog is
        // dismissed only when this animation ends.
        contentView.animate()
                .translationX(-1000f)
                .setStartDelay(100)
                .setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Order: hide the keyboard, reset contentShown, call the subclass hook,
                        // then dismissAllowingStateLoss(). The hook therefore runs while the view is still attached.
                        AppUtils.hideKeyboard(contentView);
                        contentShown = false;
                        onAnimatedOut();
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .start();
    }

    /**
     * Hook for subclasses, run after the slide-out and before dismissal. It is empty by default.
     */
    protected void onAnimatedOut() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Makes the window's decor background transparent before the fragment's normal start work, so
     * only the inflated layout is visible during the scale animation.
     */
    @Override
    public void onStart() {
        //noinspection ConstantConditions
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        super.onStart();
    }

    /**
     * Must be called after the layout is inflated. Once the content has been shown, further calls
     * return at once, so subclasses can call this from repeated lifecycle methods such as
     * onResume. A call made while animateIn is still running is not blocked, because contentShown
     * is set only at the end of the scale-in.
     */
    protected void prepareAnimation(View contentView, View... childViews) {
        if (contentShown) {
            return;
        }
        this.contentView = contentView;
        contentView.setScaleX(0.0f);
        contentView.setScaleY(0.0f);

        // Null or empty varargs become an empty array. The loop in animateIn then does nothing,
        // and onAnimatedIn is called directly instead of after a child fade.
        this.childViews = (childViews == null || childViews.length == 0 ? new View[0] : childViews);

        for (View item : this.childViews) {
            item.setAlpha(0.0f);
        }

        animateIn();
    }

    /**
     * Uses the overridable isCanceledOnTouchOutside. A subclass that returns false therefore gets
     * no outside-touch window flags, and its onTouchEvent never receives ACTION_OUTSIDE.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window flags are set in a runnable posted to the view, so they apply after
        // onViewCreated has returned.
        if (isCanceledOnTouchOutside()) {
            // Let outside touches through and report them to the dialog as ACTION_OUTSIDE
            getView().post(() -> {
                Window window = getDialog().getWindow();
                //noinspection ConstantConditions
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            });
        }
    }

    /**
     * True only after markDismissed. Nothing in this class sets it back to false.
     */
    public boolean isDismissed() {
        return dismissed;
    }

    public void markDismissed() {
        this.dismissed = true;
    }

    /**
     * Returns this for chaining. onTouchEvent reads the value on every event, but onCreateDialog
     * and onViewCreated read it only once, so a change made after those run affects only
     * onTouchEvent.
     */
    public AnimatedDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    protected boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside && !dismissed;
    }

    protected boolean isCancelableOnBack() {
        return backPressCancelable && !dismissed;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back and outside touches do not close the dialog directly. They start animateOut, which
        // ends by calling dismissAllowingStateLoss().
        dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (isCancelableOnBack()) {
                    animateOut();
                }
            }

            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && isCanceledOnTouchOutside()) {
                    animateOut();
                }
                // Returns true for every touch, so the dialog consumes each event it receives
                // whether or not animateOut was started.
                return true;
            }
        };
        // Evaluated once here. Later changes to the flag reach onTouchEvent but not this dialog
        // setting.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        return dialog;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Cleared before the superclass's destroy work, so isContentShown reports false once the
        // fragment is destroyed.
        contentShown = false;
        super.onDestroy();
    }

    /**
     * True only between the end of the scale-in and the end of the slide-out or destroy.
     */
    public boolean isContentShown() {
        return contentShown;
    }
}

package com.fenmetor.joshuaandroid.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Height animations that open and close a view in place (the views below it move with it, as in a
 * vertical LinearLayout).
 */
public final class AnimationUtils2 {

    private AnimationUtils2() {
    }

    /**
     * Shows the view by growing it from no height to its full (wrap-content) height. The duration is
     * the height in dp times msPerDp; onEnd runs when the view is fully open.
     */
    public static void expandInLinearLayout(@NonNull View view, int msPerDp, @Nullable Runnable onEnd) {
        // Measured at the parent's width so that wrapped text gets its real height. Without a
        // laid-out parent the width is left unbounded.
        View parent = (View) view.getParent();
        int parentWidth = parent != null ? parent.getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Cancels an animation still running on the view before this one starts.
        view.clearAnimation();
        // Starts from 1 px: a height of 0 can make older platforms skip the animation.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame goes back to WRAP_CONTENT, so later content changes still resize
                // the view. Earlier frames keep at least 1 px.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : Math.max(1, (int) (targetHeight * interpolatedTime));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that each frame changes the view's layout bounds.
                return true;
            }
        };
        // The duration grows with the height, so tall and short views open at the same speed.
        animation.setDuration(durationFor(view, targetHeight, msPerDp));
        animation.setAnimationListener(new EndListener(onEnd));
        view.startAnimation(animation);
    }

    /**
     * Hides the view by shrinking it from its height to none, then makes it GONE. The duration is
     * the height in dp times msPerDp; onEnd runs when the view is closed.
     */
    public static void collapseInLinearLayout(@NonNull View view, int msPerDp, @Nullable Runnable onEnd) {
        // The height from the view's last measure, the one it has on screen now.
        final int initialHeight = view.getMeasuredHeight();
        view.clearAnimation();
        // Not shown or not yet measured: the view is hidden at once and onEnd still runs, so
        // callers can rely on it.
        if (view.getVisibility() != View.VISIBLE || initialHeight <= 0) {
            view.setVisibility(View.GONE);
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    // Back to its own size for the next time it is shown.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // 200 px at interpolatedTime 0.25 gives 150 px.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(durationFor(view, initialHeight, msPerDp));
        animation.setAnimationListener(new EndListener(onEnd));
        view.startAnimation(animation);
    }

    private static long durationFor(View view, int heightPx, int msPerDp) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        // A 96 px view at density 2 is 48 dp; with msPerDp 4 that is 192 ms. The dp value is cut
        // to a whole number before the multiplication.
        return Math.max(0, (long) (heightPx / density) * msPerDp);
    }

    /**
     * Runs onEnd once the animation has finished.
     */
    private static final class EndListener implements Animation.AnimationListener {
        @Nullable
        private final Runnable mOnEnd;

        EndListener(@Nullable Runnable onEnd) {
            mOnEnd = onEnd;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mOnEnd != null) {
                mOnEnd.run();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}

package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gesture listener for the translate screen's input block (the top view): dragging it sideways
 * moves it with the finger, a left swipe clears the screen and a right swipe loads the next entry
 * from history; either way the block slides back into place. Taps and vertical scrolls are not
 * consumed, so the input field and the scroll view keep working. Feed it through a GestureDetector
 * and call cancel() on ACTION_UP / ACTION_CANCEL.
 */
public class TopViewSwipeListener extends GestureDetector.SimpleOnGestureListener {

    /** A swipe must move the block by this share of its width (or be flung) to count. */
    private static final float SWIPE_DISTANCE_RATIO = 0.3f;
    private static final float MIN_FLING_VELOCITY = 1000f;
    private static final long ANIMATION_DURATION_MS = 200L;

    @Nullable
    private View mTopView;
    @Nullable
    private ViewGroup mScrollView;
    @Nullable
    private Runnable mOnSwipeLeft;
    @Nullable
    private Runnable mOnSwipeRight;

    private boolean mIsSwiping;

    /**
     * @param topView      the block that follows the finger
     * @param scrollView   its scrolling parent, kept from scrolling while the block is dragged
     * @param onSwipeLeft  runs after a swipe to the left (the translate screen clears)
     * @param onSwipeRight runs after a swipe to the right (the next history entry)
     */
    public TopViewSwipeListener(@NonNull View topView, @Nullable ViewGroup scrollView,
                                @Nullable Runnable onSwipeLeft, @Nullable Runnable onSwipeRight) {
        mTopView = topView;
        mScrollView = scrollView;
        mOnSwipeLeft = onSwipeLeft;
        mOnSwipeRight = onSwipeRight;
    }

    /**
     * A new touch starts with no swipe; the press itself is left to the views (returns false).
     */
    @Override
    public boolean onDown(MotionEvent e) {
        mIsSwiping = false;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mTopView == null || e1 == null || e2 == null) {
            return false;
        }
        // The distance is measured from where the touch began, not per event as distanceX is.
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // A drag becomes a swipe once it is more sideways than vertical; from then on it stays one
        // until the finger is lifted.
        if (!mIsSwiping && Math.abs(dx) > Math.abs(dy)) {
            mIsSwiping = true;
            if (mScrollView != null) {
                // This keeps the scroll view from taking the rest of the drag as a vertical
                // scroll.
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        if (mIsSwiping) {
            mTopView.setTranslationX(dx);
        }
        // Until the drag counts as a swipe it is not consumed, so taps and vertical scrolls reach
        // the views.
        return mIsSwiping;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mTopView == null || e1 == null || e2 == null || !mIsSwiping) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        boolean farEnough = Math.abs(dx) > mTopView.getWidth() * SWIPE_DISTANCE_RATIO;
        // A fling counts only when it is faster than 1000 px/s and more horizontal than vertical.
        boolean fastEnough = Math.abs(velocityX) > MIN_FLING_VELOCITY && Math.abs(velocityX) > Math.abs(velocityY);
        if (farEnough || fastEnough) {
            finishSwipe(dx < 0);
            return true;
        }
        return false;
    }

    /**
     * The finger is up: a drag far enough counts as a swipe; anything shorter slides the block back
     * unless the same lift turns out to be a fling (the check waits for the gesture detector to
     * see that event).
     */
    public void cancel() {
        View topView = mTopView;
        if (topView == null) {
            return;
        }
        if (!mIsSwiping) {
            reset();
            return;
        }
        float dx = topView.getTranslationX();
        // Example: a block 1080 px wide must be dragged more than 324 px.
        if (Math.abs(dx) > topView.getWidth() * SWIPE_DISTANCE_RATIO) {
            finishSwipe(dx < 0);
            return;
        }
        // If onFling finished the swipe on this same lift, mIsSwiping is already false, and the
        // block is not pulled back.
        topView.post(() -> {
            if (mIsSwiping) {
                reset();
            }
        });
    }

    /**
     * Drops the views and callbacks; the listener does nothing afterwards.
     */
    public void destroy() {
        if (mTopView != null) {
            // A cancelled animation skips its end action, so no pending swipe action resets the
            // view after this.
            mTopView.animate().cancel();
            mTopView.setTranslationX(0f);
        }
        mTopView = null;
        mScrollView = null;
        mOnSwipeLeft = null;
        mOnSwipeRight = null;
        mIsSwiping = false;
    }

    private void finishSwipe(boolean toLeft) {
        // The flag is cleared first, so the check posted by cancel() does not pull the block back
        // mid-animation.
        mIsSwiping = false;
        View topView = mTopView;
        if (topView == null) {
            return;
        }
        Runnable action = toLeft ? mOnSwipeLeft : mOnSwipeRight;
        // The block moves out by its full width, to the side it was swiped.
        float out = toLeft ? -topView.getWidth() : topView.getWidth();
        // The block leaves on the swiped side, the action runs while it is away, then it comes
        // back in place with the new content.
        topView.animate().cancel();
        topView.animate()
                .translationX(out)
                .setDuration(ANIMATION_DURATION_MS)
                .withEndAction(() -> {
                    if (action != null) {
                        action.run();
                    }
                    // The field is read again because destroy() may have run during the animation.
                    if (mTopView != null) {
                        mTopView.setTranslationX(0f);
                    }
                })
                .start();
    }

    private void reset() {
        mIsSwiping = false;
        if (mTopView != null) {
            // Any swipe animation is cancelled, so its action does not run; the block then slides
            // back from where it is.
            mTopView.animate().cancel();
            mTopView.animate().translationX(0f).setDuration(ANIMATION_DURATION_MS).start();
        }
    }
}

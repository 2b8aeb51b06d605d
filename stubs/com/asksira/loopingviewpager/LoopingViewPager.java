package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * STAND-IN for LoopingViewPager (com.asksira:loopingviewpager), which is not served.
 *
 * A ViewPager that, with a {@link LoopingPagerAdapter}, wraps around from the last page to the
 * first and back, reports the shown list item ("indicator position") to an
 * {@link IndicatorPageChangeListener}, and turns to the next page every few seconds while auto
 * scroll is not paused.
 */
public class LoopingViewPager extends ViewPager {

    /** Told which list item is shown, and how far a swipe towards another item has come. */
    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    /**
     * This stub reads none of the view's XML attributes, so auto scroll always runs every 5
     * seconds with more than one page; the library sets scrolling and its interval from
     * attributes.
     */
    private static final long AUTO_SCROLL_INTERVAL_MS = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoScrollRunnable = this::scrollToNextPage;
    @Nullable
    private IndicatorPageChangeListener mIndicatorPageChangeListener;
    private boolean mAutoScrollPaused;
    private int mPreviousIndicatorPosition = -1;

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LoopingPagerAdapter<?> adapter = getLoopingAdapter();
                if (adapter == null || mIndicatorPageChangeListener == null || positionOffset <= 0f) {
                    return;
                }
                mIndicatorPageChangeListener.onIndicatorProgress(
                        adapter.getListPosition(Math.min(position + 1, adapter.getCount() - 1)), positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                int indicatorPosition = getIndicatorPosition();
                if (mIndicatorPageChangeListener != null && indicatorPosition != mPreviousIndicatorPosition) {
                    mIndicatorPageChangeListener.onIndicatorPageChange(indicatorPosition);
                }
                mPreviousIndicatorPosition = indicatorPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromCopyToRealPage();
                }
            }
        });
    }

    public void setIndicatorPageChangeListener(@Nullable IndicatorPageChangeListener listener) {
        mIndicatorPageChangeListener = listener;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        reset();
    }

    /** Goes back to the first item; call after the adapter's items changed. */
    public void reset() {
        LoopingPagerAdapter<?> adapter = getLoopingAdapter();
        mPreviousIndicatorPosition = -1;
        if (adapter != null && adapter.isLooping()) {
            setCurrentItem(1, false);
        } else if (getAdapter() != null && getAdapter().getCount() > 0) {
            setCurrentItem(0, false);
        }
        restartAutoScroll();
    }

    /** The number of real items, one indicator dot each. */
    public int getIndicatorCount() {
        LoopingPagerAdapter<?> adapter = getLoopingAdapter();
        if (adapter != null) {
            return adapter.getListCount();
        }
        return getAdapter() != null ? getAdapter().getCount() : 0;
    }

    /** The list item shown now (0-based, without the wrap-around copies). */
    public int getIndicatorPosition() {
        LoopingPagerAdapter<?> adapter = getLoopingAdapter();
        return adapter != null ? adapter.getListPosition(getCurrentItem()) : getCurrentItem();
    }

    public void pauseAutoScroll() {
        mAutoScrollPaused = true;
        mHandler.removeCallbacks(mAutoScrollRunnable);
    }

    public void resumeAutoScroll() {
        mAutoScrollPaused = false;
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Nullable
    private LoopingPagerAdapter<?> getLoopingAdapter() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopingPagerAdapter ? (LoopingPagerAdapter<?>) adapter : null;
    }

    private void restartAutoScroll() {
        mHandler.removeCallbacks(mAutoScrollRunnable);
        if (!mAutoScrollPaused && getAdapter() != null && getAdapter().getCount() > 1) {
            mHandler.postDelayed(mAutoScrollRunnable, AUTO_SCROLL_INTERVAL_MS);
        }
    }

    private void scrollToNextPage() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // A scroll that ended without an idle state (view not laid out) may have left a copy shown.
        jumpFromCopyToRealPage();
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            next = 0;
        }
        setCurrentItem(next, true);
        restartAutoScroll();
    }

    /** On a wrap-around copy, moves without animation to the real page it copies. */
    private void jumpFromCopyToRealPage() {
        LoopingPagerAdapter<?> adapter = getLoopingAdapter();
        if (adapter == null || !adapter.isLooping()) {
            return;
        }
        int current = getCurrentItem();
        if (current == 0) {
            setCurrentItem(adapter.getListCount(), false);
        } else if (current == adapter.getCount() - 1) {
            setCurrentItem(1, false);
        }
    }
}

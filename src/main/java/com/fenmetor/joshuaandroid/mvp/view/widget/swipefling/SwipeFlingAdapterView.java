package com.fenmetor.joshuaandroid.mvp.view.widget.swipefling;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of the adapter's views, the first item on top. The top card follows the finger; let go
 * past a quarter of the stack's width it leaves to that side (start: left, end: right) and the
 * next card comes up, else it goes back. A tap on it is an item click.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * At most three cards are built and stacked at a time.
     */
    private static final int MAX_VISIBLE = 3;
    private static final float MAX_ROTATION_DEGREES = 15f;

    public interface FlingListener {
        void onLeftCardExit(Object dataObject, boolean isProgrammatically);

        void onRightCardExit(Object dataObject, boolean isProgrammatically);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change goes back to the first item, so cards already swiped away show
            // again.
            mTopPosition = 0;
            showCards();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final TopCardListener mTopCardListener = new TopCardListener();
    private final int mTouchSlop;
    private Adapter mAdapter;
    private int mTopPosition;
    private View mTopView;
    private FlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFlingListener(FlingListener flingListener) {
        mFlingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public TopCardListener getTopCardListener() {
        return mTopCardListener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        mTopPosition = 0;
        showCards();
    }

    /**
     * The card on top, or null when the stack is empty.
     */
    @Override
    public View getSelectedView() {
        return mTopView;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("The top card is changed by swiping it away");
    }

    /**
     * The cards are bound to the stack's size, so they are bound again once it is known.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted, so the rebuild runs after the current layout pass and not inside it.
        post(this::showCards);
    }

    private void showCards() {
        removeAllViewsInLayout();
        mTopView = null;
        // With 5 items and the top at 3, positions 4 and then 3 are added. With 2 items and the
        // top at 0, positions 1 and then 0.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // The lowest card is added first, so the top card is the last child and drawn over the rest.
        for (int position = Math.min(count, mTopPosition + MAX_VISIBLE) - 1; position >= mTopPosition; position--) {
            // Views are never recycled; each rebuild asks the adapter for new cards.
            View card = mAdapter.getView(position, null, this);
            LayoutParams params = card.getLayoutParams();
            addViewInLayout(card, -1, params != null ? params
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
            mTopView = card;
        }
        if (mTopView != null) {
            // Only the top card listens to touches.
            mTopView.setOnTouchListener(new DragListener());
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every card is measured to exactly the stack's size.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    private void exitTopCard(boolean toEnd, boolean isProgrammatically) {
        // On an empty stack this does nothing and calls no listener.
        if (mTopView == null) {
            return;
        }
        // The item is read before the position advances. The listener runs after the rebuild, when
        // the next card is already on top.
        Object dataObject = mAdapter.getItem(mTopPosition);
        mTopPosition++;
        showCards();
        if (mFlingListener != null) {
            if (toEnd) {
                mFlingListener.onRightCardExit(dataObject, isProgrammatically);
            } else {
                mFlingListener.onLeftCardExit(dataObject, isProgrammatically);
            }
        }
    }

    /**
     * Sends the top card away as if it had been swiped.
     */
    public class TopCardListener {
        public void selectLeftProgrammatically() {
            exitTopCard(false, true);
        }

        public void selectRightProgrammatically() {
            exitTopCard(true, true);
        }
    }

    private class DragListener implements OnTouchListener {
        private float mDownX;

        @Override
        public boolean onTouch(View card, MotionEvent event) {
            // On ACTION_DOWN this value is stale and unused. Raw coordinates keep dx steady while
            // the card itself moves.
            float dx = event.getRawX() - mDownX;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    card.setTranslationX(dx);
                    // With a stack 1000 wide, dx 250 tilts the card 3.75 degrees, and dx 1000
                    // tilts it the full 15.
                    card.setRotation(getWidth() > 0 ? MAX_ROTATION_DEGREES * dx / getWidth() : 0f);
                    return true;
                case MotionEvent.ACTION_UP:
                    card.setTranslationX(0f);
                    card.setRotation(0f);
                    // With a stack 1000 wide, the finger must move more than 250 px. The touch
                    // slop is the minimum for very narrow stacks.
                    if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > mTouchSlop) {
                        exitTopCard(dx > 0, false);
                    } else if (Math.abs(dx) <= mTouchSlop && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(0, mAdapter.getItem(mTopPosition));
                    }
                    return true;
                // A cancelled gesture snaps the card back, with no exit and no click.
                case MotionEvent.ACTION_CANCEL:
                    card.setTranslationX(0f);
                    card.setRotation(0f);
                    return true;
                default:
                    return false;
            }
        }
    }
}

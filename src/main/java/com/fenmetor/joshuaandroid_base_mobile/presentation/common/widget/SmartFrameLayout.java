/*
 * A frame layout that lets one listener watch the touch events offered to it for interception,
 * without changing whether it intercepts them.
 */
package com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SmartFrameLayout extends FrameLayout {

    public interface TouchEventListener{
        void onTouchEvent(MotionEvent event);
    }

    private TouchEventListener mOnTouchEventListener;

    public SmartFrameLayout(Context context) {
        super(context);
    }

    public SmartFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The listener sees each event before the default decision, and its result is ignored. Events
     * stop being offered here once a child has asked the parent not to intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOnTouchEventListener != null)
            mOnTouchEventListener.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchEventListener(TouchEventListener listener){
        mOnTouchEventListener = listener;
    }
}

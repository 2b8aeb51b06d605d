package com.fenmetor.joshuaandroid.mvp.view.widget.swipefling;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card over around its vertical axis: the first view shows until the card is edge-on, the
 * second one after that. reverse() turns it back the other way.
 */
public class FlipAnimation extends Animation {

    private static final long DURATION_MS = 300;

    private final Camera mCamera = new Camera();
    private View mFromView;
    private View mToView;
    private boolean mForward = true;
    private float mCenterX;
    private float mCenterY;

    public FlipAnimation(View fromView, View toView) {
        mFromView = fromView;
        mToView = toView;
        setDuration(DURATION_MS);
        // The rotation is not kept after the end; the visibility changes made below stay.
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void reverse() {
        // reverse swaps the views each call, but the direction stays backward once set.
        mForward = false;
        View from = mToView;
        mToView = mFromView;
        mFromView = from;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCenterX = width / 2f;
        mCenterY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At 0.25 the card is at 45 degrees. At 0.75 it is at 135 - 180 = -45, so the second half
        // ends face-on at 0 with the other view.
        float degrees = 180f * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            // The views swap at the halfway point, when the card is edge-on.
            mFromView.setVisibility(View.GONE);
            mToView.setVisibility(View.VISIBLE);
        }
        if (mForward) {
            degrees = -degrees;
        }
        Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // These translations make the turn happen around the view's centre instead of its left
        // edge.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}

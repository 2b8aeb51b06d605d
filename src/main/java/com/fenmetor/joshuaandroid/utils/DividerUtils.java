package com.fenmetor.joshuaandroid.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.fenmetor.joshuaandroid.mvp.view.widget.DividerItemDecoration;
import com.ralbelix.translator.R;

/**
 * List dividers and the short highlight that marks copied text.
 */
public final class DividerUtils {

    private static final long HIGHLIGHT_DURATION_MS = 600L;

    private DividerUtils() {
    }

    /**
     * The app's light divider between the rows of a vertical list.
     */
    public static DividerItemDecoration getDefaultDividerItemDecoration(@Nullable Context context) {
        // With no context, the decoration gets no drawable.
        return new DividerItemDecoration(context == null
                ? null : ContextCompat.getDrawable(context, R.drawable.divider_vertical_light));
    }

    /**
     * Flashes the view's background in the app's primary colour (translucent) and fades it out, to
     * show that its text was just copied; the view's own background is put back at the end.
     */
    public static void highlightTextView(@Nullable TextView view) {
        if (view == null) {
            return;
        }
        // Alpha 0x55 is 85 of 255, about one third opaque.
        int highlight = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(view.getContext(), R.color.color_primary), 0x55);
        // ArgbEvaluator blends each colour channel separately. Interpolating the packed ints
        // directly would pass through unrelated colours.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), highlight, Color.TRANSPARENT);
        animator.setDuration(HIGHLIGHT_DURATION_MS);
        // This is read before the first update replaces the background with a colour. Read later,
        // it would bring back the highlight instead.
        Drawable original = view.getBackground();
        animator.addUpdateListener(a -> view.setBackgroundColor((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the background is restored either
                // way.
                view.setBackground(original);
            }
        });
        animator.start();
    }
}

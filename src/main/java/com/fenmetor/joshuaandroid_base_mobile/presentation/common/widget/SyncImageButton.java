package com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The toolbar's sync button: while a sync runs it turns and can't be pressed again.
 */
public class SyncImageButton extends AppCompatImageButton {

    public SyncImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        // Disabling comes first, so a second tap can't start another sync while the button turns.
        setEnabled(!loading);
        if (loading) {
            // One full turn per second about the button's centre, repeating until
            // setLoading(false) clears it.
            RotateAnimation turn = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(1000);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            startAnimation(turn);
        } else {
            clearAnimation();
        }
    }
}

/*
 * A chat-settings header with two switches, presenter mode and lock mode. Each switch is titled
 * with a name followed by a smaller grey hint line. Every constructor inflates the layout into
 * this view and binds the switches. After that, callers can hide the lock switch, set either
 * switch's state and attach change listeners.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.utils.SpanUtils;

public class ChatSettingsHeaderLayout extends FrameLayout {

    @BindView(R.id.sw_presenter_mode)
    SwitchCompat mPresenterModeSwitch;
    @BindView(R.id.sw_lock_mode)
    SwitchCompat mLockModeSwitch;

    public ChatSettingsHeaderLayout(Context context) {
        super(context);
        init();
    }

    public ChatSettingsHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatSettingsHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds "title\ndescription" and styles it from the end of the title, where the newline
     * starts. The text is grey from start to end, and spanDifferentSize is applied from start with
     * a factor of 0.8. For example, title "Lock" (4 chars) and hint "Hides" (5) give start 4 and
     * end 4 + 5 + 1 = 10, which is the full message length.
     */
    private Spannable getSwitchTitle(int titleId, int descriptionId) {
        String title = getResources().getString(titleId);
        String description = getResources().getString(descriptionId);
        String message = title + "\n" + description;
        int start = title.length();
        int end = start + description.length() + 1; // + 1 cause new line symbol

        Spannable switchTitle = SpanUtils.spanDifferentColor(message, ContextCompat.getColor(getContext(), R.color.color_gray_dark), start, end);
        switchTitle = SpanUtils.spanDifferentSize(switchTitle, start, 0.8f);
        return switchTitle;
    }

    /**
     * Sets full width and wrap-content height, inflates the header layout into this view and binds
     * the switches. Binding must happen before setText, because setText uses the bound fields.
     */
    private void init() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_settings_chat_header, this, true);
        ButterKnife.bind(this);

        mPresenterModeSwitch.setText(getSwitchTitle(R.string._loc_chat_settings_presenter_mode,
                R.string._loc_chat_settings_presenter_mode_hint));
        mLockModeSwitch.setText(getSwitchTitle(R.string._loc_chat_settings_lock_mode,
                R.string._loc_chat_settings_lock_mode_hint));
    }

    /**
     * The argument is a boxed Boolean, so a null value throws when it is unboxed.
     */
    public void setLockButtonVisibility(Boolean visible) {
        mLockModeSwitch.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnLockChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mLockModeSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setOnPresenterChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mPresenterModeSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * setChecked notifies a listener attached with setOnLockChangeListener whenever the state
     * actually changes. Syncing the state after attaching a listener therefore reaches that
     * listener as a change.
     */
    public void toggleLockMode(boolean isLockMode) {
        mLockModeSwitch.setChecked(isLockMode);
    }

    public void togglePresenterMode(boolean isPresenterMode) {
        mPresenterModeSwitch.setChecked(isPresenterMode);
    }

}

/*
 * Header view for the chat settings list with two switches, presenter mode and lock mode, each
 * labelled with a title line followed by a grey hint line. Every constructor ends in init, which
 * sets full-width, wrap-content layout params, inflates the binding into this FrameLayout and
 * builds both labels. The other public methods forward to the switches: listeners, checked state
 * and visibility of the lock switch.
 */
package com.fenmetor.joshuaandroid.presentation.conversation.conference.chat.settings;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.utils.SpanUtils;

import com.ralbelix.translator.databinding.ChatSettingsHeaderBinding;

public class ChatSettingsHeaderLayout extends FrameLayout {

    private ChatSettingsHeaderBinding binding;

    public ChatSettingsHeaderLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ChatSettingsHeaderLayout(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatSettingsHeaderLayout(@NonNull Context context,
                                    @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Title and hint are joined with a newline. For example, a 4-character title and a 7-character
     * hint make a 12-character string. The grey colour span runs from 4 to 4 + 7 + 1 = 12, which
     * covers the newline and the hint. The 0.8f size change is given the same start offset of 4.
     */
    private Spannable getSwitchTitle(@StringRes int switchTitleId, @StringRes int switchHint) {
        String titleSpan = getResources().getString(switchTitleId);
        String second = getResources().getString(switchHint);
        String combined = titleSpan + "\n" + second;
        Spannable spannable = SpanUtils.spanDifferentColor(
                combined,
                ContextCompat.getColor(getContext(), R.color.color_gray_dark),
                titleSpan.length(),
                titleSpan.length() + second.length() + 1);
        spannable = SpanUtils.spanDifferentSize(spannable, titleSpan.length(), 0.8f);
        return spannable;
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passing this with attach set to true puts the inflated views inside this FrameLayout.
        // The binding must exist before the setText calls below.
        binding = ChatSettingsHeaderBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.presenterModeSwitch.setText(getSwitchTitle(R.string._loc_chat_settings_presenter_mode,
                R.string._loc_chat_settings_presenter_mode_hint));
        binding.lockModeSwitch.setText(getSwitchTitle(R.string._loc_chat_settings_lock_mode,
                R.string._loc_chat_settings_lock_mode_hint));
    }

    public void setLockButtonVisibility(Boolean isVisible) {
        // A null Boolean fails on unboxing. GONE also frees the switch's space, so the header gets
        // shorter.
        int visibility = isVisible ? VISIBLE : GONE;
        binding.lockModeSwitch.setVisibility(visibility);
    }

    public void setOnLockChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        binding.lockModeSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setOnPresenterChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        binding.presenterModeSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * setChecked fires the listener from setOnLockChangeListener when the state changes, so a
     * state pushed from the presenter reaches the presenter's click handler too.
     */
    public void toggleLockMode(boolean isLock) {
        binding.lockModeSwitch.setChecked(isLock);
    }

    public void togglePresenterMode(boolean isPresenterMode) {
        binding.presenterModeSwitch.setChecked(isPresenterMode);
    }
}

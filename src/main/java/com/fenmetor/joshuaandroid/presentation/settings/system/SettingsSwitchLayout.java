/*
 * A settings row that combines a title, a description and a toggle switch, with the texts filled
 * from XML attributes when it is inflated. The view keeps its own copy of the checked-change
 * listener, so setCheckedNotCallingListener can detach it, change the state silently and reattach
 * the same listener. That reattachment only restores listeners installed through
 * setOnCheckedChangeListener. Callers use setChecked when the listener should react and
 * setCheckedNotCallingListener when syncing state from elsewhere.
 */
package com.fenmetor.joshuaandroid.presentation.settings.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;

import com.ralbelix.translator.R;

import com.ralbelix.translator.databinding.SettingsSwitchLayoutBinding;

public class SettingsSwitchLayout extends FrameLayout {

    private SettingsSwitchLayoutBinding binding;
    /**
     * Mirror of the listener on toggleSwitch; it is null until setOnCheckedChangeListener is
     * called, and in that case the silent setter reattaches null.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    public SettingsSwitchLayout(Context context) {
        this(context, null);
    }

    public SettingsSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        binding = SettingsSwitchLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        if (isInEditMode()) {
            return;
        }

        initAttrs(context, attrs);

        // Fresh ids are given to the inner views after inflation so that several rows on one
        // screen do not share child ids, which Android uses as keys when saving and restoring view
        // state; the early return above skips this in edit mode.
        binding.titleTextView.setId(View.generateViewId());
        binding.descriptionTextView.setId(View.generateViewId());
        binding.toggleSwitch.setId(View.generateViewId());
    }

    protected void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = null;
        @StringRes int titleResId = -1;
        @StringRes int subTitleResId = -1;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsSwitchLayout);
            if (typedArray != null) {
                // styleable indices: 1 = title, 0 = hint
                titleResId = typedArray.getResourceId(1, -1);
                // Index 0 supplies the description text shown under the title.
                subTitleResId = typedArray.getResourceId(0, -1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        if (titleResId != -1) {
            binding.titleTextView.setText(titleResId);
        }

        if (subTitleResId != -1) {
            binding.descriptionTextView.setText(subTitleResId);
        }
    }

    public void setChecked(boolean checked) {
        binding.toggleSwitch.setChecked(checked);
    }

    /**
     * The order matters: the listener is cleared before setChecked and restored after it, so the
     * state change fires no callback. Restoring uses the stored field, not whatever listener was
     * on the switch before.
     */
    public void setCheckedNotCallingListener(boolean checked) {
        binding.toggleSwitch.setOnCheckedChangeListener(null);
        binding.toggleSwitch.setChecked(checked); // if without listener will be call listener
        binding.toggleSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // A container's enabled flag does not cascade to its children, so the switch is disabled
        // explicitly to stop the user toggling it.
        super.setEnabled(enabled);
        binding.toggleSwitch.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
        binding.toggleSwitch.setOnCheckedChangeListener(listener);
    }
}

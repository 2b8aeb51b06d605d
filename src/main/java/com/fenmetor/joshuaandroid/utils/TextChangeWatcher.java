package com.fenmetor.joshuaandroid.utils;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.Nullable;

/**
 * TextWatcher that hands the whole new text, as a String, to one listener after every change.
 * Subclasses may override onTextChanged to act on the text too (calling super keeps the listener).
 * After removeTextChangeListener the watcher stays attached but tells nobody.
 */
public class TextChangeWatcher implements TextWatcher {

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    @Nullable
    private TextChangeListener mListener;

    public TextChangeWatcher(@Nullable TextChangeListener listener) {
        mListener = listener;
    }

    public void removeTextChangeListener() {
        mListener = null;
    }

    /**
     * This String overload is separate from the TextWatcher's CharSequence one, which stays empty.
     */
    protected void onTextChanged(String text) {
        if (mListener != null) {
            mListener.onTextChanged(text);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This fires once per edit, after the text has settled. toString copies the text, so later
        // edits do not change what the listener got.
        onTextChanged(s == null ? "" : s.toString());
    }
}

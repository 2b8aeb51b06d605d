package com.fenmetor.joshuaandroid.utils.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A key layout of the translator keyboard that knows the language (code without dialect) it is for.
 */
public class AppKeyboard extends Keyboard {
    /**
     * The code is fixed at construction; the layout itself is read from the XML by the Keyboard
     * constructor.
     */
    private final String mCode;

    public AppKeyboard(Context context, int xmlLayoutResId, String code) {
        super(context, xmlLayoutResId);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}

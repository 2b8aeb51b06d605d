package com.fenmetor.joshuaandroid.constants;

/**
 * Height state of the translate screen's input and result fields: the default (collapsed) height,
 * stretched to the keyboard while typing (fulfilled), or grown to the whole text (wrap content).
 */
public enum InputFieldState {
    /**
     * COLLAPSED is the default height; the other two stretch the field beyond it.
     */
    COLLAPSED, FULFILLED, WRAP_CONTENT
}

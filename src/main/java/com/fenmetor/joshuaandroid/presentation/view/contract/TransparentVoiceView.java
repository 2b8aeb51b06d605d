package com.fenmetor.joshuaandroid.presentation.view.contract;

import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The voice quick-launch: listens once, then hands the recognised text on to be translated, or
 * closes.
 */
public interface TransparentVoiceView extends BaseActivityView {

    /**
     * Closes the quick-launch without handing any text on to be translated.
     */
    void dismiss();

    void translate(String text, TranslationResource translationResource);
}

/*
 * Holds typed references to the copy-to-translate window's views: the two language spinners, the
 * input and result texts with their speak buttons, and two progress views. bind looks each one up
 * once by id.
 */
package com.ralbelix.translator.databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.ralbelix.translator.R;

/**
 * The views of layout activity_copy_to_translate that CopyToTranslateActivity uses.
 */
public final class ActivityCopyToTranslateBinding {
    /**
     * Looked up by its own id, so this is a view found below source (or source itself if it has
     * that id), not source as given.
     */
    public final View rootView;
    public final View openAppButton;
    public final View swapButton;
    /**
     * findViewById casts to the field's type, so a view of another type under this id throws
     * ClassCastException during bind.
     */
    public final SpeakImageButton inputSpeakButton;
    public final SpeakImageButton resultSpeakButton;
    public final TextView inputTextView;
    public final TextView resultTextView;
    public final TextView transliterationTextView;
    public final Spinner leftLangSpinner;
    public final Spinner rightLangSpinner;
    /**
     * Plain View fields: only visibility is available through the binding without a cast.
     */
    public final View topPbView;
    public final View bottomPbView;

    private ActivityCopyToTranslateBinding(View source) {
        // Each lookup runs once. A missing id leaves its field null, and views added later are not
        // seen.
        rootView = source.findViewById(R.id.root_view);
        openAppButton = source.findViewById(R.id.open_app_button);
        swapButton = source.findViewById(R.id.swap_button);
        inputSpeakButton = source.findViewById(R.id.input_speak_button);
        resultSpeakButton = source.findViewById(R.id.result_speak_button);
        inputTextView = source.findViewById(R.id.input_text_view);
        resultTextView = source.findViewById(R.id.result_text_view);
        transliterationTextView = source.findViewById(R.id.transliteration_text_view);
        leftLangSpinner = source.findViewById(R.id.left_lang_spinner);
        rightLangSpinner = source.findViewById(R.id.right_lang_spinner);
        topPbView = source.findViewById(R.id.top_pb_view);
        bottomPbView = source.findViewById(R.id.bottom_pb_view);
    }

    /** Looks the views up below source, the screen's window or the layout's root. */
    public static ActivityCopyToTranslateBinding bind(View source) {
        return new ActivityCopyToTranslateBinding(source);
    }
}

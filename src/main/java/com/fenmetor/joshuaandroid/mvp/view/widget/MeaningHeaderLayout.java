/*
 * Shows a translation and, when present, its transcription inside a full-width header inflated
 * from a layout resource. The texts come from the first constructor, which stores them before
 * calling init. The attribute constructors leave both fields null, so in that case init has no
 * text of its own to show.
 */
package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralbelix.translator.R;

public class MeaningHeaderLayout extends FrameLayout {
    private String mTranscriptionResult, mTranslateResult;

    public MeaningHeaderLayout(Context context, String translateResult, String transcriptionResult) {
        super(context);
        // The fields are assigned before init because init reads them right away.
        mTranslateResult = translateResult;
        mTranscriptionResult = transcriptionResult;
        init();
    }

    public MeaningHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeaningHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_meaning_header_layout, this, true);
        TextView translateTextView = rootView.findViewById(R.id.tv_translate_result);
        TextView transcriptionTextView = rootView.findViewById(R.id.tv_transcription_result);

        translateTextView.setText(mTranslateResult);
        // A transcription of "ab" is shown as "/ab/"; a null or empty one leaves the view as the
        // layout defines it.
        if (!TextUtils.isEmpty(mTranscriptionResult)) {
            transcriptionTextView.setText("/" + mTranscriptionResult + "/");
        }
    }
}

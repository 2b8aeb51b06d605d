/*
 * Displays one string passed through an Intent extra: show() starts the activity with the text
 * under KEY_TEXT, then onCreate injects dependencies, builds the base view, turns a tap on the
 * root container into back navigation and finally copies the extra into an auto-sizing TextView.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BaseViewActivity;
import com.ralbelix.translator.R;

/**
 * Shows one text (a translation or a word) as large as the screen allows; a tap anywhere closes
 * it.
 */
public class FullScreenActivity extends BaseViewActivity {

    /**
     * Extra key written by show() and read by showText(); both must use this same constant.
     */
    public final static String KEY_TEXT = "KEY_TEXT";

    @Override
    protected String getAnalyticScreenName() {
        return "Translation Full screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.full_screen;
    }

    public static void show(Context context, String text) {
        // A null context makes the call a no-op.
        if (context != null) {
            Intent intent = new Intent(context, FullScreenActivity.class);
            intent.putExtra(KEY_TEXT, text);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must run before super.onCreate, because the base activity uses the injected
        // members during creation.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        initClickListeners();
        showText();
    }

    private void initClickListeners() {
        findViewById(R.id.root_container).setOnClickListener(view -> onBackPressed());
    }

    private void showText() {
        Intent intent = getIntent();
        // If the activity was started without the extra, getStringExtra returns null and setText
        // leaves the view empty.
        if (intent != null) {
            String text = intent.getStringExtra(KEY_TEXT);
            TextView inputTextView = findViewById(R.id.input_text_view);
            // Uniform auto-size scales the font to the largest size that fits the view's bounds,
            // so short and long texts both fill the screen.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(inputTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            inputTextView.setText(text);
        }
    }

}

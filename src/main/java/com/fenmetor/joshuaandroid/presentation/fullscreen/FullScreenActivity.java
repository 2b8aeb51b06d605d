package com.fenmetor.joshuaandroid.presentation.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.widget.TextViewCompat;

import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity;

import w4.FullScreenBinding;
import y5.AppComponentHolder;

public class FullScreenActivity extends BaseTranslatorPresenterActivity<FullScreenPresenter> implements FullScreenView {

    private FullScreenBinding binding;

    public final static String KEY_TEXT = "KEY_TEXT";

    @Override
    protected String getAnalyticScreenName() {
        return "Translation Full screen";
    }

    /**
     * A null context is ignored silently, so no activity starts.
     */
    public static void show(Context context, String text) {
        if (context != null) {
            Intent intent = new Intent(context, FullScreenActivity.class);
            intent.putExtra(KEY_TEXT, text);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must run before super.onCreate, because the base activity may use the injected
        // presenter during creation.
        AppComponentHolder.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = FullScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initClickListeners();
        showText();
    }

    private void initClickListeners() {
        // A tap anywhere on the screen closes it like the back button.
        binding.rootContainer.setOnClickListener(view -> onBackPressed());
    }

    private void showText() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra may be missing, in which case the text view is set to null and shows
            // nothing.
            String text = intent.getStringExtra(KEY_TEXT);
            new StringBuilder().append("showText text").append(text);
            // Uniform auto-size scales the text to fit the view, so long and short translations
            // both fill the screen.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.inputTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            binding.inputTextView.setText(text);
        }
    }

}

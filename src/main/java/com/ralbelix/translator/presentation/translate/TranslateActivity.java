/*
 * Shows the translation of a text passed in by intent, with speak and retry buttons and scrollable
 * source and result views. onCreate injects dependencies, builds the view model, seeds its state
 * from the intent extra and starts translation. It then binds the listeners and subscribes to the
 * view-state and error streams. The two public helpers let other classes hide the retry button and
 * put a state's text into the source view.
 */
package com.ralbelix.translator.presentation.translate;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import androidx.lifecycle.ViewModelProvider;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;

import internal.common.ui.view.ext.Extensions;
import internal.speech.shared.tts.engine.helper.SpeakHelper;
import internal.wear.app.databinding.ActivityTranslateBinding;
import internal.wear.app.di.AppComponentHolder;
import internal.wear.app.presentation.common.base.BaseActivity;
import internal.wear.app.presentation.common.event.Event;
import internal.wear.app.presentation.common.event.EventObserver;
import internal.wear.app.presentation.common.viewmodel.ViewModelFactory;
import internal.wear.app.presentation.translate.RetryClickListener;
import internal.wear.app.presentation.translate.SpeakClickListener;
import internal.wear.app.presentation.translate.TranslateErrorObserver;
import internal.wear.app.presentation.translate.TranslateStateObserver;
import internal.wear.app.presentation.translate.TranslateViewModel;

public final class TranslateActivity extends BaseActivity {

    public static final int COMPANION = 0;

    public ViewModelFactory<TranslateViewModel> viewModelFactory;
    public SpeakHelper helper;
    public ActivityTranslateBinding binding;
    public TranslateViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.appComponent.inject(this);
        binding = ActivityTranslateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this, viewModelFactory).get(TranslateViewModel.class);
        String text = getIntent().getStringExtra("KEY_TEXT_TO_TRANSLATE");

        // Without the extra there is nothing to translate. The state becomes an error built from
        // R.string.error, a NoText event is posted, and no translation is requested.
        if (text == null) {
            viewModel.setState(new TranslateViewModel.TranslateViewState.ErrorViewState(null, R.string.error, 1));
            viewModel.errors.h(new Event<>(TranslateViewModel.ErrorType.NoText.INSTANCE));
        } else {
            // With text, the screen starts in an idle speak state showing the source, and
            // translate() is then called with that text.
            viewModel.setState(new TranslateViewModel.TranslateViewState.TextViewState(text, SpeakImageButton.State.IDLE, null, false));
            viewModel.translate(text, true);
        }

        binding.speakButton.setOnClickListener(new SpeakClickListener(this, binding));
        binding.errorRetryButton.setOnClickListener(new RetryClickListener(this));
        // Both text views scroll on their own, so long source or translated text stays reachable.
        binding.sourceTextView.setMovementMethod(new ScrollingMovementMethod());
        binding.translatedTextView.setMovementMethod(new ScrollingMovementMethod());

        viewModel.viewState.observe(this, new TranslateStateObserver(this));
        viewModel.errors.observe(this, new EventObserver<>(new TranslateErrorObserver(this)));
    }

    public final void hideErrorButton() {
        Extensions.gone(binding.errorRetryButton, false, 0, 2);
        // The label is cleared as well as the button being hidden.
        binding.errorRetryButton.setText("");
    }

    public final void showTextState(TranslateViewModel.TranslateViewState state) {
        binding.sourceTextView.setText(state.getText());
    }
}

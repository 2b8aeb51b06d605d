/*
 * A voice activity that asks its presenter to speak each time it becomes visible, closes when the
 * root view is tapped, and passes any text to translate on to MainActivity. The presenter is
 * injected in onCreate before the base class runs, views and the click handler are bound after it,
 * and the presenter drives the dismiss and translate callbacks through the TransparentVoiceView
 * contract.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.presentation.view.contract.TransparentVoiceView;
import com.fenmetor.joshuaandroid.mvp.presenter.TransparentVoicePresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;

public final class TransparentVoiceActivity
        extends BaseTranslatorPresenterActivity<TransparentVoicePresenter>
        implements TransparentVoiceView {

    /**
     * A null context is ignored; NEW_TASK lets callers start it from a non-activity context, and
     * CLEAR_TASK removes whatever activities were already in that task.
     */
    public static void show(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, TransparentVoiceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "transparent_voice";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transparent_voice;
    }

    @Override
    protected int getContentLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate so mPresenter, used later in onStart, is set
        // before any base-class setup runs.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, not just on first creation, so speak is
        // called again each time.
        mPresenter.speak();
    }

    @Override
    @OnClick(R.id.fl_root)
    public void dismiss() {
        finish();
    }

    @Override
    public void translate(String text, TranslationResource translationResource) {
        // The recognized text and its TranslationResource are handed to MainActivity; this
        // activity does not finish itself here.
        MainActivity.show(this, text, translationResource);
    }
}

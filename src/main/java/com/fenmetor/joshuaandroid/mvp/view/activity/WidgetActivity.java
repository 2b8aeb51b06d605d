/*
 * Shows the widget screen. It names activity_widget as its layout and 0 as its content view id,
 * injects dependencies before the base onCreate, then binds mToolbar and sets it up with a back
 * button.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.presenter.ch;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;

public class WidgetActivity extends BaseTranslatorPresenterActivity<ch> {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static void show(Context context) {
        // A null context is ignored and nothing starts.
        if (context != null) {
            Intent intent = new Intent(context, WidgetActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "widget";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_widget;
    }

    @Override
    protected int getContentLayoutResId() {
        // Returns 0 where ProActivity returns a root view id; 0 is never a valid Android resource
        // id.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.fenmetor.joshuaandroid.di.AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Binding has to precede setupToolbarWithBackButton, which would otherwise receive a null
        // mToolbar.
        ButterKnife.bind(this);
        setupToolbarWithBackButton(mToolbar);
    }
}

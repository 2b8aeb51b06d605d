package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.utils.apphandle.RemoveAppFromTaskManagerService;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.presentation.contract.view.SplashView;
import com.fenmetor.joshuaandroid.mvp.presenter.SplashPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatMainActivity;
import com.fenmetor.joshuaandroid.utils.DeviceChecks;

/**
 * Entry screen. It blocks debuggable builds, warns on emulators, and otherwise starts background
 * sync before routing to the main or chat screen.
 */
public class SplashActivity extends BaseTranslatorPresenterActivity<SplashPresenter> implements SplashView {

    public static void show(@Nullable Context context) {
        if (context != null) {
            Intent intent = new Intent(context, SplashActivity.class);
            // Starting from a plain Context needs NEW_TASK; CLEAR_TASK wipes the existing back
            // stack, so the splash becomes the task root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * When given an Activity, this opens the splash without an animation and finishes the caller,
     * so the caller does not stay on the back stack.
     */
    public static void show(@Nullable Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TASK only takes effect alongside NEW_TASK, which the caller has to add if it needs
        // the task cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        startService(new Intent(this, RemoveAppFromTaskManagerService.class));
        View contrainer = findViewById(R.id.container);
        if (contrainer != null) {
            contrainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // On a debuggable build this shows an error and finishes, yet execution continues, so
        // mPresenter.init still runs.
        if (DeviceChecks.checkDebuggable(this)) {
            showSimpleError(getString(R.string.error_debugabble));
            finishScreen();
        }
        mPresenter.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On an emulator sync never starts. Only the error is shown, and this check runs again on
        // every onStart.
        if (!DeviceChecks.checkEmulator()) {
            mPresenter.startBackgroundSyncAndUpdate(this);
        } else {
            showSimpleError(getString(R.string.error_emulator));
        }
    }

    @Override
    public void showMainScreen() {
        MainActivity.show(this);
    }

    @Override
    public void showChatScreen() {
        ChatMainActivity.show(this);
    }

    @NonNull
    @Override
    protected String getAnalyticScreenName() {
        return "Splash screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getContentLayoutResId() {
        // 0 means this screen names no separate content container.
        return 0;
    }

}

/*
 * Startup screen that waits for a paired phone and its language list before opening
 * MainWearActivity. In onCreate it subscribes to the repository's languages and requests the phone
 * capability. A found node triggers a get-languages message to that node, and the first non-empty
 * list opens the main screen and finishes this one. A missing phone, an empty list or a stream
 * error replaces the progress views with an error text and a retry button, whose listener is
 * swapped so it retries the step that failed.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.wear.core.common.AppLogger;
import app.wear.core.common.data.DataRepository;
import app.wear.core.ui.view.activity.base.BaseCapabilityActivity;

import com.google.android.gms.wearable.Node;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.piwik.ErrorType;
import com.fenmetor.joshuaandroid.shared.SharedLanguage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class SplashWearActivity extends BaseCapabilityActivity {

    private static final String TAG = SplashWearActivity.class.getSimpleName();

    @Inject
    public DataRepository mDataRepository;

    private Disposable mLangsDisposable;

    private TextView mAppIconTextView;
    private TextView mErrorTextView;
    private Button mErrorButton;
    private ProgressBar mProgressBar;

    /**
     * Retry for a missing phone only re-requests the capability, because a later success sends the
     * languages message itself.
     */
    private View.OnClickListener mFetchPhoneCapabilityListener = view -> {
        showProgress();
        requestPhoneCapability();
    };

    /**
     * Retry after a language failure resubscribes first, because an errored stream has already
     * terminated, then asks the phone again. This needs mNode to be set, or
     * sendGetLanguagesMessage throws.
     */
    private View.OnClickListener mGetLanguagesListener = view -> {
        showProgress();
        subscribeToLangs();
        sendGetLanguagesMessage();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first so mDataRepository exists when subscribeToLangs runs below.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_wear);

        initView();

        // The repository stream is subscribed before the capability request, so it is already
        // being observed when any later step runs.
        subscribeToLangs();
        requestPhoneCapability();
    }

    @Override
    public String getAnalyticScreenName() {
        return "WEAR_SPLASH";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeLanguagesRequest();
    }

    private void disposeLanguagesRequest() {
        if (mLangsDisposable != null && !mLangsDisposable.isDisposed()) {
            mLangsDisposable.dispose();
        }
    }

    private void initView() {
        mProgressBar = findViewById(R.id.pb_loading);
        mAppIconTextView = findViewById(R.id.app_icon_text_view);
        mErrorTextView = findViewById(R.id.error_text_view);
        mErrorButton = findViewById(R.id.btn_error);
    }

    private void onRetryPhoneCapabilityClick(View view) {
        showProgress();
        requestPhoneCapability();
    }

    private void onRetryLanguagesClick(View view) {
        showProgress();
        sendGetLanguagesMessage();
    }

    @Override
    public void onCapabilityErrorInit() {
        super.onCapabilityErrorInit();

        // The listener and error are set only when the views exist, which means after initView.
        if (mErrorButton != null) {
            mErrorButton.setOnClickListener(mFetchPhoneCapabilityListener);
            showError(R.string.retry, R.string.no_phone_connection);
        }
    }

    @Override
    public void onCapabilitySuccessInit(Node node) {
        super.onCapabilitySuccessInit(node);

        // Once a phone node is reported, this asks it for the language list.
        sendGetLanguagesMessage();
    }

    private void subscribeToLangs() {
        disposeLanguagesRequest();

        mLangsDisposable = mDataRepository.subscribeToLanguages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onLanguagesReceived,
                        this::onLanguagesFailed);
    }

    private void onLanguagesReceived(List<SharedLanguage> sharedLanguages) {
        AppLogger.e(TAG, "subscribeToLangs() subscribe, langs: " + sharedLanguages);

        // A null or empty emission counts as a failure. For example, a list of 0 languages shows
        // the load error instead of opening the main screen.
        if (sharedLanguages != null && sharedLanguages.size() > 0) {
            onLanguagesSuccess(sharedLanguages);
        } else {
            showGetLanguagesError();
        }
    }

    private void onLanguagesFailed(Throwable throwable) {
        // The tracked throwable carries a fixed message, and the real cause goes only to the log.
        trackError("SUBSCRIBED_TO_LANGUAGES", new Throwable("ERROR SUBSCRIBED_TO_LANGUAGES"), ErrorType.THROWABLE);
        AppLogger.e(TAG, "subscribeToLangs() ERROR", throwable);
        showGetLanguagesError();
    }

    private void onLanguagesSuccess(List<SharedLanguage> sharedLanguages) {
        AppLogger.d(TAG, "subscribeToLangs() success, langs: " + sharedLanguages.size());
        trackEvent(getAnalyticScreenName(), "SUCCESS", "SUBSCRIBED_TO_LANGUAGES");

        openMainWearActivity();
    }

    private void openMainWearActivity() {
        MainWearActivity.show(this);
        // finish removes the splash screen, so going back from the main screen does not return
        // here.
        finish();
    }

    private void sendGetLanguagesMessage() {
        // Fails fast with IllegalArgumentException when no node is known yet, for example when the
        // language retry is tapped before any phone was found.
        if (mNode == null) {
            throw new IllegalArgumentException("Node must be initialized");
        }

        // The request carries an empty payload, so the path alone identifies the action.
        sendMessage(mNode.getId(), "/path_lang_list--ACTION_GET_LANGUAGES", new byte[0]);
    }

    private void showError(Integer buttonTextId, Integer textId) {

        String message = getString(textId);
        // Every shown error is tracked first, using the resolved message text.
        trackError("SPLASH_SCREEN_SHOWING_ERROR", new Throwable(message), ErrorType.THROWABLE);

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

        if (mAppIconTextView != null) {
            mAppIconTextView.setVisibility(View.GONE);
        }

        if (mErrorButton != null) {
            mErrorButton.setVisibility(View.VISIBLE);
            mErrorButton.setText(buttonTextId);
        }

        if (mErrorTextView != null) {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(textId);
        }
    }

    private void showGetLanguagesError() {
        // Rebinding here makes the single error button retry the languages instead of the phone
        // lookup.
        mErrorButton.setOnClickListener(mGetLanguagesListener);

        showError(R.string.retry, R.string.load_data_error);
    }


    // hides the error views and shows the loading state
    private void showProgress() {
        if (mErrorButton != null) {
            mErrorButton.setVisibility(View.GONE);
        }

        if (mErrorTextView != null) {
            mErrorTextView.setVisibility(View.GONE);
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        if (mAppIconTextView != null) {
            mAppIconTextView.setVisibility(View.VISIBLE);
        }
    }
}

package com.fenmetor.joshuaandroid.mvp.view.activity.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.presenter.TranslateWebSitePresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.WebLangActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.presentation.contract.view.TranslateWebSiteView;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.ralbelix.translator.R;

/**
 * Website translation: the user enters an address, the page opens below and is translated into the
 * site language shown beside the address (tapping it picks another one).
 */
public class TranslateWebSiteActivity extends BaseTranslatorPresenterActivity<TranslateWebSitePresenter>
        implements TranslateWebSiteView {

    private Toolbar mToolbar;
    private EditText mUrlEditText;
    private TextView mSiteLanguageView;
    private ProgressBar mPageProgressBar;
    private ProgressBar mTranslatingProgressBar;
    private WebView mWebView;

    public static void show(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, TranslateWebSiteActivity.class));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_translate_web_site;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Translate Web Site screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first: the base classes use the presenter in their onCreate.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        mUrlEditText = findViewById(R.id.et_url);
        mSiteLanguageView = findViewById(R.id.tv_site_lang);
        mPageProgressBar = findViewById(R.id.progress_bar);
        mTranslatingProgressBar = findViewById(R.id.pb_loading);
        mWebView = findViewById(R.id.wv_base);

        setupToolbarWithBackButton(mToolbar);
        initUrlField();
        mSiteLanguageView.setOnClickListener(v -> mPresenter.onSiteLanguageClick());
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the bridge is removed and loading stopped before the WebView is
        // destroyed, so the page can no longer call the bridge during teardown.
        mWebView.removeJavascriptInterface(TranslateWebSitePresenter.BRIDGE_NAME);
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Back goes back in the pages first.
     */
    @Override
    public void onBackPressed() {
        // mWebView is null only when onCreate has not yet set it.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    //region TranslateWebSiteView
    @Override
    public void showSiteLanguage(Language language) {
        mSiteLanguageView.setText(language.localizedName());
    }

    @Override
    public void openSiteLanguageScreen() {
        // Opens the WEB language list for the SECOND position; the presenter's request code
        // identifies the result.
        startActivityForResult(WebLangActivity.createIntent(this, SelectedLangPosition.SECOND, LangType.WEB),
                TranslateWebSitePresenter.REQUEST_CODE_SITE_LANGUAGE);
    }

    @Override
    public void showUrl(String url) {
        // While the field has focus it is left alone, so redirects do not overwrite what the user
        // is typing.
        if (!mUrlEditText.hasFocus()) {
            mUrlEditText.setText(url);
        }
    }

    @Override
    public void showUrlError(boolean show) {
        mUrlEditText.setError(show ? getString(R.string.enter_valid_site) : null);
    }

    @Override
    public void loadUrl(String url) {
        // Focus is dropped so that later showUrl calls for this load, such as redirects, update
        // the field.
        mUrlEditText.clearFocus();
        mWebView.loadUrl(url);
    }

    @Override
    public void reloadPage() {
        mWebView.reload();
    }

    @Override
    public void runScript(String script) {
        // The script's result is not needed, so no callback is given.
        mWebView.evaluateJavascript(script, null);
    }

    @Override
    public void showTranslating(boolean translating) {
        ViewUtils.setViewVisible(mTranslatingProgressBar, translating);
    }
    //endregion

    private void initUrlField() {
        mUrlEditText.setHint(R.string.enter_website_url);
        mUrlEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        mUrlEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
        mUrlEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Soft keyboards report the Go action, often with a null event. A hardware Enter
            // arrives as a key event on both press and release, so only ACTION_DOWN counts, and
            // one key press submits once.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_GO || enter) {
                mPresenter.onUrlEntered(mUrlEditText.getText().toString());
                // true consumes the action so the keyboard does not handle it further.
                return true;
            }
            return false;
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // addJavascriptInterface takes effect from the next page load, so it is set before any URL
        // is loaded.
        mWebView.addJavascriptInterface(new SiteTranslatorBridge(), TranslateWebSitePresenter.BRIDGE_NAME);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPageProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar hides at 100, and onPageFinished also hides
                // it.
                ViewUtils.setViewVisible(mPageProgressBar, newProgress < 100);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPresenter.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ViewUtils.setViewVisible(mPageProgressBar, false);
                mPresenter.onPageFinished(url);
            }
        });
    }

    /**
     * What the site translator script in the page calls; its calls come on a browser thread and
     * are handed to the presenter on the UI thread.
     */
    private final class SiteTranslatorBridge {
        @JavascriptInterface
        public void onTexts(String textsJson) {
            // JavascriptInterface methods run on a WebView background thread, not the UI thread.
            runOnUiThread(() -> {
                // The call may arrive after the screen began finishing; it is dropped then.
                if (!isFinishing() && mPresenter != null) {
                    mPresenter.onPageTexts(textsJson);
                }
            });
        }
    }
}

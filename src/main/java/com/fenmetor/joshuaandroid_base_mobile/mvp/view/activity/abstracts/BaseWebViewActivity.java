/*
 * Base for screens that show a web page or an HTML string in a WebView under a toolbar with a back
 * button. onCreate binds the views after BaseActivity has set the layout from getLayoutResId, then
 * sets up the WebView and the toolbar; a subclass then calls one of the load methods, which also
 * set the toolbar title. A progress bar follows the page's loading progress. A resource error is
 * logged, hides the page when loading finishes and opens a non-cancelable internet error dialog
 * whose listener finishes the screen.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotor.utils.logging.Logger;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.base.MvpView;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;

import javax.inject.Inject;

public abstract class BaseWebViewActivity<T extends BasePresenter> extends BasePresenterActivity<T> implements MvpView {
    private static final String TAG = BaseWebViewActivity.class.getSimpleName();
    @BindView(R.id.wv_base) protected WebView mBaseWebView;
    @BindView(R.id.progress_bar) protected ProgressBar mProgressBar;
    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    /**
     * Set by the resource error callback and read in onPageFinished to hide the WebView; only
     * initWebView resets it.
     */
    protected boolean mIsWebViewError;

    @Inject Logger mLogger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to follow super.onCreate, which sets the content view; before that the ids
        // cannot be found.
        ButterKnife.bind(this);
        initWebView();
        setupToolbarWithBackButton(mToolbar);
    }

    /**
     * Zero means no content view id, so snack bars use the decor view.
     */
    @Override
    protected int getContentLayoutResId() {
        return 0;
    }

    protected void initWebView() {
        mIsWebViewError = false;
        // The software layer type turns off hardware acceleration for this WebView alone.
        mBaseWebView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        mBaseWebView.getSettings().setDomStorageEnabled(true);
        mBaseWebView.getSettings().setJavaScriptEnabled(true);
        mBaseWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress update shows the bar and the value 100 hides it; updates of 30, 70
                // and 100, for example, leave it hidden after the last one.
                showLoading(true);
                if (newProgress == 100) {
                    showLoading(false);
                }
            }
        });

        mBaseWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLogger.d(TAG, "onPageFinished() url:" + url);
                showLoading(false);
                // A page that reported a resource error ends up GONE; otherwise the WebView is
                // made visible.
                mBaseWebView.setVisibility(mIsWebViewError ? View.GONE : View.VISIBLE);
            }

            // This older callback only logs and hides the bar; the error flag and the dialog come
            // from the request-based overload below.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mLogger.e(TAG, "onReceivedError() ERROR:" + description);
                showLoading(false);
            }

            // From API 23 this overload reports errors for every resource, not only the main page,
            // so a failing sub-resource also raises the dialog.
            @Override
            public void onReceivedError( WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                mLogger.e(TAG, "onReceivedError() ERROR. Code:" + rerr.getErrorCode());
                showLoading(false);
                mIsWebViewError = true;
                showSimpleDialogMessage(getString(R.string.error_internet), false, this::finishOnLoadError);
            }

            private void finishOnLoadError() {
                finishScreen();
            }
        });
    }

    private void showLoading(boolean show) {
        ViewUtils.setViewVisible(mProgressBar, show);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_web_view;
    }

    public void loadUrlAndSetToolbarTittle(String baseUrl, String title) {
        // getSupportActionBar is non-null only after onCreate has set the toolbar, so call this
        // method after onCreate.
        mBaseWebView.loadUrl(baseUrl);
        getSupportActionBar().setTitle(title);
    }


    public void loadHTMLAndSetToolbarTittle(String html, String title){
        // The HTML is loaded as text/html encoded in UTF-8.
        mBaseWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        getSupportActionBar().setTitle(title);
    }
}

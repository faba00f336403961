/*
 * Configures a WebView in initContentView, loads the url from the intent in initData and keeps the
 * WebView until onDestroy; a progress bar tracks each load.
 */
package com.lansanex.oa.xt.ui.activity.global;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

/**
 * Shows the web page passed in "key_url" under a title bar reading "key_title". Links open in the
 * same page, and back steps through the page history before leaving the screen.
 */
public class WebViewActivity extends BaseSimpleActivity {

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(getIntent().getStringExtra(KEY_TITLE))
                .showBackIcon(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initContentView() {
        super.initContentView();
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_progress);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for pages that run scripts or use local storage. Wide
        // viewport with overview mode lays a page out at its own width and zooms out to fit the
        // screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps navigation inside this WebView
                // instead of passing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // The bar follows the page's load progress and hides once it is done.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 40 the bar shows 40 percent; at 100 it hides until the next load reports
                // progress.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; when there is no page to go back to, the base
        // activity handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}

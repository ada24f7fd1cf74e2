/*
 * Shows a fixed web page in a WebView with JavaScript and DOM storage enabled, under a black
 * custom theme from API 23. A nested WebViewClient handles page events and keeps link navigation
 * from leaving the loaded page.
 */
package com.ixnerio.classes.ui.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnerio.classes.R;
import com.ixnerio.classes.application.BaseActivity;

public class VideoPlayerActivityWV extends BaseActivity {

    private static final String FILE_PATH = "PlayerActivity";

    private WebView mWebView;


    @Override
    protected int getContainerId() {
        return -1;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_dashboard_wv;
    }

    @Override
    protected boolean hasCustomRoot() {
        return true;
    }

    @Override
    protected boolean hasAppBarLayout() {
        return false;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        initView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCustomTheme(R.color.black);
        }
    }

    private void initView() {
        mWebView = findViewById(R.id.webView);
        // This client is replaced by myWebClient a few lines later, since a WebView keeps only the
        // last client set.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new myWebClient());
        // The page address is fixed; nothing from the intent changes it.
        mWebView.loadUrl("https://zoom.us/rec/play/tJQvcL-opz83GoCXtwSDVvF7W465Lv6s1HQZ-Ptbzhy8AnYHNQemN-AaMLHr_YwgT8kwSCPQEzgZKe-c");


    }



    class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
        /**
         * Returning true tells the WebView the load was handled, and since nothing loads it, taps
         * on links stay on the current page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // block navigation away from the loaded page
            return true;
        }
    }


}

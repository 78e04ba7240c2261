/*
 * Shows a page in a JavaScript-enabled WebView, taken from the extra_url intent extra. It switches
 * once to the extra_url2 fallback when the primary is empty or a load error is reported. The
 * WebView stays invisible behind a progress bar until a page finishes or reaches 100 progress, but
 * after an error on the primary URL only the fallback page may reveal it. loadFallback sets the
 * urlMatched and fallbackLoaded flags that the client callbacks read. The lifecycle methods
 * forward pause and resume to the WebView and tear it down on destroy.
 */
package com.cylalor.explore.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import coach.leap.fitness.home.workout.training.R;

import base.BaseActivity;

public class DetailWebActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_ERROR_CODE = 0;

    public ProgressBar progressBar;

    public WebView webView;
    public String url;
    public String fallbackUrl;
    /**
     * Set when an error's failing URL contains url; from then on only pages whose URL contains
     * fallbackUrl are revealed.
     */
    public boolean urlMatched;
    /**
     * Guards loadFallback so the fallback is loaded at most once, even after repeated errors.
     */
    public boolean fallbackLoaded;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_web);
        progressBar = (ProgressBar) findViewById(R.id.detail_web_progress_bar);
        ((ImageView) findViewById(R.id.detail_web_btn_close)).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("DetailWebActivity", "onProgressChanged: " + newProgress);
                // Uses the same rule as onPageFinished, so whichever signal arrives first can
                // reveal the page.
                if (newProgress == 100 && (!urlMatched || view.getUrl().contains(fallbackUrl))) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);

                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        url = getIntent().getStringExtra("extra_url");
        fallbackUrl = getIntent().getStringExtra("extra_url2");
        // An empty or missing primary goes straight to the fallback with a null URL, so urlMatched
        // stays false and any finished page is shown.
        if (TextUtils.isEmpty(url)) {
         loadFallback(null);
        } else {
            webView.loadUrl(url);
        }
    }

    public final void loadFallback(String url) {
        // With url "p", a failing URL "p/img" contains it and sets urlMatched. A failing URL "q"
        // does not, so pages can still be revealed without containing fallbackUrl.
        if (url != null && this.url != null && url.contains(this.url)) {
            this.urlMatched = true;
        }
        if (!fallbackLoaded) {
            fallbackLoaded = true;
            webView.loadUrl(fallbackUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (this.webView != null) {
                // The WebView is cleared and destroyed before super.onDestroy. The field is then
                // set to null, so the null checks in onResume and onPause skip it afterwards.
                this.webView.removeAllViews();
                this.webView.setTag(null);
                this.webView.clearCache(true);
                this.webView.clearHistory();
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_web_btn_close) {
            finish();
        }
    }

    public class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Navigations are loaded into this same WebView.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("DetailWebActivity", "onReceivedError: ");
            // The failing URL is passed on so loadFallback can tell whether it contains the
            // primary URL.
            loadFallback(failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("DetailWebActivity", "onPageFinished: " + urlMatched + ", " + url);
            // The page is revealed unless an error matched the primary URL and this page is not
            // the fallback.
            if (!urlMatched || url.contains(fallbackUrl)) {
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
            super.onPageFinished(view, url);
        }
    }
}

/*
 * Shows a web page inside the app, or, for one kind of link, calls Constants.copyReadPDFFromAssets
 * and closes instead. onCreate reads the "url" extra, configures the WebView and loads the page
 * behind the base class's progress dialog. The WebViewClient keeps every followed link in the same
 * view and dismisses that dialog when a page finishes. Both back controls finish the activity, and
 * onPause removes the dialog so it does not outlive the screen.
 */
package com.calrinia.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.utils.Constants;

public class WebViewActivityUI extends BaseActivity {


    @BindView(R.id.webview)
    WebView webView;

    @OnClick({R.id.backButton, R.id.back})
    @Override
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.backButton:
                finish();
                break;
        }
    }


    /**
     * Returning true from shouldOverrideUrlLoading after loading the URL itself keeps navigation
     * inside this WebView instead of handing links to another app.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            webview.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The dialog was shown in onCreate just before loadUrl. It is dismissed each time a
            // page finishes, and the isShowing check makes repeated calls, such as after a
            // redirect, harmless.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            displayMessage("Error:" + description);
        }

    };

    @Override
    protected void onPause() {
        super.onPause();

        if (progressDialog != null)
            removeProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // A url extra containing this keyword skips the WebView entirely: the PDF helper runs and
        // the activity closes without loading anything.
        if (getIntent().getExtras().getString("url").contains("periscope")) {
            Constants.copyReadPDFFromAssets(WebViewActivityUI.this);
            finish();
        } else {

            WebSettings webSettings = webView.getSettings();
            webSettings.setLoadsImagesAutomatically(true);
            // JavaScript and DOM storage are switched on so that pages which script their content
            // or use local storage can render.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(webViewClient);
            progressDialog.show();
            webView.loadUrl(getIntent().getExtras().getString("url", "http://www.streaming.example"));

        }
    }
}

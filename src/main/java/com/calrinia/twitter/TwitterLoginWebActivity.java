/*
 * Runs a sign-in page in a WebView and hands back the code it redirects with. onCreate clears
 * WebView history, form data and cache, creates a random UUID state and loads
 * Constants.api1_periscope with that state appended. startWebView shows a closable progress dialog
 * and installs webViewClient. When a navigation starts with Constants.redirect_url_decode and
 * carries the same state, the code query parameter is returned as Code_value with RESULT_OK and
 * the activity finishes.
 */
package com.calrinia.twitter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.utils.Constants;
import com.utils.YuppLog;

import java.util.Objects;
import java.util.UUID;

public class TwitterLoginWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.topData)
    RelativeLayout topData;

    /**
     * Random for each launch; a redirect is accepted only if its state equals this, ignoring case.
     */
    private String originalState;

    @Override
    @OnClick({R.id.back, R.id.backButton})
    protected void onSingleClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        topData.setVisibility(View.GONE);

        webView.clearHistory();
        webView.clearFormData();
        originalState = UUID.randomUUID().toString();

        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19");
        // The cache is cleared and disabled so each launch fetches the sign-in pages afresh.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The state is appended with "&", so the base URL is expected to already contain a query
        // string.
        startWebView(Constants.api1_periscope + "&state=" + originalState);

    }

    private void startWebView(String url) {
        {
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


            // Close cancels both dialogs and finishes, leaving sign-in incomplete.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.close), (dialog, which) -> {
                dialog.cancel();
                dialog.dismiss();
                progressDialog.cancel();
                progressDialog.dismiss();
                finish();
            });

            progressDialog.show();

            // The client is set before loadUrl so that the first redirects already pass through
            // it.
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(url);
        }
    }


    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.onPageFinished(view, url);
            YuppLog.dataError("Url:", "Data:" + url);
            if (url.startsWith(Constants.redirect_url_decode)) {
                Uri uri = Uri.parse(url);
                String originateState = Objects.requireNonNull(uri).getQueryParameter("state");

                if (originateState.equalsIgnoreCase(originalState)) {
                    String code = Objects.requireNonNull(uri).getQueryParameter("code");
                    Intent intent = new Intent();
                    intent.putExtra("Code_value", code);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
            // Always false, so the WebView loads every URL itself, including a redirect whose
            // state did not match.
            return false;
        }

        @Override
        public void onLoadResource(WebView webView, final String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, final String url) {
            // The dialog closes at the first finished page; later pages load without it.
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // An error only shows a toast; the page and the activity stay open.
            Toast.makeText(TwitterLoginWebActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
        }
    };


}

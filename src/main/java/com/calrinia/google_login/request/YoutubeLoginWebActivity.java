/*
 * Drives a Google OAuth 2.0 sign-in. onCreate builds the ScribeJava service and a random state,
 * and startWebView loads the authorization URL. The WebViewClient watches every navigation for the
 * callback URL and hands the code of a matching one to GetAccessTokenYoutube, which exchanges it,
 * reads the channel and saves the results through the shared editor. The service and state fields
 * are set in onCreate and later read by the client and the task, so both depend on onCreate having
 * run first.
 */
package com.calrinia.google_login.request;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.github.scribejava.apis.GoogleApi20;
import com.github.scribejava.core.model.OAuth2AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth20Service;
import com.utils.Constants;
import com.utils.YuppLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Runs the Google sign-in in a WebView, exchanges the code from the redirect URL for tokens, and
 * stores the tokens and the YouTube channel (name, picture, id) in the Google*_FC prefs. Returns
 * RESULT_OK once they are stored, RESULT_CANCELED otherwise.
 */
public class YoutubeLoginWebActivity extends BaseActivity {

    WebView webView;

    private OAuth20Service service;

    /**
     * Made fresh for each activity instance, so a callback carrying the state of an earlier login
     * cannot match.
     */
    private String originalState;

    @Override
    protected void onSingleClick(View view) {
        // Both back controls end the login as cancelled.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webView = findViewById(R.id.webview);
        // The top bar of the shared WebView layout is hidden on this screen.
        findViewById(R.id.topData).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this::onSingleClick);
        findViewById(R.id.backButton).setOnClickListener(this::onSingleClick);

        // History, form data and cache are cleared and caching is off, so every login page loads
        // fresh.
        webView.clearHistory();
        webView.clearFormData();
        // Random state sent with the login URL. A redirect is accepted only if it carries this
        // same value back.
        originalState = UUID.randomUUID().toString();

        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19");
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        service = controller.getServiceBuilder().
                apiSecret(UUID.randomUUID().toString()).build(GoogleApi20.instance());
        Map<String, String> parameters = new HashMap<>();
        // access_type=offline asks Google for a refresh token, and prompt=consent shows the
        // consent screen on every run.
        parameters.put("access_type", "offline");
        parameters.put("prompt", "consent");
        parameters.put("state", originalState);
        startWebView(service.getAuthorizationUrl(parameters));
    }

    private void startWebView(String url) {
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Close abandons the login.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.close), (dialog, which) -> {
            dialog.cancel();
            dialog.dismiss();
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        progressDialog.show();

        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Pressing back before the callback reports a cancellation to the caller.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL the WebView navigates to is written to the log, including the callback and
            // its code.
            YuppLog.dataError("Url:", "Data:" + url);
            // Only redirects to Constants.google_callback are inspected. With the matching state,
            // a code is exchanged for tokens; a refusal (no code) cancels.
            if (url.startsWith(Constants.google_callback)) {
                Uri uri = Uri.parse(url);
                // When the state is different or missing, the redirect is still consumed, so
                // nothing loads and the screen stays open.
                if (originalState.equals(uri.getQueryParameter("state"))) {
                    String code = uri.getQueryParameter("code");
                    if (code == null || code.length() == 0) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    } else {
                        // The dialog is shown again because onPageFinished has already dismissed
                        // it; the task's onPostExecute removes it.
                        progressDialog.show();
                        new GetAccessTokenYoutube().execute(code);
                    }
                }
                return true;
            }
            // The WebView loads every other URL itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, final String url) {
            // The progress dialog closes once the first page finishes loading.
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error is only shown; the page is not reloaded and the result stays unset.
            Toast.makeText(YoutubeLoginWebActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Exchanges the code for tokens, then reads the signed-in user's channel for the name,
     * picture and id shown on the YouTube cards. Network work, so off the main thread.
     */
    class GetAccessTokenYoutube extends AsyncTask<String, Void, Void> {
        /**
         * These start as null and empty, so any value the task fails to read reaches the prefs as
         * an empty string.
         */
        OAuth2AccessToken accessToken = null;
        String userName = "", userPic = "", userId = "";

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Blocking token request; any failure here leaves accessToken null, and the login
                // counts as cancelled.
                accessToken = service.getAccessToken(params[0]);
                OAuthRequest request = new OAuthRequest(Verb.GET, "https://www.googleapis.com/youtube/v3/channels?part=snippet&mine=true&key="
                        + Constants.authToken_static + "&access_token=" + accessToken.getAccessToken());
                Response response = service.execute(request);
                // Only the first channel in items is used. A response without items throws here,
                // so the token is still saved but the name, picture and id stay empty.
                JSONObject channel = new JSONObject(response.getBody()).getJSONArray("items").getJSONObject(0);
                JSONObject snippet = channel.getJSONObject("snippet");
                userId = channel.optString("id", "");
                userName = snippet.optString("title", "");
                // A missing thumbnails or default object gives null and throws here, after the id
                // and name have already been set.
                userPic = snippet.optJSONObject("thumbnails").optJSONObject("default").optString("url", "");
            } catch (Exception e) {
                // Errors are only printed; the outcome rests on whether accessToken was obtained.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            removeProgressDialog();
            // A non-empty access token is the only test for success.
            if (accessToken != null && accessToken.getAccessToken() != null && accessToken.getAccessToken().length() != 0) {
                editor.putString("GoogleToken_FC", accessToken.getAccessToken());
                // The refresh token is stored exactly as the service returned it.
                editor.putString("googleRefreshToken_FC", accessToken.getRefreshToken());
                editor.putString("GoogleUserName_FC", userName);
                editor.putString("GoogleUserPic_FC", userPic);
                editor.putString("GoogleUserID_FC", userId);
                // The values are committed before RESULT_OK is set, so they are already stored
                // when the caller is told the login worked.
                editor.commit();
                setResult(Activity.RESULT_OK);
            } else {
                Toast.makeText(YoutubeLoginWebActivity.this, R.string.logincancel, Toast.LENGTH_LONG).show();
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }
}

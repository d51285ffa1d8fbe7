/*
 * Shows the privacy policy from AppData.privacyPolicyUrl in a WebView with JavaScript on.
 * PolicyWebViewClient keeps http and https navigation inside the view and sends links with other
 * schemes to external apps.
 */
package com.brarelio.removeobject.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;

public class WebActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    public void onBackPressed() {
        // Back closes the screen at once rather than stepping back through the WebView's page
        // history.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new PolicyWebViewClient());
        webView.loadUrl(AppData.privacyPolicyUrl);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    class PolicyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the WebView's error description as a short toast, so a failed load is not
            // silent.
            Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-web links are handed to other apps
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // Returning false lets the WebView load the page itself.
                return false;
            }
            // If no installed app handles the scheme, ActivityNotFoundException is caught and a
            // toast is shown instead of a crash.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(WebActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
            }
            // Returning true tells the WebView not to load the non-web URL itself, whether or not
            // another app took it.
            return true;
        }
    }
}

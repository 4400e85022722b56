/*
 * Activity that loads the URL from its "link1" extra into the notice_web WebView.
 */
package com.lanvanor.mylibrary.Notification.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvanor.mylibrary.R;

/**
 * Shows the page of the "link1" extra.
 */
public class CustomeWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_webview);
        WebView webView = (WebView) findViewById(R.id.notice_web);
        // A plain WebViewClient makes links tapped on the page load inside this WebView rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link1"));
    }
}

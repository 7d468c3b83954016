/*
 * Opens the page given under URL_KEY in a WebView with JavaScript enabled, titled with the text
 * under TITLE_KEY. It uses the shared WebViewClient, which is given this activity's progress
 * dialog.
 */
package com.seltetix.create.app.v2.contactus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.WebViewClient;

/**
 * Shows the web page given in the extras inside the app, titled with the given title.
 */
public class ContactWebsiteActivity extends ModuleBaseActivity {

    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is passed to setActionBar together with the title, so views are looked up
        // only after this call.
        setActionBar(true, R.layout.activity_social_web_link, getIntent().getStringExtra(TITLE_KEY));
        WebView webView = (WebView) findViewById(R.id.social_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(this, genericProgressDialog));
        // The URL is loaded exactly as the caller passed it.
        webView.loadUrl(getIntent().getStringExtra(URL_KEY));
    }

}

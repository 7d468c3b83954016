/*
 * Used as the web view's client together with the screen's progress dialog. A page start shows the
 * progress, and a page finish or a main-frame error hides it. For http and https links it returns
 * false so the web view loads them itself; any other link is handed to an ACTION_VIEW intent.
 */
package com.seltetix.create.app.v2.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.gc.materialdesign.views.GenericProgressDialog;

/**
 * Shows the screen's progress while a page loads. Web links load in the web view; other links
 * (tel:, mailto:, market: ...) go to the app that handles them.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    private final Context context;
    private final GenericProgressDialog progressDialog;

    public WebViewClient(Context context, GenericProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returning true tells the web view the link is handled, so it never tries to load a
        // non-web scheme itself, even when no app could open it.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressDialog.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressDialog.setProgressVisibility(View.INVISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors for sub-resources such as images leave the progress alone; only a failed page
        // load hides it.
        if (request.isForMainFrame()) {
            progressDialog.setProgressVisibility(View.INVISIBLE);
        }
    }
}

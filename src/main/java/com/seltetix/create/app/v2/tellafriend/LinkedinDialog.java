/*
 * Shows LinkedIn's authorization page in a WebView and intercepts the redirect to the callback
 * URL. The constructor builds the OAuth service and API client factory and fetches a request
 * token, keeping all three in static fields that outlive the dialog. setVerifierListener must be
 * called before the page redirects, because the redirect handler calls the listener directly.
 */
package com.seltetix.create.app.v2.tellafriend;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;

/**
 * LinkedIn's sign-in page in a dialog. Creating it asks LinkedIn for a request token, which
 * throws LinkedInOAuthServiceException when LinkedIn refuses it. The verifier from the page's
 * redirect goes to the OnVerifyListener, which exchanges it through oAuthService and liToken.
 */
public class LinkedinDialog extends Dialog {

    private static final String CONSUMER_KEY = "YOUR_LINKEDIN_CONSUMER_KEY";
    private static final String CONSUMER_SECRET = "YOUR_LINKEDIN_CONSUMER_SECRET";
    /**
     * The redirect target sent with the token request. shouldOverrideUrlLoading matches loaded
     * URLs against it as a prefix.
     */
    private static final String CALLBACK_URL = "linkedinapp://callback";

    public static LinkedInOAuthService oAuthService;
    public static LinkedInApiClientFactory factory;
    public static LinkedInRequestToken liToken;

    private OnVerifyListener verifyListener;

    public interface OnVerifyListener {
        void onVerify(String verifier);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public LinkedinDialog(Context context, final GenericProgressDialog progressDialog) {
        super(context);
        // Each new dialog overwrites all three static fields, so they hold the service, factory
        // and token of the dialog created most recently.
        oAuthService = LinkedInOAuthServiceFactory.getInstance().createLinkedInOAuthService(CONSUMER_KEY, CONSUMER_SECRET);
        factory = LinkedInApiClientFactory.newInstance(CONSUMER_KEY, CONSUMER_SECRET);
        liToken = oAuthService.getOAuthRequestToken(CALLBACK_URL);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that does not start with the callback loads normally in the WebView;
                // only the callback is intercepted.
                if (!url.startsWith(CALLBACK_URL)) {
                    return false;
                }
                // When the callback URL has no oauth_verifier parameter, the dialog still closes,
                // but the listener is not called.
                String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                dismiss();
                if (verifier != null) {
                    verifyListener.onVerify(verifier);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the caller's progress indicator once any page finishes loading, the first
                // authorization page included.
                progressDialog.setProgressVisibility(View.GONE);
            }
        });
        setContentView(webView);
        // Loading starts only after the content view is set, using the authorization URL of the
        // token fetched above.
        webView.loadUrl(liToken.getAuthorizationUrl());
    }

    public void setVerifierListener(OnVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }
}

/*
 * Runs a hosted checkout page in a WebView and watches the URLs it visits to decide when payment
 * is done. The start URL comes from the "postData" extra, and the order id and the "food" flag
 * come from the same intent. For food orders, a restaurant success marker or the resultCode marker
 * returns the URL to the caller with RESULT_OK and closes the screen. Any finished page under the
 * update-order path starts ThankYouActivity with the order id. Redirects to the Google hosts close
 * the screen in both flows.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;

public class PaypalWebViewActivity extends ModuleBaseActivity {
    private WebView _webView;
    /**
     * Path and query fragments are matched with String.contains against each visited URL, so a
     * match anywhere in the URL counts.
     */
    private final String updateOrder = "/payment/updateorder";
    private final String updateOrder2C2P = "/payment2c2p/updateorder";
    private final String updateOrderEGHL = "/paymentEGHL/UpdateOrder";
    private final String estoreSuccess = "estore_payment=success";
    private final String paymentPage = "/payment.php";
    private final String cancel = "/payment/cancel";
    private final String paymentMethodCOD = "payment_method=COD";
    private final String paymentBankTransfer = "payment_method=bank_transfer";
    private final String googleIn = "https://www.google.co.in";
    private final String googleCom = "www.google.com";
    private final String paypalCom = "https://www.paypal.com";
    private final String mobilePaypalCom = "https://mobile.paypal.com";
    private final String sbPaypalCom = "https://www.sandbox.paypal.com";
    /**
     * Marker that, when found in a URL, is passed back to the caller as the "url" extra with
     * RESULT_OK.
     */
    private String vMoneySuccess = "resultCode=000";
    private final String URL = "url";
    /**
     * Forwarded unchanged to ThankYouActivity; it is null if the launching intent has no "OrderID"
     * extra.
     */
    private String orderID = "";
    private boolean fromFood;
    private boolean fromDpex;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing or empty "title" extra falls back to the check-out string.
        if (!(TextUtils.isEmpty(intent.getStringExtra("title"))))
            setActionBar(false, R.layout.sss_webview_layout, intent.getStringExtra("title"));
        else
            setActionBar(false, R.layout.sss_webview_layout,
                    getString(R.string.check_out));
        String postData = intent.getStringExtra("postData");
        orderID = intent.getStringExtra("OrderID");
        fromFood = intent.getBooleanExtra("food", false);
        fromDpex = intent.getBooleanExtra("dpex", false);
        System.out.println("post data url in SSS:" + postData);
        _webView = findViewById(R.id.paypalwebview);
        _webView.setWebViewClient(new SSSWebViewClient());
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.setWebChromeClient(new WebChromeClient());
        _webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        _webView.getSettings().setBuiltInZoomControls(true);
        _webView.getSettings().setDomStorageEnabled(false);
        _webView.getSettings().setDatabaseEnabled(false);
        _webView.getSettings().setLoadWithOverviewMode(true);
        _webView.getSettings().setUseWideViewPort(true);
        // Concatenating with "" turns a missing extra into the text "null" instead of passing null
        // to loadUrl.
        _webView.loadUrl("" + postData);

    }

    private class SSSWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            Log.e("onLoadResource: ", url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("onPageStarted", url);
            // Only food orders are checked at page start, so their success redirects are acted on
            // before the page finishes loading.
            if (fromFood) {
                if (url.contains("restaurant_payment=success")) {
                    Intent data = new Intent();
                    data.putExtra(URL, url);
                    setResult(RESULT_OK, data);
                    finish();
                }
                if (url.contains(vMoneySuccess)) {
                    Intent data = new Intent();
                    data.putExtra(URL, url);
                    setResult(RESULT_OK, data);
                    finish();
                }
                if (url.contains(googleIn) || url.contains(googleCom)) {
                    finish();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Not limited to one flow: any URL containing the update-order path opens the
            // thank-you screen, and this activity is not finished here.
            if (url.contains(updateOrder)) {
                callThankyouActivity();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("shouldOverrideUrl", url);
            // Repeats the page-start checks, so a food redirect gives the same outcome whether it
            // is seen here or in onPageStarted.
            if (fromFood) {
                if (url.contains("restaurant_payment=success")) {
                    Intent data = new Intent();
                    data.putExtra(URL, url);
                    setResult(RESULT_OK, data);
                    finish();
                }
                if (url.contains(vMoneySuccess)) {
                    Intent data = new Intent();
                    data.putExtra(URL, url);
                    setResult(RESULT_OK, data);
                    finish();
                }
                checkUrlContains(url);
            } else {
                // Non-food flows only record the result here and keep loading; the activity does
                // not finish, so the result reaches the caller when the screen closes later.
                if (url.contains(vMoneySuccess)) {
                    Intent data = new Intent();
                    data.putExtra(URL, url);
                    setResult(RESULT_OK, data);
                }
                checkUrlContains(url);
                // Every branch, including the fallthrough below, loads the URL in this same
                // WebView and returns true, so no URL goes to an outside app. The branches differ
                // only in whether estoreSuccess records a result.
                if (url.contains(paypalCom) || url.contains(mobilePaypalCom) || url.contains(sbPaypalCom)) {
                    view.loadUrl(url);
                    return true;
                } else if (url.contains(updateOrder) || url.contains(paymentPage)) {
                    view.loadUrl(url);
                    // E.g. a payment-page URL carrying the estoreSuccess marker is loaded and also
                    // stores RESULT_OK with that URL.
                    if (url.contains(estoreSuccess)) {
                        Intent data = new Intent();
                        data.putExtra(URL, url);
                        setResult(RESULT_OK, data);
                    }
                    return true;
                } else if (url.contains(cancel)) {
                    view.loadUrl(url);
                    return true;
                }
            }
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Closes without setting a result, so the caller gets whatever was recorded earlier, or
     * RESULT_CANCELED if nothing was.
     */
    private void checkUrlContains(String url) {
        if (url.contains(googleIn) || url.contains(googleCom)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // By default super.onBackPressed finishes the activity; the calls after it apply the
        // reverse slide.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void callThankyouActivity() {
        // CLEAR_TOP only clears activities when a ThankYouActivity is already on the stack;
        // otherwise a new one starts on top of this screen.
        Intent thankYou = new Intent(this, ThankYouActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        thankYou.putExtra("OrderID", orderID);
        startActivity(thankYou);

    }
}

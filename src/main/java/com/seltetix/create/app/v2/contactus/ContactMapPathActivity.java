/*
 * Reads the coordinates, title and address from the intent extras, titles the screen, and shows or
 * hides the address line. It then loads a Google Maps directions page into a WebView with
 * JavaScript enabled. Callers must pass extras, because the bundle is used directly.
 */
package com.seltetix.create.app.v2.contactus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.WebViewClient;

/**
 * Shows the map with directions from the user's location to the given latitude and longitude.
 * Title and address are optional.
 */
public class ContactMapPathActivity extends ModuleBaseActivity {

    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String TITLE_KEY = "title";
    public static final String ADDRESS_KEY = "address";
    private static final String DIRECTIONS_URL = "https://www.google.com/maps/dir/?api=1&destination=";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        setActionBar(true, R.layout.activity_contact_map_path, extras.getString(TITLE_KEY));
        TextView addressTextView = (TextView) findViewById(R.id.map_address);
        String address = extras.getString(ADDRESS_KEY);
        // An empty or missing address hides the line with GONE, so it takes no space in the
        // layout.
        if (TextUtils.isEmpty(address)) {
            addressTextView.setVisibility(View.GONE);
        } else {
            addressTextView.setText(address);
        }
        WebView webView = (WebView) findViewById(R.id.map_webview);
        // JavaScript is turned on for the map page, and the SuppressLint annotation on onCreate
        // silences the lint warning this call raises.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(this, genericProgressDialog));
        // For example, latitude "1.30" and longitude "103.8" give the URL ending
        // destination=1.30,103.8, with the strings joined as they come.
        webView.loadUrl(DIRECTIONS_URL + extras.getString(LATITUDE_KEY) + "," + extras.getString(LONGITUDE_KEY));
    }

}

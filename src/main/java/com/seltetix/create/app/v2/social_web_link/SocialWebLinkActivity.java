/*
 * Fetches one link from the server for the currently selected module and shows it in a WebView
 * with JavaScript enabled. onCreate sets up the WebView and sends the request at once, using the
 * app id and the relation id and clicked item held in GlobalSingleton. The reply arrives in
 * onSuccess or onError. The first entry's URL decides how it is shown: PDF links load through the
 * Google Docs viewer, links starting with ftp or sftp go to an installed browser, and all others
 * load directly. A non-"1" status, an empty list or an empty URL shows the empty-state text
 * instead.
 */
package com.seltetix.create.app.v2.social_web_link;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.WebViewClient;

import java.util.ArrayList;

public class SocialWebLinkActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	private WebView webview;
	private TextView emptyTextView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(true, R.layout.activity_social_web_link, "");

		webview = (WebView) findViewById(R.id.social_webview);
		emptyTextView = (TextView) findViewById(R.id.empty_text_view);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient(SocialWebLinkActivity.this, genericProgressDialog));

		getSocialUrl();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Finishes with the reverse slide animation; the event is still passed on to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Depends on GlobalSingleton values that are set before this screen starts; the result returns
	 * to this activity's callbacks.
	 */
	private void getSocialUrl() {
		ApiClient.ModuleManagement.getSocialUrl(this, genericProgressDialog, ApiParameters.getAppId(this),
				GlobalSingleton.currentlyRelationId, GlobalSingleton.currentlyClicked, this);
	}

	@Override
	public void onSuccess(Object result) {
		// Any other result type, or an exception while handling the reply (for example a null list
		// or URL), hides the progress and shows the error dialog.
		if (result != null && result instanceof SocialLinkListModel) {
			try {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);

				SocialLinkListModel model = (SocialLinkListModel) result;

				if (model.getStatus().equals("1")) {

					// Only the first entry is used; any further entries are ignored.
					ArrayList<SocialLinkModel> socialModelArrayList = model.getInfo();

					if (socialModelArrayList.size() > 0) {

						String socialUrl = socialModelArrayList.get(0).getUrl();

						if (socialUrl.length() > 0) {
							webview.setVisibility(View.VISIBLE);
							System.out.println("link is " + socialUrl);

							if (socialUrl.endsWith(".pdf") && !socialUrl.contains("ftp") && !socialUrl.contains("sftp")) // check if the link ends with .pdf then open it in Google Docs viewer
								webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + socialUrl);
							else {
								if(socialUrl.startsWith("ftp") || socialUrl.startsWith("sftp"))
									openView(socialUrl);
								else
									webview.loadUrl(socialUrl);
							}

						} else {
							// Every empty case does the same three things: show the empty text,
							// hide the progress, and remove the WebView from the layout.
							emptyTextView.setVisibility(View.VISIBLE);
							genericProgressDialog.setProgressVisibility(View.INVISIBLE);
							webview.setVisibility(View.GONE);

						}
					} else {
						emptyTextView.setVisibility(View.VISIBLE);
						genericProgressDialog.setProgressVisibility(View.INVISIBLE);
						webview.setVisibility(View.GONE);
					}
				} else {
					emptyTextView.setVisibility(View.VISIBLE);
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					webview.setVisibility(View.GONE);

				}
			} catch (Exception e) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(this);
			}
		} else {
			genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(this);
		}
	}

	/**
	 * Tries four browser packages in a fixed order. For the first one installed, it takes that
	 * package's launch intent and sets the URL as its data. If none is installed, a short toast is
	 * shown and nothing is opened.
	 */
	private void openView(String socialUrl) // opens the link in the first installed browser
	{
		if (Utility.appInstalledOrNot("com.android.chrome")) {
			Intent intents = new Intent(getPackageManager().getLaunchIntentForPackage("com.android.chrome"));
			intents.setData(Uri.parse(socialUrl));
			startActivity(intents);
		} else if (Utility.appInstalledOrNot("org.mozilla.firefox")) {
			Intent intents = new Intent(getPackageManager().getLaunchIntentForPackage("org.mozilla.firefox"));
			intents.setData(Uri.parse(socialUrl));
			startActivity(intents);
		} else if (Utility.appInstalledOrNot("com.UCMobile.intl")) {

			Intent intents = new Intent(getPackageManager().getLaunchIntentForPackage("com.UCMobile.intl"));
			intents.setData(Uri.parse(socialUrl));
			startActivity(intents);
		} else if (Utility.appInstalledOrNot("com.opera.mini.native")) {

			Intent intents = new Intent(getPackageManager().getLaunchIntentForPackage("com.opera.mini.native"));
			intents.setData(Uri.parse(socialUrl));
			startActivity(intents);
		} else {

			Toast.makeText(this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Forwards the activity's pause and resume to the WebView; the null check skips this if the
	 * view was never assigned.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (webview != null) {
			webview.onPause();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (webview != null) {
			webview.onResume();
		}

	}

	@Override
	public void onError(RestError errorType) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}
}

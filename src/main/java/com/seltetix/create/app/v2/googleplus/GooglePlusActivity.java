/*
 * Shows a web page in a JavaScript-enabled WebView whose address comes from a server request
 * started in onCreate. The reply arrives in onSuccess, which loads the URL of the first link. An
 * empty result hides the WebView and shows the empty-state text, and errors or unexpected replies
 * bring up an error dialog. The progress indicator from the base activity is hidden when the page
 * finishes loading, or on any path that loads nothing. onPause and onResume pass through to the
 * WebView.
 */
package com.seltetix.create.app.v2.googleplus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.social_web_link.SocialLinkListModel;
import com.seltetix.create.app.v2.social_web_link.SocialLinkModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class GooglePlusActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	private WebView webview;
	private TextView emptyTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_social_web_link, "");
		webview = (WebView) findViewById(R.id.social_webview);
		emptyTextView = (TextView) findViewById(R.id.empty_text_view);
		webview.getSettings().setJavaScriptEnabled(true);
		// After a URL is loaded, this client is the only place that hides the progress indicator,
		// once the page has finished.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				genericProgressDialog.setProgressVisibility(View.GONE);
			}

			@Override
			public void onLoadResource(WebView view, String url) {

			}
		});
		// Runs after both views are assigned, because the reply handlers touch them.
		getGooglePlusUrl();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to onBackPressed so that the screen closes with the slide animation; the
		// event is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	private void getGooglePlusUrl() {
		// This activity is the callback, so the result comes back through onSuccess or onError.
		ApiClient.ModuleManagement.getGooglePlusInfo(this, genericProgressDialog,
				ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId,
				this);
	}

	@Override
	public void onSuccess(Object response) {
		// Only a SocialLinkListModel is accepted; null or any other type goes to the error dialog.
		if (null != response && response instanceof SocialLinkListModel) {
			try {
				SocialLinkListModel socialLinkListModel = (SocialLinkListModel) response;
				// Only the status "1" counts as success; any other status shows the empty-state
				// text.
				if (socialLinkListModel.getStatus().equals("1")) {
					ArrayList<SocialLinkModel> googlePlusList = socialLinkListModel.getInfo();
					if (googlePlusList.size() > 0) {
						// Only the first entry is used; for example, with three links the second
						// and third are ignored.
						String googlepluUrl = googlePlusList.get(0).getUrl();
						if (googlepluUrl.length() > 0) {
							webview.loadUrl(googlepluUrl);
						} else {
							genericProgressDialog.setProgressVisibility(View.INVISIBLE);
							emptyTextView.setVisibility(View.VISIBLE);
							webview.setVisibility(View.GONE);
						}
					} else {
						genericProgressDialog.setProgressVisibility(View.INVISIBLE);
						webview.setVisibility(View.GONE);
						emptyTextView.setVisibility(View.VISIBLE);
					}
				} else {
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					webview.setVisibility(View.GONE);
					emptyTextView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(GooglePlusActivity.this);
			}
		} else {
			genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(GooglePlusActivity.this);
		}
	}

	@Override
	public void onError(RestError error) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(GooglePlusActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webview.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
	}

}

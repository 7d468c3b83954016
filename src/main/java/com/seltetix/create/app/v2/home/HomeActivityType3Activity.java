/*
 * Builds the third home-screen layout: ad banners, the inherited top bar, bottom bar and image
 * animation, then a row of configured buttons along the bottom. Each button carries an
 * AppModuleModel tag built from its config entry. One of three shared click listeners reads that
 * tag, records the identifier, relation id and analytics, and then either sends the user to login
 * or opens the target screen. The call-us path first requests contact categories and, when there
 * is only one category, requests that category's contacts; both replies arrive in onSuccess, which
 * tells them apart by response type. The progress dialog created for the first request is reused
 * by the second request and by onError.
 */
package com.seltetix.create.app.v2.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.Home3CallUsActivity;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
import com.seltetix.create.app.v2.tellafriend.TellaFriendActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppHomeButtonConfigWrapper;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the ApiInterface.OnComplete callback for its own requests, so every API reply started
 * here lands in onSuccess or onError below.
 */
public class HomeActivityType3Activity extends HomeBaseActivity implements ApiInterface.OnComplete {

	/**
	 * Created only in getContactUsCategoryListing; getContactUsListing, onSuccess and onError use
	 * it without a null check, so those paths assume a category request has already started.
	 */
	private GenericProgressDialog progressBar1;
	/**
	 * Set by the direction and call-us listeners just before navigating or sending a request, and
	 * read later by navigateToDirectionList, possibly from onSuccess after the network reply.
	 */
	private String title, value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_3);

		// The configured ad service string picks the banner helper: "1" uses the AdMob helper with
		// adMobView and "3" uses the InMobi helper with containerForAdView; any other value shows
		// neither, while the StartApp banner helper below runs unconditionally.
		if (globalSingleton.getAdService().equals("1")) {
			Utility.showAdmobBannerAdInHomeActivity(globalSingleton,
					findViewById(R.id.adMobView), this);
		} else if (globalSingleton.getAdService().equals("3")) {
			Utility.showInMobiBannerAdInHomeActivity(globalSingleton,
					(RelativeLayout) findViewById(R.id.containerForAdView), this);
		}

		Utility.showHideStartAdBannerForHomeActivity(globalSingleton,
				(Banner) findViewById(R.id.startAppBanner));
		showFullPageAd();

		// These inherited setup calls follow setContentView, and settingBottomButton then finds
		// button_layout in that same inflated layout.
		settingTopBar();
		settingBottomBar();
		settingHomeImagesAnimations();

		settingBottomButton();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reposts the inherited runnable two seconds after each resume; onPause removes it so the
		// callback does not keep firing while the activity is hidden.
		if (handler != null) {
			handler.postDelayed(runnable, 2000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	private void settingBottomButton() {

		// An empty button config skips all of this, leaving button_layout without added children.
		if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() > 0) {
			{
				System.out.println("Inside three buttons if");
				LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
				android.widget.RelativeLayout.LayoutParams paramsLayout = (android.widget.RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
				// Margins scale with screen height: on a 1920 px tall device the top margin is 19
				// px and the bottom margin 57 px.
				paramsLayout.topMargin = (int) (deviceHeight * .01f);
				paramsLayout.bottomMargin = (int) (deviceHeight * .03f);
				buttonLayout.setLayoutParams(paramsLayout);
				int width = 0;
				int margin = 0;
				// Width and side margin are chosen by button count: one button on a 1080 px wide
				// screen gets 972 px plus 54 px per side, exactly 1080; three buttons get 302 px
				// plus 27 px per side, 1068 in total. Other counts leave width and margin at 0.
				if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() == 1) {
					width = (int) (deviceWidth * .9f);
					margin = (int) (deviceWidth * .05f);
				} else if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() == 2) {
					width = (int) (deviceWidth * .45f);
					margin = (int) (deviceWidth * .033f);
				} else if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() == 3) {
					width = (int) (deviceWidth * .28f);
					margin = (int) (deviceWidth * .025f);
				}

				for (AppHomeButtonConfigWrapper appHomeButtonConfigModel : globalSingleton.getAppConfigModel().getAppHomeButtonConfig()) {
					// inflate layout
					View view = getLayoutInflater().inflate(R.layout.home_third_layout_button, null, false);
					View backgroundView = view.findViewById(R.id.background_view);
					TextView textViewIcon = (TextView) view.findViewById(R.id.tv_icon);
					TextView textView = (TextView) view.findViewById(R.id.tv_title);

					// Each button is 10% of the device height tall, for example 192 px on a 1920
					// px screen.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (deviceHeight * .10f));
					params.leftMargin = margin;
					params.rightMargin = margin;

					view.setLayoutParams(params);

					// set color opacity
					textView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
					// Both colors come from the global section-bar settings; Color.parseColor
					// throws IllegalArgumentException on a string it cannot parse, and this method
					// does not catch it.
					backgroundView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));

					// Opacity is applied only to the background view, so the text stays fully
					// opaque; an empty value skips this step, and an unparseable one prints its
					// stack trace and leaves alpha unchanged.
					if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity())) {
						try {
							backgroundView.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}

					textViewIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
					// The icon view uses the FontAwesome typeface sized for 4.2% of device height,
					// so the glyph strings assigned from resources below are drawn in that font.
					textViewIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(textView.getTypeface(), (int) (deviceHeight * .042f)));
					textViewIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));

					// set type face
					textView.setTypeface(TypefaceUtil.getTypeFace());
					// Title text size targets 3.8% of device height.
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(textView.getTypeface(), ViewUtility.determineTextSize(textView.getTypeface(), (int) (deviceHeight * .038f))));

					// set model as tag to item
					AppModuleModel model = new AppModuleModel();
					// Only access, identifier and title are copied into the tag, and these are
					// exactly the three fields the listeners read back.
					model.setAppAccess(appHomeButtonConfigModel.getAppAccess());
					model.setIdentifier(appHomeButtonConfigModel.getIdentifier());
					model.setTitle(appHomeButtonConfigModel.getTitle());
					view.setTag(model);

					buttonLayout.addView(view);

					// The homeButtonNumber string picks the action: "1" is call us, "2" is
					// directions and "3" is tell a friend. Any other value leaves the view added
					// with no listener and no icon or title set.
					if (appHomeButtonConfigModel.getHomeButtonNumber().equals("1")) {

						// set on click listener
						view.setOnClickListener(call_us_listener);

						// set icon and text
						textViewIcon.setText(getString(R.string.icon_phone_wo_border));
						textView.setText(appHomeButtonConfigModel.getTitle());

					} else if (appHomeButtonConfigModel.getHomeButtonNumber().equals("2")) {

						// set on click listener
						view.setOnClickListener(direction_listener);

						// set icon and text
						textViewIcon.setText(getString(R.string.icon_map));
						textView.setText(appHomeButtonConfigModel.getTitle());

					} else if (appHomeButtonConfigModel.getHomeButtonNumber().equals("3")) {

						// set on click listener
						view.setOnClickListener(tell_friend_listener);

						// set icon and text
						textViewIcon.setText(getString(R.string.icon_share));
						textView.setText(appHomeButtonConfigModel.getTitle());

					}

				}

			}
		}
	}

	/**
	 * Stores the tapped identifier, copies the relation id of the first module with the same
	 * identifier into the global state, logs analytics, then opens TellaFriendActivity with the
	 * title. For Private access a non-empty app user id is also required; without one, loginIntent
	 * runs instead.
	 */
	View.OnClickListener tell_friend_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			GlobalSingleton.currentlyClicked = "tellfriend";

			AppModuleModel model = (AppModuleModel) v.getTag();
			String identifier = model.getIdentifier();
			String appAccess = model.getAppAccess();
			SavedPreferences.getInstance().saveStringValue(identifier, "identifier");

			// If no module matches, currentlyRelationId keeps whatever value it held before.
			for (AppModuleModel appModuleModel : globalSingleton.getAppModuleList()) {
				if (appModuleModel.getIdentifier().equals(identifier)) {
					GlobalSingleton.currentlyRelationId = appModuleModel.getRelationId();
					break;
				}

			}

			Utility.updateAnalytics(identifier);

			// check for appAccess
			if (appAccess.equalsIgnoreCase("Private")) {

				// if loginUserId is null than user is not login and go for login
				// else go to module.
				if (!TextUtils.isEmpty(ApiParameters.getAppUserId(HomeActivityType3Activity.this))) {
					Intent intent = new Intent(getApplicationContext(), TellaFriendActivity.class);
					intent.putExtra("title", model.getTitle());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					loginIntent();
				}

			} else {

				Intent intent = new Intent(getApplicationContext(), TellaFriendActivity.class);
				intent.putExtra("title", model.getTitle());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			}

		}

	};

	/**
	 * Uses the same identifier lookup and access check as the tell-a-friend listener, but stores
	 * the title and the value "direction" and opens the list screen directly, without any request.
	 */
	private View.OnClickListener direction_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Both this listener and the call-us listener mark the click as "contactus".
			GlobalSingleton.currentlyClicked = "contactus";

			AppModuleModel model = (AppModuleModel) v.getTag();
			String identifier = model.getIdentifier();
			String appAccess = model.getAppAccess();
			SavedPreferences.getInstance().saveStringValue(identifier, "identifier");

			for (AppModuleModel appModuleModel : globalSingleton.getAppModuleList()) {
				if (appModuleModel.getIdentifier().equals(identifier)) {
					GlobalSingleton.currentlyRelationId = appModuleModel.getRelationId();
					break;
				}

			}

			Utility.updateAnalytics(identifier);

			// check for appAccess
			if (appAccess.equalsIgnoreCase("Private")) {

				// if loginUserId is null than user is not login and go for login
				// else go to module.
				if (!TextUtils.isEmpty(ApiParameters.getAppUserId(HomeActivityType3Activity.this))) {
					title = model.getTitle();
					value = "direction";
					navigateToDirectionList();
				} else {
					loginIntent();
				}

			} else {

				title = model.getTitle();
				value = "direction";
				navigateToDirectionList();

			}

		}

	};

	/**
	 * Differs from the direction listener only in setting value to "callus" and starting the
	 * category request instead of navigating; where the user ends up then depends on the reply
	 * handled in onSuccess.
	 */
	private View.OnClickListener call_us_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			GlobalSingleton.currentlyClicked = "contactus";

			AppModuleModel model = (AppModuleModel) v.getTag();
			String identifier = model.getIdentifier();
			String appAccess = model.getAppAccess();
			SavedPreferences.getInstance().saveStringValue(identifier, "identifier");

			for (AppModuleModel appModuleModel : globalSingleton.getAppModuleList()) {
				if (appModuleModel.getIdentifier().equals(identifier)) {
					GlobalSingleton.currentlyRelationId = appModuleModel.getRelationId();
					break;
				}

			}

			Utility.updateAnalytics(identifier);

			// check for appAccess
			if (appAccess.equalsIgnoreCase("Private")) {

				// if loginUserId is null than user is not login and go for login
				// else go to module.
				if (!TextUtils.isEmpty(ApiParameters.getAppUserId(HomeActivityType3Activity.this))) {
					title = model.getTitle();
					value = "callus";
					getContactUsCategoryListing();
				} else {
					loginIntent();
				}

			} else {

				title = model.getTitle();
				value = "callus";
				getContactUsCategoryListing();

			}

		}

	};

	/**
	 * Opens Home3CallUsActivity with the title and value fields as extras, so a listener must set
	 * both before this runs; value is "direction" or "callus", depending on which listener set it.
	 */
	private void navigateToDirectionList() {
		Intent intent = new Intent(getApplicationContext(), Home3CallUsActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("value", value);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	// get contact us category listing
	private void getContactUsCategoryListing() {

		// A new non-cancelable dialog is made for each category request and handed to ApiClient
		// along with this activity as the callback.
		progressBar1 = new GenericProgressDialog(HomeActivityType3Activity.this);
		progressBar1.setCanceledOnTouchOutside(false);
		progressBar1.setCancelable(false);
		progressBar1.setMessage(getString(R.string.loading));
		progressBar1.setProgressVisibility(View.VISIBLE);

		HashMap<String, String> map = ApiParameters.getContactCategoryMap(HomeActivityType3Activity.this);
		ApiClient.ModuleManagement.getContactUsCategoryListing(HomeActivityType3Activity.this, progressBar1, map,
				HomeActivityType3Activity.this);

	}

	private void getContactUsListing(String id) {

		// Requests contacts for the given category id with the fixed "all" argument, passing the
		// dialog from the category request again.
		HashMap<String, String> map = ApiParameters.getContactUsMap(HomeActivityType3Activity.this, "all", "" + id);
		ApiClient.ModuleManagement.getContactListing(HomeActivityType3Activity.this, progressBar1, map, HomeActivityType3Activity.this);

	}

	@Override
	public void onSuccess(Object response) {

		// Hidden before branching, so a toast or error dialog below does not leave the spinner
		// showing.
		progressBar1.setProgressVisibility(View.INVISIBLE);

		if (response != null && response instanceof ContactCategoryListModel) {

			try {
				ContactCategoryListModel mainModel = (ContactCategoryListModel) response;
				if (mainModel.getStatus().equalsIgnoreCase("1")) {

					ArrayList<ContactCategoryModel> contactCategoryList = mainModel.getInfo();

					// Exactly one category skips the category list and goes straight to its
					// contacts; a null list, or zero or several categories, opens the list screen.
					// For example, two categories lead to navigateToDirectionList with value
					// "callus".
					if (contactCategoryList != null && contactCategoryList.size() == 1) {
						getContactUsListing(contactCategoryList.get(0).getCategoryId());
					} else {
						navigateToDirectionList();
					}

				} else {
					Toast.makeText(HomeActivityType3Activity.this, getString(R.string.noDataAvailable), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Any exception while reading the category reply, such as a null status, calls
				// showErrorDialog, whereas the contact branch below uses the WithoutFinish helper.
				ApiClient.showErrorDialog(HomeActivityType3Activity.this);
			}

		} else if (response != null && response instanceof ContactListModel) {

			try {
				ContactListModel detailModel = (ContactListModel) response;
				if (detailModel.getStatus().equalsIgnoreCase("1")) {

					final ArrayList<ContactDetailModel> contactDetailList = detailModel.getInfo();

					// One contact shows a dialog titled with its trimmed number, whose Call button
					// passes that contact to Utility.call; several contacts open the list screen;
					// none, or a status other than "1", shows a no-data toast.
					if (contactDetailList != null && contactDetailList.size() > 0) {
						if (contactDetailList.size() == 1) {
							AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityType3Activity.this);
							builder.setTitle(contactDetailList.get(0).getPContactNo().toString().trim());
							builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dia, int which) {
									Utility.call(HomeActivityType3Activity.this, contactDetailList.get(0));
								}
							});

							builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									dialogInterface.dismiss();
								}
							});
							builder.create();

							builder.show();
						} else {
							navigateToDirectionList();
						}

					} else {
						Toast.makeText(HomeActivityType3Activity.this, getString(R.string.noDataAvailable), Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(HomeActivityType3Activity.this, getString(R.string.noDataAvailable), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				ApiClient.showErrorDialogWithoutFinish(HomeActivityType3Activity.this);
			}

		} else {
			// A null response or any other response type falls through to the generic error
			// dialog.
			ApiClient.showErrorDialogWithoutFinish(HomeActivityType3Activity.this);
		}
	}

	@Override
	public void onError(RestError error) {
		// Errors from either request hide the same shared dialog and show the WithoutFinish error
		// dialog.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialogWithoutFinish(HomeActivityType3Activity.this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Glide's disk cache clear must run off the main thread, so it runs on a new thread, and
		// the activity finishes without waiting for it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Glide.get(HomeActivityType3Activity.this).clearDiskCache();
			}
		}).start();

		finish();
	}
}

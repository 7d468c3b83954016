/*
 * Shows one store product that was handed in through the static setter before launch: its name,
 * its price with an optional discount, an HTML description in a WebView, and an image pager filled
 * by an API call that answers through this activity's own onSuccess and onError. Add to cart
 * stores the product locally for a guest (empty app user id), or posts it to the server and adds
 * it to the shared in-memory cart list only once the server accepts it. Buy now reuses that click
 * and opens the cart afterwards, with isBuyNow carrying that intent across the asynchronous reply.
 * onResume resyncs the button label and the badge from the local table or the server cart. Links
 * tapped in the description go to the dialer, a mail app, a browser or a custom tab instead of
 * loading in place.
 */
package com.seltetix.create.app.v2.estore;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.widgets.SnackBar;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.customTab.CustomTabActivityHelper;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreImageListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.startapp.android.publish.ads.banner.Banner;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProductDescriptionActivity extends ModuleBaseActivity implements ApiInterface.OnComplete{
	public static String _deviceReferenceToken;

	TextView productNameTextView;
	TextView productPriceTextView, productDiscountTextView;
	private WebView product_description_text_view;
	private Button purchase_button, add_to_cart_button;

	private TextView mWeightTV;
	/**
	 * Static, so it is shared by every instance and outlives the activity; it must be set through
	 * setProductDetailModel before the screen starts, or onCreate builds nothing.
	 */
	private static EstoreProductModel productDetail;

	/**
	 * Holds the URL of the page the description WebView most recently started loading.
	 */
	public String starturl = null;

	private ArrayList<ZoomImageModel> productImagesArrayList;
	private ViewPager mPager;

	/**
	 * Raw entries from the server cart; cartItems holds the product models pulled out of them.
	 */
	private ArrayList<GetCartResponse.Datum> cartItemsList;
	private ArrayList<EstoreProductModel> cartItems;
	/**
	 * Set by purchase_button_listener just before it simulates the add click; the add-to-cart
	 * success callback reads it to open the cart, and error or status "0" clears it.
	 */
	private boolean isBuyNow;

	/**
	 * Must be called before the activity is started, since onCreate reads the value once to build
	 * the whole screen.
	 */
	public static void setProductDetailModel(EstoreProductModel _productDetailModel) {
		ProductDescriptionActivity.productDetail = _productDetailModel;
	}

	public static EstoreProductModel getProductDetail() {
		return productDetail;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no product, not even the layout is set; add_to_cart_button stays null, which is
		// what makes onResume return early.
		if(productDetail != null) {
			EstoreUtils.productDetail = productDetail;
			setActionBarEstore(false, R.layout.activity_product_description,
					productDetail.getProductName());
			// The ad service code chooses which banner helper runs; any code other than "1" or "3"
			// calls neither, while the StartApp banner helper below runs in every case.
			if(globalSingleton.getAdService().equals("1"))
				Utility.showAdmobBannerAdInActivity(globalSingleton, findViewById(R.id.adMobView),this);
			else if(globalSingleton.getAdService().equals("3")){
				Utility.showInMobiBannerAdInActivity(globalSingleton,(RelativeLayout) findViewById(R.id.containerForAdView),this);
			}
			Utility.showHideStartAdBannerInActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));

			// Runs as soon as a product is present; nothing in this class checks a phone-state
			// permission before it.
			doFunctioningWhenPhoneStatePermissionGranted();

		}
	}



	/**
	 * Binds views by id, so it must run after setActionBarEstore has inflated the layout. It sizes
	 * the views, fills the text and the description, moves the pager into the parallax header,
	 * starts the image request and registers the close receivers.
	 */
	private void doFunctioningWhenPhoneStatePermissionGranted() {
		productNameTextView = (TextView) findViewById(R.id.product_name_text_view);
		product_description_text_view = (WebView) findViewById(R.id.product_description_text_view);
		product_description_text_view.setBackgroundColor(Color.TRANSPARENT);
		// The description is server HTML, so scripts in it are allowed to run.
		product_description_text_view.getSettings().setJavaScriptEnabled(true);

		productPriceTextView = (TextView) findViewById(R.id.product_price_text_view);
		productDiscountTextView = (TextView) findViewById(R.id.product_dicount_text_view);

		mWeightTV = (TextView) findViewById(R.id.weight_text_view);

		purchase_button = (Button) findViewById(R.id.purchase_button);

		// Sizes scale with the screen: a height of 2000 px gives 60 and 140, and a width of 1080
		// gives 10 after the int cast drops the .8.
		ViewUtility.setButtonDimension(purchase_button, (int) (deviceHeight * 0.03f),
				(int) (deviceWidth * 0.01f), (int) (deviceWidth * 0.01f), 0,
				(int) (deviceHeight * 0.07f));
		purchase_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
				.determineTextSize(purchase_button.getTypeface(), (int) (deviceHeight * 0.03f)));
		purchase_button.setTypeface(TypefaceUtil.getTypeFace());

		add_to_cart_button = (Button) findViewById(R.id.add_to_cart_button);

		ViewUtility.setButtonDimension(add_to_cart_button, (int) (deviceHeight * 0.03f),
				(int) (deviceWidth * 0.01f), (int) (deviceWidth * 0.01f), 0,
				(int) (deviceHeight * 0.07f));
		add_to_cart_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
				.determineTextSize(add_to_cart_button.getTypeface(), (int) (deviceHeight * 0.03f)));
		add_to_cart_button.setTypeface(TypefaceUtil.getTypeFace());

		add_to_cart_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A sold-out product stops here, before the label, the cart or the totals change.
				if (productDetail.getAvailableQuantity() == 0) {
					showDialogAlreadySold();
					return ;
				}

				boolean isAlreadyAdded = false;
				// The label switches to update cart on every tap that gets past the sold-out
				// check, before any server reply.
				add_to_cart_button.setText(R.string.update_cart);
				if (add_to_cart_button.isEnabled()) {
					// Matches the open product against the shared cart by product id.
					for (EstoreProductModel productModel : CreateAppApplication.selected_cart_list) {
						if (productModel.getProductId() == productDetail.getProductId()) {
							isAlreadyAdded = true;
							break;
						}
					}

					// A product already in the cart is not added again; the tap opens the cart
					// screen instead.
					if (isAlreadyAdded) {
						Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					} else {

						MixPanelAnalytics.submitEStoreATCData(productDetail.getProductName(), getString(R.string.app_name),
								productDetail.getPrice(), MixPanelAnalytics.getCurrentDate(), true, null);

						// A fresh add always starts at quantity 1.
						productDetail.setSelectedQuantity(1);

						try {
							// Adds one unit's price to the running total; for example, a total of
							// 10 and a price parsed as 12.5 give 22.5. If parsing fails, the total
							// stays as it was and the add still goes ahead.
							productDetail.setGrandTotal(productDetail.getGrandTotal() + Utility.parseDecimal(productDetail.getPrice()));
						} catch (ParseException e1) {
							e1.printStackTrace();
						}

						// A non-empty app user id means a signed-in user, whose cart lives on the
						// server; a guest's cart is kept in memory and in CartItemTable.
						if (!TextUtils.isEmpty(ApiParameters.getAppUserId(ProductDescriptionActivity.this))) {
							AddCartRequest addCartRequest = new AddCartRequest();
							AddCartRequest.Item addCartItem = addCartRequest.new Item();

							addCartItem.setProductName(productDetail.getProductName());
							addCartItem.setPrice(productDetail.getPrice());
							addCartItem.setTotalQuantity(productDetail.getTotalQuantity());
							addCartItem.setAvailableQuantity(String.valueOf(productDetail.getAvailableQuantity()));
							addCartItem.setCustomerGroupDiscount(productDetail.getCutomerGroupDiscount());
							addCartItem.setDeliveryCharges(String.valueOf(productDetail.getDeliveryCharges()));
							addCartItem.setDescription(productDetail.getDescription());
							addCartItem.setExpressDeliveryCharges(String.valueOf(productDetail.getDeliveryCharges()));
							addCartItem.setProductCategory(productDetail.getProductCategory());
							addCartItem.setProductId(String.valueOf(productDetail.getProductId()));
							addCartItem.setProductImage(productDetail.getProductImage());
							addCartItem.setWeight(productDetail.getWeight());
							addCartItem.setSoldQuantity(productDetail.getSoldQuantity());
							addCartItem.setSortOrder(productDetail.getSortOrder());
							addCartItem.setSelectedQuantity(String.valueOf(1));

							addCartRequest.setApplicationId(ApiParameters.getAppId(ProductDescriptionActivity.this));
							addCartRequest.setAppUserId(ApiParameters.getAppUserId(ProductDescriptionActivity.this));
							addCartRequest.setDeviceId(FoodOrderUtil.getInstance().getDeviceId(ProductDescriptionActivity.this));
							addCartRequest.setRelationId(GlobalSingleton.currentlyRelationId);
							addCartRequest.setItem(addCartItem);

							// The shared cart list is not touched here; the success callback adds
							// the product once the server answers.
							callAddToCartApi(addCartRequest, productDetail);
						} else {
							// A guest's product goes into both the in-memory list and the local
							// table, so onResume can rebuild the label and the badge from the
							// table later.
							CreateAppApplication.selected_cart_list.add(productDetail);
							new CartItemTable().insertData(productDetail);
							setBadgeIcon();
						}
					}

			} else {
				// A disabled button shows a one-button message dialog that only dismisses itself.
				Dialog dialog = new Dialog(ProductDescriptionActivity.this);
				dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_layout);

				TextView mDialogTV = (TextView) dialog.findViewById(R.id.textView1);
				Button mDialogB = (Button) dialog.findViewById(R.id.button1);

				mDialogB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				mDialogTV.setText(getString(R.string.no_more_checkin_available));
				dialog.show();
			}
				// Runs after every tap; on the server path the list has not changed yet, so the
				// badge keeps the old count until the callback refreshes it.
				setBadgeIcon();
			}
		});

		productPriceTextView.setTypeface(TypefaceUtil.getTypeFace());
		productPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
				.determineTextSize(productPriceTextView.getTypeface(), (int) (deviceHeight * 0.03f)));

		productDiscountTextView.setTypeface(TypefaceUtil.getTypeFace());
		productDiscountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
				.determineTextSize(productDiscountTextView.getTypeface(), (int) (deviceHeight * 0.03f)));

		productNameTextView.setTypeface(TypefaceUtil.getTypeFace());
		product_description_text_view.setWebViewClient(new WebViewClient());
		productNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
				.determineTextSize(productNameTextView.getTypeface(), (int) (deviceHeight * 0.03f)));

		// A US currency format with an empty symbol gives grouping and two decimals, so 1234.5
		// becomes "1,234.50".
		DecimalFormat priceFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
		DecimalFormatSymbols symbols = priceFormat.getDecimalFormatSymbols();

		symbols.setCurrencySymbol("");
		priceFormat.setDecimalFormatSymbols(symbols);


		if (productDetail.getDescription() != null) {
			// For assigned product weight display
			if (EstoreCategoryListActivity.SHIPPING_TYPE == 3) {
				if (!TextUtils.isEmpty(productDetail.getWeight())) {
					// The weight must parse as a double. A weight of 2.5 with the unit "KG" ends
					// the text in " : 2.50kg" after the upper-cased total and weight labels.
					String encodedHtml = productDetail.getDescription() + " "
							+ getString(R.string.total).toUpperCase() + " "
							+ getString(R.string.estore_weight).toUpperCase() + " : "
							+ priceFormat.format(Double.parseDouble(productDetail.getWeight()))
							+ EstoreCategoryListActivity.WEIGHT_TYPE.toLowerCase();
					product_description_text_view.loadData(encodedHtml, "text/html; charset=utf-8", "UTF-8");
				} else {
					product_description_text_view.loadData(productDetail.getDescription(),
							"text/html; charset=utf-8", "UTF-8");
				}
			} else {
				//For other shipping types, no weight to be displayed
				product_description_text_view.loadData(productDetail.getDescription(),
						"text/html; charset=utf-8", "UTF-8");
			}
		}

		// The discount text must parse as a float. Both "0" and "0.00" give 0.0f and show the
		// plain price; any other value strikes through the price and shows the discount value next
		// to it.
		if (0.0f == Float.parseFloat(productDetail.getCutomerGroupDiscount())) {
			productDiscountTextView.setVisibility(View.GONE);
			productPriceTextView.setText(globalSingleton.getCurrency() + " "
					+ productDetail.getPrice());
		} else {
			productDiscountTextView.setVisibility(View.VISIBLE);
			EstoreUtils.setStrikeThroughText(productPriceTextView, globalSingleton.getCurrency() + " "
					+ productDetail.getPrice());
			productDiscountTextView.setText(globalSingleton.getCurrency() + " "
					+ productDetail.getCutomerGroupDiscount());
		}
		productNameTextView.setText(productDetail.getProductName().toString().trim());
		mWeightTV.setVisibility(View.GONE);
		// The pager height is 65% of the screen width, so a width of 1080 gives 702 px.
		mPager = (ViewPager) findViewById(R.id.pager);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPager
				.getLayoutParams();
		layoutParams.height = (int) (deviceWidth * 0.65f);
		mPager.setLayoutParams(layoutParams);
		ParallaxScrollView productDescParallaxScrollView = (ParallaxScrollView) findViewById(R.id.productDescParallaxScrollView);
		RelativeLayout pagerRootLayout = (RelativeLayout) findViewById(R.id.pager_relative_layout_root);
		RelativeLayout pagerLayout = (RelativeLayout) findViewById(R.id.pager_relative_layout);

		// The pager layout is detached from its parent so the parallax scroll view can take it as
		// its parallax view.
		pagerRootLayout.removeView(pagerLayout);

		productDescParallaxScrollView.setParallaxView(pagerLayout);
		// The reply comes back through this activity's onSuccess or onError.
		getProductImages();

		// Both actions go to the same receiver, which onDestroy unregisters once.
		IntentFilter filter = new IntentFilter("clear_estore");
		//Map the intent filter to the receiver
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

		filter = new IntentFilter("clear_estore_product");
		//Map the intent filter to the receiver
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

	}


	/**
	 * Resets the label to add to cart, then switches it to update cart if the open product's id is
	 * in the shared cart list. The null check covers a call made when no product was set.
	 */
	private void setUpdateCartTextOnButton() {

		add_to_cart_button.setText(R.string.add_to_cart);
		for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
			if (null != productDetail && productDetail.getProductId() == CreateAppApplication.selected_cart_list.get(i).getProductId()) {
				add_to_cart_button.setText(R.string.update_cart);
				break;
			}

		}
	}

	/**
	 * Either action closes this screen; other screens can send them to drop product pages that are
	 * open.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("clear_estore") || action.equals("clear_estore_product")) {
				ProductDescriptionActivity.this.finish();
			}
		}
	};

	/**
	 * Status "1" commits the product to the shared list and, for Buy now, re-enters
	 * purchase_button_listener. Status "0" drops the Buy now intent and reloads the server cart,
	 * and any other status changes nothing.
	 */
	private void callAddToCartApi(AddCartRequest addCartRequest, final EstoreProductModel productDetails) {
		ApiClient.ModuleManagement.addToCart(this, null,
				addCartRequest, new ApiInterface.OnComplete(){

					@Override
					public void onSuccess(Object responseObject) {
						SuccessResponseModel successResponseModel = (SuccessResponseModel) responseObject;
						if (successResponseModel.getStatus().equals("1")) {
							CreateAppApplication.selected_cart_list.add(productDetails);
							setBadgeIcon();
							// On the second pass purchase_button_listener finds the product
							// already in the list, so it skips the click and opens the cart.
							if (isBuyNow) {
								purchase_button_listener(null);
							}
						}else if(successResponseModel.getStatus().equals("0")){
							// Reloading the server cart resets the label that the click had
							// already switched and corrects the badge.
							isBuyNow = false;
							callCartItemApi();


						}
					}

					@Override
					public void onError(RestError responseError) {
						isBuyNow = false;
						ApiClient.showErrorDialog(ProductDescriptionActivity.this);
					}
				});
	}

	/**
	 * Fetches the signed-in user's cart and turns each entry into a product model with quantity 1
	 * and its cart id. It passes them to Utility.getFilteredList before recomputing the label and
	 * the badge from the shared list.
	 */
	private void callCartItemApi(){

		ApiClient.ModuleManagement.getCartItemsList(this, null,ApiParameters.getAppId(this),
				ApiParameters.getAppUserId(this), new ApiInterface.OnComplete(){

					@Override
					public void onSuccess(Object responseObject) {
						if (null != responseObject
								&& responseObject instanceof GetCartResponse) {
							try {

								cartItemsList = ((GetCartResponse) responseObject).getData();
								if(cartItemsList!=null){
									cartItems = new ArrayList<>();
									int size = cartItemsList.size();
									for (int i = 0; i < size; i++) {

										cartItems.add(cartItemsList.get(i).getItems());
										// Every item's quantity is set to 1, whatever the server
										// entry holds, and it is addressed by index i, which
										// matches because each loop step appends exactly one item.
										cartItems.get(i).setSelectedQuantity(1);
										cartItems.get(i).setCartId(cartItemsList.get(i).getCartId());

									}
									Utility.getFilteredList(cartItems);
									setUpdateCartTextOnButton();
									setBadgeIcon();
								}else{
									// A null data list still refreshes the badge from the current
									// shared list.
									setBadgeIcon();
								}
							} catch (Exception e) {
								ApiClient.showErrorDialog(ProductDescriptionActivity.this);
							}
						}
					}

					@Override
					public void onError(RestError responseError) {
						ApiClient.showErrorDialog(ProductDescriptionActivity.this);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//Unregister the receiver when the activity is destroyed
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The button is null only when onCreate found no product and built no views.
		if (null == add_to_cart_button) {
			return;
		}


		// A guest's cart comes from the local table; a signed-in user's cart comes from the server
		// on every resume.
		if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
			CartItemTable cartItemTable = new CartItemTable();

			if (cartItemTable.getDataFromDb() != null) {
				Utility.getFilteredList(cartItemTable.getDataFromDb());
				setUpdateCartTextOnButton();
				setBadgeIcon();
			} else {
				setUpdateCartTextOnButton();
				setBadgeIcon();
			}
		}else{
			callCartItemApi();
		}

		// Resumes the description WebView, which onPause and onStop pause.
		if (null != product_description_text_view) {
			product_description_text_view.onResume();
		}
	}

	/**
	 * The badge shows the size of the shared cart list and is hidden when the list is empty.
	 */
	public void setBadgeIcon() {
		if (CreateAppApplication.selected_cart_list.size() <= 0) {
			badgeIconText.setVisibility(View.GONE);
		} else {
			badgeIconText.setVisibility(View.VISIBLE);
			badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size() + "");
		}
	}

	/**
	 * Finishes with the reverse of the slide used when opening screens.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Puts the product into the cart the way Add to cart does, then opens the cart: at once for a
	 * guest, and for a signed-in user once the server has taken it (callAddToCartApi calls back).
	 */
	public void purchase_button_listener(View view) {

		// Same sold-out stop as the add button, so Buy now never adds a product that has no stock.
		if (productDetail.getAvailableQuantity() == 0) {
			showDialogAlreadySold();
			return ;
		}

		boolean isAlreadyAdded = false;
		for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
			if (CreateAppApplication.selected_cart_list.get(i).getProductId() == productDetail.getProductId()) {
				isAlreadyAdded = true;
				break;
			}
		}
		// For a guest the simulated click adds the product right away, so the code falls through
		// and opens the cart. For a signed-in user it returns and waits for callAddToCartApi.
		if (!isAlreadyAdded) {
			isBuyNow = true;
			add_to_cart_button.performClick();
			if (!TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
				return;
			}
		}
		// Reached when the product was already in the cart or a guest add has just finished, so
		// the flag is cleared before the cart opens.
		isBuyNow = false;
		setBadgeIcon();
		startActivity(new Intent(this, ShoppingCartActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void showDialogAlreadySold() {

		// The OK action has an empty handler, and the timer keeps the snackbar up for 20000 ms,
		// which is 20 seconds.
		SnackBar snackbar = new SnackBar(this, getString(R.string.already_sold), getString(R.string.ok), new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		snackbar.setDismissTimer(20000);
		snackbar.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pauses the WebView again on stop, as onPause does, so it stays paused while hidden.
		if (null != product_description_text_view) {
			product_description_text_view.onPause();
		}
	}

	protected void onPause() {
		super.onPause();
		if (null != product_description_text_view) {
			product_description_text_view.onPause();
		}
	}

	/**
	 * Shares its simple name with android.webkit.WebViewClient, so the plain new WebViewClient()
	 * in setup builds this inner class.
	 */
	public class WebViewClient extends android.webkit.WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// The URL is kept in a field so onRequestPermissionsResult can dial it once the user
			// grants the permission.
			ProductDescriptionActivity.this.url = url;
			if (url.startsWith("tel:")) {
				// When the permission is missing, checkPermissions asks for it and dialing is left
				// to onRequestPermissionsResult.
				if(checkPermissions())
					callNumber(url);
			} else if (url.startsWith("mailto:")) {
				openEmail(url);
			} else if (url.startsWith("ftp:")) {
				openView(url);
			} else {
				try {
					openWebChromeTab(url);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(ProductDescriptionActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
				}
			}
			// Returning true stops the WebView from ever navigating to a tapped link itself.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap facIcon) {
			// Records the URL before the tel: and mailto: filter, so it holds any scheme.
			starturl = url;
			// Phone and mail links are not loaded in the web view
			if (!url.startsWith("tel:") && !url.startsWith("mailto:")) {
				super.onPageStarted(view, url, facIcon);
			}
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Wraps an ACTION_VIEW for the URL in a chooser titled "Open with..." and starts it as a new
	 * task.
	 */
	public void showPdf(String pdfUrl) {

		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);


		i.setData(Uri.parse(pdfUrl));
		Intent intent = Intent.createChooser(i, "Open with...");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Starts a fresh image list and requests the images for the product id; both callbacks hide
	 * the progress dialog.
	 */
	private void getProductImages() {
		productImagesArrayList = new ArrayList<ZoomImageModel>();
		HashMap<String, String> map = ApiParameters.getEstoreProductImageMap(ProductDescriptionActivity.this, productDetail.getProductId()+"");
		ApiClient.ModuleManagement.getEstoreProductImageList(ProductDescriptionActivity.this, genericProgressDialog, map, ProductDescriptionActivity.this);
	}

	@Override
	public void onSuccess(Object responseObject) {
		// Hides the progress indicator first, whatever the outcome.
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		if (null != responseObject
				&& responseObject instanceof EstoreImageListModel) {
			try {
				EstoreImageListModel estoreImageListModel = (EstoreImageListModel) responseObject;
				productImagesArrayList = estoreImageListModel.getInfo();
				// The static CONTENT array is sized to the image count and filled with empty
				// strings before the adapter is built; three images give {"", "", ""}.
				CarFragmentAdapter.CONTENT = new String[productImagesArrayList.size()];
				for (int i = 0; i < productImagesArrayList.size(); i++) {
					CarFragmentAdapter.CONTENT[i] = "";
				}

				CarFragmentAdapter mAdapter = new CarFragmentAdapter(getSupportFragmentManager(), productImagesArrayList);
				mPager.setAdapter(mAdapter);

				CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
				mIndicator.setViewPager(mPager);
				// A single image needs no page dots, so the indicator is hidden.
				if (productImagesArrayList.size() == 1)
					mIndicator.setVisibility(View.GONE);
				mIndicator.setFillColor(0x9000FF99);
				mIndicator.setStrokeColor(0x88000000);
				mIndicator.setUnselectedColor(0xFFFFFFFF);

			} catch (Exception e) {
				// Any failure while building the pager, such as a null info list, shows the
				// generic error dialog.
				ApiClient.showErrorDialog(this);
			}
		} else {
			ApiClient.showErrorDialog(this);
		}

	}

	@Override
	public void onError(RestError responseError) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
	 */
	private void callNumber(String url) {

		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse(url));
		try {
			startActivity(callIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reports a package as installed when the package manager can resolve it;
	 * NameNotFoundException means it is not.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Tries a fixed list of browser packages in order and opens the URL in the first one
	 * installed; if none is installed, a toast says so.
	 */
	private void openView(String url) {
		if (appInstalledOrNot("com.android.chrome")) {
			Intent intent = new Intent(getPackageManager()
					.getLaunchIntentForPackage("com.android.chrome"));
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else if (appInstalledOrNot("org.mozilla.firefox")) {
			Intent intent = new Intent(getPackageManager()
					.getLaunchIntentForPackage("org.mozilla.firefox"));
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else if (appInstalledOrNot("com.UCMobile.intl")) {
			Intent intent = new Intent(getPackageManager()
					.getLaunchIntentForPackage("com.UCMobile.intl"));
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else if (appInstalledOrNot("com.opera.mini.native")) {
			Intent intent = new Intent(getPackageManager()
					.getLaunchIntentForPackage("com.opera.mini.native"));
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else {
			Toast.makeText(this, getResources().getString(
					R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Checks CALL_PHONE and requests any missing permission with code 100, the code
	 * onRequestPermissionsResult looks for. It returns true only when nothing needed to be
	 * requested.
	 */
	public boolean checkPermissions() {
		int result;
		List<String> listPermissionsNeeded = new ArrayList<String>();
		String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
		for (String p : permissions) {
			result = ContextCompat.checkSelfPermission(ProductDescriptionActivity.this, p);

			if (result != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(p);
			}
		}
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(ProductDescriptionActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);

			return false;
		}
		return true;
	}



	/**
	 * Hands the mailto: URL to whatever app handles ACTION_VIEW, and shows a toast when none
	 * exists.
	 */
	private void openEmail(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The last link URL tapped in the description, which the permission callback reads.
	 */
	private String url;


	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only code 100, sent by checkPermissions, is handled; other codes pass through with no
		// effect.
		switch (requestCode) {
			case 100:
				// A single denied permission blocks the call, as does an interrupted request.
				boolean isReadAllowed = grantResults.length > 0;
				for(int result:grantResults){
					if(result== PackageManager.PERMISSION_DENIED){
						isReadAllowed = false;
						break;
					}
				}

				// Dials the stored URL, which is the tel: link that triggered the request.
				if (isReadAllowed) {
					callNumber(url);
				}
				break;

		}
	}


	/**
	 * Opens the link in a custom tab using the configured tab color, and passes a fallback that
	 * opens a plain ACTION_VIEW. The caller catches ActivityNotFoundException.
	 */
	private void openWebChromeTab(String url) {
		CustomTabActivityHelper.openCustomTab(ProductDescriptionActivity.this, globalSingleton.getAppConfigModel().getTabColorCode(),
				Uri.parse(url), new CustomTabActivityHelper.CustomTabFallback() {
					@Override
					public void openUri(Activity activity, Uri uri) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					}
				});
	}


}

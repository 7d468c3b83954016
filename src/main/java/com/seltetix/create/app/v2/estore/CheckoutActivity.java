/*
 * Runs the e-store checkout screen, showing the buyer's contact form, the selected cart items and
 * a totals footer as three kinds of rows in one RecyclerView. Setup waits for a permission check,
 * reads the shared cart in CreateAppApplication.selected_cart_list, and starts two requests whose
 * answers return through this activity's onSuccess: the merchant payment credentials, and the
 * weight-shipping tables that fill the country spinner. Choosing a country runs CalculateWeight,
 * which sets countryCode and weightPrice and rewrites the delivery and grand-total text. Each
 * payment button runs valid_data and then verifyDataApi. The verify reply refreshes the shared
 * shop settings and the cart, and when every item is available in the wanted quantity, checkout
 * hands the form to getProductDetail, which opens BankTransferActivity in bank-transfer mode.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.MaterialSpinner;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.dialog.GenericEditDialogFragment;
import com.seltetix.create.app.v2.estore.adapter.EstoreCountryAdapter;
import com.seltetix.create.app.v2.estore.model.EstorePaymentDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel;
import com.seltetix.create.app.v2.restaurant.model.EstoreAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.DividerItemDecoration;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.startapp.android.publish.ads.banner.Banner;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own ApiInterface.OnComplete for the merchant, weight-shipping and verify-items
 * requests, so onSuccess tells the replies apart only by their model type. Most view fields are
 * not assigned in setup but by the adapter's view holders when the header and summary rows are
 * created, so they are null until the RecyclerView has built those rows.
 */
@SuppressLint("NewApi")
public class CheckoutActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
    /**
     * address starts as the intent extra and checkout() overwrites it with the address field's
     * text. Isdelivery is set to "yes" during setup; SummaryViewHolder then shows the address
     * field, and getProductDetail sends the value as is_delivered.
     */
    String address, Isdelivery;
    private EditText remarkET;
    RelativeLayout codRemarkLayout;
    /**
     * Weight-based shipping cost written by CalculateWeight. It stays 0 until a country is picked,
     * is added into both grand-total sums, and is sent as weight_price.
     */
    private double weightPrice;
    /**
     * Sum of the per-product delivery charges for the chosen delivery kind. It is computed once
     * during setup, and the summary row shows it for shipping type 1.
     */
    private double shippingCharges;
    MaterialSpinner buy_now_citySpinner;
    /**
     * The 2C2P credentials start as "" and are only replaced by non-null server values. This lets
     * the listener's TextUtils.isEmpty check treat "not received yet" and "not configured" alike.
     */
    private String merchant_2c2p_id = "";
    private String merchant_2c2p_secret = "";
    private boolean payUMoneyFlag = true;
    /**
     * The EGHL credentials follow the same empty-default rule as the 2C2P ones. countryCode stays
     * "" until CalculateWeight stores the chosen country's code, and a negative spinner position
     * clears it again; valid_data refuses a shipping type 3 order while it is empty.
     */
    private String merchantEghlId = "",merchantEghlPassword ="",countryCode="";
    /**
     * Delivery type passed in by the intent and sent unchanged as delivery_type in the order
     * parameters.
     */
    String deliveryType = "";
    /**
     * Set while the summary row is built: it takes HANDLING_FEE only for shipping type 3 and is 0
     * for every other type. The summary's grand total and CalculateWeight's grand total both add
     * it.
     */
    private double handlingFee;

    /**
     * Scrollable text of the cash-on-delivery remark and its label; both are sized from
     * cod_remarks' typeface.
     */
    private TextView cod_remarks, cod_remark_text;

    /**
     * Sets the layout and action bar first, then defers all other setup to the permission
     * callback. If permission is denied the screen closes without building anything, so nothing in
     * doFunctioningWhenPermissionGranted runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(false, R.layout.activity_checkout, getString(R.string.check_out));

        checkPhoneStatePermissions(new PermissionChecker() {
            @Override
            public void accept() {
                doFunctioningWhenPermissionGranted();
            }

            @Override
            public void deny() {
                finish();
            }
        });
    }

    /**
     * Builds the whole screen once permission is granted. The ad banner loads only when the ad
     * service value is "1" or "3"; any other value leaves both ad containers untouched. The method
     * then builds the cart strings, the list and the payment buttons, starts the merchant and
     * weight-shipping requests, and, for a signed-in user, the address autofill request.
     */
    private void doFunctioningWhenPermissionGranted() {
        //showing banner ad view according to provider
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }

        //show banner add of startApp
        Utility.showHideStartAdBannerInActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));

        // Pans the window instead of resizing it when the soft keyboard opens, so the focused form
        // field stays visible without relaying out the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        codRemarkLayout = findViewById(R.id.codRemarkLayout);
        cod_remarks = findViewById(R.id.cod_remarks_textview);
        cod_remark_text = findViewById(R.id.cod_remark_text);
        // Both text sizes are fitted to 2.7% of the device height. On a 1920 px tall screen that
        // is (int) 51.84 = 51 px, which ViewUtility.determineTextSize turns into a text size for
        // cod_remarks' typeface.
        cod_remarks.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cod_remarks.getTypeface(), (int) (deviceHeight * 0.027f)));
        cod_remark_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cod_remarks.getTypeface(), (int) (deviceHeight * 0.027f)));
        cod_remarks.setMovementMethod(new ScrollingMovementMethod());

        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        // isExpress picks the delivery kind for every total on this screen. onBackPressed reads
        // the same extra again to restore the shared express flag.
        isExpress = intent.getBooleanExtra("isExpress", false);
        Isdelivery ="yes";
        deliveryType = intent.getStringExtra("deliveryType");
        // total and shippingCharges come from the cart helper for the chosen delivery kind. total
        // is the base that the summary and CalculateWeight add weightPrice and handlingFee to for
        // the grand total.
        if (!isExpress) {
            total = EstoreUtils.getCartTotal(ShoppingCartActivity.NORMAL_DELIVERY);
            shippingCharges = EstoreUtils.getProductDeliveryTotal(ShoppingCartActivity.NORMAL_DELIVERY);
        } else {
            total = EstoreUtils.getCartTotal(ShoppingCartActivity.EXPRESS_DELIVERY);
            shippingCharges = EstoreUtils.getProductDeliveryTotal(ShoppingCartActivity.EXPRESS_DELIVERY);
        }
        StringBuilder products_ids_builder = new StringBuilder();
        StringBuilder products_quantities_builder = new StringBuilder();
        StringBuilder product_names_builder = new StringBuilder();
        StringBuilder product_prices_builder = new StringBuilder();
        StringBuilder product_shippings_builder = new StringBuilder();

        // Joins each cart field into parallel comma-separated strings in cart order, with a comma
        // only before items after the first. For products 4 and 9 with quantities 2 and 1,
        // products_ids becomes "4,9" and product_quantities "2,1". An empty cart gives empty
        // strings. These strings are built once here and are not rebuilt after
        // updateDataFromServer changes the cart.
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            if (i == 0) {
                EstoreProductModel estoreProductModel = CreateAppApplication.selected_cart_list.get(i);
                products_ids_builder.append(estoreProductModel.getProductId());
                products_quantities_builder.append(estoreProductModel.getSelectedQuantity());
                product_names_builder.append(estoreProductModel.getProductName());
                product_prices_builder.append(EstoreUtils.getActualPrice(estoreProductModel));
                product_shippings_builder.append(CreateAppApplication.selected_cart_list.get(i).getDeliveryCharges());


            } else {
                EstoreProductModel estoreProductModel = CreateAppApplication.selected_cart_list.get(i);
                products_ids_builder.append(",").append(estoreProductModel.getProductId());
                products_quantities_builder.append(",").append(estoreProductModel.getSelectedQuantity());
                product_names_builder.append(",").append(estoreProductModel.getProductName());
                product_prices_builder.append(",").append(EstoreUtils.getActualPrice(estoreProductModel));
                product_shippings_builder.append(",").append(CreateAppApplication.selected_cart_list.get(i).getDeliveryCharges());

            }
        }
        // Shared number format used for the discount text and for CalculateWeight's delivery and
        // grand-total updates; the adapter uses its own US-based formats instead.
        formatter = EstoreUtils.getDecimalFormatter();
        products_ids = products_ids_builder.toString();
        product_quantities = products_quantities_builder.toString();
        product_names = product_names_builder.toString();
        product_prices = product_prices_builder.toString();
        product_shippings = product_shippings_builder.toString();

        paypalButton = findViewById(R.id.paypal_button);
        codButton = findViewById(R.id.cod_button);
        eghlButton = findViewById(R.id.eghl_button);
        vmoneyButton = findViewById(R.id.vmoney_button);
        bankTransferButton = findViewById(R.id.bank_Transfer_button);
        stripePayment = findViewById(R.id.payment_stripe_button);
        recyclerView = findViewById(R.id.recyclerView);

        // Wraps the cart with an empty model at each end so the positions line up with the
        // adapter's header and summary rows. Cart item i sits at position i + 1, which is why
        // onBindViewHolder subtracts one before reading the cart. The list holds the same model
        // objects as the cart, so changes made by updateDataFromServer show up on the next bind.
        ArrayList<EstoreProductModel> clonedList = new ArrayList<>();
        clonedList.add(new EstoreProductModel());
        clonedList.addAll(CreateAppApplication.selected_cart_list);
        clonedList.add(new EstoreProductModel());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(new ComplexRecyclerViewAdapter(clonedList));

        //===========Set Type face===========
        paypalButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        // Only the COD and bank-transfer buttons take the configured tab colours. Color.parseColor
        // throws IllegalArgumentException on a colour string it cannot parse.
        codButton.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        codButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        codButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        bankTransferButton.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        bankTransferButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        bankTransferButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        stripePayment.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        eghlButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        vmoneyButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        // Sizes the edit-cart button to 6% of the device height and 30% of the width. On a 1080 x
        // 1920 screen that is 115 px high and 324 px wide, with a 38 px top margin and 21 px side
        // padding.
        final Button editCartBtn = findViewById(R.id.edit_cart_button);
        LinearLayout.LayoutParams
                buttonParams = (LinearLayout.LayoutParams) editCartBtn.getLayoutParams();
        buttonParams.height = (int) (deviceHeight * 0.06f);
        buttonParams.width = (int) (deviceWidth * 0.3f);
        buttonParams.topMargin = (int) (deviceHeight * 0.02f);
        editCartBtn.setLayoutParams(buttonParams);
        editCartBtn.setPadding((int) (deviceWidth * 0.02f), 0, (int) (deviceWidth * 0.02f), 0);
        editCartBtn.setTypeface(TypefaceUtil.getTypeFace());
        editCartBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(editCartBtn.getTypeface(), (int) (deviceHeight * 0.027f)));

        // A payment button is shown only when its flag in ShoppingCartActivity.PAYMENT_METHOD
        // equals "1", ignoring case. The EGHL, Vmoney, bank-transfer and Stripe checks treat a
        // null flag as hidden. These flags are the ones in place when the screen is built; a later
        // verify reply replaces PAYMENT_METHOD but does not change the buttons.
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsCOD().equalsIgnoreCase("1")) {
            codButton.setVisibility(View.VISIBLE);
            // When COD is on but no remark text exists, only the remark text view is hidden and
            // the surrounding layout keeps its visibility.
            if (!EstoreCategoryListActivity.remarkString.isEmpty()) {
                codRemarkLayout.setVisibility(View.VISIBLE);
                cod_remarks.setText(EstoreCategoryListActivity.remarkString.trim());
                cod_remarks.setTextColor(Color.BLACK);
            } else {
                cod_remarks.setVisibility(View.GONE);
            }
        } else {
            codButton.setVisibility(View.GONE);
            codRemarkLayout.setVisibility(View.GONE);
        }

        if(ShoppingCartActivity.PAYMENT_METHOD.getIsEGHL() != null && ShoppingCartActivity.PAYMENT_METHOD.getIsEGHL().equalsIgnoreCase("1")){
            eghlButton.setVisibility(View.VISIBLE);
        }else {
            eghlButton.setVisibility(View.GONE);
        }

        if(ShoppingCartActivity.PAYMENT_METHOD.getIsVmoney() != null && ShoppingCartActivity.PAYMENT_METHOD.getIsVmoney().equalsIgnoreCase("1")){
            vmoneyButton.setVisibility(View.VISIBLE);
        }else {
            vmoneyButton.setVisibility(View.GONE);
        }

        if (ShoppingCartActivity.PAYMENT_METHOD.getIsPaypal().equalsIgnoreCase("1")) {
            paypalButton.setVisibility(View.VISIBLE);
        } else {
            paypalButton.setVisibility(View.GONE);
        }
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsBAnkTransfer() != null && ShoppingCartActivity.PAYMENT_METHOD.getIsBAnkTransfer().equalsIgnoreCase("1")) {
            bankTransferButton.setVisibility(View.VISIBLE);
        } else {
            bankTransferButton.setVisibility(View.GONE);
        }
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsStripe() != null && ShoppingCartActivity.PAYMENT_METHOD.getIsStripe().equalsIgnoreCase("1")) {
            stripePayment.setVisibility(View.VISIBLE);
        } else {
            stripePayment.setVisibility(View.GONE);
        }


        // Both requests report back through this activity's onSuccess. The weight-shipping reply
        // binds the country spinner, which depends on the header row already existing.
        getMerchantBusinessAccount();
        getWeightShipping();

        // The saved address is requested only when a non-empty app_user_id is stored, so guests
        // start with an empty form.
        appUserId = sp.getStringValue("app_user_id");
        if(!TextUtils.isEmpty(appUserId)){
            getEstoreAutoFillAddressData();
        }
    }

    /**
     * Builds the request parameters for the e-store auto fill address call.
     */
    private HashMap<String, String> getEstoreAutoFillAddressMap() {
        // Relation id, stored user id and application id are passed to ApiParameters, which builds
        // the request map.
        String relationId = GlobalSingleton.currentlyClicked;
        int applicationId = sp.getIntValue("app_id");
        return ApiParameters.getEstoreAutoFillAddressMap(relationId, appUserId, String.valueOf(applicationId));
    }

    /**
     * Uses its own callback instead of the activity, so this reply never reaches the activity's
     * onSuccess type dispatch. In this callback the progress dialog is cancelled only on success;
     * a failure shows the fragment error dialog instead.
     */
    private void getEstoreAutoFillAddressData() {

        ApiClient.ModuleManagement.getEstoreAutoFillAddress(CheckoutActivity.this, genericProgressDialog, getEstoreAutoFillAddressMap(), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object data) {
                // A null reply leaves the form as the user left it.
                if(data != null){
                    EstoreAutoFillAddModel estoreAutoFillAddModel = (EstoreAutoFillAddModel)data;
                    setDataOnViews(estoreAutoFillAddModel);
                }
                genericProgressDialog.cancel();
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialogOnFragment(CheckoutActivity.this, true);
            }
        });
    }

    private void setDataOnViews(EstoreAutoFillAddModel estoreAutoFillAddModel) {
        estoreAutoFillAddModel.getInfoInstance();
    }

    /**
     * Watches the soft keyboard through the PayPal button's view and hides that button while the
     * keyboard is open, making it visible again when the keyboard closes.
     */
    public void handleKeyboard() {
        new SoftKeyboardStateWatcher(paypalButton).addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                paypalButton.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardClosed() {

                paypalButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Payment buttons assigned during setup. Their visibility comes from the payment-method flags
     * and is not changed after the verify reply.
     */
    private Button bankTransferButton;
    private Button paypalButton;
    private Button codButton;
    private Button eghlButton, vmoneyButton,stripePayment;
    private RecyclerView recyclerView;
    /**
     * Summary-row views. SummaryViewHolder assigns them, so they are null until the footer row has
     * been created, and CalculateWeight checks deliveryTV and the grand-total view for null before
     * writing.
     */
    private TextView grandTotalLabel;
    private TextView subTotalTV;
    private TextView subTotalTitleTV;
    private TextView taxTitleTV;
    private TextView taxTV;
    private TextView weightTV;
    private TextView weightTitleTV;
    private LinearLayout weightLL;
    private TextView handlingTV;
    private TextView handlingTitleTV;
    private TextView deliveryTV;
    private TextView deliveryTitleTV;
    private LinearLayout discountLayout;
    private TextView discountTextView;
    private TextView discountLabel;
    private DecimalFormat formatter;
    /**
     * Comma-joined cart fields from setup. product_id and quantity are sent in the order map; the
     * names, prices and shipping strings are only kept in fields.
     */
    private String products_ids, product_quantities, product_names, product_prices, product_shippings;
    /**
     * Cart total for the chosen delivery kind. Setup sets it, and getProductDetail sets it again
     * in bank-transfer mode after the verify reply has refreshed the cart.
     */
    double total = 0;
    /**
     * Null until a merchant reply with status "1" arrives. paypalListener's TextUtils.isEmpty
     * check treats null and "" alike as missing.
     */
    private String paypal_business_id;
    TextView checkout_grand_total_text_view;
    /**
     * Path segment placed right after order_id/ in the URL built by launchPayPalWeb.
     */
    private String order_id;
    private String appUserId;
    private boolean isExpress = false;
    /**
     * Latest verify-items reply. The availability and quantity checks, updateDataFromServer and
     * the bank detail sent to BankTransferActivity all read it, so none of them may run before a
     * verify reply has arrived.
     */
    private EstoreVerifyItemsModel verifiedDataModel;

    /**
     * Payment mode values. The button listeners set mode, getProductDetail reads it to decide
     * whether to open bank transfer, and launchPayPalWeb takes a mode as a parameter to choose its
     * path.
     */
    private final int PAYMENT_COD = 0, PAYMENT_PAYPAL = 1, PAYMENT_2C2P = 2, PAYMENT_EGHL = 3, PAYMENT_VMONEY = 4, PAYMENT_BANK_TRANSFER = 5, PAYMENT_STRIPE =6;
    /**
     * COD until a payment listener changes it.
     */
    private int mode = PAYMENT_COD;

    /**
     * Sends the ids of all cart products to the verify-items call. The reply reaches onSuccess as
     * an EstoreVerifyItemsModel and drives the rest of checkout. Unlike products_ids, this id list
     * is rebuilt from the current cart on every call.
     */
    private void verifyDataApi() {
        //items_id builder
        StringBuilder productIdBuilder = new StringBuilder("");
        ArrayList<EstoreProductModel> arrayList = CreateAppApplication.selected_cart_list;
        int listCount = arrayList.size();
        // Puts a comma after every id except the last, so ids 4, 9 and 12 give "4,9,12" and an
        // empty cart gives "".
        for (int loopCount = 0; loopCount < listCount; loopCount++) {
            productIdBuilder.append(arrayList.get(loopCount).getProductId() + "");
            if (loopCount != (listCount - 1)) {
                productIdBuilder.append(",");
            }
        }
        String itemId = productIdBuilder.toString();

        // This local appUserId hides the field of the same name and comes from ApiParameters, not
        // from the stored preference that setup reads.
        String appUserId = ApiParameters.getAppUserId(this);
        String appId = GlobalSingleton.getInstance().getAppConfigModel().getApplicationId();
        String relationId = GlobalSingleton.currentlyRelationId;
        String items_id = itemId;

        ApiClient.ModuleManagement.getEstoreVerifyItems(this, genericProgressDialog, appUserId, appId, relationId, items_id, this);
    }

    /**
     * Asks for the merchant's payment credentials; the reply fills the PayPal, 2C2P and EGHL
     * fields in onSuccess.
     */
    private void getMerchantBusinessAccount() {
        HashMap<String, String> paymentMetholHashMap = ApiParameters.getMerchantAccountMap(this);
        ApiClient.ModuleManagement.getMerchantBusinessAccount(this, genericProgressDialog, paymentMetholHashMap, this);
    }

    /**
     * Asks for the weight-shipping tables for this application; the reply binds the country
     * spinner in onSuccess.
     */
    private void getWeightShipping() {
        String applicationId = ApiParameters.getAppId(this);
        ApiClient.ModuleManagement.getEstoreWeightShipping(this, genericProgressDialog, applicationId, this);
    }

    /**
     * Shared completion handler for three requests, told apart with instanceof: payment
     * credentials, verified items and weight-shipping tables. Any other object, including null,
     * shows the generic error dialog. The progress indicator is hidden first in every case.
     */
    @Override
    public void onSuccess(Object object) {

        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (object != null && object instanceof EstorePaymentDetailModel) {
            try {
                EstorePaymentDetailModel paymentDetailModel = (EstorePaymentDetailModel) object;
                // Credentials are kept only when the status is "1". If reading throws, the error
                // dialog is shown, and any fields assigned before the failing read keep their new
                // values.
                if (paymentDetailModel.getStatus().equalsIgnoreCase("1")) {
                    // The PayPal id is copied even when it is null, unlike the other credentials,
                    // which keep their empty defaults in that case.
                    paypal_business_id = paymentDetailModel.getInfo().getPaypalBusinessId();
                    if (paymentDetailModel.getInfo().getMerchant2C2PId() != null) {
                        merchant_2c2p_id = paymentDetailModel.getInfo().getMerchant2C2PId();
                    }
                    if (paymentDetailModel.getInfo().getMerchant2C2PSecret() != null) {
                        merchant_2c2p_secret = paymentDetailModel.getInfo().getMerchant2C2PSecret();
                    }


                    if(paymentDetailModel.getInfo().getEghlMerchantId() != null){
                        merchantEghlId = paymentDetailModel.getInfo().getEghlMerchantId();
                    }
                    if(paymentDetailModel.getInfo().getEghlMerchantPassword() != null){
                        merchantEghlPassword = paymentDetailModel.getInfo().getEghlMerchantPassword();
                    }
                }
            } catch (Exception e) {
                ApiClient.showErrorDialog(this);
            }
        } else if (object != null && object instanceof EstoreVerifyItemsModel) {
            // Copies the server's shop settings into the static fields that the adapter,
            // valid_data and the cart screens read. A null setting falls back to 0 or to a default
            // payment method. A decimal that fails to parse keeps the previous static value,
            // because only the stack trace is printed.
            verifiedDataModel = (EstoreVerifyItemsModel) object;

            if (verifiedDataModel.getEstoreSettings().getShippingType() != null) {
                EstoreCategoryListActivity.SHIPPING_TYPE = verifiedDataModel.getEstoreSettings().getShippingType();
            } else {
                EstoreCategoryListActivity.SHIPPING_TYPE = 0;
            }
            if (verifiedDataModel.getEstoreSettings().getPaymentMethod() != null) {
                ShoppingCartActivity.PAYMENT_METHOD = verifiedDataModel.getEstoreSettings().getPaymentMethod();
            } else {
                // Without a payment method from the server, PayPal is enabled and COD and EGHL are
                // disabled. PaymentMethod is created through the outer model instance, which an
                // inner class needs.
                ShoppingCartActivity.PAYMENT_METHOD = verifiedDataModel.new PaymentMethod();
                ShoppingCartActivity.PAYMENT_METHOD.setIsPaypal("1");
                ShoppingCartActivity.PAYMENT_METHOD.setIsCOD("0");
                ShoppingCartActivity.PAYMENT_METHOD.setIsEGHL("0");
            }
            if (verifiedDataModel.getEstoreSettings().getShippingPrice() != null) {
                try {
                    EstoreCategoryListActivity.SHIPPING_PRICE = Utility.parseDecimal(verifiedDataModel.getEstoreSettings().getShippingPrice());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                EstoreCategoryListActivity.SHIPPING_PRICE = 0;
            }

            if (verifiedDataModel.getEstoreSettings().getIsFree() != null) {
                // Integer.parseInt throws NumberFormatException when the free-shipping flag is not
                // a whole number, and this branch does not catch it.
                EstoreCategoryListActivity.IS_FREE = Integer.parseInt(verifiedDataModel.getEstoreSettings().getIsFree());
            } else {
                EstoreCategoryListActivity.IS_FREE = 0;
            }
            if (verifiedDataModel.getEstoreSettings().getMinimumCartValue() != null) {
                try {
                    EstoreCategoryListActivity.MINIMUM_CART_VALUE = Utility.parseDecimal(verifiedDataModel.getEstoreSettings().getMinimumCartValue());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                EstoreCategoryListActivity.MINIMUM_CART_VALUE = 0;
            }
            if (verifiedDataModel.getEstoreSettings().getGstPercentage() != null) {
                EstoreCategoryListActivity.TAX_PERCENTAGE = Double.parseDouble(verifiedDataModel.getEstoreSettings().getGstPercentage());
            } else {
                EstoreCategoryListActivity.TAX_PERCENTAGE = 0;
            }
            // Replaces the app-wide currency text that every later price string on this screen is
            // prefixed with.
            GlobalSingleton.getInstance().setCurrency(verifiedDataModel.getCurrency());

            // The cart is refreshed from the verified data before the checks run; the checks read
            // verifiedDataModel and the cart's selected quantities.
            updateDataFromServer();

            // Ordering proceeds only when every verified item is available and no cart quantity is
            // above the server's stock. checkout() runs directly when getPricesChangedStatus is
            // true; otherwise a non-cancelable yes/no dialog asks first, and only "yes" places the
            // order.
            if (getCheckoutStatus() && getQuantityCheckoutStatus()) {
                if (getPricesChangedStatus()) {
                    checkout();
                } else {
                    AlertDialog.Builder pricesAlertDialogBuilder = new AlertDialog.Builder(this);
                    pricesAlertDialogBuilder.setMessage(getString(R.string.prices_changed));
                    pricesAlertDialogBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    pricesAlertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //order will be placed from here:
                            checkout();
                        }
                    });
                    pricesAlertDialogBuilder.setCancelable(false);
                    pricesAlertDialogBuilder.create()
                            .show();
                }
            } else {
                // Any unavailable or under-stocked item ends checkout. The dialog cannot be
                // cancelled, and its only button closes this screen.
                AlertDialog.Builder pricesAlertDialogBuilder = new AlertDialog.Builder(this);
                pricesAlertDialogBuilder.setMessage(R.string.products_not_available);
                pricesAlertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                pricesAlertDialogBuilder.setCancelable(false);
                pricesAlertDialogBuilder.create()
                        .show();
            }
        } else if (object != null && object instanceof WeightShippingModel) {
            // The three tables are captured as finals so the spinner listener can hand them to
            // each CalculateWeight run.
            WeightShippingModel weightShippingModel = (WeightShippingModel) object;

            WeightShippingModel.Info weightShippingModelInfoInstance = weightShippingModel.getInfo();

            final ArrayList<WeightShippingModel.SelectedCountry> selectedCountryList = weightShippingModelInfoInstance.getSelectedCountries();
            final ArrayList<WeightShippingModel.RateShipping> rateShippingArrayList = weightShippingModelInfoInstance.getRateShipping();
            final ArrayList<WeightShippingModel.DefaultShipping> defaultShippingArrayList = weightShippingModelInfoInstance.getDefaultShipping();
            // Binding the spinner relies on the header row already existing, because
            // buy_now_citySpinner is assigned in HeaderViewHolder.
            if(selectedCountryList!=null){
                EstoreCountryAdapter adapter = new EstoreCountryAdapter(CheckoutActivity.this, selectedCountryList);
                buy_now_citySpinner.setAdapter(adapter);
                buy_now_citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Each selection with a non-negative position starts a new CalculateWeight
                        // task. A negative position clears countryCode, so valid_data blocks a
                        // shipping type 3 order until a country is picked again.
                        if(position >-1){
                            new CalculateWeight(selectedCountryList, rateShippingArrayList, defaultShippingArrayList, position).execute();
                        }else{
                            countryCode = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }


        } else {
            // Reached for a null reply or for any model type not handled above.
            ApiClient.showErrorDialog(this);
        }
    }

    /**
     * Reads the final address and remark from the header row's fields, which exist only after the
     * header row is created. A blank or whitespace-only remark becomes ""; any other remark is
     * trimmed before it goes to getProductDetail.
     */
    private void checkout() {
        address = buy_now_address_edit_text.getText().toString();
        String remark = (TextUtils.isEmpty(remarkET.getText().toString().trim())) ? "" : remarkET.getText().toString().trim();
        getProductDetail(remark);
    }

    /**
     * Asks for a remark in an edit dialog and then places the order. The positive button goes on
     * only with a non-empty value and otherwise just closes the dialog; the negative button goes
     * on with an empty remark.
     */
    private void showRemarkDialog() {

        Bundle fragmentArgument = new Bundle();
        fragmentArgument.putString("title", getString(R.string.remark_title));
        fragmentArgument.putString("message", getString(R.string.remark_message));
        fragmentArgument.putBoolean("cancelable", true);
        GenericEditDialogFragment remarkDialogFragment = GenericEditDialogFragment.newInstance(fragmentArgument);
        remarkDialogFragment.show(getFragmentManager(), "");
        remarkDialogFragment.setDialogPositiveButtonClickListener(new GenericEditDialogFragment.DialogPositiveButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialogInterface, String dialogValue) {
                dialogInterface.dismiss();
                if(!TextUtils.isEmpty(dialogValue)){
                    getProductDetail(dialogValue);
                }
            }
        });
        remarkDialogFragment.setDialogNegativeButtonClickListener(new GenericEditDialogFragment.DialogNegativeButtonClickListener() {
            @Override
            public void onNegativeClick(DialogInterface dialogInterface, String dialogValue) {
                dialogInterface.dismiss();
                getProductDetail("");
            }
        });
    }

    /**
     * Every failed request that uses this activity as its callback ends here and shows the same
     * error dialog, whichever request failed.
     */
    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    /**
     * True only when the verified list is non-empty and every entry is available; the loop stops
     * at the first unavailable entry. For availability [true, false, true] it sets true, then
     * false, and breaks, returning false. An empty list returns false.
     */
    private boolean getCheckoutStatus() {
        boolean checkOutAvailable = false;
        for (int loopVar = 0; loopVar < verifiedDataModel.getInfo().size(); loopVar++) {
            if (verifiedDataModel.getInfo().get(loopVar).getAvailable()) {
                checkOutAvailable = true;
            } else {
                checkOutAvailable = false;
                break;
            }
        }
        return checkOutAvailable;
    }

    /**
     * Compares each verified entry with each cart item of the same id and returns false as soon as
     * a cart item asks for more than the server's available quantity. A cart quantity of 3 against
     * 2 available returns false, while 2 against 2 passes. It also returns false when either list
     * is empty, because no pair ever sets the flag. Ids and quantities go through
     * Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    private boolean getQuantityCheckoutStatus() {
        ArrayList<EstoreProductModel> cartList = CreateAppApplication.selected_cart_list;
        boolean quantityStatus = false;
        for (int secondLoopVar = 0; secondLoopVar < verifiedDataModel.getInfo().size(); secondLoopVar++) {
            EstoreVerifyItemsModel.Info info = verifiedDataModel.getInfo().get(secondLoopVar);
            for (int loopVar = 0; loopVar < cartList.size(); loopVar++) {
                if (cartList.get(loopVar).getProductId() == Integer.parseInt(info.getProductId()) && Integer.parseInt(info.getAvailableQuantity()) < cartList.get(loopVar).getSelectedQuantity()) {
                    return false;
                } else {
                    quantityStatus = true;
                }
            }
        }
        return quantityStatus;
    }

    /**
     * Returns true in every case, so onSuccess calls checkout() without the price-change dialog.
     */
    private boolean getPricesChangedStatus() {
        return true;
    }

    /**
     * For each cart item whose id matches an available server entry, overwrites its delivery
     * charges, stock, description, express charges, price, group discount, image, category and
     * name with the server values. Because a match requires availability, setIsNotAvailable
     * receives false every time it is called here. Cart items with no available match keep their
     * local values.
     */
    private void updateDataFromServer() {
        for (int localListLooper = 0; localListLooper < CreateAppApplication.selected_cart_list.size(); localListLooper++) {
            for (int serverListLooper = 0; serverListLooper < verifiedDataModel.getInfo().size(); serverListLooper++) {
                if (CreateAppApplication.selected_cart_list.get(localListLooper).getProductId() == Integer.parseInt(verifiedDataModel.getInfo().get(serverListLooper).getProductId()) && verifiedDataModel.getInfo().get(serverListLooper).getAvailable()) {
                    CreateAppApplication.selected_cart_list.get(localListLooper).setDeliveryCharges(verifiedDataModel.getInfo().get(serverListLooper).getDeliveryCharges());
                    CreateAppApplication.selected_cart_list.get(localListLooper).setAvailableQuantity(verifiedDataModel.getInfo().get(serverListLooper).getAvailableQuantity());
                    CreateAppApplication.selected_cart_list.get(localListLooper).setDescription(verifiedDataModel.getInfo().get(serverListLooper).getDescription());
                    CreateAppApplication.selected_cart_list.get(localListLooper).setExpressDeliveryCharges(verifiedDataModel.getInfo().get(serverListLooper).getExpressDeliveryCharges());
                    CreateAppApplication.selected_cart_list.get(localListLooper).setIsNotAvailable(!verifiedDataModel.getInfo().get(serverListLooper).getAvailable());
                    CreateAppApplication.selected_cart_list.get(localListLooper).setPrice(verifiedDataModel.getInfo().get(serverListLooper).getPrice());
                    CreateAppApplication.selected_cart_list.get(localListLooper).setCutomerGroupDiscount(verifiedDataModel.getInfo().get(serverListLooper).getCutomerGroupDiscount());
                    CreateAppApplication.selected_cart_list.get(localListLooper).setProductImage(verifiedDataModel.getInfo().get(serverListLooper).getProductImage());
                    CreateAppApplication.selected_cart_list.get(localListLooper).setProductCategory(verifiedDataModel.getInfo().get(serverListLooper).getProductCategory());
                    CreateAppApplication.selected_cart_list.get(localListLooper).setProductName(verifiedDataModel.getInfo().get(serverListLooper).getProductName());
                }
            }
        }
    }

    /**
     * Logs the edit-cart event, closes the keyboard and returns to the previous screen with a
     * slide animation. The shared cart is left unchanged.
     */
    public void editCartListener(View view) {
        MixPanelAnalytics.submitEditCartData(getString(R.string.app_name), MixPanelAnalytics.getCurrentDate(), true, null);
        Utility.hideSoftKeypad(this);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Validates the form, then requires a PayPal business id from the merchant reply. Without one
     * it shows a non-cancelable error instead of verifying. mode is set just after the verify
     * request is issued.
     */
    public void paypalListener(View view) {
        Utility.hideSoftKeypad(this);
        if (valid_data()) {
            if (!(TextUtils.isEmpty(paypal_business_id))) {
                verifyDataApi();
                mode = PAYMENT_PAYPAL;
            } else {
                Bundle fragmentArgument = new Bundle();
                fragmentArgument.putString("message", getString(R.string.paypal_error));
                fragmentArgument.putBoolean("cancelable", false);
                GenericDialogFragment
                        .newInstance(fragmentArgument)
                        .show(getFragmentManager(), "");
            }
        }
    }

    /**
     * Needs no merchant credentials, and sets mode before issuing the verify request.
     * getProductDetail acts only in this mode, by opening BankTransferActivity.
     */
    public void bankTranferListener(View view) {
        Utility.hideSoftKeypad(this);
        if (valid_data()) {
            mode = PAYMENT_BANK_TRANSFER;
            verifyDataApi();
        }
    }


    /**
     * Only the form is validated; COD needs no credentials before the verify request.
     */
    public void codListener(View view) {
        Utility.hideSoftKeypad(this);
        if (valid_data()) {
            verifyDataApi();
            mode = PAYMENT_COD;
        }
    }

    /**
     * Both the 2C2P id and secret must be non-empty, which means a merchant reply carrying them
     * must already have arrived. Otherwise a non-cancelable error dialog is shown.
     */
    public void payment2C2PListener(View view) {
        Utility.hideSoftKeypad(this);
        if (valid_data()) {
            if (!TextUtils.isEmpty(merchant_2c2p_id)
                    && !TextUtils.isEmpty(merchant_2c2p_secret)) {
                verifyDataApi();
                mode = PAYMENT_2C2P;
            } else {
                Bundle fragmentArgument = new Bundle();
                fragmentArgument.putString("message", getString(R.string.payment_2c2p_error));
                fragmentArgument.putBoolean("cancelable", false);
                GenericDialogFragment
                        .newInstance(fragmentArgument)
                        .show(getFragmentManager(), "");
            }
        }
    }

    /**
     * Both the EGHL merchant id and password must be non-empty, just as for 2C2P, before
     * verifying.
     */
    public void eghlListener(View view) {
        Utility.hideSoftKeypad(this);
        if (valid_data()) {
            if(!TextUtils.isEmpty(merchantEghlId) && !TextUtils.isEmpty(merchantEghlPassword)){
                verifyDataApi();
                mode = PAYMENT_EGHL;
            }else {
                Bundle fragmentArgument = new Bundle();
                fragmentArgument.putString("message", getString(R.string.payment_eghl_error));
                fragmentArgument.putBoolean("cancelable", false);
                GenericDialogFragment
                        .newInstance(fragmentArgument)
                        .show(getFragmentManager(), "");
            }

        }
    }

    /**
     * Has no credential check, and hides the keypad only after the form passes validation.
     */
    public void vmoneyListener(View view) {
        if (valid_data()) {
            Utility.hideSoftKeypad(this);
            verifyDataApi();
            mode = PAYMENT_VMONEY;
        }
    }

    /**
     * Follows the same order as the Vmoney listener: validate, hide the keypad, verify, then set
     * mode.
     */
    public void paymentStripeListener(View view) {
        if (valid_data()) {
            Utility.hideSoftKeypad(this);
            verifyDataApi();
            mode = PAYMENT_STRIPE;
        }
    }

    /**
     * Form fields assigned by HeaderViewHolder. They are null until the header row exists, and
     * valid_data, checkout and getProductDetail read them.
     */
    EditText buy_now_email_edit_text, buy_now_phone_edit_text, buy_now_name_edit_text, buy_now_address_edit_text;
    TextView settingTypeTV;

    /**
     * Checks every field instead of stopping at the first failure, so each bad field gets its own
     * error text. Each failing check calls requestFocus, so focus ends on the last failing field
     * in the order email, phone, name, address, country.
     */
    public boolean valid_data() {
        // Email is checked in two steps: an empty value shows the required message, and any other
        // value must also pass the address-format check.
        boolean dataValid = true;
        if (!Common.isValidData(buy_now_email_edit_text.getText().toString().trim())) {
            dataValid = false;
            buy_now_email_edit_text.setError(getString(R.string.emailRequired));
            buy_now_email_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_email_edit_text.getX(), (int) buy_now_email_edit_text.getY());
        } else if (!Common.isValidEmailAddress(buy_now_email_edit_text.getText().toString().trim())) {
            dataValid = false;
            buy_now_email_edit_text.setError(getString(R.string.valid_email_required));
            buy_now_email_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_email_edit_text.getX(), (int) buy_now_email_edit_text.getY());
        }
        // Phone follows the same two steps: an empty value shows the required message, otherwise
        // the value must be a valid contact number.
        if (!Common.isValidData(buy_now_phone_edit_text.getText().toString().trim())) {

            dataValid = false;
            buy_now_phone_edit_text.setError(getString(R.string.phoneNumRequired));
            buy_now_phone_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_phone_edit_text.getX(), (int) buy_now_phone_edit_text.getY());
        } else if (!Common.isValidContactNumber(buy_now_phone_edit_text.getText().toString().trim())) {

            dataValid = false;
            buy_now_phone_edit_text.setError(getString(R.string.phone_number_invalid));
            buy_now_phone_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_phone_edit_text.getX(), (int) buy_now_phone_edit_text.getY());
        }
        if (!Common.isValidData(buy_now_name_edit_text.getText().toString().trim())) {

            dataValid = false;
            buy_now_name_edit_text.setError(getString(R.string.nameRequired));
            buy_now_name_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_name_edit_text.getX(), (int) buy_now_name_edit_text.getY());
        }
        if (!Common.isValidData(buy_now_address_edit_text.getText().toString().trim())) {

            dataValid = false;
            buy_now_address_edit_text.setError(getString(R.string.addressRequired));
            buy_now_address_edit_text.requestFocus();
            recyclerView.scrollTo((int) buy_now_address_edit_text.getX(), (int) buy_now_address_edit_text.getY());
        }
        // A country is required only for shipping type 3, the only type whose summary charges
        // weightPrice. countryCode becomes non-empty when CalculateWeight stores the chosen
        // country's code.
        if (EstoreCategoryListActivity.SHIPPING_TYPE == 3 && TextUtils.isEmpty(countryCode)) {
            dataValid = false;
            buy_now_citySpinner.setError(getString(R.string.countryRequired));
            buy_now_citySpinner.requestFocus();
            recyclerView.scrollTo((int) buy_now_citySpinner.getX(), (int) buy_now_citySpinner.getY());
        }
        // Any failure scrolls back to position 0, the header row that holds every form field. The
        // earlier scrollTo calls use each field's coordinates inside that row, not the list's own
        // position.
        if (!dataValid) {
            recyclerView.scrollToPosition(0);
        }
        return dataValid;
    }


    /**
     * Collects the order parameters, but only bank transfer mode acts on them here. total is the
     * cart total recomputed from the verified cart, while the weight price and handling fee travel
     * separately in the map.
     */
    private void getProductDetail(String remarkValue) {
        // Builds the order parameters from the form fields, the comma-joined cart strings, the
        // coupon and discount from EstoreUtils, and the shipping figures. Numbers are turned into
        // text with String.valueOf, so a weightPrice of 12.5 is sent as "12.5".
        HashMap<String, String> productParams = new HashMap<>();
        productParams.put("application_id", ApiParameters.getAppId(this));
        productParams.put("app_user_id", ApiParameters.getAppUserId(this));
        productParams.put("device_id", FoodOrderUtil.getInstance().getDeviceId(this));
        productParams.put("username", buy_now_name_edit_text.getText().toString().trim());
        productParams.put("email", buy_now_email_edit_text.getText().toString().trim());
        productParams.put("contact_number", buy_now_phone_edit_text.getText().toString().trim());
        productParams.put("delivery_type", deliveryType);
        productParams.put("discount", String.valueOf(EstoreUtils.getmDiscountAmount()));
        productParams.put("coupon_id", EstoreUtils.getCouponId());
        productParams.put("is_delivered", Isdelivery);
        productParams.put("address", buy_now_address_edit_text.getText().toString().trim());
        productParams.put("product_id", products_ids);
        productParams.put("quantity", product_quantities);
        productParams.put("redeem_email", sp.getUserEmail());
        productParams.put("relation_id", GlobalSingleton.currentlyRelationId);
        productParams.put("remark", remarkValue);
        productParams.put("country_code",countryCode);
        productParams.put("total_weight", String.valueOf(EstoreCategoryListActivity.TOTAL_WEIGHT));
        productParams.put("weight_price", String.valueOf(weightPrice));
        productParams.put("handling_fee", String.valueOf(handlingFee));
        if (mode == PAYMENT_BANK_TRANSFER) {
            // Runs after updateDataFromServer has refreshed the cart prices, so this total can
            // differ from the one computed during setup.
            total = EstoreUtils.getCartTotal(isExpress ? ShoppingCartActivity.EXPRESS_DELIVERY : ShoppingCartActivity.NORMAL_DELIVERY);
            // The parameter map travels as a Serializable extra, since HashMap implements
            // Serializable, together with the bank detail, the tab colour and the total. This
            // screen stays open underneath BankTransferActivity.
            Intent bankTranfer = new Intent(CheckoutActivity.this, BankTransferActivity.class);
            bankTranfer.putExtra("bank_detail", verifiedDataModel.getEstoreSettings().getBankDetail());
            bankTranfer.putExtra("color_code", globalSingleton.getAppConfigModel().getTabColorCode());
            bankTranfer.putExtra("total", total);
            bankTranfer.putExtra("place_order_detail", productParams);
            startActivity(bankTranfer);
        }
    }

    /**
     * Builds a payment path from order_id and a segment for each payment method, then opens it in
     * PaypalWebViewActivity with request code 100, which onActivityResult watches. COD, 2C2P and
     * EGHL add the method name and the app user id, and PayPal also adds the business id. Any
     * other mode takes the final branch, which names Vmoney and adds the application id before the
     * app user id. An exception while building is only printed, and no screen opens.
     */
    private void launchPayPalWeb(int mode) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("https://payments.example/payment/create/order_id/");
            builder.append(order_id);

            if (mode == PAYMENT_COD) {
                builder.append("/");
                builder.append("payment_method/");
                builder.append("COD");
                builder.append("/app_user_id/"+ ApiParameters.getAppUserId(this));
            }else if(mode == PAYMENT_2C2P){
                builder.append("/");
                builder.append("payment_method/");
                builder.append("2C2P");
                builder.append("/app_user_id/"+ ApiParameters.getAppUserId(this));
            }else if(mode == PAYMENT_EGHL){
                builder.append("/");
                builder.append("payment_method/");
                builder.append("EGHL");
                builder.append("/app_user_id/"+ ApiParameters.getAppUserId(this));
            }  else if(mode == PAYMENT_PAYPAL) {
                builder.append("/");
                builder.append("payment_method/");
                builder.append("paypal");
                builder.append("/");
                builder.append("business_id/");
                builder.append(paypal_business_id);
                builder.append("/app_user_id/"+ ApiParameters.getAppUserId(this));
            }else{
                builder.append("/");
                builder.append("payment_method/");
                builder.append("Vmoney");
                builder.append("/application_id/"+ ApiParameters.getAppId(this));
                builder.append("/app_user_id/"+ ApiParameters.getAppUserId(this));
            }
            Intent intent = new Intent(this, PaypalWebViewActivity.class);
            intent.putExtra("postData", builder.toString());
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from request 100 clears the order. Any other result leaves the
        // cart and this screen as they were.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // A guest, meaning an empty app user id, also has the stored cart table emptied; a
                // signed-in user's cart is cleared only from memory here.
                if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
                    CartItemTable cartItemTable = new CartItemTable();
                    cartItemTable.deleteAllItems();
                }
                // Resets the shared cart, express flag and delivery address, tells other screens
                // through the "clear_estore" broadcast, and then goes home.
                CreateAppApplication.selected_cart_list.clear();
                CreateAppApplication.isExpress = false;
                CreateAppApplication.delivery_address = "";
                BroadcastUtils.send(this, "clear_estore", null);
                navigateToHome();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Restores the shared express flag to the value this screen received and clears the
        // delivery address before closing.
        CreateAppApplication.isExpress = getIntent().getBooleanExtra("isExpress", false);
        CreateAppApplication.delivery_address = "";
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Adapter over a list with one placeholder item at each end. Position 0 is the form header
     * (HEADER), the last position is the totals footer (SUMMARY), and the positions between are cart
     * items (ITEM).
     */
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private final int HEADER = 0, ITEM = 1, SUMMARY = 2;

        private List<EstoreProductModel> items;

        public ComplexRecyclerViewAdapter(List<EstoreProductModel> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public int getItemViewType(int position) {
            // With three cart items the list holds five entries: position 0 is HEADER, position 4
            // is SUMMARY, and positions 1 to 3 are ITEM.
            if (position == 0) {
                return HEADER;
            } else if (position == items.size() - 1) {
                return SUMMARY;
            } else {
                return ITEM; // default
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null only for a view type outside the three codes, which getItemViewType never
            // returns.
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case HEADER:
                    View v1 = inflater.inflate(R.layout.activity_checkout_layout1, parent, false);
                    viewHolder = new HeaderViewHolder(v1);
                    break;
                case ITEM:
                    View v2 = inflater.inflate(R.layout.checkout_cart_item, parent, false);
                    viewHolder = new ItemViewHolder(v2);
                    break;
                case SUMMARY:
                    View v3 = inflater.inflate(R.layout.activity_checkout_layout_2, parent, false);
                    viewHolder = new SummaryViewHolder(v3);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // A US currency format with the symbol blanked gives grouped amounts with two
            // decimals, so 1234.5 becomes "1,234.50". The currency text is added separately. The
            // format is rebuilt on every bind.
            final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
            DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
            decimalFormatSymbols.setCurrencySymbol("");
            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
            // only cart item rows are bound here; header and footer are set up in their view holders
            if (holder.getItemViewType() == ITEM) {
                final ItemViewHolder vh2 = (ItemViewHolder) holder;

                // Turns the adapter position into a cart index by skipping the header row; the row
                // then reads the shared cart directly instead of the adapter's list.
                int pos = position - 1;
                // set layout params
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) vh2.cart_product_image_view.getLayoutParams();
                // The image box is 10% of the device height and 20% of its width, with 1% of the
                // height as top and bottom margin.
                imageParams.height = (int) (deviceHeight * 0.1f);
                imageParams.topMargin = (int) (deviceHeight * 0.01f);
                imageParams.bottomMargin = (int) (deviceHeight * 0.01f);
                imageParams.width = (int) (deviceWidth * 0.2f);
                vh2.cart_product_image_view.setLayoutParams(imageParams);

                // Shows the frame-animation loader until Glide replaces it with the product image,
                // which is cached on disk; default_image is the placeholder.
                vh2.cart_product_image_view.setImageResource(R.drawable.loader_animation);
                AnimationDrawable frameAnimation = (AnimationDrawable) vh2.cart_product_image_view.getDrawable();
                frameAnimation.setVisible(true, true);
                RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
                Glide
                        .with(CheckoutActivity.this)
                        .load(CreateAppApplication.selected_cart_list.get(pos).getProductImage())
                        .apply(options)
                        .placeholder(R.drawable.default_image)
                        .into(vh2.cart_product_image_view);

                vh2.cart_product_desc_text_view.setText(CreateAppApplication.selected_cart_list.get(pos).getProductName());
                // Rows with a positive quantity show the quantity, the price and shipping text
                // that depends on the shop settings.
                if (CreateAppApplication.selected_cart_list.get(pos).getSelectedQuantity() > 0) {
                    vh2.cartQtyTextView.setText(CreateAppApplication.selected_cart_list.get(pos).getSelectedQuantity() + "");

                    String price = EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(pos));
                    vh2.priceTextView.setText(getString(R.string.shopping_cart_price) + " " + globalSingleton.getCurrency() + " " + price);
                    // When IS_FREE is 0, the row layout depends only on the shipping type. Type 1
                    // shows the item's express or normal delivery charge and a total from
                    // getItemTotal that includes it. Types 2 to 4 hide the charge line and show
                    // the price without charges.
                    if(EstoreCategoryListActivity.IS_FREE == 0) {
                        switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                            case 1:
                                vh2.shippingChargesTextview.setVisibility(View.VISIBLE);
                                if (isExpress) {
                                    vh2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                    vh2.shippingChargesTextview.setText(getString(R.string.shopping_cart_express_charges) + " "
                                            + globalSingleton.getCurrency() + " " + decimalFormat.format(CreateAppApplication.selected_cart_list.get(pos).getExpressDeliveryCharges()));
                                } else {

                                    vh2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                    vh2.shippingChargesTextview.setText(getString(R.string.shopping_cart_shipping_charges) + " "
                                            + globalSingleton.getCurrency() + " " + decimalFormat.format(CreateAppApplication.selected_cart_list.get(pos).getDeliveryCharges()));

                                }
                                vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + decimalFormat.format(EstoreUtils.getItemTotal(pos, isExpress)));
                                break;
                            case 2:
                                vh2.shippingChargesTextview.setVisibility(View.GONE);
                                vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + decimalFormat.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                break;
                            case 3:
                                vh2.shippingChargesTextview.setVisibility(View.GONE);
                                vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + decimalFormat.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                break;
                            case 4:
                                vh2.shippingChargesTextview.setVisibility(View.GONE);
                                vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + decimalFormat.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                break;
                        }
                    }else {
                        // With free shipping on, once the discounted subtotal reaches
                        // MINIMUM_CART_VALUE every row drops its charge line; with a minimum of
                        // 100, a subtotal of 100 qualifies and 99.99 does not. Below the minimum,
                        // rows follow the same per-type layout as when free shipping is off.
                        if(EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE){
                            vh2.shippingChargesTextview.setVisibility(View.GONE);
                            vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + decimalFormat.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                        }else {
                            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                                case 1:
                                    vh2.shippingChargesTextview.setVisibility(View.VISIBLE);
                                    if (isExpress) {
                                        vh2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        vh2.shippingChargesTextview.setText(getString(R.string.shopping_cart_express_charges) + " "
                                                + globalSingleton.getCurrency() + " " + decimalFormat.format(CreateAppApplication.selected_cart_list.get(pos).getExpressDeliveryCharges()));
                                    } else {

                                        vh2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        vh2.shippingChargesTextview.setText(getString(R.string.shopping_cart_shipping_charges) + " "
                                                + globalSingleton.getCurrency() + " " + decimalFormat.format(CreateAppApplication.selected_cart_list.get(pos).getDeliveryCharges()));

                                    }
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + decimalFormat.format(EstoreUtils.getItemTotal(pos, isExpress)));
                                    break;
                                case 2:
                                    vh2.shippingChargesTextview.setVisibility(View.GONE);
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + decimalFormat.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                    break;
                                case 3:
                                    vh2.shippingChargesTextview.setVisibility(View.GONE);
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + decimalFormat.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                    break;
                                case 4:
                                    vh2.shippingChargesTextview.setVisibility(View.GONE);
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + decimalFormat.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                    break;
                            }
                        }
                    }
                } else {
                    // A quantity of zero or less shows "0" and the raw price string, with no
                    // currency prefix.
                    vh2.cartQtyTextView.setText("0");
                    String price = EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(pos));
                    vh2.cartTotalTextView.setText(price);
                }
            }
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            public HeaderViewHolder(View itemView) {
                super(itemView);


                // Stores the form fields in the activity's fields, which valid_data, checkout and
                // getProductDetail read. Those methods depend on the header row having been
                // created first.
                buy_now_email_edit_text = (EditText) itemView.findViewById(R.id.buy_now_email_edit_text);
                buy_now_phone_edit_text = (EditText) itemView.findViewById(R.id.buy_now_phone_edit_text);
                buy_now_name_edit_text = (EditText) itemView.findViewById(R.id.buy_now_name_edit_text);
                buy_now_address_edit_text = (EditText) itemView.findViewById(R.id.buy_now_address_edit_text);
                remarkET = itemView.findViewById(R.id.remark_et);
                buy_now_citySpinner = (MaterialSpinner)itemView.findViewById(R.id.country_spinner);
                // The country spinner is shown only for shipping type 3, the type that valid_data
                // requires a country for.
                if(EstoreCategoryListActivity.SHIPPING_TYPE != 3){
                    buy_now_citySpinner.setVisibility(View.GONE);
                }else {
                    buy_now_citySpinner.setVisibility(View.VISIBLE);
                }

            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView cart_product_image_view;
            TextView cart_product_desc_text_view, priceTextView, quantity_textview, shippingChargesTextview, cart_total_price__title_textview;
            TextView cartTotalTextView;
            TextView cartQtyTextView;
            Button cart_item_delete_button;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // Finds the row views and styles them once per created holder; onBindViewHolder
                // fills them on each bind.
                cart_product_image_view = (ImageView) itemView.findViewById(R.id.cart_product_image_view);
                cart_product_desc_text_view = (TextView)
                        itemView.findViewById(R.id.cart_product_desc_text_view);
                cartTotalTextView = (TextView)
                        itemView.findViewById(R.id.total_price_textview);
                cart_total_price__title_textview = (TextView) itemView.findViewById(R.id.total_price__title_textview);
                priceTextView = (TextView)
                        itemView.findViewById(R.id.price_text_view);
                shippingChargesTextview = (TextView) itemView.findViewById(R.id.shipping_charges_textview);
                cart_item_delete_button = (Button) itemView.findViewById(R.id.cart_item_delete_button);
                // The delete button is hidden and the quantity view disabled, so rows on this
                // screen cannot change the cart.
                cart_item_delete_button.setVisibility(View.GONE);
                cart_item_delete_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cart_item_delete_button.getTypeface(), (int) (deviceHeight * .03f)));
                cartQtyTextView = (TextView)
                        itemView.findViewById(R.id.total_product_quantity_textview);
                cartQtyTextView.setEnabled(false);

                quantity_textview = (TextView) itemView.findViewById(R.id.quantity_textview);
                //===========Set Type face===========
                try {
                    cart_product_desc_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
                    cart_product_desc_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cart_product_desc_text_view.getTypeface(), (int) (deviceHeight * 0.027f)));
                    cart_total_price__title_textview.setTypeface(TypefaceUtil.getTypeFace());
                    cart_total_price__title_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cart_total_price__title_textview.getTypeface(), (int) (deviceHeight * 0.027f)));
                    cartTotalTextView.setTypeface(TypefaceUtil.getTypeFace());
                    cartTotalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cartTotalTextView.getTypeface(), (int) (deviceHeight * 0.03f)));
                    priceTextView.setTypeface(TypefaceUtil.getTypeFace());
                    priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(priceTextView.getTypeface(), (int) (deviceHeight * 0.027f)));
                    shippingChargesTextview.setTypeface(TypefaceUtil.getTypeFace());
                    shippingChargesTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(shippingChargesTextview.getTypeface(), (int) (deviceHeight * 0.027f)));
                    cartQtyTextView.setTypeface(TypefaceUtil.getTypeFace());
                    quantity_textview.setTypeface(TypefaceUtil.getTypeFace());
                    quantity_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(cartQtyTextView.getTypeface(), (int) (deviceHeight * 0.027f)));
                } catch (Exception e) {
                    // If any styling call throws, the views styled before it keep their style and
                    // the rest keep the layout defaults; the exception is only printed.
                    System.out.println("Exception in setting typeface WebsiteListArrayadapter " + e);
                }

            }
        }

        public class SummaryViewHolder extends RecyclerView.ViewHolder {


            public SummaryViewHolder(View itemView) {
                super(itemView);
                // Assigns the activity's summary views when the footer row is created and fills
                // them once. Later CalculateWeight results rewrite only the delivery and
                // grand-total text.
                checkout_grand_total_text_view = (TextView) itemView.findViewById(R.id.checkout_grand_total_text_view);
                settingTypeTV = (TextView) itemView.findViewById(R.id.settingTypeTV);
                subTotalTV = (TextView) itemView.findViewById(R.id.subTotalTypeTV);
                subTotalTitleTV = (TextView)itemView.findViewById(R.id.subTotalTitleTV);
                taxTitleTV = (TextView)itemView.findViewById(R.id.taxTitleTV);
                taxTV = (TextView)itemView.findViewById(R.id.taxTypeTV);
                weightLL = (LinearLayout)itemView.findViewById(R.id.ll_weight);
                weightTitleTV = (TextView)itemView.findViewById(R.id.weightTitleTV);
                weightTV = (TextView)itemView.findViewById(R.id.weightTV);
                handlingTitleTV = (TextView)itemView.findViewById(R.id.handlingTitleTV);
                handlingTV =(TextView)itemView.findViewById(R.id.handlingTV);
                deliveryTV = (TextView) itemView.findViewById(R.id.deliveryTypeTV);
                deliveryTitleTV = (TextView) itemView.findViewById(R.id.deliveryTitleTV);
                grandTotalLabel = (TextView) itemView.findViewById(R.id.grand_total_label);
                discountTextView = (TextView) itemView.findViewById(R.id.discount_text_view);
                discountLayout = (LinearLayout) itemView.findViewById(R.id.discount_layout);
                discountLabel = (TextView)itemView.findViewById(R.id.discount_label);

                // Uses the header row's address field, so the header must already exist when this
                // footer is built.
                if(Isdelivery.equalsIgnoreCase("yes")){
                    buy_now_address_edit_text.setVisibility(View.VISIBLE);
                }

                // The discount line appears only for a positive discount and is shown negative,
                // formatted with the shared formatter and the configured currency.
                if(EstoreUtils.getmDiscountAmount() > 0){
                    discountLayout.setVisibility(View.VISIBLE);
                    discountTextView.setText("(" + globalSingleton.getAppConfigModel().getCurrency() + ") -" + formatter.format(EstoreUtils.getmDiscountAmount()), TextView.BufferType.SPANNABLE);
                    discountLabel.setText(getResources().getString(R.string.discount)+" :");
                }else {
                    discountLayout.setVisibility(View.GONE);
                }

                checkout_grand_total_text_view.setTypeface(TypefaceUtil.getTypeFace());
                checkout_grand_total_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(checkout_grand_total_text_view.getTypeface(), (int) (deviceHeight * 0.027f)));
                settingTypeTV.setTypeface(TypefaceUtil.getTypeFace());
                settingTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(checkout_grand_total_text_view.getTypeface(), (int) (deviceHeight * 0.023f)));

                // Same blank-symbol US currency format as in onBindViewHolder, giving two-decimal
                // amounts such as "12.50".
                final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
                DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
                decimalFormatSymbols.setCurrencySymbol("");
                decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
                // Without free shipping, the shipping type picks the delivery line. Type 1 shows
                // shippingCharges only when it is above zero, type 2 shows the flat
                // SHIPPING_PRICE, type 3 shows weightPrice together with the weight and handling
                // lines, and type 4 hides them all. handlingFee is nonzero only for type 3.
                if(EstoreCategoryListActivity.IS_FREE == 0) {
                    switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                        case 1:
                            handlingFee = 0.0;
                            weightTitleTV.setVisibility(View.GONE);
                            weightTV.setVisibility(View.GONE);
                            if (shippingCharges > 0.0){
                                deliveryTitleTV.setVisibility(View.VISIBLE);
                                deliveryTV.setVisibility(View.VISIBLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + decimalFormat.format(shippingCharges), TextView.BufferType.SPANNABLE);
                            }else {
                                deliveryTitleTV.setVisibility(View.GONE);
                                deliveryTV.setVisibility(View.GONE);
                            }
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.GONE);

                            break;
                        case 2:
                            handlingFee = 0.0;
                            weightTitleTV.setVisibility(View.GONE);
                            weightTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.VISIBLE);
                            deliveryTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setVisibility(View.VISIBLE);
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                            deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + decimalFormat.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                            settingTypeTV.setTextColor(getResources().getColor(R.color.black));
                            break;
                        case 3:
                            handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                            weightTitleTV.setVisibility(View.VISIBLE);
                            weightTV.setVisibility(View.VISIBLE);
                            handlingTitleTV.setVisibility(View.VISIBLE);
                            handlingTV.setVisibility(View.VISIBLE);
                            deliveryTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + decimalFormat.format(weightPrice), TextView.BufferType.SPANNABLE);
                            break;
                        case 4:
                            handlingFee = 0.0;
                            weightTitleTV.setVisibility(View.GONE);
                            weightTV.setVisibility(View.GONE);
                            deliveryTitleTV.setVisibility(View.GONE);
                            deliveryTV.setVisibility(View.GONE);
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.GONE);
                            break;
                    }
                }else{
                    // With free shipping on, reaching the minimum hides the delivery and handling
                    // lines and shows a green free-delivery note built from MINIMUM_CART_VALUE.
                    // Below the minimum, the same per-type layout applies, and the type 2 charge
                    // text is also set to black.
                    if(EstoreCategoryListActivity.IS_FREE != 0) {
                        if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                            handlingFee = 0.0;
                            settingTypeTV.setVisibility(View.VISIBLE);
                            deliveryTV.setVisibility(View.GONE);
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                            deliveryTitleTV.setVisibility(View.GONE);
                            settingTypeTV.setText(getString(R.string.shopping_cart_free_delivery) + " at " + globalSingleton.getCurrency() + " " + EstoreCategoryListActivity.MINIMUM_CART_VALUE+" & above");
                            settingTypeTV.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                                case 1:
                                    handlingFee = 0.0;
                                    weightTitleTV.setVisibility(View.GONE);
                                    weightTV.setVisibility(View.GONE);
                                    settingTypeTV.setVisibility(View.GONE);
                                    deliveryTitleTV.setVisibility(View.VISIBLE);
                                    deliveryTV.setVisibility(View.VISIBLE);
                                    handlingTitleTV.setVisibility(View.GONE);
                                    handlingTV.setVisibility(View.GONE);
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + decimalFormat.format(shippingCharges), TextView.BufferType.SPANNABLE);
                                    break;
                                case 2:
                                    handlingFee = 0.0;
                                    weightTitleTV.setVisibility(View.GONE);
                                    weightTV.setVisibility(View.GONE);
                                    settingTypeTV.setVisibility(View.GONE);
                                    deliveryTitleTV.setVisibility(View.VISIBLE);
                                    deliveryTV.setVisibility(View.VISIBLE);
                                    handlingTitleTV.setVisibility(View.GONE);
                                    handlingTV.setVisibility(View.GONE);
                                    deliveryTV.setTextColor(getResources().getColor(R.color.black));
                                    deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + decimalFormat.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                                    break;
                                case 3:
                                    handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                                    weightTitleTV.setVisibility(View.VISIBLE);
                                    weightTV.setVisibility(View.VISIBLE);
                                    handlingTitleTV.setVisibility(View.VISIBLE);
                                    handlingTV.setVisibility(View.VISIBLE);
                                    deliveryTV.setVisibility(View.VISIBLE);
                                    deliveryTitleTV.setVisibility(View.VISIBLE);
                                    deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + decimalFormat.format(weightPrice), TextView.BufferType.SPANNABLE);
                                    break;
                                case 4:
                                    handlingFee = 0.0;
                                    weightTitleTV.setVisibility(View.GONE);
                                    weightTV.setVisibility(View.GONE);
                                    deliveryTitleTV.setVisibility(View.GONE);
                                    deliveryTV.setVisibility(View.GONE);
                                    handlingTitleTV.setVisibility(View.GONE);
                                    handlingTV.setVisibility(View.GONE);
                                    settingTypeTV.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                }
                subTotalTV.setTypeface(TypefaceUtil.getTypeFace());
                subTotalTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(subTotalTV.getTypeface(), (int) (deviceHeight * .028f)));
                discountTextView.setTypeface(TypefaceUtil.getTypeFace());
                discountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(discountTextView.getTypeface(), (int) (deviceHeight * .028f)));
                discountLabel.setTypeface(TypefaceUtil.getTypeFace());
                discountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(discountLabel.getTypeface(), (int) (deviceHeight * .028f)));
                subTotalTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                subTotalTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(subTotalTitleTV.getTypeface(), (int) (deviceHeight * .028f)));
                taxTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                taxTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(taxTitleTV.getTypeface(), (int) (deviceHeight * .028f)));
                taxTV.setTypeface(TypefaceUtil.getTypeFace());
                taxTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(taxTV.getTypeface(), (int) (deviceHeight * .028f)));
                weightTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                weightTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(weightTitleTV.getTypeface(), (int) (deviceHeight * .028f)));
                weightTV.setTypeface(TypefaceUtil.getTypeFace());
                weightTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(weightTV.getTypeface(), (int) (deviceHeight * .028f)));
                handlingTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                handlingTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(handlingTitleTV.getTypeface(), (int) (deviceHeight * .028f)));
                handlingTV.setTypeface(TypefaceUtil.getTypeFace());
                handlingTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(handlingTV.getTypeface(), (int) (deviceHeight * .028f)));
                deliveryTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                deliveryTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(deliveryTitleTV.getTypeface(), (int) (deviceHeight * .028f)));
                deliveryTV.setTypeface(TypefaceUtil.getTypeFace());
                deliveryTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(deliveryTV.getTypeface(), (int) (deviceHeight * .028f)));
                grandTotalLabel.setTypeface(TypefaceUtil.getTypeFace());
                grandTotalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(grandTotalLabel.getTypeface(), (int) (deviceHeight * .028f)));


                // The weight line shows TOTAL_WEIGHT with two decimals and the WEIGHT_TYPE text
                // after it.
                double subTotal = EstoreUtils.getSubTotalAmount();
                subTotalTV.setText(" (" + globalSingleton.getCurrency() + ") " + decimalFormat.format(subTotal), TextView.BufferType.SPANNABLE);
                weightTV.setText(decimalFormat.format(EstoreCategoryListActivity.TOTAL_WEIGHT)+" "+ EstoreCategoryListActivity.WEIGHT_TYPE);
                // The tax line is shown only when EstoreUtils reports total taxes above zero.
                if(EstoreUtils.getTotalTaxes() > 0){
                    taxTitleTV.setVisibility(View.VISIBLE);
                    taxTV.setVisibility(View.VISIBLE);
                    taxTV.setText(" (" + globalSingleton.getCurrency() + ") " + decimalFormat.format(EstoreUtils.getTotalTaxes()), TextView.BufferType.SPANNABLE);
                }else {
                    taxTitleTV.setVisibility(View.GONE);
                    taxTV.setVisibility(View.GONE);
                }
                // For type 3 handlingFee is set again here, after the switch: with IS_FREE equal
                // to 1 and the discounted subtotal at or above the minimum it is 0, otherwise it
                // is HANDLING_FEE. Other types hide the handling line.
                if(EstoreCategoryListActivity.SHIPPING_TYPE == 3){
                    if(EstoreCategoryListActivity.IS_FREE == 1) {
                        if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                            handlingFee =0.0;
                        }else {
                            handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                        }
                    }else {
                        handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                    }
                    handlingTV.setText(" (" + globalSingleton.getCurrency() + ") " + decimalFormat.format(handlingFee), TextView.BufferType.SPANNABLE);
                }else {
                    handlingTitleTV.setVisibility(View.GONE);
                    handlingTV.setVisibility(View.GONE);
                }
                // The grand total is total + weightPrice + handlingFee. With total 50.00,
                // weightPrice 12.50 and handlingFee 2.00 it shows 64.50. weightPrice is 0 until a
                // country is chosen, and CalculateWeight rewrites this text with each new price.
                checkout_grand_total_text_view.setText(" (" + globalSingleton.getCurrency() + ") " + decimalFormat.format(total+weightPrice+handlingFee), TextView.BufferType.SPANNABLE);
                // Runs last, so the delivery title follows isExpress even where a case above had
                // set its text.
                if (isExpress) {
                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_express_charges));
                } else {
                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                }

            }

        }

    }

    /**
     * Works out the weight based shipping price for the selected country, falling back to the
     * default shipping table when the country has no rate entry.
     */
    class CalculateWeight extends AsyncTask<Void, Void, Double> {
        /**
         * Non-cancelable dialog shown by onPreExecute and dismissed by onPostExecute, so the user
         * cannot act while a price is being computed.
         */
        ProgressDialog progressDialog;

        ArrayList<WeightShippingModel.SelectedCountry>  selectedCountryList;
        ArrayList<WeightShippingModel.RateShipping> rateShippingList;
        ArrayList<WeightShippingModel.DefaultShipping> defaultShippingList;
        int position;

        /**
         * Holds the three tables from the weight-shipping reply and the spinner position picked
         * for this run.
         */
        public CalculateWeight(ArrayList<WeightShippingModel.SelectedCountry> selectedCountryList, ArrayList<WeightShippingModel.RateShipping> rateShippingList, ArrayList<WeightShippingModel.DefaultShipping> defaultShippingList, int position) {
            this.selectedCountryList = selectedCountryList;
            this.rateShippingList = rateShippingList;
            this.defaultShippingList = defaultShippingList;
            this.position = position;
        }

        /**
         * Runs on the main thread before the background work and blocks the screen with the
         * loading dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CheckoutActivity.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Runs off the main thread and writes countryCode and weightPrice straight into the
         * activity, where valid_data and getProductDetail read them. Any exception, such as
         * unparsable weight or charge text or a weight below every threshold, sets weightPrice to
         * 0.
         */
        @Override
        protected Double doInBackground(Void... params) {
            try{
                // countryCode is stored before any rate lookup, so a failure later in this method
                // still counts as a chosen country for valid_data.
                WeightShippingModel.SelectedCountry selectedCountry = selectedCountryList.get(position);
                countryCode = selectedCountry.getCountryCode();
                boolean weightFound = false;
                int sizeByList = rateShippingList.size();
                for(int listLooper = 0;listLooper < sizeByList;listLooper++) {
                    // A country entry with an empty or null weight list still sets weightFound, so
                    // the default table is skipped and shipping by weight costs 0. The
                    // loop goes on in that case, letting a later entry with the same code supply
                    // rates.
                    if (countryCode.equals(rateShippingList.get(listLooper).getCountryCode())) {

                        // The first entry for this country with a non-empty weight list is turned
                        // into a threshold list and a map from threshold to charge, priced, and
                        // ends the loop.
                        ArrayList<WeightShippingModel.WeightList> weightList = rateShippingList.get(listLooper).getWeightList();
                        if (weightList != null && weightList.size() > 0) {
                            int listSize = weightList.size();
                            List<Double>  list = new ArrayList<Double>();
                            HashMap<Double,Double> map = new HashMap<>();

                            for(int innerListLooper = 0;innerListLooper < listSize;innerListLooper++){
                                WeightShippingModel.WeightList weightList1 = weightList.get(innerListLooper);
                                // If two entries share a weight-over value, the map keeps the
                                // charge of the later one while the list keeps both thresholds;
                                // the lookup returns that one charge either way.
                                list.add(Double.parseDouble(weightList1.getWeightOver()));
                                map.put(Double.parseDouble(weightList1.getWeightOver()), Double.parseDouble(weightList1.getShippingCharges()));
                            }
                            weightPrice = sortAndCalculateWeight(list, map);
                            weightFound = true;
                            break;
                        }else {
                            weightPrice = 0.0;
                            weightFound = true;
                        }
                    }
                }
                // The default table is used only when no rate entry matched the country. An empty
                // or missing default table gives a price of 0.
                if (!weightFound) {
                    if(defaultShippingList != null && defaultShippingList.size() > 0){
                        int listSize = defaultShippingList.size();
                        List<Double>  list = new ArrayList<Double>();
                        HashMap<Double,Double> map = new HashMap<>();

                        for(int innerListLooper = 0;innerListLooper < listSize;innerListLooper++){
                            WeightShippingModel.DefaultShipping weightList1 = defaultShippingList.get(innerListLooper);
                            list.add(Double.parseDouble(weightList1.getWeightOver()));
                            map.put(Double.parseDouble(weightList1.getWeightOver()), Double.parseDouble(weightList1.getShippingCharges()));
                        }
                        weightPrice = sortAndCalculateWeight(list, map);
                    }else {
                        weightPrice = 0.0;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                weightPrice = 0.0;
            }

            return weightPrice;
        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);
            // Prints the computed price to standard output.
            System.out.println(aDouble);
            // The summary views are null until the footer row exists. In that case only the dialog
            // is dismissed, and the footer shows weightPrice itself when it is created.
            if(deliveryTV != null && checkout_grand_total_text_view != null) {
                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(aDouble), TextView.BufferType.SPANNABLE);
                // Uses the same total + price + handlingFee sum as the summary row, but through
                // the shared formatter.
                checkout_grand_total_text_view.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(total + aDouble+handlingFee), TextView.BufferType.SPANNABLE);
            }
            progressDialog.dismiss();
        }
    }


    /**
     * Returns the charge of the largest threshold that is not above TOTAL_WEIGHT.
     * Collections.binarySearch is only defined on an ascending list, so the caller's list is
     * sorted in place first.
     */
    private Double sortAndCalculateWeight(List<Double> weightList, HashMap<Double,Double> shippingChargesMap) {
        //bin search for sorted List
        //binary search needs the list in ascending order
        System.out.println(""+EstoreCategoryListActivity.TOTAL_WEIGHT);
        Collections.sort(weightList);
        double weightOver;
        int returnValue = Collections.binarySearch(weightList, EstoreCategoryListActivity.TOTAL_WEIGHT);
        // A miss returns -(insertion point) - 1, so -(returnValue + 2) is the insertion point
        // minus one, the threshold just below the weight. With thresholds [0, 5, 10] and weight 7,
        // binarySearch returns -3, and index 1 gives threshold 5. A weight below every threshold
        // gives index -1, which throws; doInBackground catches that and sets weightPrice to 0.
        if(returnValue<0){
            // no exact match: take the charge of the threshold just below the total weight
            weightOver = shippingChargesMap.get(weightList.get(-((returnValue)+2)));
        }else {
            // An exact match prices at that threshold itself, so with thresholds [0, 5, 10] a
            // weight of exactly 10 uses the charge for 10.
            weightOver = shippingChargesMap.get(weightList.get(returnValue));
        }
        return weightOver;
    }
}

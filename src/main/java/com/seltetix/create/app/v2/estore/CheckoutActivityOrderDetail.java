/*
 * Shows the checkout order review: a step header, the selected cart items and a price summary,
 * with one button that starts placing the order. When the screen is created, the cart list is read
 * and the totals and comma-joined product strings are computed, and the merchant payment account
 * is requested. A tap on the button sends the cart's product ids for verification. The reply
 * rewrites the shared store settings and cart entries, checks availability and stock, and then
 * either submits the order and opens a payment web view or thank-you screen, or hands a prepared
 * request to the bank-transfer screen. The activity is the callback for both the merchant request
 * and the verify request, and onSuccess tells them apart by the response type. State is shared
 * through CreateAppApplication.selected_cart_list and static settings on
 * EstoreCategoryListActivity and ShoppingCartActivity, so those must be filled before this screen
 * opens.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiInterface.OnComplete;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.estore.model.EstoreOrderDetailModel;
import com.seltetix.create.app.v2.estore.model.EstorePaymentDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.estore.model.OrderInfoRequestModel;
import com.seltetix.create.app.v2.estore.model.PaymentDeliveryInformationModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.DividerItemDecoration;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity and API callback in one: getMerchantBusinessAccount and verifyDataApi both pass this
 * instance as their OnComplete, while callOrderInfoApi uses its own anonymous callback. The inner
 * adapter and its SummaryViewHolder write into this activity's summary view fields and
 * handlingFee, so they share state with the button flow.
 */
@SuppressLint("NewApi")
public class CheckoutActivityOrderDetail extends ModuleBaseActivity implements ApiInterface.OnComplete {
    /**
     * Payment mode read from the intent, defaulting to 0 when the extra is absent.
     * getProductDetail maps 5 to bank_transfer, 0 to COD, 4 to Vmoney, 6 to Stripe, 3 to EGHL and
     * 1 to paypal. The button handler reacts only to 0, 1, 3, 4, 5 and 6, so with any other value
     * a tap does nothing.
     */
    int paymentMode = 0;
    private RecyclerView recyclerView;
    /**
     * Formatter from EstoreUtils, used by getWeightShipping and the discount row. The other
     * summary amounts and the item rows use their own Locale.US currency formatters with the
     * symbol blanked out.
     */
    private DecimalFormat formatter;
    /**
     * The grand total shown and passed to bank transfer is total + weightPrice + handlingFee.
     * weightPrice comes from the intent and can be zeroed by SummaryViewHolder. handlingFee is set
     * only by SummaryViewHolder, according to the shipping type. shippingCharges feeds only the
     * delivery line of the summary.
     */
    private double  shippingCharges = 0.00, handlingFee = 0.0, weightPrice = 0.0;
    /**
     * The product_* strings and products_ids are parallel comma-joined lists built once in
     * onCreate in cart order. The merchant credential fields start as empty strings so the
     * TextUtils.isEmpty checks in the click handler fail until the merchant reply fills them.
     * paypal_business_id starts null, which isEmpty also treats as empty.
     */
    private String order_id, paypal_business_id, merchant_2c2p_id = "", merchant_2c2p_secret = "",
            product_names, product_prices, product_quantities, product_shippings,
            products_ids, merchantEghlId = "", merchantEghlPassword = "", countryCode = "";
    /**
     * Isdelivery is set to "yes" in onCreate and sent unchanged with each order. deliveryType is
     * null if the intent lacks the extra.
     */
    String  deliveryType = "", Isdelivery, address;
    /**
     * Cart total for the chosen delivery kind, computed in onCreate and recomputed only on the
     * bank-transfer path.
     */
    double total = 0.0;
    private boolean isExpress = false;
    /**
     * These summary views and the ones below stay null until the RecyclerView creates the summary
     * row and SummaryViewHolder assigns them.
     */
    TextView shippingFree,  getFreeShippingText, settingTypeTV, checkout_grand_total_text_view;
    private TextView deliveryTV, deliveryTitleTV, discountLabel, discountTextView, grandTotalLabel,
            handlingTV, handlingTitleTV, subTotalTV, subTotalTitleTV, taxTV, taxTitleTV, weightTV, weightTitleTV;
    private LinearLayout discountLayout, weightLL;
    View freeShippingView;
    /**
     * Both are replaced in onCreate by the intent's serializable extras. If an extra is absent
     * they become null, and getProductDetail reads them without a null check.
     */
    PaymentDeliveryInformationModel shippingInformation = new PaymentDeliveryInformationModel();
    PaymentDeliveryInformationModel billingInformation = new PaymentDeliveryInformationModel();
    /**
     * Free-text order remark from the intent, sent with the order request.
     */
    String remarkMsg = "";
    /**
     * Last verify-items reply. It is set in onSuccess before the checks run, and getProductDetail
     * later reads its bank details on the bank-transfer path.
     */
    private EstoreVerifyItemsModel verifiedDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the checkout layout into the action-bar base, so it must run before any
        // findViewById below.
        setActionBar(false, R.layout.activity_checkout_order_detail, getString(R.string.check_out));
        Intent i = getIntent();
        address = i.getStringExtra("address");
        isExpress = i.getBooleanExtra("isExpress", false);
        Isdelivery = "yes";
        weightPrice = i.getDoubleExtra("weightPrice", 0.0);
        deliveryType = i.getStringExtra("deliveryType");
        // The current field value 0 is the fallback when the extra is missing.
        paymentMode = i.getIntExtra("paymentMode", paymentMode);
        // Casts of the serialized address models passed in by the previous screen. A wrong type in
        // the extra would throw ClassCastException here.
        shippingInformation = (PaymentDeliveryInformationModel) i.getSerializableExtra("shippingInformation");
        billingInformation = (PaymentDeliveryInformationModel) i.getSerializableExtra("billingInformation");
        remarkMsg =i.getStringExtra("remarkMsg");
        // Granting the permission sets up ads and the keyboard mode. Denial closes the screen with
        // finish().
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
        recyclerView = findViewById(R.id.recyclerView);
        // Blank models are added at both ends so that adapter position 0 becomes the header and
        // the last position the summary. For example, 3 cart items give a list of 5, with items at
        // positions 1 to 3 and the summary at 4. An empty cart gives just the header and the
        // summary.
        ArrayList<EstoreProductModel> models = new ArrayList<>();
        models.add(new EstoreProductModel());
        models.addAll(CreateAppApplication.selected_cart_list);
        models.add(new EstoreProductModel());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider between rows. The second argument is passed straight to
        // DividerItemDecoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(new ComplexRecyclerViewAdapter(models));
        // total and shippingCharges are fixed here when the activity is created. Later changes to
        // the cart or to the statics do not recompute them for the displayed grand total; the
        // bank-transfer path recomputes total from the verified cart.
        if (!isExpress) {
            // The delivery constant chosen by isExpress selects which charge set EstoreUtils sums,
            // and both total and shippingCharges use the same choice.
            total = EstoreUtils.getCartTotal(ShoppingCartActivity.NORMAL_DELIVERY);
            shippingCharges = EstoreUtils.getProductDeliveryTotal(ShoppingCartActivity.NORMAL_DELIVERY);
        } else {
            total = EstoreUtils.getCartTotal(ShoppingCartActivity.EXPRESS_DELIVERY);
            shippingCharges = EstoreUtils.getProductDeliveryTotal(ShoppingCartActivity.EXPRESS_DELIVERY);
        }
        // Five parallel lists are joined with commas, and index k in each refers to the same cart
        // entry. For example, products 12 and 40 with quantities 2 and 1 give "12,40" and "2,1".
        StringBuilder productIds = new StringBuilder();
        StringBuilder productQuantity = new StringBuilder();
        StringBuilder productNames = new StringBuilder();
        StringBuilder productPrices = new StringBuilder();
        StringBuilder productShip = new StringBuilder();
        for (int i1 = 0; i1 < CreateAppApplication.selected_cart_list.size(); i1++) {
            // The first entry is written without a leading comma and each later one is prefixed
            // with one, so there is no trailing separator.
            if (i1 == 0) {
                productIds.append(CreateAppApplication.selected_cart_list.get(i1).getProductId());
                productQuantity.append(CreateAppApplication.selected_cart_list.get(i1).getSelectedQuantity());
                productNames.append(CreateAppApplication.selected_cart_list.get(i1).getProductName());
                // The unit price comes from EstoreUtils.getActualPrice, so the price list holds
                // the same figure shown on each item row.
                productPrices.append(EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(i1)));
                productShip.append(CreateAppApplication.selected_cart_list.get(i1).getDeliveryCharges());
            } else {
                productIds.append(",");
                productIds.append(CreateAppApplication.selected_cart_list.get(i1).getProductId());
                productQuantity.append(",");
                productQuantity.append(CreateAppApplication.selected_cart_list.get(i1).getSelectedQuantity());
                productNames.append(",");
                productNames.append(CreateAppApplication.selected_cart_list.get(i1).getProductName());
                productPrices.append(",");
                productPrices.append(EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(i1)));
                productShip.append(",");
                productShip.append(CreateAppApplication.selected_cart_list.get(i1).getDeliveryCharges());
            }
        }


        // Must be set before the RecyclerView lays out and builds the summary row, because
        // SummaryViewHolder formats the discount with this field.
        formatter = EstoreUtils.getDecimalFormatter();
        products_ids = productIds.toString();
        product_quantities = productQuantity.toString();
        product_names = productNames.toString();
        product_prices = productPrices.toString();
        product_shippings = productShip.toString();
        // Asynchronous. Until the reply sets the PayPal and eGHL credentials, taps in modes 1 and
        // 3 show an error dialog instead of verifying.
        getMerchantBusinessAccount();
        getWeightShipping();
        // Configures the single action button. This relies on paymentMode already being read from
        // the intent above.
        clickListner();
    }
    /**
     * Styles the next button from the app config colours and sets its label and handler by payment
     * mode. Color.parseColor throws IllegalArgumentException if a configured colour string cannot
     * be parsed.
     */
    private void clickListner() {
        Button button = findViewById(R.id.bt_next);
        if (paymentMode == 5) {
            button.setText(R.string.proceed);
        } else {
            button.setText(getString(R.string.label_submit_order));
        }
        button.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        // Fill and stroke use the same tab colour, with a corner radius of 3 pixels, so the border
        // blends into the fill.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        shape.setCornerRadius(3);
        shape.setStroke(1, Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        button.setBackground(shape);
        button.setTypeface(TypefaceUtil.getTypeFace());
        // Size unit 0 is TypedValue.COMPLEX_UNIT_PX. The pixel size is fitted by ViewUtility to a
        // fixed fraction of deviceHeight, so the text scales with screen height rather than with
        // user font settings.
        button.setTextSize(0, ViewUtility.determineTextSize(button.getTypeface(), (int) (0.030000001f * deviceHeight)));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Modes 1 and 3 go to verification only when the merchant reply supplied their
                // credentials, and otherwise show a non-cancelable message. Modes 0, 4, 5 and 6
                // verify straight away. Verification replies arrive in this activity's onSuccess.
                if (paymentMode == 1) {
                    if (!TextUtils.isEmpty(paypal_business_id)) {
                        verifyDataApi();
                    } else {
                        // GenericDialogFragment reads the message and cancelable keys from this
                        // bundle, and cancelable false keeps the user from dismissing it by
                        // tapping outside.
                        Bundle bundle = new Bundle();
                        bundle.putString("message", getString(R.string.paypal_error));
                        bundle.putBoolean("cancelable", false);
                        GenericDialogFragment fragment = GenericDialogFragment.newInstance(bundle);
                        fragment.show(getFragmentManager(), "");
                    }
                } else if (paymentMode == 5) {
                    verifyDataApi();
                } else if (paymentMode == 0) {
                    verifyDataApi();
                } else if (paymentMode == 6) {
                    verifyDataApi();
                } else if (paymentMode == 4) {
                    verifyDataApi();
                } else if (paymentMode == 3) {
                    if (!TextUtils.isEmpty(merchantEghlId) &&
                            !TextUtils.isEmpty(merchantEghlPassword)) {
                        verifyDataApi();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", getString(R.string.payment_eghl_error));
                        bundle.putBoolean("cancelable", false);
                        GenericDialogFragment fragment = GenericDialogFragment.newInstance(bundle);
                        fragment.show(getFragmentManager(), "");
                    }
                }
            }
        });
    }

    private void getWeightShipping() {
        // onCreate calls this before the RecyclerView has created the summary row, so these views
        // are still null then and nothing is written. It only updates text once SummaryViewHolder has
        // assigned the fields.
        if (deliveryTV != null && checkout_grand_total_text_view != null) {
            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(weightPrice), TextView.BufferType.SPANNABLE);
            // Grand total example: total 100.0, weightPrice 8.0 and handlingFee 2.0 format as
            // 110.0 after the currency label.
            checkout_grand_total_text_view.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(total + weightPrice + handlingFee), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Picks the banner source by the ad service code: "1" and "3" each load into their own
     * container, and any other code loads neither of those. The third banner helper is always
     * called and decides visibility itself.
     */
    private void doFunctioningWhenPermissionGranted() {
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInActivity(globalSingleton, findViewById(R.id.containerForAdView), this);
        }
        Utility.showHideStartAdBannerInActivity(globalSingleton, findViewById(R.id.startAppBanner));
        // ADJUST_PAN pans the window so a focused field stays visible when the soft keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Sends the merchant-account request with the shared progress dialog. The reply reaches
     * onSuccess as an EstorePaymentDetailModel, or reaches onError.
     */
    private void getMerchantBusinessAccount() {
        HashMap<String, String> param = ApiParameters.getMerchantAccountMap(this);
        ApiClient.ModuleManagement.getMerchantBusinessAccount(this, genericProgressDialog, param, this);
    }

    /**
     * Dispatches on the runtime type: merchant details fill the credential fields, and a
     * verify-items reply updates settings and cart and then drives checkout. Anything else,
     * including null, shows the error dialog. The progress indicator is hidden first in every
     * case.
     */
    @Override
    public void onSuccess(Object response) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (response != null && response instanceof EstorePaymentDetailModel) {
            try {
                EstorePaymentDetailModel paymentDetailModel = ((EstorePaymentDetailModel) response);
                // Only status "1" copies credentials, and any other status leaves the fields at
                // their defaults. A null status or info block throws and is caught below.
                if (paymentDetailModel.getStatus().equalsIgnoreCase("1")) {
                    // The PayPal id is copied even when null, while the other credentials are
                    // copied only when non-null, so they keep their empty-string default.
                    paypal_business_id = paymentDetailModel.getInfo().getPaypalBusinessId();
                    if (paymentDetailModel.getInfo().getMerchant2C2PId() != null) {
                        merchant_2c2p_id = paymentDetailModel.getInfo().getMerchant2C2PId();
                    }

                    if (paymentDetailModel.getInfo().getMerchant2C2PSecret() != null) {
                        merchant_2c2p_secret = paymentDetailModel.getInfo().getMerchant2C2PSecret();
                    }

                    if (paymentDetailModel.getInfo().getEghlMerchantId() != null) {
                        merchantEghlId = paymentDetailModel.getInfo().getEghlMerchantId();
                    }

                    if (paymentDetailModel.getInfo().getEghlMerchantPassword() != null) {
                        merchantEghlPassword = paymentDetailModel.getInfo().getEghlMerchantPassword();
                    }

                }

            } catch (Exception e) {
                // Any exception while reading the merchant reply ends in the same error dialog as
                // an unknown response.
                ApiClient.showErrorDialog(this);
            }
        } else if(response != null && response instanceof EstoreVerifyItemsModel){
            // The verify reply is stored before anything else, because the availability checks and
            // getProductDetail all read this field.
            verifiedDataModel = (EstoreVerifyItemsModel) response;
            // Each store setting overwrites a static shared with the cart and category screens,
            // and a missing value falls back to 0. The adapter and SummaryViewHolder read these
            // statics when building rows, so rows built before this reply keep the old values.
            if (verifiedDataModel.getEstoreSettings().getShippingType() !=null){
                EstoreCategoryListActivity.SHIPPING_TYPE = verifiedDataModel.getEstoreSettings().getShippingType();
            } else {
                EstoreCategoryListActivity.SHIPPING_TYPE = 0;
            }
            if (verifiedDataModel.getEstoreSettings().getPaymentMethod() !=null){
                ShoppingCartActivity.PAYMENT_METHOD = verifiedDataModel.getEstoreSettings().getPaymentMethod();
            } else {
                // With no payment settings, a default is built as an inner-class instance of the
                // reply model, with PayPal on and COD and eGHL off.
                ShoppingCartActivity.PAYMENT_METHOD = verifiedDataModel.new PaymentMethod();
                ShoppingCartActivity.PAYMENT_METHOD.setIsPaypal("1");
                ShoppingCartActivity.PAYMENT_METHOD.setIsCOD("0");
                ShoppingCartActivity.PAYMENT_METHOD.setIsEGHL("0");
            }
            if (verifiedDataModel.getEstoreSettings().getShippingPrice() !=null){
                try {
                    // If parseDecimal throws ParseException, the trace is printed and
                    // SHIPPING_PRICE keeps its previous value rather than being reset to 0.
                    EstoreCategoryListActivity.SHIPPING_PRICE = Utility.parseDecimal(verifiedDataModel.getEstoreSettings().getShippingPrice());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                EstoreCategoryListActivity.SHIPPING_PRICE = 0;
            }
            if (verifiedDataModel.getEstoreSettings().getIsFree() !=null){
                EstoreCategoryListActivity.IS_FREE = Integer.parseInt(verifiedDataModel.getEstoreSettings().getIsFree());
            } else {
                EstoreCategoryListActivity.IS_FREE = 0;
            }
            if (verifiedDataModel.getEstoreSettings().getMinimumCartValue() !=null){
                try {
                    // Same pattern as the shipping price: an unparseable minimum keeps the old
                    // MINIMUM_CART_VALUE.
                    EstoreCategoryListActivity.MINIMUM_CART_VALUE = Utility.parseDecimal(verifiedDataModel.getEstoreSettings().getMinimumCartValue());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                EstoreCategoryListActivity.MINIMUM_CART_VALUE = 0;
            }
            if (verifiedDataModel.getEstoreSettings().getGstPercentage() !=null){
                // Double.parseDouble accepts forms such as "7" or "7.5". A null value sets the
                // rate to 0 instead.
                EstoreCategoryListActivity.TAX_PERCENTAGE = Double.parseDouble(verifiedDataModel.getEstoreSettings().getGstPercentage());
            } else {
                EstoreCategoryListActivity.TAX_PERCENTAGE = 0;
            }
            // The new currency affects only text built after this point, not the item or summary
            // rows already on screen.
            GlobalSingleton.getInstance().setCurrency(verifiedDataModel.getCurrency());

            // Refreshes the shared cart with server data before the checks and checkout. The
            // bank-transfer branch depends on this, because it recomputes the total from the
            // refreshed cart.
            updateDataFromServer();

            // Both checks must pass: every verified item available, and no cart quantity above its
            // verified stock. Otherwise the user gets a non-cancelable notice and the screen
            // closes.
            if (getCheckoutStatus() && getQuantityCheckoutStatus()) {

                // Validation has passed.
                boolean isPriceChanged = getPricesChangedStatus();

                if (isPriceChanged) {

                    // Prices unchanged: proceed with checkout.

                    checkout();
                } else {

                    // Prices changed: ask the user whether to continue.
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    // Non-cancelable confirmation: "No" only dismisses and leaves the user on this
                    // screen, while "Yes" dismisses and places the order.
                    alertDialogBuilder.setMessage(getString(R.string.prices_changed));
                    alertDialogBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            checkout();
                        }
                    });
                    alertDialogBuilder.setCancelable(false);

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
            else
            {
                // Shown when an item is unavailable or short of stock. OK dismisses and finishes
                // this activity, so the user returns to the previous screen.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(R.string.products_not_available);
                alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alertDialogBuilder.setCancelable(false);

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else {
            // Reached for a null reply or one of an unexpected type.
            ApiClient.showErrorDialog(this);
        }
    }

    /**
     * Single entry point for placing the order after verification. It builds the request in
     * getProductDetail.
     */
    private void checkout() {
        getProductDetail();
    }

    private boolean getPricesChangedStatus() {
        // No price comparison is done; always treated as unchanged.
        boolean status = true;

        return status;
    }

    /**
     * Returns true only when the verified list is non-empty and every entry is available. The
     * first unavailable entry breaks out with false. For example, availabilities [true, false,
     * true] give false at index 1, and an empty list gives false because the loop never runs.
     */
    private boolean getCheckoutStatus() {
        boolean status = false;

        for(int i=0; i<verifiedDataModel.getInfo().size(); i++){

            EstoreVerifyItemsModel.Info i1 = verifiedDataModel.getInfo().get(i);
            if (!i1.getAvailable()) {
                status = false;
                break;
            }
            status = true;
        }

        return status;
    }

    /**
     * Matches each cart entry with verified entries by numeric product id, parsing the reply's
     * string id. Only available matches overwrite the entry's price, charges, stock, description,
     * image, category and name, and unavailable or unmatched entries keep their old data. Because
     * the branch runs only for available items, setIsNotAvailable always receives false here. The
     * shared list changes in place and the adapter is not notified.
     */
    private void updateDataFromServer() {
        for (int i=0 ; i < CreateAppApplication.selected_cart_list.size() ; i++) {
            for (int j = 0; j < verifiedDataModel.getInfo().size(); j++) {
                // Integer.parseInt throws NumberFormatException if a verified product id is not
                // numeric.
                if (CreateAppApplication.selected_cart_list.get(i).getProductId() == Integer.parseInt(verifiedDataModel.getInfo().get(j).getProductId())) {
                    if (verifiedDataModel.getInfo().get(j).getAvailable()) {
                        CreateAppApplication.selected_cart_list.get(i).setDeliveryCharges(verifiedDataModel.getInfo().get(j).getDeliveryCharges());
                        CreateAppApplication.selected_cart_list.get(i).setAvailableQuantity(verifiedDataModel.getInfo().get(j).getAvailableQuantity());
                        CreateAppApplication.selected_cart_list.get(i).setDescription(verifiedDataModel.getInfo().get(j).getDescription());
                        CreateAppApplication.selected_cart_list.get(i).setExpressDeliveryCharges(verifiedDataModel.getInfo().get(j).getExpressDeliveryCharges());
                        CreateAppApplication.selected_cart_list.get(i).setIsNotAvailable(!verifiedDataModel.getInfo().get(j).getAvailable());
                        CreateAppApplication.selected_cart_list.get(i).setPrice(verifiedDataModel.getInfo().get(j).getPrice());
                        CreateAppApplication.selected_cart_list.get(i).setCutomerGroupDiscount(verifiedDataModel.getInfo().get(j).getCutomerGroupDiscount());
                        CreateAppApplication.selected_cart_list.get(i).setProductImage(verifiedDataModel.getInfo().get(j).getProductImage());
                        CreateAppApplication.selected_cart_list.get(i).setProductCategory(verifiedDataModel.getInfo().get(j).getProductCategory());
                        CreateAppApplication.selected_cart_list.get(i).setProductName(verifiedDataModel.getInfo().get(j).getProductName());
                    }
                }
            }
        }
    }

    /**
     * For each verified entry, every cart entry with the same product id must have a selected
     * quantity no higher than the parsed available quantity, and the first shortfall returns
     * false. For example, available "2" against 3 selected fails. status becomes true once any
     * cart entry has been visited, so an empty cart or an empty verified list returns false.
     */
    private boolean getQuantityCheckoutStatus() {

        boolean status = false;

        ArrayList<EstoreProductModel> models = CreateAppApplication.selected_cart_list;

        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {

            EstoreVerifyItemsModel.Info item = verifiedDataModel.getInfo().get(i);
            for (int j = 0; j < models.size(); j++) {
                if (models.get(j).getProductId() == Integer.parseInt(item.getProductId())) {
                    if (Integer.parseInt(item.getAvailableQuantity()) < models.get(j).getSelectedQuantity()) {
                        return false;
                    }
                }
                status = true;
            }
        }

        return status;
    }

    /**
     * Builds the order request from the intent's shipping and billing models, the id and quantity
     * strings fixed in onCreate, and the discount and coupon held by EstoreUtils. The quantities
     * are not re-read from the cart after verification.
     */
    private void getProductDetail() {
        OrderInfoRequestModel requestModel = new OrderInfoRequestModel();
        OrderInfoRequestModel.BillingDetail billingDetail = requestModel.getBillingInstance();
        OrderInfoRequestModel.ShippingDetail shippingDetail = requestModel.getShippingInstance();

        // The shipping and billing detail objects come from the request model's factory methods,
        // are filled field by field here, and are attached back to it below.
        shippingDetail.setUsername(shippingInformation.getName());
        shippingDetail.setEmail(shippingInformation.getEmail());
        shippingDetail.setContactNumber(shippingInformation.getPhone());
        shippingDetail.setCountryCode(shippingInformation.getCountryCode());
        shippingDetail.setAddress(shippingInformation.getAdress());
        shippingDetail.setCity(shippingInformation.getCity());
        shippingDetail.setZipCode(shippingInformation.getZipcode());


        billingDetail.setUsername(billingInformation.getName());
        billingDetail.setEmail(billingInformation.getEmail());
        billingDetail.setContactNumber(billingInformation.getPhone());
        billingDetail.setCountryCode(billingInformation.getCountryCode());
        billingDetail.setCity(billingInformation.getCity());
        billingDetail.setZipCode(billingInformation.getZipcode());
        billingDetail.setAddress(billingInformation.getAdress());

        requestModel.setShippingDetail(shippingDetail);
        requestModel.setBillingDetail(billingDetail);

        requestModel.setAppId(ApiParameters.getAppId(this));
        requestModel.setAppUserID(ApiParameters.getAppUserId(this));
        requestModel.setDeviceId(FoodOrderUtil.getInstance().getDeviceId(this));

        requestModel.setDeliveryType(deliveryType);
        requestModel.setDescount(String.valueOf(EstoreUtils.getmDiscountAmount()));
        requestModel.setIsDelivered(Isdelivery);
        requestModel.setCouponId(EstoreUtils.getCouponId());
        requestModel.setProductId(products_ids);
        requestModel.setQuantity(product_quantities);
        requestModel.setRedeemEmail(sp.getUserEmail());
        requestModel.setRelationID(GlobalSingleton.currentlyRelationId);
        requestModel.setRemark(remarkMsg);
        // The order username is taken from the shipping contact, not from the billing one.
        requestModel.setUsername(shippingInformation.getName());

        // Mode-to-method mapping sent to the server. A mode outside these six leaves the payment
        // method unset on the request.
        if (paymentMode == 5) {
            requestModel.setPaymentMethod("bank_transfer");
        } else if (paymentMode == 0) {
            requestModel.setPaymentMethod("COD");
        } else if (paymentMode == 4) {
            requestModel.setPaymentMethod("Vmoney");
        } else if (paymentMode == 6) {
            requestModel.setPaymentMethod("Stripe");
        } else if (paymentMode == 3) {
            requestModel.setPaymentMethod("EGHL");
        } else if (paymentMode == 1) {
            requestModel.setPaymentMethod("paypal");
        }

        HashMap<String, String> params = new HashMap<>();

        params.put("product_id", products_ids);
        params.put("app_user_id", ApiParameters.getAppUserId(this));
        params.put("redeem_email", sp.getUserEmail());
        params.put("discount", String.valueOf(EstoreUtils.getmDiscountAmount()));
        params.put("handling_fee", String.valueOf(EstoreCategoryListActivity.HANDLING_FEE));
        params.put("remark", remarkMsg);
        params.put("is_delivered", Isdelivery);
        params.put("weight_price", String.valueOf(weightPrice));
        params.put("quantity", product_quantities);
        params.put("device_id", FoodOrderUtil.getInstance().getDeviceId(this));
        params.put("total_weight", String.valueOf(EstoreCategoryListActivity.TOTAL_WEIGHT));
        params.put("application_id", ApiParameters.getAppId(this));
        params.put("delivery_type", deliveryType);
        params.put("relation_id", GlobalSingleton.currentlyRelationId);
        params.put("coupon_id", EstoreUtils.getCouponId());

        // Mode 5 does not call the order API here. It hands the prepared request, the bank details
        // and the grand total recomputed from the verified cart to BankTransferActivity.
        if (paymentMode != 5) {
            callOrderInfoApi(requestModel);
        } else {
            // Example: a refreshed cart total of 50.0, weightPrice 5.0 and handlingFee 2.0 send
            // 57.0 as the total extra, while the on-screen grand total keeps the value computed in
            // onCreate.
            total = EstoreUtils.getCartTotal(isExpress ? ShoppingCartActivity.EXPRESS_DELIVERY : ShoppingCartActivity.NORMAL_DELIVERY);
            Intent i = new Intent(CheckoutActivityOrderDetail.this, BankTransferActivity.class);
            // The bank details come from the store settings in the verify reply, which is stored
            // by the time checkout runs.
            i.putExtra("bank_detail", verifiedDataModel.getEstoreSettings().getBankDetail());
            i.putExtra("color_code", globalSingleton.getAppConfigModel().getTabColorCode());
            i.putExtra("total", total + weightPrice + handlingFee);
            i.putExtra("place_order_detail", requestModel);
            startActivity(i);
        }

    }

    /**
     * Submits the order with its own callback, so its replies do not go through the activity's
     * onSuccess dispatcher. Failures show the error dialog without closing the screen, so the user
     * can tap the button again.
     */
    private void callOrderInfoApi(OrderInfoRequestModel requestModel){
        ApiClient.ModuleManagement.getEstoreProductOrderInfo(CheckoutActivityOrderDetail.this, genericProgressDialog, requestModel, new OnComplete() {
            @Override
            public void onSuccess(Object response) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                if (response != null && response instanceof EstoreOrderDetailModel) {
                    try {
                        EstoreOrderDetailModel model = ((EstoreOrderDetailModel) response);
                        // On status "1", the order id is recorded for analytics and kept in
                        // order_id, and mode 0 opens the thank-you screen. Every other mode, bank
                        // transfer excepted because it never reaches this call, goes to the
                        // payment web view.
                        if (model.getStatus().equalsIgnoreCase("1")) {
                            // Analytics receives the total computed in onCreate, not a recomputed
                            // amount.
                            MixPanelAnalytics.submitEStorePlaceOrderData(model.getInfo().getOrderId(), getString(R.string.app_name), String.valueOf(total), MixPanelAnalytics.getCurrentDate(), true, null);
                            order_id = model.getInfo().getOrderId();
                            if (paymentMode == 0) {
                                Intent intent = new Intent(CheckoutActivityOrderDetail.this, ThankYouActivity.class);
                                intent.putExtra("OrderID", order_id);
                                intent.putExtra("paymentMode", 0);
                                startActivity(intent);
                            } else {
                                launchPayPalWeb(paymentMode);
                            }
                        } else {
                            // A non-"1" status records a failed order with the server's message
                            // before showing the error dialog.
                            MixPanelAnalytics.submitEStorePlaceOrderData(null, getString(R.string.app_name), String.valueOf(total), MixPanelAnalytics.getCurrentDate(), false, model.getMessage());
                            ApiClient.showErrorDialogWithoutFinish(CheckoutActivityOrderDetail.this);
                        }

                    } catch (Exception e) {
                        // Exceptions while reading the reply, such as a null status or info, are
                        // shown as the same error.
                        ApiClient.showErrorDialogWithoutFinish(CheckoutActivityOrderDetail.this);
                    }
                } else {
                    ApiClient.showErrorDialogWithoutFinish(CheckoutActivityOrderDetail.this);
                }

            }

            @Override
            public void onError(RestError error) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialogWithoutFinish(CheckoutActivityOrderDetail.this);
            }
        });

    }


    /**
     * Builds the payment path from a fixed base followed by order_id/<id>/payment_method/<method>
     * and per-method id segments. PayPal adds business_id/<paypal id>/app_user_id/<user>, Stripe
     * adds app_id/<app>, and the final else, which covers mode 4, sends Vmoney with application_id
     * and app_user_id. For example, mode 3 ends in .../payment_method/EGHL/app_user_id/<user>. The
     * path is handed to PaypalWebViewActivity.
     */
    private void launchPayPalWeb(int paymentMode) {
        StringBuilder url = new StringBuilder();
        try {
            url.append("https://shop-payments.example/payment/create/order_id/");
            url.append(order_id);
            // The mode 0 and 2 branches build COD and 2C2P paths. In this file, mode 0 goes to the
            // thank-you screen before this method is called.
            if (paymentMode == 0) {
                url.append("/");
                url.append("payment_method/");
                url.append("COD");
                url.append("/" + "app_user_id" + "/" + ApiParameters.getAppUserId(this));
            } else if (paymentMode == 2) {
                url.append("/");
                url.append("payment_method/");
                url.append("2C2P");
                url.append("/" + "app_user_id" + "/" + ApiParameters.getAppUserId(this));
            } else if (paymentMode == 3) {
                url.append("/");
                url.append("payment_method/");
                url.append("EGHL");
                url.append("/" + "app_user_id" + "/" + ApiParameters.getAppUserId(this));
            } else if (paymentMode == 1) {
                url.append("/");
                url.append("payment_method/");
                url.append("paypal");
                url.append("/");
                url.append("business_id/");
                url.append(paypal_business_id);
                url.append("/" + "app_user_id/" + ApiParameters.getAppUserId(this));
            }
            else if (paymentMode == 6) {
                url.append("/");
                url.append("payment_method/");
                url.append("Stripe");
                url.append("/" + "app_id" + "/" + ApiParameters.getAppId(this));
            }
            else {
                url.append("/");
                url.append("payment_method/");
                url.append("Vmoney");
                url.append("/" + "application_id" + "/" + ApiParameters.getAppId(this));
                url.append("/" + "app_user_id" + "/" + ApiParameters.getAppUserId(this));
            }
            Intent i = new Intent(CheckoutActivityOrderDetail.this, PaypalWebViewActivity.class);
            i.putExtra("postData", url.toString());
            i.putExtra("OrderID", order_id);
            // Started for a result with request code 100, and the order id is passed alongside the
            // path.
            startActivityForResult(i, 100);
        } catch (Exception e) {
            // Any exception while building the path is printed, and no activity is started.
            e.printStackTrace();
        }
    }

    /**
     * Sends the cart's product ids, comma-joined without a trailing comma, for example [5, 9]
     * becomes "5,9" and an empty cart becomes an empty string. It sends them with the user,
     * application and relation ids. The reply comes back to this activity's onSuccess as an
     * EstoreVerifyItemsModel.
     */
    private void verifyDataApi() {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<EstoreProductModel> models = CreateAppApplication.selected_cart_list;
        for (int i = 0; i < models.size(); i++) {
            stringBuilder.append(models.get(i).getProductId() + "");
            if (i != models.size() - 1) {
                stringBuilder.append(",");
            }
        }
        String productIds = stringBuilder.toString();
        ApiClient.ModuleManagement.getEstoreVerifyItems(CheckoutActivityOrderDetail.this, genericProgressDialog, ApiParameters.getAppUserId(this)
                , GlobalSingleton.getInstance().getAppConfigModel().getApplicationId(), GlobalSingleton.currentlyRelationId, productIds, CheckoutActivityOrderDetail.this);
    }

    /**
     * Shared error path for the merchant-account and verify-items requests. It hides progress and
     * shows the error dialog without closing the screen.
     */
    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(CheckoutActivityOrderDetail.this);
    }

    /**
     * Public handler taking a View. It only hides the soft keypad and changes no order data.
     */
    public void EditOrderDetail(View v) {
        Utility.hideSoftKeypad(CheckoutActivityOrderDetail.this);
    }

    /**
     * Non-static inner adapter, so view holders can read the activity's totals and statics and
     * assign its summary view fields.
     */
    public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int HEADER = 0;
        private final int ITEM = 1;
        private final int SUMMARY = 2;
        /**
         * Padded list whose size fixes the row count and positions. Item rows read their data from
         * CreateAppApplication.selected_cart_list at position minus one, not from this list's
         * middle entries.
         */
        private List<EstoreProductModel> items;

        public ComplexRecyclerViewAdapter(List<EstoreProductModel> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // The cart size plus the two padding entries, for example 3 items give 5 rows.
            return items.size();
        }

        // First row is the step header, last row the order summary, the rest are cart items.
        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return HEADER;
            else if (position == items.size() - 1)
                return SUMMARY;
            else
                return ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            // Each view type inflates its own layout. The summary layout is inflated once per
            // summary holder, and its constructor does all the summary work.
            switch (viewType) {
                case HEADER: {
                    View v1 = layoutInflater.inflate(R.layout.layout_order_detail_step, parent, false);
                    viewHolder = new HeaderViewHolder(v1);
                    break;
                }
                case ITEM: {
                    View v2 = layoutInflater.inflate(R.layout.checkout_cart_item_new, parent, false);
                    viewHolder = new ItemViewHolder(v2);
                    break;
                }
                case SUMMARY: {
                    View v3 = layoutInflater.inflate(R.layout.activity_checkout_layout_2, parent, false);
                    viewHolder = new SummaryViewHolder(v3);
                    break;
                }
                default: {
                    View v2 = layoutInflater.inflate(R.layout.checkout_cart_item_new, parent, false);
                    viewHolder = new ItemViewHolder(v2);
                    break;
                }
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // There is no case for SUMMARY. The summary row gets its content only from the
            // SummaryViewHolder constructor, so a rebind does not refresh totals, tax or shipping text.
            switch (holder.getItemViewType()) {
                case HEADER:
                    // The header row sets bold fonts on the order and edit labels, and the edit
                    // label returns to the cart.
                    HeaderViewHolder vh1 = (HeaderViewHolder) holder;
                    vh1.txt_order.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
                    vh1.txt_edit.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
                    vh1.txt_confirmation.setTypeface(TypefaceUtil.getTypeFace());
                    vh1.txt_payment.setTypeface(TypefaceUtil.getTypeFace());
                    vh1.txt_information.setTypeface(TypefaceUtil.getTypeFace());
                    vh1.txt_edit.setOnClickListener(new View.OnClickListener(){
                        public void onClick(View v){
                            MixPanelAnalytics.submitEditCartData(getString(R.string.app_name), MixPanelAnalytics.getCurrentDate(), true, null);
                            Utility.hideSoftKeypad(CheckoutActivityOrderDetail.this);
                            Intent i = new Intent(CheckoutActivityOrderDetail.this, ShoppingCartActivity.class);
                            // CLEAR_TOP with SINGLE_TOP brings back an existing
                            // ShoppingCartActivity in the task, removing this checkout screen
                            // above it, instead of stacking a new copy.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                    });
                    break;

                case ITEM:
                    // Maps the adapter position to a cart index past the header row: position 1
                    // reads cart index 0.
                    int pos = position - 1;
                    ItemViewHolder vh2 = (ItemViewHolder) holder;


                    // US currency format with an empty symbol gives grouped two-decimal numbers,
                    // for example 1234.5 becomes "1,234.50". The store currency is then prefixed
                    // by hand.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
                    DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();

                    symbols.setCurrencySymbol("");
                    formatter.setDecimalFormatSymbols(symbols);

                    vh2.cart_product_image_view.setImageResource(R.drawable.loader_animation);
                    // The cast needs loader_animation to be an animation list. setVisible with
                    // restart true starts it from the first frame while Glide loads.
                    AnimationDrawable mDrawable = (AnimationDrawable) vh2.cart_product_image_view.getDrawable();
                    mDrawable.setVisible(true, true);

                    // DiskCacheStrategy.ALL caches both the source image and the resized result,
                    // so revisiting the row avoids another download.
                    RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
                    Glide.with(CheckoutActivityOrderDetail.this).load(CreateAppApplication.selected_cart_list.get(pos).getProductImage())
                            .apply(requestOptions)
                            .placeholder(R.drawable.default_image)
                            .into(vh2.cart_product_image_view);

                    vh2.cart_product_desc_text_view.setText(CreateAppApplication.selected_cart_list.get(pos).getProductName());

                    // With a positive quantity, the row shows quantity, unit price, shipping and
                    // total. A zero quantity shows "0" and puts the bare unit price, without
                    // currency, in the total field.
                    if (CreateAppApplication.selected_cart_list.get(pos).getSelectedQuantity() > 0) {
                        vh2.cartQtyTextView.setText(CreateAppApplication.selected_cart_list.get(pos).getSelectedQuantity() + "");

                        String unitPrice = EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(pos));
                        vh2.priceTextView.setText(globalSingleton.getCurrency() + " " + unitPrice);

                        // Without free shipping, type 1 shows a per-item shipping line and totals
                        // it via getItemTotal. Types 2 to 4 hide that line and show the price
                        // without charges. Any other type leaves the total and shipping text as
                        // they were.
                        if (EstoreCategoryListActivity.IS_FREE == 0) {
                            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                                case 1:
                                    vh2.shippingChargesTextview.setVisibility(View.VISIBLE);
                                    // For express delivery, the express charge is shown only when
                                    // above 0, and otherwise the line falls back to the normal
                                    // delivery charge.
                                    if (isExpress) {
                                        vh2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        if (CreateAppApplication.selected_cart_list.get(pos).getExpressDeliveryCharges() > 0)
                                            vh2.shippingChargesTextview.setText(getString(R.string.shopping_cart_express_charges) + " " + globalSingleton.getCurrency() + " " + formatter.format(CreateAppApplication.selected_cart_list.get(pos).getExpressDeliveryCharges()));
                                        else
                                            vh2.shippingChargesTextview.setText(getString(R.string.shopping_cart_shipping_charges) + " " + globalSingleton.getCurrency() + " " + formatter.format(CreateAppApplication.selected_cart_list.get(pos).getDeliveryCharges()));
                                    } else {
                                        vh2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        vh2.shippingChargesTextview.setText(getString(R.string.shopping_cart_shipping_charges) + " " + globalSingleton.getCurrency() + " " + formatter.format(CreateAppApplication.selected_cart_list.get(pos).getDeliveryCharges()));
                                    }
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemTotal(pos, isExpress)));
                                    break;
                                case 2:
                                    vh2.shippingChargesTextview.setVisibility(View.GONE);
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                    break;
                                case 3:
                                    vh2.shippingChargesTextview.setVisibility(View.GONE);
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                    break;
                                case 4:
                                    vh2.shippingChargesTextview.setVisibility(View.GONE);
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                    break;
                            }
                        } else if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                            vh2.shippingChargesTextview.setVisibility(View.GONE);
                            vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                        } else {
                            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                                case 1:
                                    vh2.shippingChargesTextview.setVisibility(View.VISIBLE);
                                    if (isExpress) {
                                        vh2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        if (CreateAppApplication.selected_cart_list.get(pos).getExpressDeliveryCharges() > 0)
                                            vh2.shippingChargesTextview.setText(getString(R.string.shopping_cart_express_charges) + " " + globalSingleton.getCurrency() + " " + formatter.format(CreateAppApplication.selected_cart_list.get(pos).getExpressDeliveryCharges()));
                                        else
                                            vh2.shippingChargesTextview.setText(getString(R.string.shopping_cart_shipping_charges) + " " + globalSingleton.getCurrency() + " " + formatter.format(CreateAppApplication.selected_cart_list.get(pos).getDeliveryCharges()));
                                    } else {
                                        vh2.shippingChargesTextview.setTextColor(getResources().getColor(R.color.black));
                                        vh2.shippingChargesTextview.setText(getString(R.string.shopping_cart_shipping_charges) + " " + globalSingleton.getCurrency() + " " + formatter.format(CreateAppApplication.selected_cart_list.get(pos).getDeliveryCharges()));
                                    }
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemTotal(pos, isExpress)));
                                    break;
                                case 2:
                                    vh2.shippingChargesTextview.setVisibility(View.GONE);
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                    break;
                                case 3:
                                    vh2.shippingChargesTextview.setVisibility(View.GONE);
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                    break;
                                case 4:
                                    vh2.shippingChargesTextview.setVisibility(View.GONE);
                                    vh2.cartTotalTextView.setText(" " + globalSingleton.getCurrency() + " " + formatter.format(EstoreUtils.getItemPriceWithoutCharges(pos)));
                                    break;
                            }
                        }
                    } else {
                        // Shows the zero-quantity case as "0" and the unit price.
                        vh2.cartQtyTextView.setText("0");
                        String unitPrice = EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(pos));
                        vh2.cartTotalTextView.setText(unitPrice);
                    }

                    break;
            }
        }

        /**
         * Holds the step labels of the header row. Fonts and the edit action are applied in
         * onBindViewHolder.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            TextView txt_order, txt_edit, txt_confirmation, txt_payment, txt_information;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                txt_order = itemView.findViewById(R.id.txt_order);
                txt_edit = itemView.findViewById(R.id.txt_edit);
                txt_information = itemView.findViewById(R.id.txt_information);
                txt_payment = itemView.findViewById(R.id.txt_payment);
                txt_confirmation = itemView.findViewById(R.id.txt_confirmation);
            }
        }

        /**
         * Finds the item row's views and styles them once per holder. The delete button is hidden
         * and the quantity view disabled, so items cannot be changed from checkout.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {

            ImageView cart_product_image_view;
            TextView cart_product_desc_text_view, cartTotalTextView,  cart_total_price__title_textview,
                    priceTextView, shippingChargesTextview, quantity_textview;
            Button      cart_item_delete_button;
            TextView cartQtyTextView;

            public ItemViewHolder(View rootView) {
                super(rootView);

                cart_product_image_view = (ImageView) rootView.findViewById(R.id.cart_product_image_view);
                cart_product_desc_text_view = (TextView) rootView.findViewById(R.id.cart_product_desc_text_view);
                cartTotalTextView = (TextView) rootView.findViewById(R.id.total_price_textview);
                cart_total_price__title_textview = (TextView) rootView.findViewById(R.id.total_price__title_textview);
                priceTextView = (TextView) rootView.findViewById(R.id.price_text_view);
                shippingChargesTextview = (TextView) rootView.findViewById(R.id.shipping_charges_textview);
                cart_item_delete_button = (Button) rootView.findViewById(R.id.cart_item_delete_button);
                cart_item_delete_button.setVisibility(View.GONE);
                // The size is fitted even though the button is hidden, using the same height
                // fraction as the main button.
                cart_item_delete_button.setTextSize(0, ViewUtility.determineTextSize(cart_item_delete_button.getTypeface(), (int) (0.030000001f * deviceHeight)));


                cartQtyTextView = (TextView) rootView.findViewById(R.id.total_product_quantity_textview);
                cartQtyTextView.setEnabled(false);
                quantity_textview = (TextView) rootView.findViewById(R.id.quantity_textview);
                // An exception in the font setup is printed and skips the remaining styling for
                // this holder. The holder is still returned and bound.
                try {
                    cart_product_desc_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
                    cart_product_desc_text_view.setTextSize(0,
                            ViewUtility.determineTextSize(cart_product_desc_text_view.getTypeface(),
                                    (int) (0.027f * deviceHeight)));
                    cart_total_price__title_textview.setTypeface(TypefaceUtil.getTypeFace());
                    cart_total_price__title_textview.setTextSize(0,
                            ViewUtility.determineTextSize(cart_total_price__title_textview.getTypeface(),
                                    (int) (0.027f * deviceHeight)));
                    cartTotalTextView.setTypeface(TypefaceUtil.getTypeFace());
                    cartTotalTextView.setTextSize(0,
                            ViewUtility.determineTextSize(cartTotalTextView.getTypeface(),
                                    (int) (0.030000001f * deviceHeight)));
                    priceTextView.setTypeface(TypefaceUtil.getTypeFace());
                    priceTextView.setTextSize(0,
                            ViewUtility.determineTextSize(priceTextView.getTypeface(),
                                    (int) (0.027f * deviceHeight)));
                    shippingChargesTextview.setTypeface(TypefaceUtil.getTypeFace());
                    shippingChargesTextview.setTextSize(0,
                            ViewUtility.determineTextSize(shippingChargesTextview.getTypeface(),
                                    (int) (0.027f * deviceHeight)));
                    cartQtyTextView.setTypeface(TypefaceUtil.getTypeFace());
                    quantity_textview.setTypeface(TypefaceUtil.getTypeFace());
                    quantity_textview.setTextSize(0,
                            ViewUtility.determineTextSize(cartQtyTextView.getTypeface(),
                                    (int) (0.027f * deviceHeight)));
                } catch (Exception e) {
                    System.out.println("Exception in setting typeface WebsiteListArrayadapter " + e);
                }
            }
        }


        /**
         * Runs once per summary row. It assigns the activity's summary view fields, which is what
         * lets getWeightShipping write later, and it sets handlingFee and possibly weightPrice,
         * which feed the grand total. Nothing in onBindViewHolder refreshes it, so the figures
         * reflect the statics at construction time.
         */
        public class SummaryViewHolder extends RecyclerView.ViewHolder {
            public SummaryViewHolder(View v) {
                super(v);
                checkout_grand_total_text_view = v.findViewById(R.id.checkout_grand_total_text_view);

                settingTypeTV = v.findViewById(R.id.settingTypeTV);
                freeShippingView = v.findViewById(R.id.freeShippingView);
                shippingFree = v.findViewById(R.id.shippingFree);
                getFreeShippingText = v.findViewById(R.id.getFreeShippingText);
                subTotalTV = v.findViewById(R.id.subTotalTypeTV);
                subTotalTitleTV = v.findViewById(R.id.subTotalTitleTV);

                taxTitleTV = v.findViewById(R.id.taxTitleTV);
                taxTV = v.findViewById(R.id.taxTypeTV);

                weightLL = v.findViewById(R.id.ll_weight);
                weightTitleTV = v.findViewById(R.id.weightTitleTV);
                weightTV = v.findViewById(R.id.weightTV);

                handlingTitleTV = v.findViewById(R.id.handlingTitleTV);
                handlingTV = v.findViewById(R.id.handlingTV);

                deliveryTV = v.findViewById(R.id.deliveryTypeTV);
                deliveryTitleTV = v.findViewById(R.id.deliveryTitleTV);
                grandTotalLabel = v.findViewById(R.id.grand_total_label);
                discountTextView = v.findViewById(R.id.discount_text_view);
                discountLayout = v.findViewById(R.id.discount_layout);
                discountLabel = v.findViewById(R.id.discount_label);

                // The discount row appears only for a positive discount. It uses the app config
                // currency, while the other rows use globalSingleton.getCurrency(), and it is
                // formatted with the activity's EstoreUtils formatter.
                if (EstoreUtils.getmDiscountAmount() > 0) {
                    discountLayout.setVisibility(View.VISIBLE);
                    discountTextView.setText("(" + globalSingleton.getAppConfigModel().getCurrency()
                            + ") -" + formatter.format(EstoreUtils.getmDiscountAmount()), TextView.BufferType.SPANNABLE);
                    discountLabel.setText(getResources().getString(R.string.discount) +" :");
                } else {
                    discountLayout.setVisibility(View.GONE);}

                 checkout_grand_total_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
                checkout_grand_total_text_view.setTextSize(0, ViewUtility.determineTextSize(checkout_grand_total_text_view.getTypeface(), (int) (0.027f * deviceHeight)));

                settingTypeTV.setTypeface(TypefaceUtil.getTypeFace());
                shippingFree.setTypeface(TypefaceUtil.getTypeFace());
                getFreeShippingText.setTypeface(TypefaceUtil.getTypeFace());
                settingTypeTV.setTextSize(0, ViewUtility.determineTextSize(shippingFree.getTypeface(), (int) (0.027f * deviceHeight)));
                shippingFree.setTextSize(0, ViewUtility.determineTextSize(shippingFree.getTypeface(), (int) (0.027f * deviceHeight)));
                getFreeShippingText.setTextSize(0, ViewUtility.determineTextSize(getFreeShippingText.getTypeface(), (int) (0.023f * deviceHeight)));

                // Local formatter for the summary amounts, built the same way as in the item rows,
                // so 1234.5 shows as "1,234.50".
                DecimalFormat formatterCart = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
                DecimalFormatSymbols symbols = formatterCart.getDecimalFormatSymbols();

                symbols.setCurrencySymbol("");
                formatterCart.setDecimalFormatSymbols(symbols);

                // With free shipping off, type 3 takes HANDLING_FEE and the others set it to 0.
                // The delivery line shows shippingCharges for type 1 (hidden at 0), SHIPPING_PRICE
                // for type 2 and weightPrice for type 3, and type 4 hides it. Weight and
                // free-shipping views are hidden in all four cases.
                if (EstoreCategoryListActivity.IS_FREE == 0) {
                    switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                        case 1:
                            handlingFee = 0;
                            weightTitleTV.setVisibility(View.GONE);
                            weightTV.setVisibility(View.GONE);
                            if (shippingCharges > 0) {
                                deliveryTitleTV.setVisibility(View.VISIBLE);
                                deliveryTV.setVisibility(View.VISIBLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatterCart.format(shippingCharges), TextView.BufferType.SPANNABLE);
                            } else {
                                deliveryTitleTV.setVisibility(View.GONE);
                                deliveryTV.setVisibility(View.GONE);
                            }
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.GONE);
                            freeShippingView.setVisibility(View.GONE);
                            shippingFree.setVisibility(View.GONE);
                            getFreeShippingText.setVisibility(View.GONE);
                            break;
                        case 2:
                            handlingFee = 0;
                            weightTitleTV.setVisibility(View.GONE);
                            weightTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.GONE);
                            freeShippingView.setVisibility(View.GONE);
                            shippingFree.setVisibility(View.GONE);
                            getFreeShippingText.setVisibility(View.GONE);
                            deliveryTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setVisibility(View.VISIBLE);
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                            deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatterCart.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                            break;
                        case 3:
                            handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                            weightTitleTV.setVisibility(View.GONE);
                            weightTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.GONE);
                            freeShippingView.setVisibility(View.GONE);
                            shippingFree.setVisibility(View.GONE);
                            getFreeShippingText.setVisibility(View.GONE);
                            handlingTitleTV.setVisibility(View.VISIBLE);
                            handlingTV.setVisibility(View.VISIBLE);
                            deliveryTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setVisibility(View.VISIBLE);
                            deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatterCart.format(weightPrice), TextView.BufferType.SPANNABLE);
                            break;
                        case 4:
                            handlingFee = 0;
                            weightTitleTV.setVisibility(View.GONE);
                            weightTV.setVisibility(View.GONE);
                            deliveryTitleTV.setVisibility(View.GONE);
                            deliveryTV.setVisibility(View.GONE);
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                            settingTypeTV.setVisibility(View.GONE);
                            freeShippingView.setVisibility(View.GONE);
                            shippingFree.setVisibility(View.GONE);
                            getFreeShippingText.setVisibility(View.GONE);
                            break;
                    }
                } else if (EstoreCategoryListActivity.IS_FREE != 0){
                    if (EstoreUtils.getDiscountedSubTotalAmount()>=EstoreCategoryListActivity.MINIMUM_CART_VALUE){
                        handlingFee = 0;
                        settingTypeTV.setVisibility(View.VISIBLE);
                        freeShippingView.setVisibility(View.VISIBLE);
                        shippingFree.setVisibility(View.VISIBLE);
                        getFreeShippingText.setVisibility(View.GONE);
                        deliveryTV.setVisibility(View.GONE);
                        handlingTitleTV.setVisibility(View.GONE);
                        handlingTV.setVisibility(View.GONE);
                        deliveryTitleTV.setVisibility(View.GONE);
                        settingTypeTV.setText(getString(R.string.shipping));
                        settingTypeTV.setTextColor(getResources().getColor(R.color.color_checkout_text));
                    } else {
                        Double amountToFreeShipping;
                        // Example: a minimum of 100.0 and a discounted subtotal of 72.5 give 27.5,
                        // shown as "27.50" in the spend-more prompt.
                        amountToFreeShipping = EstoreCategoryListActivity.MINIMUM_CART_VALUE-EstoreUtils.getDiscountedSubTotalAmount() ;

                        switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                            case 1:
                                handlingFee = 0;
                                weightTitleTV.setVisibility(View.GONE);
                                weightTV.setVisibility(View.GONE);
                                freeShippingView.setVisibility(View.GONE);
                                shippingFree.setVisibility(View.GONE);
                                handlingTitleTV.setVisibility(View.GONE);
                                handlingTV.setVisibility(View.GONE);
                                deliveryTV.setVisibility(View.VISIBLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatterCart.format(shippingCharges), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setVisibility(View.VISIBLE);
                                settingTypeTV.setVisibility(View.GONE);
                                getFreeShippingText.setVisibility(View.VISIBLE);
                                getFreeShippingText.setTextColor(getResources().getColor(R.color.estore_green));
                                getFreeShippingText.setText(getString(R.string.spend) + " " + globalSingleton.getCurrency() + " "
                                        + formatterCart.format(amountToFreeShipping) + " " + getString(R.string.more_to_get_free_shiping));
                                break;
                            case 2:
                                handlingFee = 0;
                                weightTitleTV.setVisibility(View.GONE);
                                weightTV.setVisibility(View.GONE);
                                freeShippingView.setVisibility(View.GONE);
                                shippingFree.setVisibility(View.GONE);
                                deliveryTitleTV.setVisibility(View.VISIBLE);
                                deliveryTV.setVisibility(View.VISIBLE);
                                handlingTitleTV.setVisibility(View.GONE);
                                handlingTV.setVisibility(View.GONE);
                                deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatterCart.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                                deliveryTV.setTextColor(getResources().getColor(R.color.black));
                                settingTypeTV.setVisibility(View.GONE);
                                getFreeShippingText.setVisibility(View.VISIBLE);
                                getFreeShippingText.setTextColor(getResources().getColor(R.color.estore_green));
                                getFreeShippingText.setText(getString(R.string.spend) + " " + globalSingleton.getCurrency() + " "
                                        + formatterCart.format(amountToFreeShipping) + " " + getString(R.string.more_to_get_free_shiping));
                                break;
                            case 3:
                                // Handling here is provisional: the type 3 block after the tax
                                // rows sets handlingFee again from IS_FREE and the subtotal.
                                handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                                freeShippingView.setVisibility(View.GONE);
                                shippingFree.setVisibility(View.GONE);
                                weightTitleTV.setVisibility(View.GONE);
                                weightTV.setVisibility(View.GONE);
                                handlingTitleTV.setVisibility(View.VISIBLE);
                                handlingTV.setVisibility(View.VISIBLE);
                                deliveryTV.setVisibility(View.VISIBLE);
                                deliveryTitleTV.setVisibility(View.VISIBLE);
                                deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatterCart.format(weightPrice), TextView.BufferType.SPANNABLE);
                                settingTypeTV.setVisibility(View.GONE);
                                getFreeShippingText.setVisibility(View.VISIBLE);
                                getFreeShippingText.setTextColor(getResources().getColor(R.color.estore_green));
                                getFreeShippingText.setText(getString(R.string.spend) + " " + globalSingleton.getCurrency() + " "
                                        + formatterCart.format(amountToFreeShipping) + " " + getString(R.string.more_to_get_free_shiping));
                                break;
                            // Type 4 shows neither delivery nor handling, and no spend-more prompt
                            // either, even below the minimum.
                            case 4:
                                handlingFee = 0;
                                weightTitleTV.setVisibility(View.GONE);
                                freeShippingView.setVisibility(View.GONE);
                                shippingFree.setVisibility(View.GONE);
                                weightTV.setVisibility(View.GONE);
                                deliveryTitleTV.setVisibility(View.GONE);
                                deliveryTV.setVisibility(View.GONE);
                                handlingTitleTV.setVisibility(View.GONE);
                                handlingTV.setVisibility(View.GONE);
                                settingTypeTV.setVisibility(View.GONE);
                                freeShippingView.setVisibility(View.GONE);
                                shippingFree.setVisibility(View.GONE);
                                getFreeShippingText.setVisibility(View.GONE);
                                break;
                        }
                    }
                }

                subTotalTV.setTypeface(TypefaceUtil.getTypeFace());
                subTotalTV.setTextSize(0, ViewUtility.determineTextSize(subTotalTV.getTypeface(), (int) (0.028f * deviceHeight)));

                discountTextView.setTypeface(TypefaceUtil.getTypeFace());
                discountTextView.setTextSize(0, ViewUtility.determineTextSize(discountTextView.getTypeface(), (int) (0.028f * deviceHeight)));
                discountLabel .setTypeface(TypefaceUtil.getTypeFace());
                discountLabel .setTextSize(0, ViewUtility.determineTextSize(discountLabel .getTypeface(), (int) (0.028f * deviceHeight)));

                subTotalTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                subTotalTitleTV.setTextSize(0, ViewUtility.determineTextSize(subTotalTitleTV.getTypeface(), (int) (0.028f * deviceHeight)));
                taxTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                taxTitleTV.setTextSize(0, ViewUtility.determineTextSize(taxTitleTV.getTypeface(), (int) (0.028f * deviceHeight)));
                taxTV.setTypeface(TypefaceUtil.getTypeFace());
                taxTV.setTextSize(0, ViewUtility.determineTextSize(taxTV.getTypeface(), (int) (0.028f * deviceHeight)));
                weightTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                weightTitleTV.setTextSize(0, ViewUtility.determineTextSize(weightTitleTV.getTypeface(), (int) (0.028f * deviceHeight)));
                weightTV.setTypeface(TypefaceUtil.getTypeFace());
                weightTV.setTextSize(0, ViewUtility.determineTextSize(weightTV.getTypeface(), (int) (0.028f * deviceHeight)));
                handlingTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                handlingTitleTV.setTextSize(0, ViewUtility.determineTextSize(handlingTitleTV.getTypeface(), (int) (0.028f * deviceHeight)));
                handlingTV.setTypeface(TypefaceUtil.getTypeFace());
                handlingTV.setTextSize(0, ViewUtility.determineTextSize(handlingTV.getTypeface(), (int) (0.028f * deviceHeight)));
                deliveryTitleTV.setTypeface(TypefaceUtil.getTypeFace());
                deliveryTitleTV.setTextSize(0, ViewUtility.determineTextSize(deliveryTitleTV.getTypeface(), (int) (0.028f * deviceHeight)));
                deliveryTV.setTypeface(TypefaceUtil.getTypeFace());
                deliveryTV.setTextSize(0, ViewUtility.determineTextSize(deliveryTV.getTypeface(), (int) (0.028f * deviceHeight)));
                grandTotalLabel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
                grandTotalLabel.setTextSize(0, ViewUtility.determineTextSize(grandTotalLabel.getTypeface(), (int) (0.028f * deviceHeight)));

                // The sub-total row uses getSubTotalAmount, while the free-shipping threshold
                // above compares against getDiscountedSubTotalAmount.
                double subTotal = EstoreUtils.getSubTotalAmount();
                subTotalTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatterCart.format(subTotal), TextView.BufferType.SPANNABLE);
                // The weight text is always filled with TOTAL_WEIGHT and WEIGHT_TYPE. Whether it
                // shows depends on the visibility set in the branches above.
                weightTV.setText(formatterCart.format(EstoreCategoryListActivity.TOTAL_WEIGHT) + " " + EstoreCategoryListActivity.WEIGHT_TYPE);
                // The tax row appears only when total taxes are positive. The percentage is
                // concatenated as a double, so 7 shows as "7.0%:".
                if (EstoreUtils.getTotalTaxes() > 0) {
                    taxTitleTV.setVisibility(View.VISIBLE);
                    taxTitleTV.setText(getString(R.string.gst_estore) +" " + EstoreCategoryListActivity.TAX_PERCENTAGE + "%:");
                    taxTV.setVisibility(View.VISIBLE);
                    taxTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatterCart.format(EstoreUtils.getTotalTaxes()), TextView.BufferType.SPANNABLE);
                } else {
                    taxTitleTV.setVisibility(View.GONE);
                    taxTV.setVisibility(View.GONE);
                }

                // For type 3 this decides the final handling fee. With IS_FREE exactly 1 and the
                // discounted subtotal at or above the minimum, handling and weightPrice both
                // become 0. Any other case charges HANDLING_FEE. The zeroed weightPrice persists,
                // so later grand totals and the bank-transfer total exclude it.
                if (EstoreCategoryListActivity.SHIPPING_TYPE==3){
                    if (EstoreCategoryListActivity.IS_FREE==1){
                        if (EstoreUtils.getDiscountedSubTotalAmount()>=EstoreCategoryListActivity.MINIMUM_CART_VALUE){
                            handlingFee = 0;
                            weightPrice = 0;
                        } else {
                            handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                        }
                    } else {
                        handlingFee = EstoreCategoryListActivity.HANDLING_FEE;
                    }
                    // The handling amount is written only for type 3. Other types hide the
                    // handling row.
                    handlingTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatterCart.format(handlingFee), TextView.BufferType.SPANNABLE);
                } else {
                    handlingTitleTV.setVisibility(View.GONE);
                    handlingTV.setVisibility(View.GONE);
                }
                // Logs the three parts of the grand total at error level for inspection.
                Log.e("Tag", "SummaryViewHolder: "+total+"  "+weightPrice+"  "+handlingFee );

                // Example: total 120.0 with weightPrice and handlingFee zeroed by free shipping
                // shows "120.00". total itself was fixed in onCreate.
                checkout_grand_total_text_view.setText(" (" + globalSingleton.getCurrency() + ") " + formatterCart.format(total + weightPrice + handlingFee), TextView.BufferType.SPANNABLE);
                if (isExpress) {
                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                } else {
                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                }
            }
        }
    }
}

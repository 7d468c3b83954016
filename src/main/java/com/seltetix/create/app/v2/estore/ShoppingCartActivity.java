/*
 * Shows the e-store cart, keeps its rows and totals in line with the server, applies coupons and
 * starts checkout. Rows live in the shared CreateAppApplication.selected_cart_list: onResume
 * reloads it for a logged-in user, verifyDataApi has the server check every product, and onSuccess
 * merges the answer, copies store settings into static fields on EstoreCategoryListActivity and
 * repaints through handleSettings. A second request from onCreate fills the country spinner, and a
 * chosen country can start CalculateWeight, whose tables price the cart weight. Coupons become a
 * discount stored in EstoreUtils and are dropped on every resume or cart change; checkout
 * re-verifies before opening CheckoutActivity1.
 */
package com.seltetix.create.app.v2.estore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.MaterialSpinner;
import com.gc.materialdesign.widgets.SnackBar;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface.OnComplete;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.estore.adapter.EstoreCountryAdapter;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductAdapter;
import com.seltetix.create.app.v2.estore.adapter.ShoppingCartAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.estore.model.GetCartResponse.Datum;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel.DefaultShipping;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel.RateShipping;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel.SelectedCountry;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel.WeightList;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher;
import com.seltetix.create.app.v2.utility.SoftKeyboardStateWatcher.SoftKeyboardStateListener;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.startapp.android.publish.ads.banner.Banner;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShoppingCartActivity extends ModuleBaseActivity implements OnComplete {
    /**
     * Delivery modes passed to EstoreUtils.getCartTotal and EstoreUtils.getProductDeliveryTotal to
     * choose which charges a total includes; handleSettings passes NO_DELIVERY, NORMAL_DELIVERY or
     * EXPRESS_DELIVERY depending on the shipping type and the express choice.
     */
    public static final int NO_DELIVERY = 1;
    public static final int NORMAL_DELIVERY = 2;
    public static final int EXPRESS_DELIVERY = 3;
    public static final int FREE_DELIVERY = 4;
    public static final int TOTAL_CART__DELIVERY = 5;
    /**
     * Products rebuilt from each server cart response, one per returned entry, each carrying that
     * entry's selected quantity and server cart id; the list is replaced on every refresh, never
     * appended to.
     */
    ArrayList<EstoreProductModel> cartItems;

    /**
     * Payment options from the last verification response, static so they outlive this activity
     * instance. When the response has none, onSuccess builds a default with setIsPaypal("1") and
     * setIsCOD("0").
     */
    public static EstoreVerifyItemsModel.PaymentMethod PAYMENT_METHOD;
    private TextView couponMsgTV, couponApplyTV;
    private Group discountLayout;
    private EditText couponCodeET;
    private Button couponApplyBTN;
    /**
     * Last coupon response from the server; calculateDiscount reads its info block, and
     * continue_shopping_listener hands its coupon id on to EstoreUtils.
     */
    private FoodCouponModel couponModel;
    private boolean canCheckOut;
    /**
     * Discount currently applied, in currency units. calculateDiscount sets it and
     * calculationAfterRemoveCoupon resets it to 0, and each of them also writes it to EstoreUtils
     * so the totals computed there use the same amount.
     */
    private double discountValue = 0.0;
    private ListView cartListView;
    private CheckBox deliveryCheckBox;
    private EstoreProductAdapter productListAdapter;
    private TextView grandTotalTextView, grandTotalLabel, discountTextView, discountLabel, subTotalTV, subTotalTitleTV,
            taxTV, taxTitleTV, deliveryTV, deliveryTitleTV, deliveryCheckBoxTV, deliveryTextValue, settingTitleTV, settingTypeTV,
            handlingTitleTV, handlingTV, weightTitleTV, weightTV, estimation_text_view;
    private DecimalFormat formatter;
    private ShoppingCartAdapter shoppingCartAdapter;
    private LinearLayout bottomButtonLayout, couponLayout;
    private Button checkoutButton;
    private View emptyview;
    /**
     * Sent to checkout as the deliveryType extra: "express" while the express box is checked and
     * "normal" otherwise, starting from the restored isExpress in addFooterToListView.
     */
    private String deliveryType = "normal";
    /**
     * Express choice shared with the adapter and the checkout screen. onCreate reads it from
     * CreateAppApplication.isExpress and onBackPressed writes it back there, so it survives
     * closing and reopening the cart.
     */
    public boolean isExpress = false;
    private ConstraintLayout deliveryLayout;
    boolean Isdelivery = false;
    /**
     * Closes the cart when a local "clear_estore" broadcast arrives; it is registered in onCreate
     * and unregistered in onDestroy, or earlier when continue shopping leaves for a product page.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("clear_estore")) {
                finish();
            }
        }
    };
    /**
     * Result of the last setCheckoutStatus pass: false once any verified item is unavailable. It
     * starts true and keeps its old value when the verified list is empty.
     */
    private boolean checkoutStatus = true;
    /**
     * Set by checkout_listener and cleared by onSuccess or onError, so that the next verification
     * response knows whether to go on to checkout or only repaint.
     */
    private boolean isCheckoutClicked = false;
    /**
     * Latest verification response; it stays null until the first one arrives, which is why
     * callCouponApi checks it before building a request.
     */
    private EstoreVerifyItemsModel verifiedDataModel;
    /**
     * Subtotal after the coupon, compared in calculateDiscount against the store's minimum cart
     * value.
     */
    private double discountedSubTotal;
    private List<Datum> cartItemsList;
    private MaterialSpinner s_country_spinner;
    private ArrayList<SelectedCountry> selectedCountryList;
    /**
     * Set by the country spinner: the country name for non-weight shipping types, the country code
     * when CalculateWeight runs, and "" when the selection is cleared.
     */
    private String shippingcountryCode = "";
    /**
     * Weight threshold to shipping charge, paired with weightOverList. CalculateWeight builds both
     * and they stay null until it finishes, which tells handleSettings to skip its weight step.
     */
    private HashMap<Double, Double> map;
    private List weightOverList;
    /**
     * Charge for the cart's current weight tier; 0 until a tier applies, when the weight is 0, or
     * when the country selection is cleared.
     */
    private double weightPrice = 0.0;

    /**
     * Apply button handler: a code that is blank after trimming marks the field red with a
     * required message and sends no request; any other code goes to callCouponApi.
     */
    private View.OnClickListener applyCouponListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (couponCodeET != null) {
                couponCodeET.setError(null);
            }

            // Check if the coupon code is valid
            if (Common.isValidData(couponCodeET.getText().toString().trim())) {
                callCouponApi();

            } else {
                couponCodeET.setBackgroundResource(R.drawable.edit_text_background_coupon_red);
                couponMsgTV.setVisibility(View.VISIBLE);
                couponMsgTV.setText(getString(R.string.coupon_required_error));
                couponMsgTV.setTextColor(getResources().getColor(R.color.red));
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the cart layout through the base activity; every findViewById call that follows
        // depends on it having run first.
        setActionBar(false, R.layout.activity_shopping_cart,
                getResources().getString(R.string.title_activity_shopping_cart));

        // Picks the banner helper from the configured ad service code; any other code leaves both
        // of these banner views untouched, and the banner below is shown or hidden separately.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }
        Utility.showHideStartAdBannerInActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));

        formatter = EstoreUtils.getDecimalFormatter();

        cartListView = (ListView) findViewById(R.id.cart_list_view);
        bottomButtonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        checkoutButton = (Button) findViewById(R.id.checkout_button);
        checkoutButton.setTypeface(TypefaceUtil.getTypeFace());
        // Text size is fitted to a height of 3% of the screen: on a screen 1920 px tall the height
        // passed to ViewUtility.determineTextSize is (int) 57.6 = 57 px. The footer views use the
        // same budget unless noted.
        checkoutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(checkoutButton.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        Button continueShoppingButton = (Button) findViewById(R.id.continue_shopping_button);
        continueShoppingButton.setTypeface(TypefaceUtil.getTypeFace());
        continueShoppingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(continueShoppingButton.getTypeface(),
                (int) (deviceHeight * 0.030000001f)));
        continueShoppingButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        checkoutButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        // A single drawable filled and outlined with the app's tab color is set as the background
        // of both bottom buttons.
        GradientDrawable gD = new GradientDrawable();
        gD.setColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        gD.setCornerRadius(3);
        gD.setStroke(1, Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        continueShoppingButton.setBackground(gD);
        checkoutButton.setBackground(gD);

        // Restores the express choice the user left with; addFooterToListView reads it to
        // pre-check the delivery box, so this has to run before the footer is built.
        isExpress = CreateAppApplication.isExpress;

        // The footer holds every total, coupon and delivery view; it has to exist before onResume,
        // which calls removeCoupon and may call handleSettings on these views.
        addFooterToListView();

        // Binds the country spinner and requests the shipping countries and weight rates; the
        // answer comes back through this activity's onSuccess, not a separate callback.
        getWeightShipping();

        IntentFilter mIntentFilter = new IntentFilter("clear_estore");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, mIntentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A non-empty user id means the cart is kept on the server; otherwise the local shared
        // list is used as it stands.
        String userId = ApiParameters.getAppUserId(this);

        // Reselects the saved country once the country list has arrived and still holds the saved
        // code; the spinner position is the stored index plus one, so a stored index of 0 selects
        // position 1.
        if (checkIfSelectedCountryAvailable() && globalSingleton.getCountry() != -1) {
            s_country_spinner.setSelection(globalSingleton.getCountry() + 1);
        }

        // Logged-in users reload the server cart, which then verifies and repaints. Guests verify
        // only a non-empty cart, but their totals are repainted either way, which shows the
        // empty-cart view when nothing is left.
        if (!TextUtils.isEmpty(userId)) {
            updateItemsApi();
        } else {
            if (CreateAppApplication.selected_cart_list.size() > 0) {
                verifyDataApi();
            }
            updateTotalAmountView();
        }
        // Every resume drops any applied coupon and its discount, so the totals start without a
        // discount each time the screen returns.
        removeCoupon();
    }

    /**
     * Reloads the logged-in user's cart from the server into the shared cart list, then verifies
     * it and repaints the totals. No progress dialog is passed to this request.
     */
    private void updateItemsApi() {
        ApiClient.ModuleManagement.getCartItemsList(this, null, ApiParameters.getAppId(this), ApiParameters.getAppUserId(this),
                new OnComplete() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            if (result instanceof GetCartResponse) {
                                // Any exception while rebuilding the rows ends in the generic
                                // error dialog; a null result or one of another type is ignored
                                // without any message.
                                try {
                                    GetCartResponse resp = (GetCartResponse) result;
                                    cartItemsList = resp.getData();
                                    if (cartItemsList != null) {
                                        // Each entry's item becomes a cart product that carries
                                        // its selected quantity and the server cart id, which
                                        // removeItemFromServer later sends back to delete the
                                        // entry. Utility.getFilteredList then receives the rebuilt
                                        // list.
                                        cartItems = new ArrayList<>();
                                        int size = cartItemsList.size();
                                        for (int i = 0; i < size; i++) {
                                            cartItems.add(cartItemsList.get(i).getItems());
                                            cartItems.get(i).setSelectedQuantity(cartItemsList.get(i).getItems().getSelectedQuantity());
                                            cartItems.get(i).setCartId(cartItemsList.get(i).getCartId());

                                            System.out.println("cart id from webservice is "+cartItemsList.get(i).getCartId());
                                            System.out.println("cart id after set is "+cartItems.get(i).getCartId());
                                        }
                                        Utility.getFilteredList(cartItems);
                                    } else {
                                        // A response without data is taken as an empty server
                                        // cart, so the shared local list is cleared to match.
                                        CreateAppApplication.selected_cart_list.clear();
                                    }
                                    // Verification runs even for an empty cart, in which case it
                                    // sends an empty product id string.
                                    verifyDataApi();
                                    updateTotalAmountView();
                                } catch (Exception ex) {
                                    ApiClient.showErrorDialog(ShoppingCartActivity.this);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        ApiClient.showErrorDialog(ShoppingCartActivity.this);
                    }
                });
    }

    /**
     * Inflates the footer shown under the cart rows, binds every totals, delivery and coupon view
     * in it, styles them and wires the coupon input. It runs once from onCreate, and
     * handleSettings and the coupon methods rely on these fields being set.
     */
    private void addFooterToListView() {
        View footerView = getLayoutInflater().inflate(R.layout.delievery_charge_layout_new, null);

        cartListView.addFooterView(footerView);
        emptyview = footerView.findViewById(R.id.emptyview);
        settingTypeTV = (TextView) footerView.findViewById(R.id.settingTypeTV);
        settingTitleTV = (TextView) footerView.findViewById(R.id.settingTitleTV);
        grandTotalTextView = (TextView) footerView.findViewById(R.id.grand_total_text_view);
        grandTotalLabel = (TextView) footerView.findViewById(R.id.grand_total_label);
        discountTextView = (TextView) footerView.findViewById(R.id.discount_text_view);
        discountLayout = (Group) footerView.findViewById(R.id.discount_layout);
        discountLabel = (TextView) footerView.findViewById(R.id.discount_label);
        deliveryLayout = (ConstraintLayout) footerView.findViewById(R.id.delivery_layout);
        subTotalTV = (TextView) footerView.findViewById(R.id.subTotalTypeTV);
        estimation_text_view = (TextView) footerView.findViewById(R.id.estimation_text_view);
        subTotalTitleTV = (TextView) footerView.findViewById(R.id.subTotalTitleTV);
        taxTitleTV = (TextView) footerView.findViewById(R.id.taxTitleTV);
        taxTV = (TextView) footerView.findViewById(R.id.taxTypeTV);
        weightTitleTV = (TextView) footerView.findViewById(R.id.weightTitleTV);
        weightTV = (TextView) footerView.findViewById(R.id.weightTV);
        handlingTitleTV = (TextView) footerView.findViewById(R.id.handlingTitleTV);
        handlingTV = (TextView) footerView.findViewById(R.id.handlingTV);
        deliveryTitleTV = (TextView) footerView.findViewById(R.id.deliveryTitleTV);
        deliveryTV = (TextView) footerView.findViewById(R.id.deliveryTypeTV);
        deliveryTextValue = (TextView) footerView.findViewById(R.id.delivery_text_value);
        deliveryCheckBox = (CheckBox) footerView.findViewById(R.id.delivery_required_check_box);
        deliveryCheckBoxTV = (TextView) footerView.findViewById(R.id.delivery_text_view);
        couponApplyTV = (TextView) footerView.findViewById(R.id.tv_apply);
        couponMsgTV = (TextView) footerView.findViewById(R.id.couponsucessTV);
        couponCodeET = (EditText) footerView.findViewById(R.id.ev_coupon);
        couponApplyBTN = (Button) footerView.findViewById(R.id.btn_apply);
        couponLayout = (LinearLayout) footerView.findViewById(R.id.coupon_layout_view);


        if (isExpress) {
            // The box is checked here before any change listener has been attached, so no handler
            // runs for it; deliveryType is set by hand to match.
            deliveryCheckBox.setChecked(true);
            deliveryType = "express";
        }

        deliveryCheckBoxTV.setTypeface(TypefaceUtil.getTypeFace());
        deliveryCheckBoxTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(deliveryCheckBoxTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        deliveryTextValue.setTypeface(TypefaceUtil.getTypeFace());
        deliveryTextValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(deliveryTextValue.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        settingTypeTV.setTypeface(TypefaceUtil.getTypeFace());
        settingTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(settingTypeTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        settingTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        // The banner title uses a smaller height budget of 2.8% of the screen, measured with
        // settingTypeTV's typeface.
        settingTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(settingTypeTV.getTypeface(), (int) (deviceHeight * 0.028f)));

        handlingTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        handlingTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(handlingTitleTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        handlingTV.setTypeface(TypefaceUtil.getTypeFace());
        handlingTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(handlingTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        grandTotalTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        grandTotalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(grandTotalTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        discountTextView.setTypeface(TypefaceUtil.getTypeFace());
        discountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(discountTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        discountLabel.setTypeface(TypefaceUtil.getTypeFace());
        discountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(discountLabel.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        subTotalTV.setTypeface(TypefaceUtil.getTypeFace());
        subTotalTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(subTotalTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));


        // The estimate text gets a 2.5% height budget; its size is computed from the typeface it
        // had before the bold typeface is applied on the next statement.
        estimation_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(estimation_text_view.getTypeface(), (int) (deviceHeight * 0.025f)));
        estimation_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);

        subTotalTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        subTotalTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(subTotalTitleTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        taxTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        taxTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(taxTitleTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        taxTV.setTypeface(TypefaceUtil.getTypeFace());
        taxTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(taxTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));


        weightTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        weightTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(weightTitleTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        weightTV.setTypeface(TypefaceUtil.getTypeFace());
        weightTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(weightTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));


        deliveryTitleTV.setTypeface(TypefaceUtil.getTypeFace());
        deliveryTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(deliveryTitleTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        deliveryTV.setTypeface(TypefaceUtil.getTypeFace());
        deliveryTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(deliveryTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        grandTotalLabel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        grandTotalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(grandTotalLabel.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        couponApplyTV.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        couponApplyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(couponApplyTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        couponMsgTV.setTypeface(TypefaceUtil.getTypeFace());
        couponMsgTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(couponMsgTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        couponCodeET.setTypeface(TypefaceUtil.getTypeFace());
        couponCodeET.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(couponCodeET.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        // Any edit restores the normal look: default background, gray text and a hidden message,
        // so a red error does not stay after the user retypes.
        couponCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                couponCodeET.setBackgroundResource(R.drawable.edit_text_background_coupon);
                couponMsgTV.setTextColor(getResources().getColor(R.color.gray));
                couponMsgTV.setVisibility(View.GONE);
            }
        });

        couponApplyBTN.setTypeface(TypefaceUtil.getTypeFace());
        // The apply button gets a 2.5% height budget and the tab colors, the same color scheme as
        // the bottom buttons.
        couponApplyBTN.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(couponApplyBTN.getTypeface(), (int) (deviceHeight * 0.025f)));
        couponApplyBTN.setOnClickListener(applyCouponListner);

        GradientDrawable gDApply = new GradientDrawable();
        gDApply.setStroke(2, Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        gDApply.setColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        couponApplyBTN.setBackgroundDrawable(gDApply);
        couponApplyBTN.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));

        // Initial height of the delivery area is 16% of the screen, placed above the bottom
        // buttons; handleCoupon replaces these parameters once verification says whether coupons
        // are offered.
        RelativeLayout.LayoutParams deliveryLayoutHeightLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (deviceHeight * 0.16f));
        deliveryLayoutHeightLP.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
        deliveryLayout.setLayoutParams(deliveryLayoutHeightLP);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1010 is the login screen opened by callCouponApi when a coupon needs a signed-in
        // user; a successful login retries the coupon with the code still in the field. Other
        // request codes and cancelled logins do nothing.
        if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                callCouponApi();
            }
        }
    }

    /**
     * Sends the typed code to the coupon service with the category of every cart item, the current
     * subtotal, the user's email and the current relation id. It needs a verification response
     * that carries a minimum cart value; without one it only shows the order error.
     */
    private void callCouponApi() {
        if (verifiedDataModel != null && verifiedDataModel.getEstoreSettings() != null && verifiedDataModel.getEstoreSettings().getMinimumCartValue() != null) {
                ApiClient.RestaurantManagement.getCouponCode(this, genericProgressDialog,
                        ApiParameters.getCouponMap(this, true, getCategoryIds(), String.valueOf(EstoreUtils.getSubTotalAmount()), couponCodeET.getText().toString(), SavedPreferences.getInstance().getUserEmail()
                                , GlobalSingleton.currentlyRelationId),
                        new OnComplete() {
                            @Override
                            public void onSuccess(Object result) {
                                // Status "1" locks the field and button, computes and shows the
                                // discount, then turns the message into a remove link. Status "0"
                                // either opens login for a coupon that needs it or shows the
                                // server's error in red; any other status or result type changes
                                // nothing.
                                if (result instanceof FoodCouponModel) {
                                    couponModel = (FoodCouponModel) result;
                                    if (couponModel.getStatus().equalsIgnoreCase("1")) {
                                        couponCodeET.setEnabled(false);
                                        couponApplyBTN.setEnabled(false);
                                        // calculateDiscount has to run before
                                        // setDiscountItemViews, which displays the amount that
                                        // calculateDiscount stores in EstoreUtils.
                                        calculateDiscount();
                                        couponMsgTV.setVisibility(View.VISIBLE);
                                        couponMsgTV.setTextColor(getResources().getColor(R.color.gray));
                                        setDiscountItemViews();
                                        setRemoveCouponView();
                                    } else if (couponModel.getStatus().equalsIgnoreCase("0")) {
                                        // The login case is recognised only by this error text
                                        // from the server, compared ignoring case; any other
                                        // wording falls through to the red error message.
                                        if (couponModel.getError().equalsIgnoreCase("Please register/login to avail this coupon discount.")) {
                                            Intent intent = new Intent(ShoppingCartActivity.this, LoginActivity.class);
                                            intent.putExtra("from_estore", true);
                                            startActivityForResult(intent, 1010);
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        } else {
                                            couponCodeET.setBackgroundResource(R.drawable.edit_text_background_coupon_red);
                                            couponMsgTV.setVisibility(View.VISIBLE);
                                            couponMsgTV.setTextColor(getResources().getColor(R.color.red));
                                            couponMsgTV.setText(couponModel.getError());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(RestError restError) {
                                ApiClient.showErrorDialogOnFragment(ShoppingCartActivity.this, false, getString(R.string.order_error));
                            }
                        });
        } else {
            ApiClient.showErrorDialogOnFragment(ShoppingCartActivity.this, false, getString(R.string.order_error));
        }
    }

    /**
     * Makes the part of the success message from its second sentence to the end clickable, and a
     * tap removes the coupon. For a message "Coupon applied. Remove it" the span covers " Remove
     * it". The message needs a period with text after it, or split[1] is out of range.
     */
    private void setRemoveCouponView() {
        String message = getResources().getString(R.string.coupon_sucess_msg);
        String[] split = message.split("\\.");
        SpannableString ss = new SpannableString(message);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                removeCoupon();
            }
        };
        if (couponMsgTV.getVisibility() == View.VISIBLE) {
            ss.setSpan(clickableSpan, message.indexOf(split[1]), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        couponMsgTV.setText(ss);
        // LinkMovementMethod is what makes the TextView pass taps on to the clickable span.
        couponMsgTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Clears the coupon and its discount, repaints the totals and hides the discount row. Runs on
     * every resume and from both updateCart methods.
     */
    public void removeCoupon() {
        calculationAfterRemoveCoupon();
        discountLayout.setVisibility(View.GONE);
    }

    /**
     * Unlocks the coupon field and drops the coupon, its discount and id, then handleSettings
     * repaints the totals without it. Clearing the text also triggers the watcher, which hides
     * the message.
     */
    private void calculationAfterRemoveCoupon() {
        couponApplyBTN.setEnabled(true);
        couponCodeET.setEnabled(true);
        if (!TextUtils.isEmpty(couponCodeET.getText())) {
            couponCodeET.setText("");
        }
        // Shows the raw subtotal at once; handleSettings, called at the end of this method,
        // rewrites it with the currency prefix and formatting.
        subTotalTV.setText(String.valueOf(EstoreUtils.getSubTotalAmount()));
        discountValue = 0.0;
        EstoreUtils.setDiscountAmount(discountValue);
        EstoreUtils.setCouponCode("");
        couponMsgTV.setVisibility(View.GONE);
        handleSettings();
    }

    /**
     * Shows the discount row as a negative amount after the currency, for example "(USD) -15" with
     * the formatter's decimals for a discount of 15, reading the amount stored in EstoreUtils.
     */
    private void setDiscountItemViews() {
        discountLayout.setVisibility(View.VISIBLE);
        discountLabel.setText(getResources().getString(R.string.discount) + " :");
        discountTextView.setText("(" + globalSingleton.getAppConfigModel().getCurrency() + ") " + "-" + formatter.format(EstoreUtils.getmDiscountAmount()), TextView.BufferType.SPANNABLE);
    }

    /**
     * Turns the accepted coupon into a discount: type "0" is a fixed amount, type "1" a percentage
     * of the subtotal, and either is capped by the maximum discount when one is given. With
     * subtotal 200 and 10% the discount is 20; a cap of 15 lowers it to 15. A parse failure or any
     * other type keeps the previous discountValue.
     */
    private void calculateDiscount() {
        if (couponModel != null) {
            if (couponModel.getInfo() != null && couponModel.getInfo().getDiscountType() != null) {
                if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("0")) {
                    try {
                        discountValue = Utility.parseDecimal(couponModel.getInfo().getDiscountAmount());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("1")) {
                    try {
                        discountValue = (EstoreUtils.getSubTotalAmount() * Utility.parseDecimal(couponModel.getInfo().getDiscountAmount())) / 100;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (couponModel.getInfo().getMaxDiscountAvailable() != null && Utility.parseDecimal(couponModel.getInfo().getMaxDiscountAvailable()) < discountValue) {
                        discountValue = Utility.parseDecimal(couponModel.getInfo().getMaxDiscountAvailable());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The discount and coupon id go into EstoreUtils so that its totals and discounted
                // subtotal include them from now on.
                EstoreUtils.setDiscountAmount(discountValue);
                EstoreUtils.setCouponCode(couponModel.getInfo().getCouponId());
                discountedSubTotal = EstoreUtils.getSubTotalAmount() - discountValue;
                try {
                    // canCheckOut records whether the discounted subtotal still reaches the store
                    // minimum: subtotal 200 minus 15 gives 185, so with a minimum of 150 it is
                    // true. verifiedDataModel is set here because callCouponApi checked it before
                    // sending the request.
                    if (discountedSubTotal < Utility.parseDecimal(verifiedDataModel.getEstoreSettings().getMinimumCartValue())) {
                        canCheckOut = false;
                    } else {
                        canCheckOut = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Repaints every total with the new discount in place.
                handleSettings();
            }
        }
    }

    /**
     * One category id per cart item, in cart order and with duplicates kept, sent with the coupon
     * request.
     */
    private ArrayList<String> getCategoryIds() {
        ArrayList<String> categoryIdList = new ArrayList<>();
        ArrayList<EstoreProductModel> selectedCartList = CreateAppApplication.selected_cart_list;
        for (EstoreProductModel productModel : selectedCartList) {
            categoryIdList.add(productModel.getProductCategory());
        }
        return categoryIdList;
    }

    /**
     * Shows the coupon row only when verification allows coupons, and resizes the delivery area to
     * match: 55% of the screen height below the coupon row, or 40% below the empty view without
     * it. On a screen 2000 px tall that is 1100 or 800 px.
     */
    private void handleCoupon() {
        if (verifiedDataModel != null && verifiedDataModel.isCoupon()) {
            couponLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams deliveryLayoutHeightLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (deviceHeight * 0.55f));
            deliveryLayoutHeightLP.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
            deliveryLayoutHeightLP.addRule(RelativeLayout.BELOW, R.id.coupon_layout_view);
            deliveryLayout.setLayoutParams(deliveryLayoutHeightLP);
        } else {
            couponLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams deliveryLayoutHeightLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (deviceHeight * 0.4f));
            deliveryLayoutHeightLP.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
            deliveryLayoutHeightLP.addRule(RelativeLayout.BELOW, R.id.emptyview);
            deliveryLayout.setLayoutParams(deliveryLayoutHeightLP);
        }
    }

    /**
     * Joins the product ids of the shared cart with commas, so ids 3, 8 and 12 give "3,8,12", and
     * asks the server to verify them; an empty cart sends "". The answer arrives in this
     * activity's onSuccess, which also continues checkout when isCheckoutClicked is set.
     */
    private void verifyDataApi() {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<EstoreProductModel> verifyApiList = CreateAppApplication.selected_cart_list;

        for (int j = 0; j < verifyApiList.size(); j++) {
            stringBuilder.append(verifyApiList.get(j).getProductId() + "");
            if (j != verifyApiList.size() - 1) {
                stringBuilder.append(",");
            }
        }
        String productIds = stringBuilder.toString();
        ApiClient.ModuleManagement.getEstoreVerifyItems(ShoppingCartActivity.this, genericProgressDialog,
                ApiParameters.getAppUserId(this), GlobalSingleton.getInstance().getAppConfigModel().getApplicationId(),
                GlobalSingleton.currentlyRelationId, productIds, ShoppingCartActivity.this);
    }

    /**
     * An empty shared cart shows the empty-cart layout and hides checkout and delivery; otherwise
     * handleSettings repaints every total.
     */
    public void updateTotalAmountView() {
        RelativeLayout emptyCartLayout = (RelativeLayout) findViewById(R.id.empty_cart_layout);
        ConstraintLayout deliveryLayout = (ConstraintLayout) findViewById(R.id.delivery_layout);
        if (CreateAppApplication.selected_cart_list.isEmpty()) {
            emptyCartLayout.setVisibility(View.VISIBLE);
            checkoutButton.setVisibility(View.GONE);
            deliveryLayout.setVisibility(View.GONE);
        } else {
            handleSettings();
        }
    }

    /**
     * Repaints delivery, handling, banner, subtotal and tax rows and the grand total from the
     * static store settings that onSuccess copies from verification. It picks by IS_FREE, then by
     * SHIPPING_TYPE unless the cart already reaches the free-shipping minimum. A SHIPPING_TYPE
     * outside 1 to 4, including the 0 set when the server sends none, matches no case, so those
     * rows keep their last state.
     */
    public void handleSettings() {

        // The weight charge is recomputed from the tables CalculateWeight left behind, so a change
        // in cart weight is priced without another background run; before those tables exist,
        // weightPrice keeps its value.
        if (weightOverList != null) {
            EstoreCategoryListActivity.TOTAL_WEIGHT = EstoreUtils.getTotalWeight();
            if (EstoreCategoryListActivity.TOTAL_WEIGHT > 0.0)
                weightPrice = sortAndCalculateWeight(weightOverList, map);
            else
                weightPrice = 0.0;
        }

        // With IS_FREE at 0 the minimum cart value is not checked and the charges follow
        // SHIPPING_TYPE alone.
        if (EstoreCategoryListActivity.IS_FREE == 0) {
            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                // Per-product delivery. Any express total offers the express box, shown only when
                // the express charges total is above 0; a normal-only total hides the box; no
                // delivery total of either kind hides the delivery rows.
                case 1: {
                    if (EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY) > 0.0) {
                        if (EstoreUtils.getExpressDeliveryChargesTotal() > 0.0) {
                            deliveryCheckBox.setVisibility(View.VISIBLE);
                            deliveryCheckBoxTV.setVisibility(View.VISIBLE);
                            deliveryTextValue.setVisibility(View.VISIBLE);
                            deliveryTextValue.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getExpressDeliveryChargesTotal()), TextView.BufferType.SPANNABLE);
                        } else {
                            deliveryCheckBox.setVisibility(View.GONE);
                            deliveryCheckBoxTV.setVisibility(View.GONE);
                            deliveryTextValue.setVisibility(View.GONE);
                        }
                        deliveryTitleTV.setVisibility(View.VISIBLE);
                        deliveryTV.setVisibility(View.VISIBLE);
                        if(handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                        }

                        // Isdelivery forces the box on; a listener attached by an earlier call of
                        // this method may run at this point, because this call has not replaced it
                        // yet.
                        if (Isdelivery) {
                            deliveryCheckBox.setChecked(true);
                        }
                        // The amounts follow isExpress rather than the box alone, so a checked box
                        // with isExpress false still shows the normal totals.
                        if (deliveryCheckBox.isChecked()) {
                            if (!isExpress) {
                                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                        formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                        formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                            }

                            if (isExpress) {
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                        formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                        formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                            }
                        } else {
                            grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                    formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                    formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                            deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                        }

                        // Replaces any earlier listener. Toggling switches deliveryType,
                        // isExpress, the grand total and the delivery row between express and
                        // normal, then passes isExpress to the adapter and redraws the rows.
                        deliveryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                                if (isChecked) {
                                    deliveryType = "express";
                                    isExpress = true;
                                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                            formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY))
                                            , TextView.BufferType.SPANNABLE);
                                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                            formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY))
                                            , TextView.BufferType.SPANNABLE);
                                } else {
                                    deliveryType = "normal";
                                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                            formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY))
                                            , TextView.BufferType.SPANNABLE);
                                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                            formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY))
                                            , TextView.BufferType.SPANNABLE);
                                    isExpress = false;
                                }
                                shoppingCartAdapter.setIsExpress(isExpress);
                                shoppingCartAdapter.notifyDataSetChanged();
                            }
                        });
                    } else if (EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY) > 0.0
                            && EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY) <= 0.0) {
                        // Normal charges only: the express box and its amount are hidden, and the
                        // normal delivery total and grand total are shown.
                        deliveryCheckBox.setVisibility(View.GONE);
                        deliveryCheckBoxTV.setVisibility(View.GONE);
                        deliveryTextValue.setVisibility(View.GONE);
                        deliveryTitleTV.setVisibility(View.VISIBLE);
                        deliveryTV.setVisibility(View.VISIBLE);
                        if(handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);

                        }
                        grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                        deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                        deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));

                    } else if (EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY) <= 0.0
                            && EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY) <= 0.0) {
                        // No delivery charge of either kind: the delivery rows are hidden and the
                        // grand total is computed in normal mode.
                        deliveryCheckBox.setVisibility(View.GONE);
                        deliveryCheckBoxTV.setVisibility(View.GONE);
                        deliveryTitleTV.setVisibility(View.GONE);
                        deliveryTV.setVisibility(View.GONE);
                        if(handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                        }
                        grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                    }
                }
                break;
                case 2: {
                    // Flat shipping: the delivery row shows SHIPPING_PRICE while the grand total
                    // comes from getCartTotal with NO_DELIVERY. The express controls become
                    // INVISIBLE rather than GONE, so they keep their space in the layout.
                    deliveryCheckBox.setVisibility(View.INVISIBLE);
                    deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                    deliveryTextValue.setVisibility(View.INVISIBLE);
                    deliveryTitleTV.setVisibility(View.VISIBLE);
                    deliveryTV.setVisibility(View.VISIBLE);
                    if (handlingTitleTV != null &&  handlingTV != null) {
                        handlingTitleTV.setVisibility(View.GONE);
                        handlingTV.setVisibility(View.GONE);
                    }
                    deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                            formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                            formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
                }
                break;
                case 3: {
                    // Weight shipping: the delivery row shows weightPrice and a handling row shows
                    // HANDLING_FEE, and both are added to the normal cart total. A cart total of
                    // 100, handling 5 and weightPrice 12 give a grand total of 117.
                    deliveryCheckBox.setVisibility(View.INVISIBLE);
                    deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                    deliveryTextValue.setVisibility(View.INVISIBLE);
                    deliveryTitleTV.setVisibility(View.VISIBLE);
                    deliveryTV.setVisibility(View.VISIBLE);
                    weightTitleTV.setVisibility(View.GONE);
                    weightTV.setVisibility(View.GONE);
                    if(handlingTitleTV != null && handlingTV != null) {
                        handlingTitleTV.setVisibility(View.VISIBLE);
                        handlingTV.setVisibility(View.VISIBLE);
                    }
                    deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                    // Refreshes the stored cart weight; the charge shown still comes from
                    // weightPrice as computed at the top of this method or by CalculateWeight.
                    EstoreCategoryListActivity.TOTAL_WEIGHT = EstoreUtils.getTotalWeight();
                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                            formatter.format(weightPrice), TextView.BufferType.SPANNABLE);
                    handlingTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                            formatter.format(EstoreCategoryListActivity.HANDLING_FEE), TextView.BufferType.SPANNABLE);
                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                            formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY) + EstoreCategoryListActivity.HANDLING_FEE + weightPrice), TextView.BufferType.SPANNABLE);
                }
                break;
                case 4: {
                    // Type 4 shows no delivery charge at all: delivery, weight and handling rows
                    // are hidden and the grand total uses NO_DELIVERY.
                    deliveryCheckBox.setVisibility(View.INVISIBLE);
                    deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                    deliveryTextValue.setVisibility(View.INVISIBLE);
                    deliveryTitleTV.setVisibility(View.GONE);
                    deliveryTV.setVisibility(View.GONE);
                    weightTitleTV.setVisibility(View.GONE);
                    weightTV.setVisibility(View.GONE);
                    if(handlingTitleTV != null && handlingTV != null) {
                        handlingTitleTV.setVisibility(View.GONE);
                        handlingTV.setVisibility(View.GONE);
                    }
                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                            formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
                }
                break;
            }
        } else if (EstoreCategoryListActivity.IS_FREE != 0) {
            // The threshold compares the discounted subtotal, so a coupon can drop a cart below
            // it. At or above MINIMUM_CART_VALUE every delivery row is hidden and the total uses
            // NO_DELIVERY, whatever SHIPPING_TYPE is.
            if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                deliveryCheckBox.setVisibility(View.INVISIBLE);
                deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                deliveryTextValue.setVisibility(View.INVISIBLE);
                deliveryTitleTV.setVisibility(View.GONE);
                deliveryTV.setVisibility(View.GONE);
                if(handlingTitleTV != null && handlingTV != null) {
                    handlingTitleTV.setVisibility(View.GONE);
                    handlingTV.setVisibility(View.GONE);
                }
                weightTitleTV.setVisibility(View.GONE);
                weightTV.setVisibility(View.GONE);
                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                        formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                        formatter.format(EstoreUtils.getProductDeliveryTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
            } else {
                // Below the threshold the shipping type applies as usual, with both delivery rows
                // made visible before the type is chosen.
                deliveryTitleTV.setVisibility(View.VISIBLE);
                deliveryTV.setVisibility(View.VISIBLE);
                switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                    case 1: {
                        // Same express handling as case 1 without free shipping, but the box
                        // depends only on the express charges total, with no check of the product
                        // delivery totals first.
                        if (EstoreUtils.getExpressDeliveryChargesTotal() > 0.0) {
                            deliveryCheckBox.setVisibility(View.VISIBLE);
                            deliveryCheckBoxTV.setVisibility(View.VISIBLE);
                            deliveryTextValue.setVisibility(View.VISIBLE);
                            deliveryTextValue.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getExpressDeliveryChargesTotal()), TextView.BufferType.SPANNABLE);
                        } else {
                            deliveryCheckBox.setVisibility(View.GONE);
                            deliveryCheckBoxTV.setVisibility(View.GONE);
                            deliveryTextValue.setVisibility(View.GONE);
                        }
                        if(handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                        }

                        if (Isdelivery) {
                            deliveryCheckBox.setChecked(true);
                        }
                        if (deliveryCheckBox.isChecked()) {
                            if (!isExpress) {
                                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                        formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                        formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                            }

                            if (isExpress) {
                                grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                        formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                        formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY)), TextView.BufferType.SPANNABLE);
                                deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                            }
                        } else {
                            grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                    formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                            deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                    formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY)), TextView.BufferType.SPANNABLE);
                            deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                        }

                        deliveryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                                if (isChecked) {
                                    deliveryType = "express";
                                    isExpress = true;
                                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                            formatter.format(EstoreUtils.getCartTotal(EXPRESS_DELIVERY))
                                            , TextView.BufferType.SPANNABLE);
                                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                            formatter.format(EstoreUtils.getProductDeliveryTotal(EXPRESS_DELIVERY))
                                            , TextView.BufferType.SPANNABLE);
                                } else {
                                    deliveryType = "normal";
                                    grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                            formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY))
                                            , TextView.BufferType.SPANNABLE);
                                    deliveryTitleTV.setText(getResources().getString(R.string.shopping_cart_shipping_charges));
                                    deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                            formatter.format(EstoreUtils.getProductDeliveryTotal(NORMAL_DELIVERY))
                                            , TextView.BufferType.SPANNABLE);
                                    isExpress = false;
                                }
                                shoppingCartAdapter.setIsExpress(isExpress);
                                shoppingCartAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    break;
                    case 2: {
                        // Flat price below the threshold, shown as in case 2 without free
                        // shipping.
                        deliveryCheckBox.setVisibility(View.INVISIBLE);
                        deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                        deliveryTextValue.setVisibility(View.INVISIBLE);
                        if(handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                        }
                        deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                        deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                formatter.format(EstoreCategoryListActivity.SHIPPING_PRICE), TextView.BufferType.SPANNABLE);
                        grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
                    }
                    break;
                    case 3: {
                        // Weight and handling charges below the threshold, summed as in case 3
                        // without free shipping.
                        deliveryCheckBox.setVisibility(View.INVISIBLE);
                        deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                        deliveryTextValue.setVisibility(View.INVISIBLE);
                        deliveryTitleTV.setVisibility(View.VISIBLE);
                        deliveryTV.setVisibility(View.VISIBLE);
                        weightTitleTV.setVisibility(View.GONE);
                        weightTV.setVisibility(View.GONE);
                        if(handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.VISIBLE);
                            handlingTV.setVisibility(View.VISIBLE);
                        }
                        deliveryTitleTV.setText(getString(R.string.shopping_cart_shipping_charges));
                        EstoreCategoryListActivity.TOTAL_WEIGHT = EstoreUtils.getTotalWeight();
                        handlingTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                formatter.format(EstoreCategoryListActivity.HANDLING_FEE), TextView.BufferType.SPANNABLE);
                        deliveryTV.setText(" (" + globalSingleton.getCurrency() + ") " +
                                formatter.format(weightPrice), TextView.BufferType.SPANNABLE);
                        grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                formatter.format(EstoreUtils.getCartTotal(NORMAL_DELIVERY) +
                                        EstoreCategoryListActivity.HANDLING_FEE + weightPrice), TextView.BufferType.SPANNABLE);
                    }
                    break;
                    case 4: {
                        // Type 4 hides every charge row here as well.
                        deliveryCheckBox.setVisibility(View.INVISIBLE);
                        deliveryCheckBoxTV.setVisibility(View.INVISIBLE);
                        deliveryTextValue.setVisibility(View.INVISIBLE);
                        deliveryTitleTV.setVisibility(View.GONE);
                        deliveryTV.setVisibility(View.GONE);
                        weightTitleTV.setVisibility(View.GONE);
                        weightTV.setVisibility(View.GONE);
                        if(handlingTitleTV != null && handlingTV != null) {
                            handlingTitleTV.setVisibility(View.GONE);
                            handlingTV.setVisibility(View.GONE);
                        }
                        grandTotalTextView.setText(" (" + globalSingleton.getCurrency() + ") " +
                                formatter.format(EstoreUtils.getCartTotal(NO_DELIVERY)), TextView.BufferType.SPANNABLE);
                    }
                    break;
                }
            }
        }
        // The banner shows "free shipping" at or above the minimum. Below it, it shows how much
        // more to spend: minimum 50 and subtotal 35 gives 15. Its threshold uses the discounted
        // subtotal, as the charges above do.
        if (EstoreCategoryListActivity.SHIPPING_TYPE == 4) {
            // Type 4 never shows the free-shipping banner, whatever IS_FREE is.
            settingTitleTV.setVisibility(View.GONE);
            settingTypeTV.setVisibility(View.GONE);
        } else {
            if (EstoreCategoryListActivity.IS_FREE != 0) {
                if (EstoreUtils.getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                    settingTitleTV.setTextColor(getResources().getColor(R.color.estore_green));
                    settingTitleTV.setVisibility(View.VISIBLE);
                    settingTypeTV.setVisibility(View.VISIBLE);
                    settingTitleTV.setText(getString(R.string.free));
                    settingTypeTV.setText(getString(R.string.shipping));
                } else {
                    settingTitleTV.setTextColor(getResources().getColor(R.color.estore_green));
                    settingTitleTV.setVisibility(View.VISIBLE);
                    settingTypeTV.setVisibility(View.GONE);
                    Double moreSpendAmount = EstoreCategoryListActivity.MINIMUM_CART_VALUE - EstoreUtils.getDiscountedSubTotalAmount();
                    settingTitleTV.setText(getString(R.string.spend) + " " + globalSingleton.getCurrency() + " " + formatter.format(moreSpendAmount) + " " + getString(R.string.more_to_get_free_shiping));
                }
            } else {
                settingTitleTV.setVisibility(View.GONE);
                settingTypeTV.setVisibility(View.GONE);
            }
        }


        // The subtotal row shows the amount before the coupon; the discount appears in its own
        // row.
        subTotalTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getSubTotalAmount()), TextView.BufferType.SPANNABLE);
        // Tax rows appear only when the tax total is positive; the title carries TAX_PERCENTAGE as
        // a double, so a value of 7 shows as "7.0%:".
        if (EstoreUtils.getTotalTaxes() > 0.0f) {
            taxTitleTV.setVisibility(View.VISIBLE);
            taxTitleTV.setText(getString(R.string.gst_estore) + " " + EstoreCategoryListActivity.TAX_PERCENTAGE + "%:");
            taxTV.setVisibility(View.VISIBLE);
            taxTV.setText(" (" + globalSingleton.getCurrency() + ") " + formatter.format(EstoreUtils.getTotalTaxes()), TextView.BufferType.SPANNABLE);
        } else {
            taxTitleTV.setVisibility(View.GONE);
            taxTV.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the delivery layout and bottom buttons while the soft keyboard is open.
     */
    public void handleKeyboard() {

        // Each call creates a new watcher and listener; while the keyboard is open the rows are
        // redrawn, and closing it shows the delivery area and buttons again.
        new SoftKeyboardStateWatcher(bottomButtonLayout).addSoftKeyboardStateListener(new SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                deliveryLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                shoppingCartAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSoftKeyboardClosed() {
                deliveryLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    public void onBackPressed() {
        // Saves the express choice back to the application so the next cart screen starts with it.
        CreateAppApplication.isExpress = isExpress;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void continue_shopping_listener(View view) {
        // With a remembered product this passes the coupon id on, stops listening for the clear
        // broadcast and opens the product page only when that screen has no product set, then
        // closes the cart; without one it behaves like the back button.
        Utility.hideSoftKeypad(this);
        MixPanelAnalytics.submitContinueShoppingData(getString(R.string.app_name),MixPanelAnalytics.getCurrentDate(),true,null);

        if (EstoreUtils.productDetail != null) {
            if(couponModel != null && couponModel.getInfo() != null) {
                EstoreUtils.setCouponCode(couponModel.getInfo().getCouponId());
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            if(ProductDescriptionActivity.getProductDetail() == null) {
                Intent mIntent = new Intent(getApplicationContext(),
                        ProductDescriptionActivity.class);
                ProductDescriptionActivity.setProductDetailModel(EstoreUtils.productDetail);
                startActivity(mIntent);
            }
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            onBackPressed();
        }
    }

    public void checkout_listener(View view) {
        // A country must be chosen first, meaning an index of 0 or more; otherwise the spinner
        // shows an error and takes focus.
        if (globalSingleton.getCountry() > -1) {
            isCheckoutClicked = true;

            String userId = ApiParameters.getAppUserId(this);
            // Logged-in users refresh the server cart, which goes on to verify when items remain;
            // guests verify the local list directly. onSuccess then continues the checkout because
            // isCheckoutClicked is set.
            if (!TextUtils.isEmpty(userId)) {
                refreshItemListApi(isCheckoutClicked);
            } else {
                verifyDataApi();
            }

        } else {
            s_country_spinner.setError(getString(R.string.countryRequired));
            s_country_spinner.requestFocus();
        }
    }

    /**
     * Opens checkout only when setCheckoutStatus finds every verified item available and the
     * quantities fit; otherwise an 8-second snackbar shows the quantity error. It checks the
     * current verifiedDataModel without requesting a new one.
     */
    private void checkout() {
        setCheckoutStatus();
        if (getCheckoutStatus() && getQuantityCheckoutStatus()) {
            Intent checkoutIntent = new Intent(getApplicationContext(), CheckoutActivity1.class);
            checkoutIntent.putExtra("address", CreateAppApplication.delivery_address);
            checkoutIntent.putExtra("deliveryType", deliveryType);
            checkoutIntent.putExtra("isExpress", isExpress);
            startActivity(checkoutIntent);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } else {
            SnackBar snackBar = new SnackBar(ShoppingCartActivity.this, getString(R.string.qty_error),
                    getString(R.string.ok),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                        }
                    });
            snackBar.setDismissTimer(8000);
            snackBar.show();
        }
    }

    /**
     * Position from the latest updateCart call; the callback of the server removal removes this
     * index once the request succeeds.
     */
    private int mPosition;

    /**
     * Removes the item at the given position from the cart and refreshes the totals.
     *
     * @param position product position
     */
    public void updateCart(int position, boolean isQuantityChanged) {
        mPosition = position;

        // With isQuantityChanged true the row is deleted on the server first and leaves the local
        // list only in that request's callback, while the totals and the coupon below are reset
        // right away.
        if (isQuantityChanged) {
            removeItemFromServer(position);
        } else {
            removeItemFromCart(position);
        }
        updateTotalAmountView();
        removeCoupon();
    }

    /**
     * Repaints the totals and drops the coupon for the row at position without removing anything.
     */
    public void updateCart(int position) {
        mPosition = position;
        updateTotalAmountView();
        removeCoupon();
    }

    /**
     * Deletes the row's server cart entry by its cart id. On success the row at mPosition leaves
     * the local list and the totals and list are redrawn; on failure an error dialog appears and
     * the row stays.
     */
    private void removeItemFromServer(final int position) {

        ApiClient.ModuleManagement.removeCartItem(this, genericProgressDialog, CreateAppApplication.selected_cart_list.get(position).getCartId(), ApiParameters.getAppId(this),
                ApiParameters.getAppUserId(this), new OnComplete() {
                    @Override
                    public void onSuccess(Object result) {
                        removeItemFromCart(mPosition);
                        updateTotalAmountView();
                        shoppingCartAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RestError error) {
                        ApiClient.showErrorDialog(ShoppingCartActivity.this);
                    }
                });
    }

    private void refreshItemListApi(final boolean checkout) {
        // Same rebuild as updateItemsApi. With checkout set, a non-empty cart goes on to
        // verification, whose onSuccess opens checkout, and an empty cart only shows the empty
        // state; without it, only the list is redrawn.
        ApiClient.ModuleManagement.getCartItemsList(this, null, ApiParameters.getAppId(this), ApiParameters.getAppUserId(this),
                new OnComplete() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            if (result instanceof GetCartResponse) {
                                try {
                                    GetCartResponse resp = (GetCartResponse) result;
                                    cartItemsList = resp.getData();
                                    if (cartItemsList != null) {
                                        cartItems = new ArrayList<>();
                                        int size = cartItemsList.size();
                                        for (int i = 0; i < size; i++) {
                                            cartItems.add(cartItemsList.get(i).getItems());
                                            cartItems.get(i).setSelectedQuantity(cartItemsList.get(i).getItems().getSelectedQuantity());
                                            cartItems.get(i).setCartId(cartItemsList.get(i).getCartId());
                                        }
                                        Utility.getFilteredList(cartItems);
                                    } else {
                                        CreateAppApplication.selected_cart_list.clear();
                                    }

                                    shoppingCartAdapter.notifyDataSetChanged();
                                    if (checkout) {
                                        if (CreateAppApplication.selected_cart_list.size() > 0) {
                                            verifyDataApi();
                                        } else {
                                            updateTotalAmountView();
                                        }
                                    }
                                } catch (Exception ex) {
                                    ApiClient.showErrorDialog(ShoppingCartActivity.this);
                                }

                            }
                        }
                    }

                    // A failed refresh shows an error and drops the checkout request, and the
                    // checkout button can be pressed again.
                    @Override
                    public void onError(RestError error) {
                        isCheckoutClicked = false;
                        ApiClient.showErrorDialogWithoutFinish(ShoppingCartActivity.this);
                    }
                });
    }

    /**
     * This remove item from cart.
     *
     * @param position
     */
    private void removeItemFromCart(int position) {
        // Guests keep their cart in a local table, so the row is deleted from that table as well
        // as from the shared list.
        if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
            new CartItemTable().deleteItem(CreateAppApplication.selected_cart_list.get(position));
        }

        //this will remove removed items from verified data
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            if (CreateAppApplication.selected_cart_list.get(position).getProductId() ==
                    Integer.parseInt(verifiedDataModel.getInfo().get(i).getProductId())) {
                verifiedDataModel.getInfo().remove(i);
            }
        }
        // Analytics receives the product name and price before the row leaves the shared list,
        // because both are read from it by position.
        MixPanelAnalytics.submitEStoreRemoveData(CreateAppApplication.selected_cart_list.get(position).getProductName(),getString(R.string.app_name),CreateAppApplication.selected_cart_list.get(position).getPrice(),MixPanelAnalytics.getCurrentDate(),true,null);
        CreateAppApplication.selected_cart_list.remove(position);
        shoppingCartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object result) {
        // The shared progress indicator is hidden for either response type; the verification
        // branch also dismisses the dialog after rebuilding the list.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (result != null && result instanceof EstoreVerifyItemsModel) {
            verifiedDataModel = (EstoreVerifyItemsModel) result;
            // Order matters: server data is merged into the cart before the adapter is rebuilt on
            // it, and the settings below are copied before the final updateTotalAmountView, which
            // repaints with them; the repaint inside updateDataFromServer still sees the previous
            // settings.
            updateDataFromServer();
            verifyLocalData();
            genericProgressDialog.dismiss();
            handleCoupon();
            // Missing settings fall back to defaults: shipping type 0, shipping price 0, IS_FREE
            // 0, minimum 0 and tax 0. A price or minimum that fails to parse as a decimal leaves
            // the previous static value in place.
            if (verifiedDataModel.getEstoreSettings().getShippingType() != null) {
                EstoreCategoryListActivity.SHIPPING_TYPE = verifiedDataModel.getEstoreSettings().getShippingType();
            } else {
                EstoreCategoryListActivity.SHIPPING_TYPE = 0;
            }
            if (verifiedDataModel.getEstoreSettings().getPaymentMethod() != null) {
                PAYMENT_METHOD = verifiedDataModel.getEstoreSettings().getPaymentMethod();
            } else {
                PAYMENT_METHOD = verifiedDataModel.new PaymentMethod();
                PAYMENT_METHOD.setIsPaypal("1");
                PAYMENT_METHOD.setIsCOD("0");
            }
            if (verifiedDataModel.getEstoreSettings().getShippingPrice() != null) {
                try {
                    EstoreCategoryListActivity.SHIPPING_PRICE = Utility.parseDecimal(verifiedDataModel.getEstoreSettings().getShippingPrice());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                EstoreCategoryListActivity.SHIPPING_PRICE = 0.0;
            }
            if (verifiedDataModel.getEstoreSettings().getIsFree() != null) {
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
                EstoreCategoryListActivity.MINIMUM_CART_VALUE = 0.0;
            }
            if (verifiedDataModel.getEstoreSettings().getGstPercentage() != null) {
                EstoreCategoryListActivity.TAX_PERCENTAGE = Double.parseDouble(verifiedDataModel.getEstoreSettings().getGstPercentage());
            } else {
                EstoreCategoryListActivity.TAX_PERCENTAGE = 0.0;
            }

            // The currency from verification replaces the global one that every price label in
            // handleSettings prints.
            GlobalSingleton.getInstance().setCurrency(verifiedDataModel.getCurrency());
            if (isCheckoutClicked) {
                // The flag is cleared first, so a later verification only repaints. Checkout needs
                // every item available with quantities that fit, and the price-change dialog is
                // reached only when getPricesChangedStatus reports false.
                isCheckoutClicked = false;
                setCheckoutStatus();
                if (getCheckoutStatus() && getQuantityCheckoutStatus()) {
                    if (getPricesChangedStatus()) {
                        moveToCheckoutScreen();
                    } else {
                        AlertDialog.Builder adb = new AlertDialog.Builder(this);
                        adb.setMessage(getString(R.string.prices_changed));
                        adb.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        adb.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                moveToCheckoutScreen();
                                dialog.dismiss();
                            }
                        });
                        // The dialog cannot be dismissed by tapping outside; the user has to
                        // choose yes to continue to checkout or no to stay.
                        adb.setCancelable(false);
                        adb.create().show();
                    }
                } else {
                    SnackBar snackBar = new SnackBar(ShoppingCartActivity.this, getString(R.string.qty_error),
                            getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                }
                            });
                    snackBar.setDismissTimer(8000);
                    snackBar.show();
                }
            }
            shoppingCartAdapter.notifyDataSetChanged();
            updateTotalAmountView();
        } else if (result != null && result instanceof WeightShippingModel) {
            // The weight response lists the countries offered, per-country weight rates and
            // default rates; the spinner is filled only when at least one country is listed.
            WeightShippingModel weightShippingModel = (WeightShippingModel) result;
            WeightShippingModel.Info info = weightShippingModel.getInfo();
            selectedCountryList = new ArrayList<>();
            selectedCountryList = info.getSelectedCountries();
            ArrayList<RateShipping> rateShippingArrayList = info.getRateShipping();
            ArrayList<DefaultShipping> defaultShippingArrayList = info.getDefaultShipping();

            if (selectedCountryList != null && selectedCountryList.size() > 0) {
                final EstoreCountryAdapter estoreCountryAdapter = new EstoreCountryAdapter(this, selectedCountryList);
                s_country_spinner.setAdapter(estoreCountryAdapter);
                s_country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position != -1 && !selectedCountryList.isEmpty()) {
                            System.out.println("selected item " + selectedCountryList.get(position).getCountryCode());
                        }

                        // SHIPPING_TYPE is read at selection time, so a selection made before the
                        // verification response arrives takes the non-weight path. For weight
                        // shipping a chosen country runs CalculateWeight in the background, while
                        // a cleared selection zeroes the charge and repaints at once.
                        if (EstoreCategoryListActivity.SHIPPING_TYPE == 3) {
                            if (position > -1) {
                                globalSingleton.setCountryList(position);
                                globalSingleton.setCountryCode(selectedCountryList.get(position).getCountryCode());
                                new CalculateWeight(selectedCountryList, rateShippingArrayList, defaultShippingArrayList, position).execute();
                            } else {
                                globalSingleton.setCountryList(position);
                                globalSingleton.setCountryCode("");
                                weightPrice = 0.0;
                                handleSettings();
                            }
                        } else {
                            // Other shipping types only record the country and its name, then
                            // repaint with no weight charge.
                            if (position > -1) {
                                globalSingleton.setCountryList(position);
                                globalSingleton.setCountryCode(selectedCountryList.get(position).getCountryCode());
                                SelectedCountry country = selectedCountryList.get(position);
                                shippingcountryCode = country.getCountryName();
                            } else {
                                shippingcountryCode = "";
                            }
                            weightPrice = 0.0;
                            handleSettings();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Restores the saved country with the same plus-one offset that onResume uses.
                if (checkIfSelectedCountryAvailable() && globalSingleton.getCountry() != -1) {
                    s_country_spinner.setSelection(globalSingleton.getCountry() + 1);
                }
            }

        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    private void moveToCheckoutScreen() {
        // Passes the saved delivery address, the delivery type string and the express flag to the
        // checkout screen.
        Intent checkoutIntent = new Intent(getApplicationContext(), CheckoutActivity1.class);
        checkoutIntent.putExtra("address", CreateAppApplication.delivery_address);
        checkoutIntent.putExtra("deliveryType", deliveryType);
        checkoutIntent.putExtra("isExpress", isExpress);
        startActivity(checkoutIntent);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    @Override
    public void onError(RestError error) {
        // A failed verification or weight request shows an error and drops the checkout request.
        genericProgressDialog.dismiss();
        isCheckoutClicked = false;
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    private void verifyLocalData() {
        // Builds a new adapter for each verification, carrying the current express choice and
        // verified data. The focus settings let views inside the rows take focus.
        shoppingCartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this, genericProgressDialog);
        shoppingCartAdapter.setIsExpress(isExpress);
        shoppingCartAdapter.setVerifyModel(verifiedDataModel);
        cartListView.setAdapter(shoppingCartAdapter);
        cartListView.setFadingEdgeLength(0);
        cartListView.setCacheColorHint(0);
        cartListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        cartListView.setItemsCanFocus(true);
        shoppingCartAdapter.notifyDataSetChanged();
    }

    private void setCheckoutStatus() {
        // Walks the verified items and stops at the first unavailable one, leaving checkoutStatus
        // false; when all are available it ends true.
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            if (!verifiedDataModel.getInfo().get(i).getAvailable()) {
                checkoutStatus = false;
                break;
            } else {
                checkoutStatus = true;
            }
        }
    }

    private boolean getQuantityCheckoutStatus() {

        // Returns false as soon as a cart item asks for more than its verified available quantity,
        // for example 3 selected with "2" available. Otherwise it returns true once any pair has
        // been compared, so an empty verified list or an empty cart gives false.
        boolean returnValue = false;
        ArrayList<EstoreProductModel> cartList = CreateAppApplication.selected_cart_list;
        for (int i = 0; i < verifiedDataModel.getInfo().size(); i++) {
            EstoreVerifyItemsModel.Info findItem = verifiedDataModel.getInfo().get(i);
            for (int j = 0; j < cartList.size(); j++) {
                if ((cartList.get(j).getProductId() == Integer.parseInt(findItem.getProductId()))
                        && Integer.parseInt(findItem.getAvailableQuantity()) < cartList.get(j).getSelectedQuantity()) {
                    return false;
                }
                returnValue = true;
            }
        }
        return returnValue;
    }

    public boolean getCheckoutStatus() {
        return checkoutStatus;
    }

    /**
     * This method updates the local data from server.
     */
    private void updateDataFromServer() {
        // Copies the server's price, charges, stock, description, category, name, image and group
        // discount onto each cart item matched by product id. Items the server reports as
        // unavailable keep their previous values, and the totals are repainted at the end.
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            for (int j = 0; j < verifiedDataModel.getInfo().size(); j++) {
                if (CreateAppApplication.selected_cart_list.get(i).getProductId() ==
                        Integer.parseInt(verifiedDataModel.getInfo().get(j).getProductId())) {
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
                        CreateAppApplication.selected_cart_list.get(i).setProductName((verifiedDataModel.getInfo().get(j).getProductName()));
                    }
                }
            }
        }
        updateTotalAmountView();
    }

    private void getWeightShipping() {
        // The spinner is bound here because the weight response, handled in onSuccess, fills it.
        s_country_spinner = (MaterialSpinner) findViewById(R.id.country_spinner);
        ApiClient.ModuleManagement.getEstoreWeightShipping(ShoppingCartActivity.this, genericProgressDialog,
                ApiParameters.getAppId(this), ShoppingCartActivity.this);
    }

    /**
     * Fetches the price of the highest weight in the list that is below the total weight of the cart.
     * @param result   list of weights
     * @param mapping  maps weight with price
     * @return price of last weight possible in result list
     */
    private Double sortAndCalculateWeight(List result, HashMap<Double, Double> mapping) {
        System.out.println("" + EstoreCategoryListActivity.TOTAL_WEIGHT);
        // Sorts the list in place, since binarySearch needs ascending order. A found weight uses
        // its own price; otherwise the search returns -(insertion point) - 1, and -(i+2) is the
        // index just below it. With weights 0, 5 and 10: total 7 gives i = -3 and index 1 (weight
        // 5), total 10 gives index 2, and total 12 gives i = -4 and index 2.
        Collections.sort(result);
        double price;
        int i = Collections.binarySearch(result, EstoreCategoryListActivity.TOTAL_WEIGHT);
        // A total below the smallest weight gives insertion point 0 and index -1 here: no tier
        // applies and the weight ships for 0, as the server charges it. Every weight in the list
        // must be a key in mapping.
        if (0 > i) {
            price = i == -1 ? 0 : mapping.get(result.get(-(i+2)));
        } else {
            price = mapping.get(result.get(i));
        }
        return price;
    }

    /**
     * True when any offered country's code matches the saved code, ignoring case; false while the
     * list is missing or empty.
     */
    private boolean checkIfSelectedCountryAvailable() {
        Boolean returnValue = false;
        if (selectedCountryList != null && !selectedCountryList.isEmpty()) {
            for (int i = 0; i < selectedCountryList.size(); i++) {
                if (selectedCountryList.get(i).getCountryCode().equalsIgnoreCase(globalSingleton.getCountryCode())) {
                    returnValue = true;
                }
            }
        }
        return returnValue;
    }

    /**
     * Returns true, so onSuccess opens checkout without showing the price-change dialog.
     */
    private boolean getPricesChangedStatus() {
        return true;
    }

    /**
     * Works out the weight charge for the chosen country off the main thread, behind a modal
     * progress dialog, and builds the tables that handleSettings reuses. A rate entry for that
     * country comes first, and the default list is used only when no rate entry matches.
     */
    class CalculateWeight extends AsyncTask<Void, Void, Double> {
        int position;
        ArrayList<RateShipping> rateShippingList;
        ArrayList<DefaultShipping> defaultShippingList;
        ArrayList<SelectedCountry> selectedCountryList;
        ProgressDialog progressDialog;
        List builtWeightOverList;
        HashMap<Double, Double> builtMap;

        public CalculateWeight(ArrayList<SelectedCountry> selectedCountryList, ArrayList<RateShipping> rateShippingList,
                               ArrayList<DefaultShipping> defaultShippingList, int position) {
            this.selectedCountryList = selectedCountryList;
            this.rateShippingList = rateShippingList;
            this.defaultShippingList = defaultShippingList;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(ShoppingCartActivity.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Double doInBackground(Void... voids) {
            double price = 0;
            try {
                SelectedCountry country = selectedCountryList.get(position);
                // Writes the activity's shippingcountryCode from the background thread; this
                // country code is the key looked up in the rate list.
                shippingcountryCode = country.getCountryCode();

                boolean isWeightAvailable = false;
                for (int i = 0, size = rateShippingList.size(); i < size; i++) {
                    if (shippingcountryCode.equals(rateShippingList.get(i).getCountryCode())) {
                        // A matching country skips the default shipping even without a weight list
                        isWeightAvailable = true;
                        ArrayList<WeightList> weightLists = rateShippingList.get(i).getWeightList();
                        if (weightLists != null && weightLists.size() > 0) {
                            int size1 = weightLists.size();
                            // These tables are built on this background thread and handed over in
                            // onPostExecute to handleSettings on the main thread, which recomputes
                            // weightPrice from them whenever the cart weight changes.
                            builtWeightOverList = new ArrayList<>();
                            builtMap = new HashMap<>();
                            for (int j = 0; j < size1; j++) {
                                WeightList weightList = weightLists.get(j);
                                builtWeightOverList.add(Double.parseDouble(weightList.getWeightOver()));
                                builtMap.put(Double.parseDouble(weightList.getWeightOver()), Double.parseDouble(weightList.getShippingCharges()));
                            }

                            price = sortAndCalculateWeight(builtWeightOverList, builtMap);
                            break;
                        }
                    }
                }

                // With no matching country the default rates are used; with none of those the
                // charge is 0 and the tables stay null.
                if (!isWeightAvailable) {
                    if (defaultShippingList != null && defaultShippingList.size() > 0) {
                        int size1 = defaultShippingList.size();
                        builtWeightOverList = new ArrayList<>();
                        builtMap = new HashMap<>();
                        for (int k = 0; k < size1; k++) {
                            DefaultShipping defaultShipping = defaultShippingList.get(k);
                            builtWeightOverList.add(Double.parseDouble(defaultShipping.getWeightOver()));
                            builtMap.put(Double.parseDouble(defaultShipping.getWeightOver()), Double.parseDouble(defaultShipping.getShippingCharges()));
                        }

                        price = sortAndCalculateWeight(builtWeightOverList, builtMap);
                    } else
                        price = 0;
                }
            } catch (Exception e) {
                // Any failure, such as a weight or charge that is not a number, discards both
                // tables and prices shipping at 0.
                e.printStackTrace();
                builtWeightOverList = null;
                builtMap = null;
                price = 0;
            }
            return price;
        }

        @Override
        protected void onPostExecute(Double weightPrice) {
            super.onPostExecute(weightPrice);
            System.out.println(weightPrice);
            progressDialog.dismiss();
            // Publishing the tables on the main thread lets handleSettings price later weight
            // changes, and the charge is set before the repaint so it is shown at once.
            weightOverList = builtWeightOverList;
            map = builtMap;
            ShoppingCartActivity.this.weightPrice = weightPrice;
            handleSettings();
        }
    }
}

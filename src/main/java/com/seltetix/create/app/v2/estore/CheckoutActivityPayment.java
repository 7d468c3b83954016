/*
 * Runs the payment-method step of checkout. It reads the cart, delivery and address extras from
 * the launching intent and shows only the payment options whose flags in the static
 * ShoppingCartActivity.PAYMENT_METHOD equal "1". Six checkboxes act as a single-choice group that
 * records a numeric code in paymentMode. The Next button forwards that code with the received
 * extras to CheckoutActivityOrderDetail. Ad banners load only after the phone-state permission
 * callback accepts, and a denial closes the screen.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.estore.model.PaymentDeliveryInformationModel;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.startapp.android.publish.ads.banner.Banner;

@SuppressLint("NewApi")
public class CheckoutActivityPayment extends ModuleBaseActivity {
    String address, Isdelivery;
    /**
     * -1 means nothing is chosen yet; the checkbox listeners store 0 (cash), 1 (PayPal), 3 (eGHL),
     * 4 (vMoney), 5 (bank transfer) or 6 (Stripe), and Next does nothing while the value is still
     * -1.
     */
    int paymentMode = -1;
    String deliveryType = "";
    /**
     * isExpress and weightPrice are passed through to the next screen unchanged; they fall back to
     * false and 0 when the extras are absent.
     */
    private boolean isExpress = false;
    private double weightPrice = 0 ;
    TextView txt_cash_description;
    /**
     * Both models are replaced in onCreate by the deserialized extras, so a missing extra leaves
     * the field null and null is what gets forwarded.
     */
    PaymentDeliveryInformationModel shippingInformation = new PaymentDeliveryInformationModel();
    PaymentDeliveryInformationModel billingInformation = new PaymentDeliveryInformationModel();
    String remarkMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is handed to setActionBar before any findViewById call below, and those
        // calls look up views from that layout.
        setActionBar(false, R.layout.activity_checkout_payment, getString(R.string.check_out));

        Intent i = getIntent();
        address = i.getStringExtra("address");
        isExpress = i.getBooleanExtra("isExpress",false);
        weightPrice = i.getDoubleExtra("weightPrice",0);
        shippingInformation = (PaymentDeliveryInformationModel) i.getSerializableExtra("shippingInformation");
        billingInformation = (PaymentDeliveryInformationModel) i.getSerializableExtra("billingInformation");
        remarkMsg  = i.getStringExtra("remarkMsg");
        Isdelivery = "yes";
        deliveryType = i.getStringExtra("deliveryType");


        ((TextView) findViewById(R.id.txt_information))
                .setTypeface(TypefaceUtil.getTypeFace());
        ((TextView) findViewById(R.id.txt_payment))
                .setTypeface(TypefaceUtil.getTypeFace());
        ((TextView) findViewById(R.id.txt_confirmation))
                .setTypeface(TypefaceUtil.getTypeFace());
        // checkMethods reads ShoppingCartActivity.PAYMENT_METHOD, so that static must already be
        // filled in before this activity starts.
        initView();
        checkListners();
        checkMethods();
        // The ads are set up only in accept; deny finishes the activity without loading them.
        checkPhoneStatePermissions(new PermissionChecker() {

            @Override
            public void deny() {
                CheckoutActivityPayment.this.finish();
            }

            @Override
            public void accept() {
                doFunctioningWhenPermissionGranted();
            }
        });
    }

    /**
     * Titles get the shared typeface in bold and descriptions get it in regular weight; only the
     * cash description is kept in a field.
     */
    private void initView() {

        ((TextView) findViewById(R.id.txt_shipping_information))
                .setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        ((TextView) findViewById(R.id.txt_stripe))
                .setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        ((TextView) findViewById(R.id.txt_stripe_description))
                .setTypeface(TypefaceUtil.getTypeFace());

        ((TextView) findViewById(R.id.txt_paypal))
                .setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        ((TextView) findViewById(R.id.txt_paypal_description))
                .setTypeface(TypefaceUtil.getTypeFace());
        ((TextView) findViewById(R.id.txt_Bt))
                .setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        ((TextView) findViewById(R.id.txt_bt_description))
                .setTypeface(TypefaceUtil.getTypeFace());
        ((TextView) findViewById(R.id.txt_eGHL))
                .setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        ((TextView) findViewById(R.id.txt_eGHL_description))
                .setTypeface(TypefaceUtil.getTypeFace());
        ((TextView) findViewById(R.id.txt_vMoney))
                .setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        ((TextView) findViewById(R.id.txt_vMoney_description))
                .setTypeface(TypefaceUtil.getTypeFace());
        ((TextView) findViewById(R.id.txt_cash))
                .setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        txt_cash_description = (TextView) findViewById(R.id.txt_cash_description);
        txt_cash_description.setTypeface(TypefaceUtil.getTypeFace());
    }

    /**
     * Each method's group is shown only when its flag matches "1" ignoring case. For example, "1"
     * shows the group, while "0", "true" or null hides it. A GONE group's checkbox cannot be
     * tapped, so paymentMode can only take the codes of visible methods.
     */
    private void checkMethods() {
        Group stripe_group = (Group) findViewById(R.id.stripe_group);
        Group paypal_group = (Group) findViewById(R.id.paypal_group);
        Group bt_group = (Group) findViewById(R.id.bt_group);
        Group eGHL_group = (Group) findViewById(R.id.eGHL_group);
        Group vMoney_group = (Group) findViewById(R.id.vMoney_group);
        Group cash_group = (Group) findViewById(R.id.cash_group);


        // getIsCOD is called on directly, with no null check as the other flags have, so the COD
        // flag must be non-null here.
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsCOD().equalsIgnoreCase("1")) {
            cash_group.setVisibility(View.VISIBLE);
        } else {
            cash_group.setVisibility(View.GONE);
        }
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsEGHL() != null && ShoppingCartActivity.PAYMENT_METHOD.getIsEGHL().equalsIgnoreCase("1")) {
            eGHL_group.setVisibility(View.VISIBLE);
        } else {
            eGHL_group.setVisibility(View.GONE);
        }
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsVmoney() != null && ShoppingCartActivity.PAYMENT_METHOD.getIsVmoney().equalsIgnoreCase("1")) {
            vMoney_group.setVisibility(View.VISIBLE);
        } else {
            vMoney_group.setVisibility(View.GONE);
        }
        // The PayPal flag is dereferenced directly as well, so it must be non-null.
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsPaypal().equalsIgnoreCase("1")) {
            paypal_group.setVisibility(View.VISIBLE);
        } else {
            paypal_group.setVisibility(View.GONE);
        }
        if (ShoppingCartActivity.PAYMENT_METHOD.getIsBAnkTransfer() != null && ShoppingCartActivity.PAYMENT_METHOD.getIsBAnkTransfer().equalsIgnoreCase("1")) {
            bt_group.setVisibility(View.VISIBLE);
        } else {
            bt_group.setVisibility(View.GONE);
        }

        if (ShoppingCartActivity.PAYMENT_METHOD.getIsStripe() != null && ShoppingCartActivity.PAYMENT_METHOD.getIsStripe().equalsIgnoreCase("1")) {
            stripe_group.setVisibility(View.VISIBLE);
        } else {
            stripe_group.setVisibility(View.GONE);
        }

    }

    /**
     * Styles the Next button from the app config colors and wires the six checkboxes into a
     * single-selection group.
     */
    private void checkListners() {
        Button bt_next = (Button) findViewById(R.id.bt_next);
        // Color.parseColor throws IllegalArgumentException if the configured color string is
        // malformed.
        bt_next.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
                .getTabTextColorCode()));
        bt_next.setTypeface(TypefaceUtil.getTypeFace());
        // The target height is 3% of deviceHeight in pixels. For example, deviceHeight 1920 gives
        // (int) 57.6 = 57 px, which is passed to ViewUtility.determineTextSize.
        bt_next.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(bt_next.getTypeface(),
                        (int) (0.030000001f * deviceHeight)));
        // Fill and 1 px stroke use the same tab color, so the border blends into the 3 px rounded
        // background.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(globalSingleton.getAppConfigModel()
                .getTabColorCode()));
        shape.setCornerRadius(3);
        shape.setStroke(1, Color.parseColor(globalSingleton.getAppConfigModel()
                .getTabColorCode()));
        bt_next.setBackground(shape);
        bt_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clicks are ignored until a checkbox listener has set a method.
                if (paymentMode != -1) {

                    Intent confirmIntent = new Intent(getApplicationContext(),
                            CheckoutActivityOrderDetail.class);
                    // The address sent on comes from CreateAppApplication.delivery_address, not
                    // from the address extra read in onCreate.
                    confirmIntent.putExtra("address",
                            CreateAppApplication.delivery_address);
                    confirmIntent.putExtra("deliveryType", deliveryType);
                    confirmIntent.putExtra("isExpress", isExpress);
                    confirmIntent.putExtra("weightPrice", weightPrice);
                    confirmIntent.putExtra("paymentMode", paymentMode);
                    confirmIntent.putExtra("shippingInformation",shippingInformation);
                    confirmIntent.putExtra("billingInformation",billingInformation);
                    confirmIntent.putExtra("remarkMsg",remarkMsg);
                    startActivity(confirmIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            }
        });

        // Declared final so the anonymous listeners below can capture them and toggle each other.
        final CheckBox stripechkBox = (CheckBox) findViewById(R.id.stripe_checkbox);
        final CheckBox paypalchkBox = (CheckBox) findViewById(R.id.paypal_checkbox);
        final CheckBox btchkBox = (CheckBox) findViewById(R.id.bt_checkbox);
        final CheckBox eGhlchkBox = (CheckBox) findViewById(R.id.eGHL_checkbox);
        final CheckBox vMoneychkBox = (CheckBox) findViewById(R.id.vMoney_checkbox);
        final CheckBox cashchkBox = (CheckBox) findViewById(R.id.cash_checkbox);


        // Checking a box sets its code first and then unchecks the other boxes. That order means
        // their listeners, fired with isChecked false, already see the new paymentMode. The chosen
        // box is made non-clickable so tapping it again cannot clear the selection, and the rest
        // are made clickable again.
        stripechkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    paymentMode = 6;
                    // Already checked when this runs, so setChecked(true) changes nothing and does
                    // not fire the listener again.
                    stripechkBox.setChecked(true);
                    btchkBox.setChecked(false);
                    eGhlchkBox.setChecked(false);
                    vMoneychkBox.setChecked(false);
                    cashchkBox.setChecked(false);
                    paypalchkBox.setChecked(false);
                    stripechkBox.setClickable(false);
                    btchkBox.setClickable(true);
                    eGhlchkBox.setClickable(true);
                    vMoneychkBox.setClickable(true);
                    cashchkBox.setClickable(true);
                    paypalchkBox.setClickable(true);
                } else if (paymentMode != 6) {
                    stripechkBox.setChecked(false);
                }
            }
        });
        // Same pattern with code 1; here the clickable flags are set before the other boxes are
        // unchecked, which gives the same result.
        paypalchkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    paymentMode = 1;
                    stripechkBox.setClickable(true);
                    btchkBox.setClickable(true);
                    eGhlchkBox.setClickable(true);
                    vMoneychkBox.setClickable(true);
                    cashchkBox.setClickable(true);
                    paypalchkBox.setClickable(false);
                    stripechkBox.setChecked(false);
                    btchkBox.setChecked(false);
                    eGhlchkBox.setChecked(false);
                    vMoneychkBox.setChecked(false);
                    cashchkBox.setChecked(false);
                    paypalchkBox.setChecked(true);
                } else if (paymentMode != 1) {
                    paypalchkBox.setChecked(false);
                }
            }
        });
        // Same pattern with code 5; it reaches the other listeners through setChecked(false) on
        // each box that was checked.
        btchkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    paymentMode = 5;
                    stripechkBox.setChecked(false);
                    btchkBox.setChecked(true);
                    eGhlchkBox.setChecked(false);
                    vMoneychkBox.setChecked(false);
                    cashchkBox.setChecked(false);
                    paypalchkBox.setChecked(false);
                    stripechkBox.setClickable(true);
                    btchkBox.setClickable(false);
                    eGhlchkBox.setClickable(true);
                    vMoneychkBox.setClickable(true);
                    cashchkBox.setClickable(true);
                    paypalchkBox.setClickable(true);
                } else if (paymentMode != 5) {
                    btchkBox.setChecked(false);
                }
            }
        });
        // Same pattern with code 3.
        eGhlchkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    paymentMode = 3;
                    stripechkBox.setChecked(false);
                    btchkBox.setChecked(false);
                    eGhlchkBox.setChecked(true);
                    vMoneychkBox.setChecked(false);
                    cashchkBox.setChecked(false);
                    paypalchkBox.setChecked(false);
                    stripechkBox.setClickable(true);
                    btchkBox.setClickable(true);
                    eGhlchkBox.setClickable(false);
                    vMoneychkBox.setClickable(true);
                    cashchkBox.setClickable(true);
                    paypalchkBox.setClickable(true);
                } else if (paymentMode != 3) {
                    eGhlchkBox.setChecked(false);
                }
            }
        });

        // Same pattern with code 4.
        vMoneychkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    paymentMode = 4;
                    stripechkBox.setChecked(false);
                    btchkBox.setChecked(false);
                    eGhlchkBox.setChecked(false);
                    vMoneychkBox.setChecked(true);
                    cashchkBox.setChecked(false);
                    paypalchkBox.setChecked(false);
                    stripechkBox.setClickable(true);
                    btchkBox.setClickable(true);
                    eGhlchkBox.setClickable(true);
                    vMoneychkBox.setClickable(false);
                    cashchkBox.setClickable(true);
                    paypalchkBox.setClickable(true);
                } else if (paymentMode != 4) {
                    vMoneychkBox.setChecked(false);
                }
            }
        });
        // Same pattern with code 0, which is why -1 rather than 0 marks "no choice".
        cashchkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(
                    CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    paymentMode = 0;
                    stripechkBox.setChecked(false);
                    btchkBox.setChecked(false);
                    eGhlchkBox.setChecked(false);
                    vMoneychkBox.setChecked(false);
                    cashchkBox.setChecked(true);
                    paypalchkBox.setChecked(false);
                    stripechkBox.setClickable(true);
                    btchkBox.setClickable(true);
                    eGhlchkBox.setClickable(true);
                    vMoneychkBox.setClickable(true);
                    cashchkBox.setClickable(false);
                    paypalchkBox.setClickable(true);
                } else if (paymentMode != 0) {
                    cashchkBox.setChecked(false);
                }
            }
        });

    }


    /**
     * Called only from the permission accept callback.
     */
    private void doFunctioningWhenPermissionGranted(){
        // getAdService must be non-null because equals is called on it. "1" places an AdMob banner
        // in adMobView and "3" an InMobi banner in containerForAdView; any other value adds
        // neither.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInActivity(globalSingleton,
                    findViewById(R.id.adMobView),
                    CheckoutActivityPayment.this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInActivity(globalSingleton,
                    (RelativeLayout) findViewById(R.id.containerForAdView),
                    this);
        }

        // Runs whatever the ad service value is; the StartApp banner is passed in and the utility
        // decides whether it shows or hides.
        Utility.showHideStartAdBannerInActivity(globalSingleton,
                (Banner) findViewById(R.id.startAppBanner));
        // Adjust-pan lets the window shift instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}

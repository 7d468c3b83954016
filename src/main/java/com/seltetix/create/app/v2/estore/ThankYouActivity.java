/*
 * Ends a checkout. On creation it empties the shared cart state, then shows either a plain
 * order-submitted message or the result of a server payment-status check for the order id it was
 * given. The "paymentMode" extra picks the path, and modes 0 and 5 skip the check. The API
 * callback switches the cart image and two headline texts between success and failure content. The
 * back key is ignored. The next button broadcasts "clear_estore" so the product list closes, then
 * returns home and finishes.
 */
package com.seltetix.create.app.v2.estore;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.settings.model.PaymentSuccessResponseModel;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

public class ThankYouActivity extends ModuleBaseActivity implements View.OnClickListener {

    private String orderID = "";
    /**
     * 500 is the fallback when no "paymentMode" extra is present, so a missing mode takes the
     * payment-status check path.
     */
    private int PaymentMode=500;
    private ImageView shopping_cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        orderID = intent.getStringExtra("OrderID");
        PaymentMode=intent.getIntExtra("paymentMode",500);
        setActionBarThankyou(false, R.layout.activity_thank_you,getString(R.string.check_out));
        Button nextBtn = findViewById(R.id.bt_next);
        shopping_cart = findViewById(R.id.shopping_cart);
        // Colours come from the app config as colour strings, and Color.parseColor throws on a
        // string it cannot parse.
        nextBtn.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        nextBtn.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        nextBtn.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        nextBtn.setOnClickListener(this);
        initView();
    }

    /**
     * Left empty so the back key does nothing, and the user leaves through the next button after
     * the cart has been cleared.
     */
    @Override
    public void onBackPressed() {

    }

    private void initView() {
        // Delete cart item
        if (TextUtils.isEmpty(ApiParameters.getAppUserId(ThankYouActivity.this))) {
            CartItemTable table = new CartItemTable();
            table.deleteAllItems();
        }
        // The in-memory cart, express flag and delivery address are reset on every arrival, before
        // the payment outcome is known, so a failed payment also leaves an empty cart.
        CreateAppApplication.selected_cart_list.clear();
        CreateAppApplication.isExpress = false;
        CreateAppApplication.delivery_address = "";

        TextView txt_thank_you = (TextView) findViewById(R.id.txt_thank_you);
        txt_thank_you.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        TextView txt_thank_you_desc = (TextView) findViewById(R.id.txt_thank_you_desc);
        txt_thank_you_desc.setTypeface(TypefaceUtil.getTypeFace());
        TextView txt_information = (TextView) findViewById(R.id.txt_information);
        txt_information.setTypeface(TypefaceUtil.getTypeFace());
        TextView txt_payment = (TextView) findViewById(R.id.txt_payment);
        txt_payment.setTypeface(TypefaceUtil.getTypeFace());
        TextView txt_confirmation = (TextView) findViewById(R.id.txt_confirmation);
        txt_confirmation.setTypeface(TypefaceUtil.getTypeFace());
        // Modes 0 and 5 need no payment status check
        if(PaymentMode==0||PaymentMode==5){
            shopping_cart.setImageResource(R.drawable.shopping_cart);
            txt_thank_you.setText(getString(R.string.thank_you_label));
            txt_thank_you_desc.setText(getString(R.string.order_submitted));
        }else{
            // Every other mode, including the default 500, asks the server, and the text views are
            // passed along so the callback can update them.
            callPaymentStatusApi(orderID,ApiParameters.getAppId(getApplicationContext()),ApiParameters.getAppUserId(getApplicationContext()),txt_thank_you,txt_thank_you_desc);
        }
    }
    /**
     * Success content appears only when both the response's success field and its info payment
     * status equal "success", ignoring case. Other responses, a wrong data type and request errors
     * show the failure image and texts, and every outcome hides the progress indicator.
     */
    private void callPaymentStatusApi(final String orderId, final String appId,final String appUserId,final TextView txt_thank_you,final TextView txt_thank_you_desc){
        ApiClient.ModuleManagement.getEstorePaymentStatus(ThankYouActivity.this, genericProgressDialog,orderId,appId,appUserId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object data) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                if (data != null && data instanceof PaymentSuccessResponseModel) {
                    try {
                        PaymentSuccessResponseModel paymentSucessModel = (PaymentSuccessResponseModel) data;
                        if (paymentSucessModel.getSuccess().equalsIgnoreCase("success")) {
                            // E.g. a success field of "SUCCESS" with payment status "pending"
                            // falls to the failure branch.
                            if (paymentSucessModel.getInfo().getPaymentStatus().equalsIgnoreCase("success")) {
                                shopping_cart.setImageResource(R.drawable.shopping_cart);
                                txt_thank_you.setText(getString(R.string.thank_you_label));
                                txt_thank_you_desc.setText(getString(R.string.order_submitted));
                            }else{
                                shopping_cart.setImageResource(R.drawable.orderfail);
                                txt_thank_you.setText(getString(R.string.label_payment_failed));
                                txt_thank_you_desc.setText(getString(R.string.payment_failed_discription));
                            }
                        } else {
                            shopping_cart.setImageResource(R.drawable.orderfail);
                            txt_thank_you.setText(getString(R.string.label_payment_failed));
                            txt_thank_you_desc.setText(getString(R.string.payment_failed_discription));
                        }
                    } catch (Exception e) {
                        // A null field in the response lands here: only the error dialog is shown,
                        // and the views keep their layout defaults.
                        ApiClient.showErrorDialogWithoutFinish(ThankYouActivity.this);
                    }
                } else {
                    // Unlike the exception path, this path also switches to the failure content
                    // after showing the dialog.
                    ApiClient.showErrorDialogWithoutFinish(ThankYouActivity.this);
                    shopping_cart.setImageResource(R.drawable.orderfail);
                    txt_thank_you.setText(getString(R.string.label_payment_failed));
                    txt_thank_you_desc.setText(getString(R.string.payment_failed_discription));
                }
            }

            @Override
            public void onError(RestError error) {
               genericProgressDialog.setProgressVisibility(View.INVISIBLE);
               shopping_cart.setImageResource(R.drawable.orderfail);
               txt_thank_you.setText(getString(R.string.label_payment_failed));
               txt_thank_you_desc.setText(getString(R.string.payment_failed_discription));
               ApiClient.showErrorDialogWithoutFinish(ThankYouActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Broadcast before leaving, so an open EstoreProductListActivity, which registers
                // a receiver for this action, also finishes.
                BroadcastUtils.send(this, "clear_estore", null);
                navigateToHome();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }
}

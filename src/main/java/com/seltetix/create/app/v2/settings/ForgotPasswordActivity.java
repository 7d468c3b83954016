/*
 * Sends a password reset request for an email address, using the same screen for both titles. The
 * title comes from the launching intent's "title" extra. A button tap hides the keypad and
 * validates the trimmed email. Only a valid address is posted, with the app id, to the settings
 * API, and the field and button stay locked until onSuccess or onError unlocks them. Each
 * SuccessResponseModel answer is logged to analytics with its outcome and shown in a
 * non-cancelable dialog.
 */
package com.seltetix.create.app.v2.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * This Activity is used to change or forgot password.
 */
public class ForgotPasswordActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
    private EditText forgotEmailEditText;
    private Button forgotPasswordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String mIntentValue = intent.getStringExtra("title");
        // The comparison ignores case, so "Change" or "CHANGE" picks the change-password title;
        // any other value picks the forgot-password title, with the same layout either way.
        if (mIntentValue.equalsIgnoreCase("change")) {
            setActionBar(false, R.layout.activity_forgot_password, getString(R.string.changePasswordTitle));
        } else {
            setActionBar(false, R.layout.activity_forgot_password, getString(R.string.forgot_password));
        }
        initViewControls();
    }

    /**
     * This method is our on back pressed implementation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * This method is used to initialise all the views and set dimensions.
     */
    private void initViewControls() {
        forgotEmailEditText = (EditText) findViewById(R.id.forgot_email_edit_text);
        forgotPasswordButton = (Button) findViewById(R.id.forgot_password_button);

        // The email field and the button both get the shared typeface from TypefaceUtil.
        forgotEmailEditText.setTypeface(TypefaceUtil.getTypeFace());

        // The button's text size is computed from a box 0.04F of the screen height and applied in
        // pixels; with a height of 1280 that box is 51 after truncation.
        forgotPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(forgotPasswordButton.getTypeface(), (int) (0.040000003F * deviceHeight)));
        forgotPasswordButton.setTypeface(TypefaceUtil.getTypeFace());
        // The click handler is held in the field forgot_password_listener, assigned when the
        // activity instance is built, so it already exists when this line runs.
        forgotPasswordButton.setOnClickListener(forgot_password_listener);
    }

    /**
     * This Listener is used to hide soft keypad,
     * Validate email and call forgotPassword method for
     * get the forgot password response.
     */
    private View.OnClickListener forgot_password_listener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Utility.hideSoftKeypad(ForgotPasswordActivity.this);
            // An invalid address puts an inline error on the field instead of opening a dialog,
            // and no request is made.
            if (Common.isValidEmailAddress(forgotEmailEditText.getText().toString().trim()))
                forgotPassword();
            else
                forgotEmailEditText.setError(getResources().getString(R.string.validEmailRequired));
        }
    };

    /**
     * This method is used to get forgot password.
     */
    private void forgotPassword() {
        HashMap<String, String> forgotPasswordMap = new HashMap<>();
        // The request is keyed by the application id and the trimmed email; unlike the change
        // screen, no user id is sent.
        forgotPasswordMap.put("application_id", "" + ApiParameters.getAppId(this));
        forgotPasswordMap.put("email", forgotEmailEditText.getText().toString().trim());

        // Views are locked only after the connection check passes, so the field stays editable
        // when offline.
        if (ApiClient.checkInternetConnection(ForgotPasswordActivity.this, null, false)) {
            disableViews();
            ApiClient.SettingManagement.forgotPassword(this, genericProgressDialog, forgotPasswordMap, this);
        }
    }

    @Override
    public void onSuccess(Object response) {

        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        enableViews();

        // A null response or one of another type goes straight to the generic error dialog without
        // any analytics event.
        if (response != null && response instanceof SuccessResponseModel) {
            try {
                SuccessResponseModel sResModel = (SuccessResponseModel) response;

                if (sResModel.getStatus().equalsIgnoreCase("1")) {
                    // Analytics gets the untrimmed field text, the app name, the current date, a
                    // success flag and the server message.
                    MixPanelAnalytics.submitForgotPasswordData(forgotEmailEditText.getText().toString(), getString(R.string.app_name),
                            MixPanelAnalytics.getCurrentDate(), true, sResModel.getSuccess());
                    Bundle passValues = new Bundle();
                    passValues.putString("message", sResModel.getSuccess());
                    passValues.putBoolean("cancelable", false);
                    GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(passValues);
                    genericDialogFragment.show(getFragmentManager(), "");
                    genericDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            // Confirming the success dialog clears the email and dismisses the
                            // dialog, but the screen stays open for another request.
                            forgotEmailEditText.setText("");
                            dialog.dismiss();
                        }
                    });
                } else {
                    // On a non-"1" status the failure is logged with its error text before the
                    // dialog is shown.
                    String error = sResModel.getError();
                    MixPanelAnalytics.submitForgotPasswordData(forgotEmailEditText.getText().toString(), getString(R.string.app_name),
                            MixPanelAnalytics.getCurrentDate(), false, error);
                    Bundle passValues = new Bundle();
                    passValues.putString("message", error);
                    passValues.putBoolean("cancelable", false);
                    GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(passValues);
                    genericDialogFragment.show(getFragmentManager(), "");
                }
            } catch (Exception ex) {
                // An exception while reading the model, including one from a null status, shows
                // the generic error dialog instead of crashing.
                ApiClient.showErrorDialogWithoutFinish(ForgotPasswordActivity.this);
            }
        } else {
            ApiClient.showErrorDialogWithoutFinish(ForgotPasswordActivity.this);
        }

    }

    @Override
    public void onError(RestError error) {
        // A failed request unlocks the field and button so the user can retry.
        enableViews();
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);

        ApiClient.showErrorDialogWithoutFinish(ForgotPasswordActivity.this);
    }

    /**
     * This method is used to disable all views.
     */
    private void disableViews() {
        // The button loses only clickability, which blocks repeat submissions while a request is
        // pending.
        forgotPasswordButton.setClickable(false);

        forgotEmailEditText.setClickable(false);
        forgotEmailEditText.setFocusable(false);
        forgotEmailEditText.setFocusableInTouchMode(false);
    }

    /**
     * This method is used to Enable all views.
     */
    private void enableViews() {
        forgotPasswordButton.setClickable(true);

        forgotEmailEditText.setClickable(true);
        forgotEmailEditText.setFocusable(true);
        forgotEmailEditText.setFocusableInTouchMode(true);
    }

}

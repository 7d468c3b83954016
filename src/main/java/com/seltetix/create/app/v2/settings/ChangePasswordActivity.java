/*
 * Lets the user replace their password from a form with old, new and confirm fields. A button tap
 * hides the keypad and checks the trimmed fields. If they pass, the old and new passwords and the
 * app user id go to the settings API. The inputs and button stay locked while the request runs,
 * and whichever of onSuccess or onError answers unlocks them. A status of "1" shows the server's
 * message and closes the screen once that dialog is confirmed; any other outcome shows an error
 * dialog and leaves the form open for another try.
 */
package com.seltetix.create.app.v2.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * This Activity is used to change password.
 */
public class ChangePasswordActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
    /**
     * The three password fields are read both by the click handler for validation and again by
     * changePassword when building the request, so the same trimmed text is validated and sent.
     */
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    private EditText oldPasswordEditText;
    private Button changePasswordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewControls runs only after setActionBar has been handed the layout resource,
        // because every findViewById lookup depends on that layout.
        setActionBar(false, R.layout.activity_change_password, getString(R.string.changePasswordTitle));

        initViewControls();

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftKeypad(ChangePasswordActivity.this);
                // Trimming here means a field holding only spaces counts as empty and fails
                // validation.
                boolean isValid = isValid(oldPasswordEditText.getText().toString().trim(),
                        newPasswordEditText.getText().toString().trim(),
                        confirmPasswordEditText.getText().toString().trim());
                if (isValid) {
                    // No request is made when validation fails; the user sees a dialog and can
                    // edit the fields and tap again.
                    changePassword();
                }
            }
        });
    }

    /**
     * This method is our on back pressed implementation.
     */
    @Override
    public void onBackPressed() {
        finish();
        // Plays a left-to-right slide as the screen closes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * This method is used to initialise all the views and set dimensions.
     */
    private void initViewControls() {
        oldPasswordEditText = (EditText) findViewById(R.id.old_password_edit_text);
        newPasswordEditText = (EditText) findViewById(R.id.new_password_edit_text);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirm_password_edit_text);
        changePasswordButton = (Button) findViewById(R.id.change_password_button);

        // Sizes are fractions of the screen, truncated by the int cast; on a 1920 by 1080 screen
        // 0.03F * 1920 gives 57, 0.075F * 1080 gives 81 and 0.08F * 1920 gives 153 pixels.
        ViewUtility.setButtonDimension(changePasswordButton, (int) (0.03F * deviceHeight), (int) (0.075F * deviceWidth),
                (int) (0.075F * deviceWidth), 0, (int) (0.08F * deviceHeight));
        // With a height of 1920, 0.05F * 1920 gives 96 for each field, and the last field's 0.005F
        // * 1920 gives 9.
        ViewUtility.setEditTextDimension(oldPasswordEditText, (int) (0.05F * deviceHeight), 0, 0, 0);
        ViewUtility.setEditTextDimension(newPasswordEditText, (int) (0.05F * deviceHeight), 0, 0, 0);
        ViewUtility.setEditTextDimension(confirmPasswordEditText, (int) (0.05F * deviceHeight), 0, 0,
                (int) (0.005F * deviceHeight));
    }

    /**
     * This method is used to validate input fields.
     *
     * @param oldPassword     Old Password String.
     * @param newPassword     New Password String.
     * @param conformPassword Confirm Password String.
     * @return boolean value which tells whether all the input fields are filled and the new passwords match.
     */
    private boolean isValid(String oldPassword, String newPassword, String conformPassword) {
        boolean isValid = true;
        // The empty check and the match check below run independently, so with the old password
        // empty and differing new passwords two dialogs are shown, and the result is false.
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(conformPassword)) {
            isValid = true;
        } else {
            Bundle passValues = new Bundle();
            passValues.putString("message", getString(R.string.please_fill_all));
            passValues.putBoolean("cancelable", false);
            GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(passValues);
            // The dialog is not cancelable and is shown with an empty tag.
            genericDialogFragment.show(getFragmentManager(), "");
            isValid = false;
        }

        // The comparison is exact and case-sensitive; two empty strings match, so empty new and
        // confirm fields trigger only the fill-all dialog.
        if (!newPassword.equals(conformPassword)) {
            Bundle passValues = new Bundle();
            passValues.putString("message", getString(R.string.password_should_same));
            passValues.putBoolean("cancelable", false);
            GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(passValues);
            genericDialogFragment.show(getFragmentManager(), "");
            isValid = false;
        }
        return isValid;
    }

    /**
     * This Method is used to change password.
     */
    private void changePassword() {
        HashMap<String, String> params = new HashMap<>();
        // The user id is turned into a string by concatenation; the confirm field is not sent,
        // only checked locally.
        params.put("app_user_id", "" + ApiParameters.getAppUserId(ChangePasswordActivity.this));
        params.put("old_password", oldPasswordEditText.getText().toString().trim());
        params.put("new_password", newPasswordEditText.getText().toString().trim());


        // Views are locked only once the connection check passes, so the form stays usable when
        // there is no connection and no request is made.
        if (ApiClient.checkInternetConnection(ChangePasswordActivity.this, null, false)) {
            disableViews();
            // This activity is passed as both the context and the OnComplete listener, so the
            // outcome arrives at onSuccess or onError.
            ApiClient.SettingManagement.changePassword(this, genericProgressDialog, params, this);
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The progress indicator is hidden and the form unlocked before the response is inspected,
        // so every branch below leaves the form usable again.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        enableViews();

        if (response != null && response instanceof SuccessResponseModel) {
            try {
                SuccessResponseModel successResponseModel = (SuccessResponseModel) response;
                // A status of "1" is treated as success; any exception while reading the model,
                // such as from a null status, falls to the catch and the generic error dialog.
                if (successResponseModel.getStatus().equalsIgnoreCase("1")) {
                    Bundle passValues = new Bundle();
                    passValues.putString("message", successResponseModel.getSuccess());
                    passValues.putBoolean("cancelable", false);
                    GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(passValues);
                    genericDialogFragment.show(getFragmentManager(), "");
                    genericDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            // Confirming the success message closes the screen.
                            finish();
                        }
                    });
                } else {
                    // Any other status shows the server's error text and keeps the screen open.
                    String error = successResponseModel.getError();
                    Bundle passValues = new Bundle();
                    passValues.putString("message", error);
                    passValues.putBoolean("cancelable", false);
                    GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(passValues);
                    genericDialogFragment.show(getFragmentManager(), "");

                }
            } catch (Exception ex) {
                ApiClient.showErrorDialogWithoutFinish(ChangePasswordActivity.this);
            }
        } else {
            // A null response or one of another type gets the generic error dialog.
            ApiClient.showErrorDialogWithoutFinish(ChangePasswordActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        // The form is unlocked and the progress hidden here as well, so a failed request leaves
        // the form editable.
        enableViews();
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);

        ApiClient.showErrorDialogWithoutFinish(ChangePasswordActivity.this);
    }

    /**
     * This method is used to disable all views.
     */
    private void disableViews() {
        // Turning off click and focus on each field stops editing while the request runs; the
        // button loses only clickability, which blocks a second submission.
        newPasswordEditText.setClickable(false);
        newPasswordEditText.setFocusable(false);
        newPasswordEditText.setFocusableInTouchMode(false);

        oldPasswordEditText.setClickable(false);
        oldPasswordEditText.setFocusable(false);
        oldPasswordEditText.setFocusableInTouchMode(false);

        confirmPasswordEditText.setClickable(false);
        confirmPasswordEditText.setFocusable(false);
        confirmPasswordEditText.setFocusableInTouchMode(false);

        changePasswordButton.setClickable(false);
    }

    /**
     * This method is used to Enable all views.
     */
    private void enableViews() {
        // Restores exactly the flags disableViews cleared, in both callbacks.
        newPasswordEditText.setClickable(true);
        newPasswordEditText.setFocusable(true);
        newPasswordEditText.setFocusableInTouchMode(true);

        oldPasswordEditText.setClickable(true);
        oldPasswordEditText.setFocusable(true);
        oldPasswordEditText.setFocusableInTouchMode(true);

        confirmPasswordEditText.setClickable(true);
        confirmPasswordEditText.setFocusable(true);
        confirmPasswordEditText.setFocusableInTouchMode(true);

        changePasswordButton.setClickable(true);
    }
}

/*
 * Collects a name, contact number, email and password, checks them on the device, then sends them
 * with device details through the register call of ApiClient. The click listener hides the keypad
 * and runs valid_data; only when every check passes does getRegister build and send the request.
 * The reply comes back through this activity's OnComplete callbacks. The inputs are locked by
 * disableViews before sending and unlocked by enableViews in both onSuccess and onError, so the
 * form cannot be edited or sent again while a request is pending. A status of "1" shows a
 * non-cancelable message whose positive button closes the screen; any other status shows the
 * server's error and leaves the form open.
 */
package com.seltetix.create.app.v2.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

public class UserRegistrationActivity  extends ModuleBaseActivity implements ApiInterface.OnComplete {
	private Button registerButton;
	private EditText userNameEditText, contactNumberEditText, emailEditText, userPasswordEditText;
	private TelephonyManager manager;
	/**
	 * Read once in onCreate and sent as register_device_id.
	 */
	private String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the findViewById calls, since it is given the layout that holds those views.
		setActionBar(false, R.layout.activity_user_registration, getString(R.string.registerScreenTitle));
		deviceId = Utility.getDeviceId(this);

		userNameEditText = (EditText) findViewById(R.id.user_name_edit_text);
		contactNumberEditText = (EditText) findViewById(R.id.contact_number_edit_text);
		emailEditText = (EditText) findViewById(R.id.email_edit_text);
		userPasswordEditText = (EditText) findViewById(R.id.user_password_edit_text);

		// Sizes scale with the base-class deviceHeight: for a height of 2000 px, 0.02F gives 40
		// and 0.005F gives 10, so each field gets 0, 40, 40, 10.
		ViewUtility.setEditTextDimension(userNameEditText, 0, (int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.02F),
				(int) (deviceHeight * 0.005F));
		ViewUtility.setEditTextDimension(contactNumberEditText, 0, (int) (deviceHeight * 0.02F),
				(int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.005F));
		ViewUtility.setEditTextDimension(emailEditText, 0, (int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.02F),
				(int) (deviceHeight * 0.005F));
		ViewUtility.setEditTextDimension(userPasswordEditText, 0, (int) (deviceHeight * 0.02F),
				(int) (deviceHeight * 0.02F), (int) (deviceHeight * 0.005F));

		registerButton = (Button) findViewById(R.id.register_button);
		registerButton.setOnClickListener(register_listener);
		// For a 2000 px height and a 1000 px width this passes 60, 10, 10, 0 and 160.
		ViewUtility.setButtonDimension(registerButton, (int) (deviceHeight * 0.03F), (int) (deviceWidth * 0.01F),
				(int) (deviceWidth * 0.01F), 0, (int) (deviceHeight * 0.08F));

	}

	View.OnClickListener register_listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The keypad is hidden on every click, even when validation fails and nothing is sent.
			Utility.hideSoftKeypad(UserRegistrationActivity.this);
			if (valid_data()) {
				getRegister();
			}
		}
	};

	/**
	 * Runs every check without stopping at the first failure, so all bad fields get an error
	 * marker at once. It returns true only when no check failed. Trimming means a field holding
	 * only spaces counts as empty.
	 */
	public boolean valid_data() {
		boolean valid = true;

		if (TextUtils.isEmpty(userNameEditText.getText().toString().trim())) {
			userNameEditText.setError(getString(R.string.usernameRequired));
			valid = false;
		}
		if (TextUtils.isEmpty(contactNumberEditText.getText().toString().trim())) {
			contactNumberEditText.setError(getString(R.string.phoneNumRequired));
			valid = false;
		}
		if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
			emailEditText.setError(getString(R.string.emailRequired));
			valid = false;
		}
		// This check also runs when the email is empty, so if it rejects empty input its message
		// replaces the "required" one.
		if(!(Common.isValidEmailAddress(emailEditText.getText().toString().trim()))){
			emailEditText.setError(getString(R.string.validEmailRequired));
			valid = false;
		}
		if (TextUtils.isEmpty(userPasswordEditText.getText().toString().trim())) {
			userPasswordEditText.setError(getString(R.string.passwordRequired));
			valid = false;
		}
		return valid;
	}

	/**
	 * Sends trimmed field values together with the app id, device id, the fixed type "Android", a
	 * registration id and an IP address from Utility. Nothing is locked or sent unless the
	 * connectivity check passes.
	 */
	private void getRegister() {

		HashMap<String, String> requestMap = new HashMap<String, String>();

		requestMap.put("application_id", ApiParameters.getAppId(this));
		requestMap.put("name", userNameEditText.getText().toString().trim());
		requestMap.put("contact_number", contactNumberEditText.getText().toString().trim());
		requestMap.put("email", emailEditText.getText().toString().trim());
		requestMap.put("password", userPasswordEditText.getText().toString().trim());
		requestMap.put("register_device_id", deviceId);
		requestMap.put("register_device_type", "Android");
		requestMap.put("register_registration_id", Utility.GCMIntentRegister());
		requestMap.put("register_ip", Utility.getIPAddress(true));

		if (ApiClient.checkInternetConnection(this, null, false)) {
			// Locking first means a second tap cannot start a second request; both callbacks undo
			// this.
			disableViews();
			ApiClient.SettingManagement.register(this, genericProgressDialog, requestMap, this);
		}

	}

	@Override
	public void onSuccess(Object object) {
		// Progress is hidden and inputs unlocked before any branch, so the form is usable whatever
		// the reply. A null status or other failure inside the try throws, and it lands in the
		// same generic error dialog as an unexpected object.
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		enableViews();
		if (object != null && object instanceof SuccessResponseModel) {
			try {
				SuccessResponseModel responseModel = (SuccessResponseModel) object;
				// The status is compared ignoring case; analytics records success as true along
				// with the server message.
				if (responseModel.getStatus().equalsIgnoreCase("1")) {
					String successMessage = responseModel.getSuccess();
					MixPanelAnalytics.submitRegistrationData(userNameEditText.getText().toString().trim(), getString(R.string.app_name), emailEditText.getText().toString().trim(), MixPanelAnalytics.getCurrentDate(), true, successMessage);

					Bundle bundle = new Bundle();
					bundle.putString("message", successMessage);
					bundle.putBoolean("cancelable", false);
					GenericDialogFragment dialog = GenericDialogFragment.newInstance(bundle);
					dialog.show(getFragmentManager(), "");
					// The positive click dismisses the dialog and finishes the activity, so a
					// successful registration always leaves this screen.
					dialog.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

						@Override
						public void onPositiveClick(DialogInterface dialog) {
							dialog.dismiss();
							finish();
						}
					});
				} else {
					// The failure is recorded as false with the error text. No listener is
					// attached, so the activity stays open for the user to correct the input.
					String errorMesage = responseModel.getError();
					MixPanelAnalytics.submitRegistrationData(userNameEditText.getText().toString().trim(), getString(R.string.app_name), emailEditText.getText().toString().trim(), MixPanelAnalytics.getCurrentDate(), false, errorMesage);

					Bundle bundle = new Bundle();
					bundle.putString("message", errorMesage);
					bundle.putBoolean("cancelable", false);
					GenericDialogFragment.newInstance(bundle).show(getFragmentManager(), "");
				}
			} catch (Exception e) {
				ApiClient.showErrorDialogWithoutFinish(this);
			}
		} else {
			ApiClient.showErrorDialogWithoutFinish(this);
		}
	}

	@Override
	public void onError(RestError errorType) {
		enableViews();
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialogWithoutFinish(this);
	}

	/**
	 * Disables the button and makes each field non-clickable and non-focusable in both touch and
	 * normal focus modes. enableViews must reverse exactly this same set of flags.
	 */
	private void disableViews(){
		registerButton.setEnabled(false);
		contactNumberEditText.setClickable(false);
		userNameEditText.setClickable(false);
		emailEditText.setClickable(false);
		userPasswordEditText.setClickable(false);
		contactNumberEditText.setFocusableInTouchMode(false);
		userNameEditText.setFocusableInTouchMode(false);
		emailEditText.setFocusableInTouchMode(false);
		userPasswordEditText.setFocusableInTouchMode(false);
		contactNumberEditText.setFocusable(false);
		userNameEditText.setFocusable(false);
		emailEditText.setFocusable(false);
		userPasswordEditText.setFocusable(false);
	}

	private void enableViews(){
		registerButton.setEnabled(true);
		contactNumberEditText.setClickable(true);
		userNameEditText.setClickable(true);
		emailEditText.setClickable(true);
		userPasswordEditText.setClickable(true);
		contactNumberEditText.setFocusableInTouchMode(true);
		userNameEditText.setFocusableInTouchMode(true);
		emailEditText.setFocusableInTouchMode(true);
		userPasswordEditText.setFocusableInTouchMode(true);
		contactNumberEditText.setFocusable(true);
		userNameEditText.setFocusable(true);
		emailEditText.setFocusable(true);
		userPasswordEditText.setFocusable(true);
	}
}

/*
 * Shows a newsletter signup form. onCreate sets the layout through setActionBar and sizes the
 * fields, heading and button as fractions of the device size. submitBtnListener checks that both
 * fields are filled, then checks the email format, and then calls submitForm. If a connection is
 * available, submitForm locks the form and sends the request with this activity as the callback.
 * onSuccess and onError unlock the form and hide the progress indicator, then show the server's
 * message, its error, or a generic error dialog.
 */
package com.seltetix.create.app.v2.newsletter;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * Lets the user subscribe to the newsletter with a name and an email address
 *
 */
public class NewsLetterActivity extends ModuleBaseActivity implements  ApiInterface.OnComplete{

	private EditText mNameEditText, mEmailEditText;
	private TextView heading;

	// ----------------------------------------
	//  Activity life cycle methods
	// ----------------------------------------


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Supplies the layout whose views are looked up below, so it must run before the
		// findViewById calls.
		setActionBar(false, R.layout.activity_news_letter,"");


		mNameEditText = (EditText) findViewById(R.id.mNameEditText);
		mEmailEditText = (EditText) findViewById(R.id.mEmailEditText);
		heading = (TextView) findViewById(R.id.screenTitleTextView);
		Button mSubmitButton = (Button) findViewById(R.id.mSubmitButton);

		// Dimensions are fractions of screen height: on a 1920-pixel-tall screen, 1920 × 0.020 =
		// 38.4, which is cast to 38.
		ViewUtility.setEditTextDimension(mNameEditText, (int) (deviceHeight * .020f), 0, 0, 0);
		ViewUtility.setEditTextDimension(mEmailEditText, (int) (deviceHeight * .020f), 0, 0, 0);

		// Each field is 55% of screen width, for example 594 pixels on a 1080-pixel-wide screen.
		mNameEditText.setWidth((int) (deviceWidth * .55f));
		mEmailEditText.setWidth((int) (deviceWidth * .55f));
		// The size is given in pixels, derived by ViewUtility from the heading's typeface and 3%
		// of screen height (about 57 pixels at 1920).
		heading.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(heading.getTypeface(),(int) (deviceHeight * .030000001f)));
		// Submit Button ////
		ViewUtility.setButton(mSubmitButton, R.drawable.joinus_button_simple, R.drawable.joinus_button_hover, android.R.drawable.ic_menu_add);
		ViewUtility.setButtonDimension(mSubmitButton, (int) (deviceHeight * .030f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));


	}

	@Override
	public void onBackPressed() {
		finish();
		// finish closes the screen, and the call after it replaces the default exit animation with
		// the slide pair.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}


	// ----------------------------------------
	//  Other Methods
	// ----------------------------------------

	public void submitBtnListener(View view) {
		Utility.hideSoftKeypad(this);

		// Emptiness is checked for both fields first; the email format is only checked once both
		// are filled.
		if (isValidData()) {
			mNameEditText.clearFocus();
			mEmailEditText.clearFocus();
			if (Common.isValidEmailAddress(mEmailEditText.getText().toString().trim())) {
				submitForm();
			} else {
				// A malformed email only marks the field, and no request is sent.
				mEmailEditText.setError(getString(R.string.validEmailRequired));
			}
		}
	}
	/**
	 * Validates the form data
	 * @return true if both name and email are filled in
	 */
	private boolean isValidData() {
		// Both fields are checked rather than stopping at the first failure, so both errors and
		// shakes can appear together.
		boolean valid = true;
		Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		String name = mNameEditText.getText().toString();
		// Text of only spaces, such as "   ", counts as empty after trim.
		if (name == null || TextUtils.isEmpty(name.trim())) {
			mNameEditText.setError(getString(R.string.name_required));
			mNameEditText.startAnimation(shakeAnimation);
			valid = false;
		}

		String email = mEmailEditText.getText().toString();
		if (email == null || TextUtils.isEmpty(email.trim())) {
			mEmailEditText.setError(getString(R.string.email_required));
			mEmailEditText.startAnimation(shakeAnimation);
			valid = false;
		}
		return valid;
	}
	/**
	 * sends request to the server to insert form entries
	 */
	private void submitForm() {
		HashMap<String, String> params = ApiParameters.getNewsLetterMap(this,
				mNameEditText.getText().toString().trim(),
				mEmailEditText.getText().toString().trim());

		// Without a connection the form stays enabled and no request is made.
		if (ApiClient.checkInternetConnection(this, null, false)) {
			// Locking the form before sending blocks a second submit while the first is pending;
			// onSuccess and onError unlock it.
			disableViews();
			ApiClient.ModuleManagement.insertNewsLetter(this,
					genericProgressDialog, params, this);
		}

	}
	/**
	 * Get the response from the server
	 *
	 * @param response - FormResponseModel
	 */
	@Override
	public void onSuccess(Object response) {
		// The progress indicator is hidden and the form unlocked before the response is inspected,
		// so every branch below leaves the form usable.
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		enableViews();

		if ((response != null) && (response instanceof FormResponseModel)) {
			try{
				FormResponseModel formResponseModel = (FormResponseModel) response;
					// Status "1" (ignoring case) means success; any other status shows the
					// server's error text instead.
					if( formResponseModel.getStatus().equalsIgnoreCase("1")){
						Bundle bundle = new Bundle();
						bundle.putString("message", formResponseModel.getMessage());
						bundle.putBoolean("cancelable", false);
						GenericDialogFragment dialog = GenericDialogFragment.newInstance(bundle);
						FragmentManager fragmentManager = getFragmentManager();
						dialog.show(fragmentManager,"");
						// Only the success dialog clears the fields on confirm. The failure dialog
						// leaves the entered text in place so it can be corrected.
						dialog.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
							@Override
							public void onPositiveClick(DialogInterface dialog) {
								mNameEditText.setText("");
								mEmailEditText.setText("");
								dialog.dismiss();
							}
						});
					}else{

						Bundle bundle = new Bundle();
						bundle.putString("message", formResponseModel.getError());
						bundle.putBoolean("cancelable", false);
						GenericDialogFragment dialog = GenericDialogFragment.newInstance(bundle);
						FragmentManager fragmentManager = getFragmentManager();
						dialog.show(fragmentManager,"");
					}

			}catch (Exception e){
				// Any exception while reading the response, such as a null status, falls back to
				// the generic error dialog.
				ApiClient.showErrorDialogWithoutFinish(this);
			}
		} else {
			ApiClient.showErrorDialogWithoutFinish(this);

		}

	}
	@Override
	public void onError(RestError restError) {
		enableViews();
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialogWithoutFinish(this);
	}

	/**
	 * Disables the form while the request is running
	 */
	private void disableViews() {
		// The button is not kept in a field, so it is looked up by id on each lock and unlock.
		findViewById(R.id.mSubmitButton).setEnabled(false);

		mNameEditText.setClickable(false);
		mEmailEditText.setClickable(false);

		mNameEditText.setFocusable(false);
		mNameEditText.setFocusableInTouchMode(false);

		mEmailEditText.setFocusable(false);
		mEmailEditText.setFocusableInTouchMode(false);
	}

	/**
	 * Re-enables the form
	 */
	private void  enableViews() {
		findViewById(R.id.mSubmitButton).setEnabled(true);

		mNameEditText.setClickable(true);
		mEmailEditText.setClickable(true);

		mNameEditText.setFocusable(true);
		mNameEditText.setFocusableInTouchMode(true);

		mEmailEditText.setFocusable(true);
		mEmailEditText.setFocusableInTouchMode(true);
	}
}

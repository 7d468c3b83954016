/*
 * Collects an appointment request through a form and posts it to the server together with the
 * outlet picked from a spinner. onCreate sizes the views, wires the click handlers and calls
 * getLocation. getLocation fills OutletAdapter from the outlet-listing request, and
 * outletSpinnerListener records the chosen outlet id in contactusId. The date and time pickers
 * write formatted text into their fields, and onDateSet and onTimeSet each reject a moment earlier
 * than now. On submit, getDataBundle reads every field into a map and validateData flags bad
 * fields; submitAppointment then sends a freshly built map and shows the result in a dialog.
 */
package com.seltetix.create.app.v2.appointment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.create.app.asia.cat_shop.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.gc.materialdesign.views.MaterialSpinner;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.model.OutletDetailModel;
import com.seltetix.create.app.v2.appointment.model.OutletListModel;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * AppointmentActivity displays the appointment form and submits the appointment.
 */

public class AppointmentActivity extends ModuleBaseActivity implements  DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,View.OnClickListener{
	/**
	 * Form inputs. getDataBundle reads and trims their text, and the success dialog clears them
	 * all.
	 */
	private EditText date, time, subject, name, email, contact, remarks;
	/**
	 * Last values passed by the pickers; only onDateSet and onTimeSet write them.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	/**
	 * Id of the selected outlet. It is null until the spinner reports a selection and is set to an
	 * empty string after a successful submit. getDataBundle sends an empty string in place of
	 * null.
	 */
	private String contactusId;
	private OutletAdapter outletAdapter;

	private MaterialSpinner locationEditText;

	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_appointment,"");
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		date = (EditText) findViewById(R.id.date);
		time = (EditText) findViewById(R.id.time);
		subject = (EditText) findViewById(R.id.subject);
		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		contact = (EditText) findViewById(R.id.contact);
		remarks = (EditText) findViewById(R.id.remark);
		locationEditText = (MaterialSpinner)findViewById(R.id.location_edit_text);
		
		// Long press is turned off on the date and time fields; their text is filled by onDateSet
		// and onTimeSet.
		date.setLongClickable(false);
		time.setLongClickable(false);

		Button Submitbutton = (Button) findViewById(R.id.Submitbutton);

		// Sizes are fractions of the screen, truncated by the int cast: on a 1080 px wide screen,
		// 1080 * 0.02 = 21.6 gives 21 px.
		ViewUtility.setButtonDimension(Submitbutton,
				(int) (deviceWidth * 0.02f), 0,
				0, (int) (deviceWidth * 0.02f), (int) (deviceHeight * 0.08f));

		// Created empty here; getLocation fills it once the outlet list arrives.
		outletAdapter = new OutletAdapter(AppointmentActivity.this);

		ViewUtility.setEditTextDimension(date, 0,
				(int) (deviceWidth * 0.02f), 0, 0);
		ViewUtility.setEditTextDimension(time, 0, 0,
				(int) (deviceWidth * 0.02f), 0);
		ViewUtility.setEditTextDimension(subject, (int) (deviceHeight * 0.02f),
				0, 0, 0);
		ViewUtility.setEditTextDimension(name, (int) (deviceHeight * 0.02f), 0,
				0, 0);
		ViewUtility.setEditTextDimension(email, (int) (deviceHeight * 0.02f), 0,
				0, 0);
		ViewUtility.setEditTextDimension(contact, (int) (deviceHeight * 0.02f),
				0, 0, 0);
		ViewUtility.setEditTextDimension(remarks, (int) (deviceHeight * 0.02f),
				0, 0, 0);

		// Runs after all views are looked up and applies the typeface to the whole view tree from
		// the root.
		TypefaceUtil.setViewTypeFace((ViewGroup) findViewById(android.R.id.content).getRootView());

		date.setOnClickListener(this);
		time.setOnClickListener(this);
		Submitbutton.setOnClickListener(this);
		// Starts the outlet request; the spinner has no adapter until it succeeds.
		getLocation();
	}

	/**
	 * overridePendingTransition is called after finish so the slide animation applies to this
	 * exit.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	private void displayDatePicker() {
		// The picker opens on today's date, and setYearRange limits the year list to the range
		// from the current year to 2030.
		final Calendar calendar = Calendar.getInstance();
		int yr = Calendar.getInstance().get(Calendar.YEAR);

		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);

		datePickerDialog.setYearRange(yr, 2030);
		datePickerDialog.setCloseOnSingleTapDay(true);
		datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
	}

        private void displayTimePicker(){
                // Opens on the current hour and minute; the selected time comes back through
                // onTimeSet.
                final Calendar calendar = Calendar.getInstance();
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), false, false);
                timePickerDialog.setCloseOnSingleTapMinute(true);
                timePickerDialog.show(getFragmentManager(), TIMEPICKER_TAG);
        }

	/**
	 * Builds the request map from the form. Each field's text is trimmed, so a field holding only
	 * spaces is sent as empty.
	 */
	private HashMap<String, String> getDataBundle() {
		HashMap<String, String> rawData = new HashMap<>();

		if (contactusId != null)
			rawData.put("contactus_id", contactusId);
		else
			rawData.put("contactus_id", "");

		rawData.put("type", "mobile");

		rawData.put("application_id", ApiParameters.getAppId(this));
		rawData.put("relation_id", GlobalSingleton.currentlyRelationId);
		rawData.put("date_of_visit", date.getText().toString().trim());
		rawData.put("appointment_time", time.getText().toString().trim());
		rawData.put("subject", subject.getText().toString().trim());
		rawData.put("name", name.getText().toString().trim());
		rawData.put("email", email.getText().toString().trim());
		rawData.put("contact", contact.getText().toString().trim());
		rawData.put("remarks", remarks.getText().toString().trim());

        // The "type" key was already set to "mobile" above; this put replaces it, so tablets send
        // "tab".
        if(Utility.isTablet()){
			rawData.put("type", "tab");
		}else{
			rawData.put("type", "mobile");
		}

		return rawData;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.date:
				displayDatePicker();
				break;
			case R.id.time:
                displayTimePicker();
				break;
			case R.id.Submitbutton:
				// The date field's window token identifies this whole window, so the keyboard
				// closes whichever field has focus.
				InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(date.getWindowToken(), 0);
				HashMap<String, String> rawData = getDataBundle();
				if (validateData(rawData)) {
					// submitAppointment builds its own map by calling getDataBundle again, so it
					// sends the field text as it stands at that moment.
					submitAppointment();
				}
				break;
			default:
				break;
		}
	}

	private void submitAppointment() {
		 HashMap<String, String> rawData =getDataBundle();

		// Both callbacks hide genericProgressDialog's progress view before showing any result
		// dialog.
		ApiClient.ModuleManagement.submitAppointment(AppointmentActivity.this, genericProgressDialog, rawData, new ApiInterface.OnComplete() {
			@Override
			public void onSuccess(Object response) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);

				if (response != null && response instanceof FormResponseModel) {
					FormResponseModel mResponse = (FormResponseModel) response;

					// A status of "1" counts as success; any other status shows the server's
					// message and leaves the form as it is.
					if (mResponse.getStatus().equals("1")) {
						Bundle bundle = new Bundle();
						bundle.putString("message", getString(R.string.appointment_success));
						bundle.putBoolean("cancelable", false);
						GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
						genericDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
							@Override
							public void onPositiveClick(DialogInterface dialog) {
								// Confirming the success dialog resets the form: every text field
								// is emptied, the spinner goes back to its first entry and the
								// outlet id is cleared.
								dialog.dismiss();
								date.setText("");
								time.setText("");
								subject.setText("");
								name.setText("");
								email.setText("");
								contact.setText("");
								remarks.setText("");
								locationEditText.setSelection(0);
								contactusId = "";
								dialog.dismiss();
							}
						});

						genericDialogFragment.show(getFragmentManager(), "");
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("message", mResponse.getMessage());
						bundle.putBoolean("cancelable", false);
						GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
						genericDialogFragment.show(getFragmentManager(), "");

					}
				} else
					ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);

			}


			@Override
			public void onError(RestError error) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
			}
		});

	}

	/**
	 * Checks every rule without returning early, so all failing fields get an error at once;
	 * returns true only when none failed.
	 */
	public boolean validateData(HashMap<String, String> rawData) {
		boolean isValid = true;

		if (Common.isValidData(rawData.get("name"))) {

		} else {
			name.setError(this.getString(R.string.name_required));
			isValid = false;
		}
		if (Common.isValidData(rawData.get("email"))) {

		} else {
			email.setError(this.getString(R.string.emailRequired));
			isValid = false;
		}
		// The contact value must be non-empty and must then pass the number format check; the two
		// failures set different messages.
		if (Common.isValidData(rawData.get("contact"))) {

			if (!Common.isValidContactNumber(rawData.get("contact"))) {
				contact.setError(this.getString(R.string.phone_number_invalid));
				isValid = false;
			}

		} else {
			contact.setError(this.getString(R.string.phoneNumRequired));
			isValid = false;
		}
		if (Common.isValidData(rawData.get("appointment_time"))) {

		} else {
			time.setError(this.getString(R.string.timeRequired));
			isValid = false;
		}
		if (Common.isValidData(rawData.get("date_of_visit"))) {

		} else {
			date.setError(this.getString(R.string.dateRequired));
			isValid = false;
		}

		// Runs even when the email is empty. If this check fails, its format message replaces the
		// earlier email error, since setError keeps only the latest one.
		if (Common.isValidEmailAddress(rawData.get("email"))) {

		} else {
			email.setError(this.getString(R.string.validEmailRequired));
			isValid = false;

		}
		return isValid;
	}

	/**
	 * Fetches outlets for the "appointment" type only when a connection is available; otherwise
	 * the spinner stays empty and contactusId stays null.
	 */
	private void getLocation() {
		HashMap<String, String> rawData = ApiParameters
				.getContactUsMap(AppointmentActivity.this, "appointment", "");
		if (ApiClient.checkInternetConnection(AppointmentActivity.this, null, false)) {

			ApiClient.ModuleManagement.getOutletListing(AppointmentActivity.this, genericProgressDialog, rawData, new ApiInterface.OnComplete() {
				@Override
				public void onSuccess(Object response) {
					genericProgressDialog
							.setProgressVisibility(View.INVISIBLE);
					if (response != null && response instanceof OutletListModel) {
						try {

							OutletListModel outletListModel = (OutletListModel) response;
							// addObject appends to the adapter's list. The adapter is set on the
							// spinner only after the data is in, and the selection listener is
							// attached after that.
							outletAdapter.addObject(outletListModel
									.getInfo());
							 locationEditText.setAdapter(outletAdapter);
							 locationEditText.setOnItemSelectedListener(outletSpinnerListener);


						} catch (Exception e) {
							// Any exception while reading the response, such as a failed cast,
							// ends in the generic error dialog.
							e.printStackTrace();
							ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
						}
					} else {
						ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
					}
				}

				@Override
				public void onError(RestError error) {
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
				}
			});

		}
	}

	//Listener for spinner tap.
	private AdapterView.OnItemSelectedListener outletSpinnerListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long rowId) {
			// Maps the selected row to its outlet and keeps that outlet's id in contactusId for
			// the next request.
			if (position >= 0) {
				OutletDetailModel currentItem = (OutletDetailModel) outletAdapter.getItem(position);
				if (currentItem != null) {
					String locationId = currentItem.getId();
					System.out.println("List item is clicked");
					System.out.println("Country code is " + locationId);
					contactusId = locationId;
				}
			}
		}


		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	/**
	 * Fragment tags for the two picker dialogs.
	 */
	public final static String DATEPICKER_TAG = "datepicker";
	public final static String TIMEPICKER_TAG = "timepicker";

	/**
	 * Writes the picked date, then compares it with today at day precision. monthOfYear is
	 * zero-based, so 5 March 2025 arrives as month 2 and is rebuilt as "5-3-2025". If today is
	 * 6-3-2025, that date is earlier, so a dialog is shown and the field is cleared with an error.
	 * Otherwise, if a time was already picked, the full date and time are checked against now.
	 */
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear,int dayOfMonth) {
		time.setError(null);
		date.setError(null);
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;
		String formattedDate  = DataConstants.format_date( dayOfMonth, monthOfYear, year, false);
		date.setText(formattedDate);
		date.setError(null);

		String dateTime = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

		System.out.println("appointment date:" +dateTime);

		// Today is formatted and parsed back with the same pattern, so both values sit at midnight
		// and compare by day only.
		String currentdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
		System.out.println("Current Date:" +currentdate);

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		Date strDate = null;
		Date strDate1 = null;
		try {
			strDate = sdf.parse(currentdate);
			strDate1 = sdf.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (strDate1.before(strDate)) {

			Bundle bundle = new Bundle();
			bundle.putString("message", getString(R.string.pastDateNotAllowed));
			bundle.putBoolean("cancelable", false);
			GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
			genericDialogFragment.show(getFragmentManager(), "");

			genericDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
				@Override
				public void onPositiveClick(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
			date.setError(this.getString(R.string.validDateRequired));
			date.setText("");
		} else {
			date.setError(null);
			time.setError(null);
			// Covers a time picked before the date. onTimeSet could not check it then, so the
			// combined value is checked here, and a past value clears the time field without a
			// dialog.
			if (!time.getText().toString().isEmpty()) {

				String dateTime1 = date.getText().toString().trim()
						+ " "+ time.getText().toString().trim();

				SimpleDateFormat sdf2 = new SimpleDateFormat(
						"dd-MM-yyyy hh:mm a", Locale.ENGLISH);
				String currentDateandTime = new SimpleDateFormat(
						"dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(new Date());
				Date dateObj1 = null;
				Date dateObj2 = null;
				try {
					dateObj1 = sdf2.parse(currentDateandTime);
					dateObj2 = sdf2.parse(dateTime1);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				// If the combined text does not match "dd-MM-yyyy hh:mm a", parsing fails,
				// dateObj2 stays null and no check is made.
				if (dateObj2 == null)
					;
				else {

					if (dateObj2.before(dateObj1)) {

						time.setText("");
					} else {
						date.setError(null);
						time.setError(null);
					}
				}
			}
		}

	}

	/**
	 * Writes the picked time, joins it with the date text and compares the result with now to the
	 * minute, since the current time is formatted and parsed with the same pattern. When no date
	 * is set yet, the joined text has no date part and does not parse, so the check waits until
	 * onDateSet runs. A past moment shows a dialog and clears the field.
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		time.setError(null);
		date.setError(null);
		String formattedTime  = DataConstants.format_time(hourOfDay, minute,0,true);
		time.setText(formattedTime);
		mHour = hourOfDay;
		mMinute = minute;

		String dateTime1 = date.getText().toString().trim() + " " +
				time.getText().toString().trim();

		SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
		String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(new Date());

		Date dateObj1 = null;
		Date dateObj2 = null;
		try {
			dateObj1 = sdf1.parse(currentDateandTime);
			dateObj2 = sdf1.parse(dateTime1);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (dateObj2 == null)
			;
		else {

			if (dateObj2.before(dateObj1)) {

				Bundle bundle = new Bundle();
				bundle.putString("message", getString(R.string.pastTimeNotAllowed));
				bundle.putBoolean("cancelable", false);
				GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
				genericDialogFragment.show(getFragmentManager(), "");

				genericDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
					@Override
					public void onPositiveClick(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
				time.setError(this.getString(R.string.validTimeRequired));
				time.setText("");
			} else {
				date.setError(null);
				time.setError(null);
			}
		}
	}
}
